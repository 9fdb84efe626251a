/*
 * Shows and hides a loading dialog tied to an activity that is held only through a weak reference,
 * so the dialog does not keep the activity alive. show lazily builds the dialog, inflates a new
 * content view on each call, and either sets the message text or hides the text and pads the
 * spinner. dismiss closes the dialog only while its activity is alive and not finishing. Both
 * methods catch and print any exception instead of throwing it.
 */
package com.bytedance.labcv.bytedcertsdk.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bytedance.labcv.bytedcertsdk.R;
import com.bytedance.labcv.bytedcertsdk.utils.UiUtils;

import java.lang.ref.WeakReference;

public final class CertLoadingDialogImpl implements ICertLoadingDialog {
    private LoadingDialog dialog;
    private WeakReference<Activity> activityRef;
    private String message;
    private boolean cancelable;

    /**
     * cancelable starts as true and has no setter here, so the dialog can always be dismissed with
     * back, though touches outside it are ignored.
     */
    private CertLoadingDialogImpl(Activity activity, String message) {
        this.cancelable = true;
        // A null activity leaves activityRef null, which turns both show and dismiss into no-ops.
        if (activity != null) {
            this.activityRef = new WeakReference<>(activity);
        }

        this.message = message;
    }

    public static CertLoadingDialogImpl create(Activity activity, String message) {
        return new CertLoadingDialogImpl(activity, message);
    }

    @Override
    public final void dismiss() {
        try {
            if (this.activityRef != null && this.activityRef.get() != null) {
                Activity activity = this.activityRef.get();
                // Skips dismissing when the activity is finishing, because by then its window may
                // already be gone.
                if (activity != null && !activity.isFinishing()) {
                    if (this.dialog != null && this.dialog.isShowing()) {
                        this.dialog.dismiss();
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void show() {
        try {
            if (this.activityRef != null && this.activityRef.get() != null) {
                Activity activity = this.activityRef.get();
                // The dialog object is created once and reused across calls, while its content
                // view is inflated again on every show.
                if (this.dialog == null) {
                    this.dialog = new LoadingDialog(activity, R.style.byted_loading_dialog_style);
                }
                this.dialog.setCanceledOnTouchOutside(false);
                this.dialog.setCancelable(this.cancelable);
                Window window = this.dialog.getWindow();
                if (window != null) {
                    window.setGravity(Gravity.CENTER);
                    window.setBackgroundDrawableResource(R.color.byted_transparent);
                }

                View view = LayoutInflater.from(activity).inflate(R.layout.byted_loading_dialog, null);
                // A non-empty message goes into the text view. With an empty or null message, the
                // text is hidden and the spinner alone is shown.
                if (!TextUtils.isEmpty(this.message) && view != null) {
                    TextView tvMessage = (TextView) view.findViewById(R.id.loading_dialog_text);
                    if (tvMessage != null) {
                        tvMessage.setText(this.message);
                    }
                } else if (view != null) {

                    ((TextView) view.findViewById(R.id.loading_dialog_text)).setVisibility(View.GONE);
                    // set margin
                    ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
                    // The cast assumes the spinner's parent is a LinearLayout; any other parent
                    // would throw ClassCastException, which the outer catch absorbs.
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) progressBar.getLayoutParams();
                    // Converts 16dp to pixels for the current screen and applies the same margin
                    // on all four sides, so the spinner stays padded even with the text hidden.
                    int marginPx = (int) UiUtils.dp2px(activity, 16.0F);
                    params.setMargins(marginPx, marginPx, marginPx, marginPx);
                    // 应用修改后的 LayoutParams
                    progressBar.setLayoutParams(params);

                }

                this.dialog.setContentView(view);
                this.dialog.show();
            }
        } catch (Exception e) {
            // Because the exception is only printed, a failure partway through leaves the dialog
            // unshown and the caller never learns of it.
            e.printStackTrace();
        }

    }
}
