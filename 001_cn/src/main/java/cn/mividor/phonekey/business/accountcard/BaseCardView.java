/*
 * Account card widget: it inflates a layout chosen by the subclass, binds its views, turns taps
 * into presenter calls or FunctionControl navigation, and renders the states the presenter reports
 * through IBaseCardView. Login and logout broadcasts of both kinds, and changeLoginState, all
 * rerun the presenter's refresh. Subclasses supply the layout id and the presenter, and must
 * implement showMessage, which this class does not. setFunctionControl must be called before the
 * account-manager or security-level items are tapped.
 */
package cn.mividor.phonekey.business.accountcard;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.QksStartBean;
import cn.mividor.phonekey.business.accountsecurity.level.SecurityLevelFragment;
import cn.mividor.phonekey.context.FunctionControl;
import cn.mividor.phonekey.context.FunctionEnum;
import cn.mividor.phonekey.ui.dialog.bottomlist.BottomListDialog;
import cn.mividor.phonekey.ui.receiver.UserStatusChangeNotifyReceiver;

import java.util.List;

public abstract class BaseCardView extends LinearLayout implements IBaseCardView, UserStatusChangeNotifyReceiver.UserStatusListener {
    private TextView tvSecurityLevel;
    private ImageView ivSecurityLevel;
    private LinearLayout llAccountSwitchItem;
    private LinearLayout llAccountManagerItem;
    private TextView tvBindTime;
    private TextView tvRemarks;
    private TextView tvNotLoginTip;

    /**
     * Null until setFunctionControl is called.
     */
    private FunctionControl functionControl;

    public BaseCardView(Context context) {
        super(context);
        // init runs inside this constructor, before a subclass's field initializers, so
        // inflateLayout must not rely on subclass instance fields.
        init();
    }

    public BaseCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    protected abstract int inflateLayout();

    public void init() {
        // The inflated layout must contain every id looked up below; a missing one yields null,
        // and the next setVisibility or listener call throws. Bind time and security level start
        // hidden until the presenter has data.
        LayoutInflater.from(getContext()).inflate(inflateLayout(), this);
        tvBindTime = (TextView) findViewById(R.id.tv_bind_time);
        tvBindTime.setVisibility(GONE);
        tvSecurityLevel = (TextView) findViewById(R.id.tv_account_security_level);
        tvSecurityLevel.setVisibility(GONE);
        ivSecurityLevel = (ImageView) findViewById(R.id.iv_account_security_level);
        ivSecurityLevel.setVisibility(GONE);
        tvRemarks = (TextView) findViewById(R.id.tv_remarks);
        tvNotLoginTip = (TextView) findViewById(R.id.tv_not_login_tip);
        // This TextView is both the login prompt and the account display, so every tap reaches
        // personLogin, which does nothing once both tokens exist.
        tvNotLoginTip.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().personLogin();
            }
        });
        llAccountManagerItem = (LinearLayout) findViewById(R.id.ll_account_manager_item);
        llAccountManagerItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getFunctionControl().open(FunctionEnum.ACCOUNT_MANAGER);
            }
        });

        llAccountSwitchItem = (LinearLayout) findViewById(R.id.ll_account_switch_item);
        llAccountSwitchItem.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().personSwitchAccount();
            }
        });

        tvSecurityLevel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                getFunctionControl().getView().startForResult(new SecurityLevelFragment(), SecurityLevelFragment.LEVEL_REQUEST_CODE);
            }
        });

    }

    @Override
    public Context getViewContext() {
        return getContext();
    }

    @Override
    public void showPhoneNotLogin() {
        // The phone and account not-logged-in states differ only in prompt text; both hide the
        // switch and manager items and the bind-time and security views.
        tvNotLoginTip.setText(getResources().getText(R.string.phone_not_login));
        tvRemarks.setText("");
        llAccountSwitchItem.setVisibility(GONE);
        llAccountManagerItem.setVisibility(GONE);
        showNoneView();
    }

    @Override
    public void showAccountNotLogin() {
        tvNotLoginTip.setText(getResources().getText(R.string.account_not_login));
        tvRemarks.setText("");
        llAccountSwitchItem.setVisibility(GONE);
        llAccountManagerItem.setVisibility(GONE);
        showNoneView();
    }

    @Override
    public void showAccount(String account) {
        // Bind time and security level are left as they are; the presenter fills them in after its
        // requests return.
        tvNotLoginTip.setText(account);
        llAccountSwitchItem.setVisibility(VISIBLE);
        llAccountManagerItem.setVisibility(VISIBLE);
    }

    @Override
    public void showRemarks(String remark) {
        if (!TextUtils.isEmpty(remark)) {
            // A non-empty remark is wrapped in full-width brackets, e.g. A shows as 【A】.
            tvRemarks.setText("【" + remark + "】");
        } else {
            tvRemarks.setText("");
        }
    }

    private void showNoneView() {
        tvBindTime.setVisibility(GONE);
        ivSecurityLevel.setVisibility(GONE);
        tvSecurityLevel.setVisibility(GONE);
    }

    @Override
    public void showAccountBindTime(String bindTime) {
        // Empty text hides the row instead of showing a blank line.
        if (TextUtils.isEmpty(bindTime)) {
            tvBindTime.setVisibility(GONE);
        } else {
            tvBindTime.setVisibility(VISIBLE);
            tvBindTime.setText(bindTime);
        }
    }


    @Override
    public void showSecurityLevelSafe() {
        // Each level sets visibility, colour, label and icon together, so changing the level
        // overwrites all four.
        tvSecurityLevel.setVisibility(VISIBLE);
        ivSecurityLevel.setVisibility(VISIBLE);
        tvSecurityLevel.setTextColor(Color.rgb(110, 196, 139));
        tvSecurityLevel.setText(getContext().getText(R.string.account_security_level_safe));
        ivSecurityLevel.setImageResource(R.drawable.sl_safe_small);
    }

    @Override
    public void showSecurityLevelUnSafe() {
        tvSecurityLevel.setVisibility(VISIBLE);
        ivSecurityLevel.setVisibility(VISIBLE);
        tvSecurityLevel.setTextColor(Color.rgb(246, 166, 35));
        tvSecurityLevel.setText(getContext().getText(R.string.account_security_level_unsafe));
        ivSecurityLevel.setImageResource(R.drawable.sl_strengthened_small);
    }

    @Override
    public void showSecurityLevelDanger() {
        tvSecurityLevel.setVisibility(VISIBLE);
        ivSecurityLevel.setVisibility(VISIBLE);
        tvSecurityLevel.setTextColor(Color.rgb(228, 96, 82));
        tvSecurityLevel.setText(getContext().getText(R.string.account_security_level_danger));
        ivSecurityLevel.setImageResource(R.drawable.sl_danger_small);
    }

    @Override
    public void showSwitchAccountDialog(List<AccountInfo> accountInfos, int defaultPosition) {
        // The dialog closes before personSelectAccount runs, and the chosen item is passed on
        // unchanged.
        final BottomListDialog<AccountInfo> dialog = new BottomListDialog<>(getViewContext());
        dialog.setListAndSelectIndex(accountInfos, defaultPosition);
        dialog.setClickListener(new BottomListDialog.BottomListClickListener<AccountInfo>() {

            @Override
            public void onSelect(int position, AccountInfo item) {
                dialog.dismiss();
                getPresenter().personSelectAccount(item);
            }
        });
        dialog.show();
    }

    /**
     * Empty here, so subclasses may override it; the presenter calls it with null to clear, then
     * with the first server entry.
     */
    @Override
    public void showQrAndQksState(QksStartBean.DataEntity dataEntity) {

    }

    public void setFunctionControl(FunctionControl functionControl) {
        this.functionControl = functionControl;
    }

    public abstract BaseCardPresenter getPresenter();

    @Override
    public FunctionControl getFunctionControl() {
        return functionControl;
    }

    /**
     * Entry point for outside code to redraw the card from the stored tokens.
     */
    public void changeLoginState() {
        getPresenter().programChangeLoginState();
    }

    /**
     * All four login and logout events ignore their tags and redraw from the stored tokens.
     */
    @Override
    public void phoneLoginReceiver(String callbackTag) {
        getPresenter().programChangeLoginState();
    }

    @Override
    public void phoneLogoutReceiver() {
        getPresenter().programChangeLoginState();
    }

    @Override
    public void accountLoginReceiver(String callbackTag) {
        getPresenter().programChangeLoginState();
    }

    @Override
    public void accountLogoutReceiver() {
        getPresenter().programChangeLoginState();
    }

    /**
     * Takes a View visibility constant; any later showAccount or not-logged-in call overrides it.
     */
    public void setAccountManagerShowState(int state) {
        llAccountManagerItem.setVisibility(state);
    }
}
