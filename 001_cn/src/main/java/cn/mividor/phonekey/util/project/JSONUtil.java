/*
 * Reads one field of JSON object text as a string, returning an empty string when the field is
 * JSON null, the key is missing or the text does not parse.
 */
package cn.mividor.phonekey.util.project;

import org.json.JSONObject;

public class JSONUtil {

    public static String getStringByJson(String object, String key) {
        String value = "";
        try {
            JSONObject jsonObject = new JSONObject(object);
            value = jsonObject.getString(key);
            if (JSONObject.NULL.toString().equals(value)) {
                return "";
            }
        } catch (Exception e) {
            LOGGER.info(e);
        }
        return value;
    }

}
