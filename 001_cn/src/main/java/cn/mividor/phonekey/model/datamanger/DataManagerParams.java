/*
 * Carries the Android context and a result listener typed to T for data managers. Subclasses add
 * their own request and result fields, and managers read all of them through these getters.
 */
package cn.mividor.phonekey.model.datamanger;

import android.content.Context;

import cn.mividor.phonekey.context.PhoneKeyListener;

public class DataManagerParams<T> {
    private Context context;
    private PhoneKeyListener<T> listener;

    public DataManagerParams(Context context, PhoneKeyListener<T> listener) {
        setContext(context);
        setListener(listener);
    }


    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public PhoneKeyListener<T> getListener() {
        return listener;
    }

    public void setListener(PhoneKeyListener<T> listener) {
        this.listener = listener;
    }
}
