/*
 * Subclasses Gson's TypeToken so the full generic type List<SearchAssociationBean> survives
 * erasure and can be passed to Gson.fromJson.
 */
package cn.mividor.phonekey.model;

import cn.mividor.phonekey.bean.netresponsebean.SearchAssociationBean;

import com.google.gson.reflect.TypeToken;

import java.util.List;

class SearchAssociationListType extends TypeToken<List<SearchAssociationBean>>{
    final KnowledgeCallback callback;
    SearchAssociationListType(KnowledgeCallback callback){
        this.callback = callback;
    }
}
