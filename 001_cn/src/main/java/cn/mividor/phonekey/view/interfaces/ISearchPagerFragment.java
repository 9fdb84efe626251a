/*
 * Declares a search screen that reads the query text and shows hint text, a list of
 * SearchAssociationBean results, or an error.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.SearchAssociationBean;

import java.util.List;

public interface ISearchPagerFragment extends IBaseView {
    String getProblemContent();

    void showSeachText(String text);
    void showSuccessList(List<SearchAssociationBean> beans);
    void showErrorMessage(String message);
}
