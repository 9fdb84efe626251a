package com.bytedance.labcv.bytedcertsdk.dialog;

import android.app.Dialog;
import android.content.Context;

/**
 * The dialog window behind CertLoadingDialogImpl; its content view is set on every show.
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
