/*
 * Declares two unread-message checks, one against local storage and one against the server, both
 * answered through OnGetNewsListener.
 */
package cn.mividor.phonekey.model.interfaces;

/**
 * 推送相关
 */

public interface IContentMainModel {


    /**
     * 本地有无未读消息，结果通过listener回调
     */
    void getNativeNoReadNews(OnGetNewsListener listener);
    /**
     * 服务器有无新消息，结果通过listener回调
     */
    void getNetNewNews(OnGetNewsListener listener);
    public interface OnGetNewsListener {

        void hasNoReadNews();

        void noHas();
    }

}
