/*
 * Callback pair that reports success or failure, each carrying a value of type T.
 */
package cn.mividor.phonekey.context;

public interface PhoneErrorLogListener<T> {
    void onSuccess(T t);

    void onFail(T t);
}
