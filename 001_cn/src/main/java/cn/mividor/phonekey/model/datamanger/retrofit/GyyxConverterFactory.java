/*
 * Converts Retrofit response bodies by looking up a Gson adapter for each requested type and
 * handing it, with the factory's single default Gson instance, to GyyxResponseBodyConverter.
 */
package cn.mividor.phonekey.model.datamanger.retrofit;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GyyxConverterFactory extends Converter.Factory {
	private Gson gson;

	/**
	 * Package-private, so only code in this package can create the factory.
	 */
	GyyxConverterFactory() {
		gson = new Gson();
	}

	@Override
	public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
		// An adapter is resolved on every call for the declared return type.
		TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
		return new GyyxResponseBodyConverter<>(gson, adapter);
	}

}
