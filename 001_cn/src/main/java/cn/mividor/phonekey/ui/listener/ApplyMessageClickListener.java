/*
 * Callbacks to agree or disagree with an item at a position.
 */
package cn.mividor.phonekey.ui.listener;

public interface ApplyMessageClickListener<T> {

    void onAgree(T t,int position);

    void onDisagree(T t, int position);
}
