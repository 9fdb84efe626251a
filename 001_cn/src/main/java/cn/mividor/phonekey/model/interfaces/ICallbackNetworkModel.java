/*
 * A single callback that receives an android.net.Network object.
 */
package cn.mividor.phonekey.model.interfaces;

import android.net.Network;

public interface ICallbackNetworkModel {
    //网络连接改变回调
    void callbackNetwork(Network network);
}
