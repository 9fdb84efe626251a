/*
 * Holds the HTTPS base address used for API requests.
 */
package cn.mividor.phonekey.context;

public class Constants {


    public static final String BASE_URL = "https://" + "api.example/";


}
