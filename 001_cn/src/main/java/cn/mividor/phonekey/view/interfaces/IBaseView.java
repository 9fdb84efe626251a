/*
 * Base callbacks shared by many screen contracts: starting activities and fragments for a result,
 * returning to phone login, and exposing a Context.
 */
package cn.mividor.phonekey.view.interfaces;

import android.content.Context;
import android.content.Intent;

import cn.mividor.phonekey.ui.support.SupportFragment;

/**
 * Describe:页面的基类接口
 */

public interface IBaseView {

    void startActivityForResult(Intent dataIntent, int requestCode);

    void startForResult(SupportFragment fragment, int requestCode);

    void toPhoneLoginView();

    void loadGmQuestion(String authToken);

    Context getContext();

}
