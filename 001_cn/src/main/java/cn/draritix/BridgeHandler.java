/*
 * Callback contract: handles incoming string data, replying through the given CallBackFunction.
 */
package cn.draritix;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);

}
