/*
 * Callback with one method that hands the listener a success result of type T.
 */
package cn.mividor.phonekey.context;

public interface PhoneDialogListener<T> {
    void onSuccess(T t);
}
