/*
 * Interface the proxy implements, so every call reaches the invocation handler.
 */
package cn.mividor.phonekey.proxy;

public interface TestInterface {
    void print(String msg);
}
