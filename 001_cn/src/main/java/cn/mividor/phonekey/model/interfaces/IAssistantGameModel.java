/*
 * Declares one asynchronous call that reports a download URL string to a listener.
 */
package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.context.PhoneKeyListener;

public interface IAssistantGameModel {


        /**
         * 读取网络下载地址
         */
        void loadDownQbzUrl(PhoneKeyListener<String> listener);
}
