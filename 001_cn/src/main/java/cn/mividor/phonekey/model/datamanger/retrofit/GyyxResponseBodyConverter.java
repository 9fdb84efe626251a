/*
 * Retrofit converter that reads a response body into T with a Gson TypeAdapter, except for HTML
 * and JavaScript bodies, which are returned as raw text.
 */
package cn.mividor.phonekey.model.datamanger.retrofit;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import retrofit2.Converter;

/**
 * 描述：流的转换处理
 */

public class GyyxResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Gson gson;
    private final TypeAdapter<T> adapter;

    GyyxResponseBodyConverter(Gson gson, TypeAdapter<T> adapter)
    {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    @Nullable
    public T convert(ResponseBody value) throws IOException
    {
        //text/html; charset=utf-8 或者 application/javascript
        if(
                MediaType.get("text/html; charset=utf-8").equals(value.contentType()) ||
                        MediaType.get("application/javascript").equals(value.contentType())
                )
        {
            //不作处理，返回
            return (T)value.string();
        }
        //流转文本
        JsonReader jsonReader = gson.newJsonReader(value.charStream());
        // The finally block closes the body on every outcome, including parse errors.
        try
        {
            T result  = adapter.read(jsonReader);
            // Anything left after the first value, as in "{}{}", fails the conversion instead of
            // being ignored.
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw new JsonIOException("JSON document was not fully consumed.");
            }
            return result;
        } finally {
            // Close the stream.
            value.close();
        }
    }
}
