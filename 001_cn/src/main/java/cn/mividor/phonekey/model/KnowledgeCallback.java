/*
 * Handles the asynchronous result of the knowledge search. A failed call, a non-2xx status or a
 * body shorter than eight characters ends in onFail(null). Otherwise the JSON is parsed into a
 * list, which is stored on the shared model and then passed to onSuccess.
 */
package cn.mividor.phonekey.model;

import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

class KnowledgeCallback implements Callback{
    final KnowledgeSearchRunnable searchTask;

    KnowledgeCallback(KnowledgeSearchRunnable searchTask){
        this.searchTask = searchTask;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        searchTask.listener.onFail(null);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        ResponseBody body = response.body();
        InputStream inputStream = body.byteStream();
        // The body is read fully into a string before the status check, so even error responses
        // get logged.
        String reponseBodys = PhoneUtil.convertStreamToString(inputStream);
        LogUtil.i("......." + reponseBodys);
        if (!response.isSuccessful() || reponseBodys.length() < 8) {
            searchTask.listener.onFail(null);
            return;
        }
        Type type = new SearchAssociationListType(this).getType();
        searchTask.model.associationSearchBeanList = new Gson().fromJson(reponseBodys, type);
        searchTask.listener.onSuccess(searchTask.model.associationSearchBeanList);
    }
}
