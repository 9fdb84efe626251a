/*
 * Performs a blocking HTTP GET with HttpURLConnection and wraps the status code and body in a
 * RestResponse. Any IOException gives a null result, including the one HttpURLConnection throws
 * when reading the body of an error status.
 */
package cn.mividor.phonekey.util;

import cn.mividor.phonekey.bean.RestResponse;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class PhonekeyUnils {
    /**
     * GET请求，失败时返回null
     */
    public static RestResponse get(String url) {
        HttpURLConnection httpConnect = null;
        RestResponse response = null;
        try {
            URL target = new URL(url);
            httpConnect = (HttpURLConnection) target.openConnection();
            // Connecting and reading each time out after 5000 ms; a timeout shows up as an
            // IOException and so as a null result.
            httpConnect.setConnectTimeout(5000);
            httpConnect.setReadTimeout(5000);
            httpConnect.setRequestMethod("GET");
            httpConnect.connect();
            response = new RestResponse(httpConnect.getResponseCode(), PhoneUtil.convertStreamToString(httpConnect.getInputStream()));
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (httpConnect != null) {
                httpConnect.disconnect();
            }
        }
        return response;
    }

    private static String read(InputStream inputStream) throws IOException {
        StringBuilder sb = new StringBuilder();
        // Lines are appended without their line breaks, and the reader decodes with the platform
        // default charset.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        while ((line = reader.readLine()) != null) {
            sb.append(line);
        }
        reader.close();
        return sb.toString();
    }

}
