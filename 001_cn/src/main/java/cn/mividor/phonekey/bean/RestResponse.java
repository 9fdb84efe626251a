package cn.mividor.phonekey.bean;

/**
 * Status code and body text of a plain HTTP GET (PhonekeyUnils.get).
 */
public class RestResponse {
    private final int code;
    private final String contentString;

    public RestResponse(int code, String contentString) {
        this.code = code;
        this.contentString = contentString;
    }

    public String getContentString() {
        return contentString;
    }
}
