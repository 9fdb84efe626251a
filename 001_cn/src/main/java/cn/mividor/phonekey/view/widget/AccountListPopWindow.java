/*
 * Shows a drop-down popup that lists the accounts under the current login, dims the host activity
 * while it is open, and reports the account picked. The constructor inflates the content view
 * once. Each show call builds a new PopupWindow around that same view, sizes it from the list,
 * shows it and then attaches a new adapter. Picking an account other than the current one fires
 * the listener and a toast. Any pick closes the popup, and closing restores the window alpha.
 */
package cn.mividor.phonekey.view.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.ui.adapter.AccountPopAdapter;
import cn.mividor.phonekey.ui.adapter.SyLinearLayoutManager;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.util.device.ScreenUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;

import java.util.List;

/**
 * 显示登录账号下的其他角色账号
 *
 */

public class AccountListPopWindow {
    /**
     * Replaced on every show call, so dismiss acts only on the most recent popup.
     */
    private PopupWindow popupWindow;
    private RecyclerView accountListView;
    private Context context;
    private View popView;

    /**
     * The context must be an Activity, because setBackgroundAlpha casts it to reach the window.
     */
    public AccountListPopWindow(Context context, LayoutInflater layoutInflater) {
        this.context = context;
        //初始化popwindow
        popView = layoutInflater.inflate(R.layout.pop_accountlist, null);
        accountListView = popView.findViewById(R.id.lv_account_pop);
    }

    /**
     * @param view           显示在那个控件的下面
     * @param xoff           偏移量x
     * @param yoff           偏移量y
     * @param accountDataLst 列表数据
     * @param listener       回掉
     */
    public void show(View view, int xoff, int yoff, final String accountToken, List<AccountInfo> accountDataLst, final PhoneKeyListener<AccountInfo> listener) {
        // A null list shows nothing. An empty list still shows a popup: its height is only the
        // arrow height and its width stays 0, because the loop never runs.
        if (accountDataLst == null) {
            return;
        }
        int tempWight = 0;
        //循环列表，如果有备注名，pop的width设置宽一些，然后跳出循环；如果没有一个元素有备注名，width要设置的小一点
        for (AccountInfo bean : accountDataLst) {
            if (!TextUtils.isEmpty(bean.getRemarkName())) {
                tempWight = ScreenUtil.dip2px(context, 210);
                break;
            } else {
                tempWight = ScreenUtil.dip2px(context, 158);
            }
        }
        int lineWight = ScreenUtil.dip2px(context, 48); //pop中一行内容的高度
        int arrowWight = ScreenUtil.dip2px(context, 10); //箭头的高度

        popupWindow = new PopupWindow(context);
        popupWindow.setContentView(popView);
        popupWindow.setWidth(tempWight);
        // The height grows with the list: three accounts give 3 × 48dp + 10dp = 154dp, already
        // converted to pixels.
        popupWindow.setHeight(accountDataLst.size() * lineWight + arrowWight);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                setBackgroundAlpha(1f);
            }
        });
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAsDropDown(view, xoff, yoff);
        popupWindow.setFocusable(true);// 设置PopupWindow可获得焦点
        popupWindow.setOutsideTouchable(false); // 设置PopupWindow不感应外部触摸事件
        popupWindow.setTouchable(true);
        popupWindow.update();
        // Dims the activity to half alpha. The dismiss listener registered above sets it back to
        // 1.
        setBackgroundAlpha(0.5f);
        // If the popup did not appear, no adapter is attached and the list keeps whatever it
        // showed before.
        if (!popupWindow.isShowing()) {
            return;
        }
        SyLinearLayoutManager manager = new SyLinearLayoutManager(context);
        accountListView.setLayoutManager(manager);
        AccountPopAdapter adapter = new AccountPopAdapter(context, new RecyelerItemClickListener<AccountInfo>() {
            @Override
            public void itemClickCallBack(AccountInfo data, int postion) {
                // Picking the account whose token equals accountToken only closes the popup, with
                // no callback and no toast. accountToken must be non-null here because equals is
                // called on it.
                if (!accountToken.equals(data.getAccountToken())) {
                    listener.onSuccess(data);
                    String accountName = PhoneUtil.jointRemarkAccount(data.getAccountsubname(), data.getRemarkName());
                    Toast.makeText(context, context.getText(R.string.toast_account_pop_personselect) + accountName, Toast.LENGTH_SHORT).show();
                }
                popupWindow.dismiss();
            }
        });
        adapter.setDatas(accountDataLst, accountToken);
        // The same RecyclerView is reused across show calls, so the divider is added only the
        // first time instead of stacking up.
        if (accountListView.getItemDecorationCount() == 0) {
            accountListView.addItemDecoration(new DividerItemDecoration(context, 1));//给recycle设置分隔线
        }
        accountListView.setAdapter(adapter);
    }

    //设置窗口的透明度
    private void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) context).getWindow().setAttributes(lp);
    }

    /**
     * 对PopupWindow进行消失
     */
    public void dismiss() {
        // Does nothing before the first show or when the popup is already closed.
        if (popupWindow == null) {

        } else if (!popupWindow.isShowing()) {

        } else {
            popupWindow.dismiss();
        }
    }
}
