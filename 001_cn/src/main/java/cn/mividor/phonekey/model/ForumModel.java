/*
 * Request layer for forum screens. Each method either builds a parameter map for requesNetwork
 * with a UrlEnum endpoint or calls a RetrofitHelper endpoint, and passes the caller's listener
 * straight through, so results reach the caller only through that listener. Page numbers for each
 * tab are kept locally in SharedPreferences.
 */
package cn.mividor.phonekey.model;

import android.content.Context;

import cn.mividor.phonekey.bean.ForumOpenStatusBean;
import cn.mividor.phonekey.bean.ForumTabBean;
import cn.mividor.phonekey.bean.ForumUrlBean;
import cn.mividor.phonekey.bean.netresponsebean.ForumScrollImageBean;
import cn.mividor.phonekey.bean.netresponsebean.TabListBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.context.UrlEnum;
import cn.mividor.phonekey.model.datamanger.nativemanagner.systemmanager.SharedPreferencesHelper;
import cn.mividor.phonekey.model.datamanger.retrofit.RetrofitHelper;
import cn.mividor.phonekey.view.interfaces.IForumModel;

import java.util.HashMap;

public class ForumModel extends BaseModel implements IForumModel {

    /**
     * 设备ID
     */
    public static final String DEVICE_ID = "device_id";

    public ForumModel(Context context) {
        super(context);
    }

    /**
     * 加载帖子的分类的tab
     *
     * @param listener 回调函数
     */
    @Override
    public void loadTabList(PhoneKeyListener<TabListBean> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        // The final flag is true for the tab list and the scroll images, but false for the post
        // list and the open status.
        requesNetwork(listener, map, UrlEnum.TAB_LIST, TabListBean.class, true);
    }

    /**
     * 加载论坛滚动的图片
     *
     * @param listener
     */
    @Override
    public void loadForumScrollImage(PhoneKeyListener<ForumScrollImageBean> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        requesNetwork(listener, map, UrlEnum.RECOMMEND_LIST, ForumScrollImageBean.class, true);
    }

    /**
     * 加载动苦度的论坛地址
     *
     * @param listener
     */
    @Override
    public void loadDaoForumUrl(PhoneKeyListener<ForumUrlBean> listener) {
        // Unlike the other loads, this one sends no device id; it goes through requestForRetrofit
        // with no parameters.
        requestForRetrofit(RetrofitHelper.api().getDKDForumUrl(), listener, ForumUrlBean.class);
    }

    /**
     * 加载论坛帖子列表数据
     *
     * @param pageSize
     * @param pageIndex
     * @param tabId
     * @param listener
     */
    public void loadFroumPostListData(String pageSize, String pageIndex, String tabId, PhoneKeyListener<ForumTabBean> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        map.put("pageIndex", pageIndex);
        map.put("pageSize", pageSize);
        map.put("tabId", tabId);
        // All parameters travel as strings, so the caller formats the page size, index and tab id.
        requesNetwork(listener, map, UrlEnum.FROUM_LIST, ForumTabBean.class, false);
    }

    /**
     * 保存当前的页码
     *
     * @param tabId     当前页码所对应的tabId
     * @param pageIndex 当前的页码
     */
    public void saveCurrentPagetIndex(String tabId, String pageIndex) {
        // Each tab gets its own key, "tab" plus the id, so tabId "3" is stored under "tab3" and
        // tabs do not overwrite each other's page.
        SharedPreferencesHelper.getInstance().save(context, "tab" + tabId, pageIndex);
    }

    /**
     * 获取当前的页码
     *
     * @param tabId
     * @return
     */
    public String loadPagetIndex(String tabId) {
        return SharedPreferencesHelper.getInstance().get(context, "tab" + tabId);
    }

    /**
     * 获取论坛的开启和关闭状态
     *
     * @param listener
     */
    public void loadForumOpenStatus(PhoneKeyListener<ForumOpenStatusBean> listener) {
        HashMap<String, String> map = new HashMap<>();
        map.put(DEVICE_ID, UrlCommonParamters.getDeviceId());
        // The key parameter is always the fixed value "dkd".
        map.put("key", "dkd");
        requesNetwork(listener, map, UrlEnum.GETFORUM_OPEN_STAUTS, ForumOpenStatusBean.class, false);
    }
}
