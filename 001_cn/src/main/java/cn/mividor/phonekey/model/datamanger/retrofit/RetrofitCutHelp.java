/*
 * Wraps one Retrofit built on an OkHttp client with 15-second connect and read timeouts and a Gson
 * converter; every service proxy returned by create shares that client.
 */
package cn.mividor.phonekey.model.datamanger.retrofit;

import android.net.Network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 指定网络（如运营商取号时的蜂窝网络）上的 Retrofit：请求体与返回值都是 JSON
 */
public class RetrofitCutHelp {
    private final Retrofit retrofit;

    public RetrofitCutHelp(String baseUrl, Network network) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(15L, TimeUnit.SECONDS)
                .readTimeout(15L, TimeUnit.SECONDS);
        // When a network is given, sockets come from it, so requests go over it even if another
        // network is the default; null keeps OkHttp's default sockets.
        if (network != null) {
            builder.socketFactory(network.getSocketFactory());
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }
}
