/*
 * Callbacks for a stolen-items page: an error tag, toast text, closing or leaving the page, and
 * saving data as JSON.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound;

import org.json.JSONObject;

/**
 * 类描述：被盗物品的接口
 */

public interface IStolenItemsFragment {
    void showStolenErrorTag(String msg);

    void showToast(String desc);

    void showFinishCurrentPager();

    void showBackUpperPagerDialog();

    void showSaveStolenData(JSONObject data);
}
