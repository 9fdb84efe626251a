/*
 * Sends string data onward, optionally with a callback that receives the response.
 */
package cn.draritix;

/**
 * h5交互接口
 *
 */

public interface WebViewJavascriptBridge {
    void send(String data);

    void send(String data, CallBackFunction responseCallback);
}
