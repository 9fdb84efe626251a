/*
 * Shows a bottom-anchored payment confirmation popup. The constructor inflates the layout, caches
 * its views and wires the confirm and close buttons. Callers then fill the account, type, server
 * and amount rows through the setters and show the popup with showPouumWindowLocation. The setters
 * write straight into the cached views, so they can run before or after showing. The confirm
 * button only forwards to the PaymentPopListener registered with setViewClickListener. The popup
 * closes through the close button or a tap released above the content area.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.mividor.phonekey.R;

public class PaymentPopupWindow extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View paymentPopUpMenuView;
    private Button btnPayment;
    private ImageButton ibPaymentClose;
    private TextView tvPaymentType;
    private TextView tvPaymentAmount;
    private TextView tvPaymentAccount;
    /**
     * Receives the confirm click and is null until setViewClickListener runs. onClick calls it
     * directly, so set it before the confirm button can be pressed.
     */
    private PaymentPopListener iPaymentPopumWindow;
    //隐藏最后一行
    private RelativeLayout rlPaymentGyb;

    private TextView tvPaymentServer;

    public PaymentPopupWindow(Context context) {
        super(context);
        this.context = context;

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent because the PopupWindow hosts it through setContentView below.
        // The width and height set afterwards take the place of layout params from a parent.
        paymentPopUpMenuView = inflater.inflate(R.layout.popumwindow_alert_payment, null);
        btnPayment = (Button) paymentPopUpMenuView.findViewById(R.id.btn_popum_pay_ensure);
        ibPaymentClose = (ImageButton) paymentPopUpMenuView.findViewById(R.id.ib_payment_closed);
        tvPaymentServer=(TextView)paymentPopUpMenuView.findViewById(R.id.tv_payment_server);

        tvPaymentType = (TextView) paymentPopUpMenuView.findViewById(R.id.tv_payment_type);
        tvPaymentAmount = (TextView) paymentPopUpMenuView.findViewById(R.id.tv_payment_gyb);
        tvPaymentAccount = (TextView) paymentPopUpMenuView.findViewById(R.id.tv_payment_account);
        //隐藏最后一行
        rlPaymentGyb = (RelativeLayout) paymentPopUpMenuView.findViewById(R.id.rl_pay_gyb);

        btnPayment.setOnClickListener(this);
        ibPaymentClose.setOnClickListener(this);
        // 设置弹出窗体的View
        this.setContentView(paymentPopUpMenuView);
        // 设置弹出窗体的宽
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LinearLayout.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.AnimBottom);
        // 点击弹出内容上方区域时关闭窗体
        paymentPopUpMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // pop_layout's top edge marks where the visible content starts inside the
                // full-width root. A touch released above it closes the popup as a tap on the
                // empty area: with a top of 120 and a release at y 40, it dismisses.
                int height = paymentPopUpMenuView.findViewById(R.id.pop_layout).getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Returning true consumes every touch that reaches the root's own listener,
                // including the down event, so the later ACTION_UP is delivered here and the check
                // above can run.
                return true;
            }
        });
    }


    /**
     * 支付账号
     */
    public void setPaymentAccount(String paymentAccount) {
        if (tvPaymentAccount != null) {
            tvPaymentAccount.setText(paymentAccount);
        }
    }

    /**
     * 支付类型
     */
    public void setPaymentType(String paymentType) {
        if (tvPaymentType != null) {
            tvPaymentType.setText(paymentType);
        }
    }

    /**
     * 支付服务器
     * @param paymentServer
     */
    public void setPaymentServer(String paymentServer){
        // The argument is checked here rather than the view: a null server leaves the previous
        // text unchanged.
        if(paymentServer!=null){
            tvPaymentServer.setText(paymentServer);
        }
    }


    public void setViewClickListener(PaymentPopListener iPaymentPopum) {
        this.iPaymentPopumWindow = iPaymentPopum;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Confirm only notifies the listener and leaves the popup open, so the listener decides
        // when to dismiss it.
        if (id == R.id.btn_popum_pay_ensure) {
            iPaymentPopumWindow.onConfirm();

        } else if (id == R.id.ib_payment_closed) {
            this.dismiss();//关闭window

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

    /**
     * 支付订单页 元宝支付 单位，注：传null则认为不是元宝
     */
    public void setPaymentAmount(String amount) {
        // A null amount marks a payment not made in this currency, so the whole amount row is
        // hidden. A non-null value makes the row visible again.
        if (amount == null) {
            //隐藏支付结果页最后一行GYB标识
            rlPaymentGyb.setVisibility(View.GONE);
        } else {
            rlPaymentGyb.setVisibility(View.VISIBLE);
            if (tvPaymentAmount != null) {
                // The currency label from resources is appended with no separator, so "100" is
                // shown as 100 immediately followed by that label.
                tvPaymentAmount.setText(amount + (context.getResources().getString(R.string.txt_text_gy_currency)));
            }
        }
    }

}
