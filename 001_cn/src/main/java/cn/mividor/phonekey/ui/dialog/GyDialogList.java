/*
 * Shows an account action menu with panels for logout, adding a remark and grouping. Each panel
 * calls its matching OndialogListener method when a listener is set, and then always dismisses the
 * dialog. Tapping the background dismisses without any callback. The layout and click handlers are
 * set up in the constructor, before the listener is stored. Each handler reads the listener only
 * when tapped, so the stored one is the one used.
 */
package cn.mividor.phonekey.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import cn.mividor.phonekey.R;

/**
 * 账号详情的列表(退出登陆，添加备注)对话框
 */
public class GyDialogList extends Dialog {
    Context context;
    private OndialogListener listener;

    public GyDialogList(Context context, OndialogListener listener) {
        super(context, R.style.account_function_dialog);
        // Sets the content view in the constructor, so the panels exist immediately after
        // construction.
        initData(context);
        this.listener = listener;
    }

    private void initData(Context context) {
        this.context = context;
        setContentView(R.layout.dialog_account_list);
        initView();
    }


    private void initView() {
        //背景面版
        LinearLayout ll = (LinearLayout) findViewById(R.id.rl_dialog_background);
        //退出面版
        LinearLayout ll_logout = (LinearLayout) findViewById(R.id.ll_account_logout);
        //备注面版
        LinearLayout ll_notes = (LinearLayout) findViewById(R.id.ll_account_notes);
        //分组面版
        LinearLayout ll_group = (LinearLayout) findViewById(R.id.ll_group);


        //point:背景点击关闭事件
        ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        //point:退出事件
        ll_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null listener is allowed; the dialog still closes.
                if (listener != null) {
                    listener.logout();
                }
                dismiss();
            }
        });

        //point:添加备注
        ll_notes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.addRemark();
                }
                dismiss();
            }
        });
        //point:分组列表
        ll_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.addGroupAccount();
                }
                dismiss();
            }
        });
    }


    /**
     * Callbacks for the three panels; each is called at most once per tap and is followed by
     * dismiss.
     */
    public interface OndialogListener {
        void logout();

        void addRemark();

        void addGroupAccount();
    }
}
