/*
 * Real target behind the proxy; its print only logs the given message.
 */
package cn.mividor.phonekey.proxy;

import android.util.Log;

public class Test implements TestInterface{

    @Override
    public void print(String msg) {
        Log.i("----->", "执行了Test print " + msg);
    }
}
