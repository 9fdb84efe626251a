/*
 * Declares a report container that saves a page's JSONObject, shows error tags and toasts, and
 * goes back or finishes.
 */
package cn.mividor.phonekey.view.interfaces;

import org.json.JSONObject;

public interface IStolenItemsFragment {
    void showBackUpperPagerDialog();//返回上页
    void showFinishCurrentPager();
    void showSaveStolenData(JSONObject reportingData);//保存Fragment页面中上报的数据
    void  showStolenErrorTag(String tag);
    void showToast(String message);

}
