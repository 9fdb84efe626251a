/*
 * Single-method callback that receives a string reply, such as a handler's response.
 */
package cn.draritix;

public interface CallBackFunction {
    void onCallBack(String data);
}
