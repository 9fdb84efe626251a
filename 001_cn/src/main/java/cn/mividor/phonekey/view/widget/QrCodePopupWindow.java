/*
 * Shows a bottom popup asking the user to confirm a QR-code login, filled from a
 * VfCodeLoginPromptBean. The constructor inflates and configures the window.
 * setVfCodeLoginPromptBeanMsg then stores the bean, and initData copies its title, first warning
 * item, button labels and item rows into the views. The caller then shows the popup with
 * showPouumWindowLocation. Confirm is forwarded to the PaymentPopListener set through
 * setViewClickListener, while cancel and taps above the content close the window.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.VfCodeLoginPromptBean;
import cn.mividor.phonekey.util.device.ScreenUtil;
import cn.mividor.phonekey.util.project.LogUtil;

import java.util.List;

public class QrCodePopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View mMenuView;
    private GyButton btnConfirm;
    private TextView tvSaleTitle;
    private Button btnCancel;
    private TextView tvMindMatter;
    /**
     * Null until setViewClickListener runs; onClick calls it directly when confirm is pressed.
     */
    private PaymentPopListener iPaymentPopumWindow;
    private TextView tvMindMatterName;
    private LinearLayout llPayItem;
    private VfCodeLoginPromptBean vfCodeLoginPromptBeanMsg;

    public QrCodePopupWindow(Context context) {
        super(context);
        this.context = context;
        //获取LayoutInflater实例
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //获取qr_code_popumwindow_alert_payment布局文件
        mMenuView = inflater.inflate(R.layout.qr_code_popumwindow_alert_payment, null);

        btnConfirm = (GyButton) mMenuView.findViewById(R.id.btn_confirm);
        btnCancel = (Button) mMenuView.findViewById(R.id.btn_cancel);

        tvSaleTitle = (TextView) mMenuView.findViewById(R.id.tv_sale_title);
        tvMindMatter = (TextView) mMenuView.findViewById(R.id.tv_mind_matter);
        tvMindMatterName = (TextView) mMenuView.findViewById(R.id.tv_mind_matter_name);

        llPayItem = (LinearLayout) mMenuView.findViewById(R.id.ll_pay_item);

        //注册监听
        btnConfirm.setOnClickListener(this);
        btnCancel.setOnClickListener(this);

        // 设置弹出窗体的View
        this.setContentView(mMenuView);
        // 设置弹出窗体的宽
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);

        // 点击弹出内容上方区域时关闭窗体
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release above pop_layout's top, on the empty area over the content, dismisses
                // the popup. Returning true consumes the root's touches so that the release
                // reaches this check.
                int height = mMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;

            }
        });

    }

    /**
     * 设置单击接口
     */
    public void setViewClickListener(PaymentPopListener onlyOneClickListener) {
        this.iPaymentPopumWindow = onlyOneClickListener;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm only notifies the listener and leaves the window open.
        if (id == R.id.btn_confirm) {
            iPaymentPopumWindow.onConfirm();

        } else if (id == R.id.btn_cancel) {
            this.dismiss();//关闭window

        }
    }

    /**
     * Must run before the popup is shown for its texts to be filled. Each call appends a new set
     * of rows to llPayItem without clearing earlier ones.
     */
    public void setVfCodeLoginPromptBeanMsg(String transactionId, VfCodeLoginPromptBean vfCodeLoginPromptBeanMsg) {
        this.vfCodeLoginPromptBeanMsg = vfCodeLoginPromptBeanMsg;
        initData();
    }

    private void initData() {
        tvSaleTitle.setText(vfCodeLoginPromptBeanMsg.getData().getTip2Title());
        // Only the first warning item is shown, so the bean must hold at least one.
        tvMindMatter.setText(vfCodeLoginPromptBeanMsg.getData().getTip2WarnItems().get(0).getKey());
        tvMindMatterName.setText(vfCodeLoginPromptBeanMsg.getData().getTip2WarnItems().get(0).getValue());
        btnConfirm.setText(vfCodeLoginPromptBeanMsg.getData().getTip2Submit());
        btnCancel.setText(vfCodeLoginPromptBeanMsg.getData().getTip2Cancel());
        //登录增减显示动态显示列表的数据
        List<VfCodeLoginPromptBean.DataEntity.Tip2ItemsEntity> tipTwoItems = vfCodeLoginPromptBeanMsg.getData().getTip2Items();
        // The list is dereferenced here, so a null list throws before any row is added.
        LogUtil.e("tipTwoItems ： " + tipTwoItems.size());
        //判断当前list里面有几条数据 然后添加进线性布局进行展示
        ScrollView mainScrollView = new ScrollView(context);
        LinearLayout dataLinearlayout = new LinearLayout(context);
        dataLinearlayout.setOrientation(LinearLayout.VERTICAL);

        // More than seven rows go into a ScrollView capped at 252 dp so the popup stops growing
        // past that height; seven or fewer are added straight to llPayItem. For 10 items the
        // scroll view is added to llPayItem first and filled after the loop.
        if (tipTwoItems.size() > 7) {
            LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            scrollParams.height = ScreenUtil.dip2px(context, 252);
            llPayItem.addView(mainScrollView, scrollParams);
        }

        // Each entry becomes one QrCodePayItemView. With more than seven entries, the rows go into
        // the vertical column; otherwise each is added directly, so 5 entries add five rows to
        // llPayItem.
        for (int i = 0; i < tipTwoItems.size(); i++) {
            QrCodePayItemView customListItem = new QrCodePayItemView(context);
            customListItem.setItemText(tipTwoItems.get(i).getKey(), tipTwoItems.get(i).getValue());
            if (tipTwoItems.size() > 7) {
                LinearLayout.LayoutParams bundLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                dataLinearlayout.addView(customListItem, bundLayoutParams);
            } else {
                LinearLayout.LayoutParams bundLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llPayItem.addView(customListItem, bundLayoutParams);
            }
        }

        // The filled column is attached to the scroll view only after the loop. The ScrollView and
        // column are created on every call even when fewer than eight rows leave them unused.
        if (tipTwoItems.size() > 7) {

            LinearLayout.LayoutParams mainLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mainScrollView.addView(dataLinearlayout, mainLayoutParams);
        }
    }

    /**
     * 显示在屏幕位置
     */
    public void showPouumWindowLocation(View parent, int gravity, int x, int y) {
        this.showAtLocation(parent, gravity, x, y);
    }

    /**
     * Activty接口回调
     */
    public interface PaymentPopListener {
        void onConfirm();
    }
}
