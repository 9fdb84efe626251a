/*
 * A bottom-anchored dialog that collects a user name, a certification code and an email, and
 * passes the three trimmed strings to a ConfirmClickListener when the confirm area is tapped. The
 * constructor inflates the layout, wires the confirm and close controls, sets the content and then
 * sizes the window in reView. Confirm does not dismiss the dialog; only the close icon does, or
 * the listener.
 */
package cn.mividor.phonekey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;

public class ThreeCertificationDialog extends Dialog{
    private Context context;
    private LinearLayout rootView;
    private EditText etCertificationCode;
    private EditText etUserEmail;
    private EditText etUserName;
    private ConfirmClickListener confirmClickListener;

    public ThreeCertificationDialog(Context context) {
        super(context, R.style.BottomListDialog);
        this.context = context;
        //获取布局文件
        rootView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_three_certification, null);
        etUserName = (EditText) rootView.findViewById(R.id.et_user_name);
        etCertificationCode = (EditText) rootView.findViewById(R.id.et_certification_code);
        etUserEmail = (EditText) rootView.findViewById(R.id.et_user_email);
        ImageView cancel= (ImageView) rootView.findViewById(R.id.iv_cancel);

        //点击确定
        RelativeLayout rlConfirm= (RelativeLayout) rootView.findViewById(R.id.rl_confirm);
        rlConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener arrives later through setClickListener, so a tap before then does
                // nothing and the dialog stays open.
                if(confirmClickListener!=null){
                    confirmClickListener.onConfirm(etUserName.getText().toString().trim(),etCertificationCode.getText().toString().trim(),
                            etUserEmail.getText().toString().trim());
                }
            }
        });

        //点击关闭
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //将布局设置给Dialog
        setContentView(rootView);

        // reView runs after setContentView, so the window attributes apply to the dialog that now
        // holds this layout.
        reView();
    }
    public void setClickListener( ConfirmClickListener confirmClickListener){
        this.confirmClickListener=confirmClickListener;

    }

    /**
     * 获得窗体对象及属性设置
     */
    private void reView() {
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);    //此处可以设置dialog显示的位置
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // Width is the full screen width in pixels. measure(0, 0) passes UNSPECIFIED specs, so the
        // height is the layout's natural height. An alpha of 0.9 leaves the window slightly
        // see-through.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        rootView.measure(0, 0);
        params.height = rootView.getMeasuredHeight();
        params.alpha = 0.9f;
        window.setAttributes(params);
    }
    public interface ConfirmClickListener{

        void onConfirm(String userName, String certificationCode, String email);
    }
}
