/*
 * Defines what the search page's presenter may call on its view: show the preset keywords, show
 * the suggestion list, show an error, and read the query currently typed.
 */
package cn.mividor.phonekey.business.servercenter.search;

import cn.mividor.phonekey.bean.netresponsebean.SearchAssociationBean;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

public interface ISearchPagerFragment  extends IBaseView {

    void showSuccessList(List<SearchAssociationBean> data);

    void showSeachText(String data);

    void showErrorMessage(String message);

    String getProblemContent();
}
