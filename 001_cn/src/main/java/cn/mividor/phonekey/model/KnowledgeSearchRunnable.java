/*
 * Starts one knowledge search by title. run builds a fresh OkHttp client with 30-second timeouts
 * and the HTTP-DNS resolver, encodes the problem text as the q query parameter, and enqueues a GET
 * whose outcome goes to KnowledgeCallback. run returns once the call is queued, and results reach
 * the listener later on OkHttp's dispatcher thread.
 */
package cn.mividor.phonekey.model;

import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

class KnowledgeSearchRunnable implements Runnable{
    final AccountModel model;
    final String problem;
    final PhoneKeyListener listener;


     KnowledgeSearchRunnable(AccountModel model,String problem , PhoneKeyListener listener){
        this.model = model;
        this.problem = problem;
        this.listener = listener;
    }
    @Override
    public void run() {
        HashMap<String, String> stringHashMap = new HashMap<>();
        stringHashMap.put("q", problem);
        // Connection failures are not retried, so a single failed attempt goes straight to
        // onFailure.
        OkHttpClient client = new OkHttpClient().newBuilder()
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(false)
                .dns(new HttpDnsResolver(this))
                .build();
        String bodyStr = PhoneUtil.encodeQueryString(stringHashMap);
        Request request = new Request.Builder()
                .url("http://kf.vendor.example/Knowledges/Knowledges/GetKnowledgeByTitle?" + bodyStr)
                .get()
                .build();
        Call call = client.newCall(request);
        call.enqueue(new KnowledgeCallback(this));
    }
}
