/*
 * Shows incoming bind applications and lets the user agree to or refuse each one. initData starts
 * a Timer that loads the list through QksApplyMessagePresenter at once and then repeats until
 * onDestroyView cancels it. Results arrive in showApplyMessageView, which installs a new adapter,
 * or in showMessageNullView, which shows the empty-state tip. A click stores the decision and the
 * application code in fields that the presenter reads back through isAgreenBind and getApplyCode.
 * A success reply reloads the list right away.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.QksApplyMessageBean;
import cn.mividor.phonekey.business.accountsecurity.childqksmanger.message.QksApplyMessageAdapter;
import cn.mividor.phonekey.presenter.QksApplyMessagePresenter;
import cn.mividor.phonekey.ui.listener.ApplyMessageClickListener;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IQksApplyMessageFragment;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 绑定申请消息
 */

public class QksApplyMessageFragment extends BaseFragment implements IQksApplyMessageFragment {
    View view;
    private QksApplyMessagePresenter presenter;
    private RecyclerView rlQksApplyMessage;
    private RelativeLayout rlTipsMessage;
    private Timer timer;
    /**
     * These two fields are shared with the presenter, and each agree or refuse click overwrites
     * them, so they describe only the latest click.
     */
    private boolean isAgreenBind = false;
    private int applyCode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_qks_apply_message, container, false);
        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further scheduled loads, but a run already in progress on the timer
        // thread is not interrupted and may still finish.
        release();
    }

    /**
     * 释放资源
     */
    public void release() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 初始化数据，每5秒刷新一次申请消息列表
     */
    private void initData() {
        presenter = new QksApplyMessagePresenter(this, context);
        timer = new Timer();
        // The task runs on the Timer's own background thread; with a delay of 0 ms the first load
        // happens immediately, then every 5000 ms after that.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.programApplyMessageList();
            }
        }, 0L, 5000L);

    }

    /**
     * 初始化布局控件
     */
    private void initView() {
        rlQksApplyMessage = (RecyclerView) view.findViewById(R.id.rv_qks_apply_message);
        rlQksApplyMessage.setLayoutManager(new LinearLayoutManager(context));
        rlTipsMessage = (RelativeLayout) view.findViewById(R.id.rl_tips_message);
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        UIThreadUtil.showToast(context, errorMessage);
    }

    @Override
    public void showApplyMessageView(List<QksApplyMessageBean.DataBean> list) {
        rlTipsMessage.setVisibility(View.GONE);
        rlQksApplyMessage.setVisibility(View.VISIBLE);
        // Each refresh builds a fresh adapter over the new list and replaces the previous one.
        QksApplyMessageAdapter adapter = new QksApplyMessageAdapter(context, list, new ApplyMessageClickListener<QksApplyMessageBean.DataBean>() {

            @Override
            public void onAgree(QksApplyMessageBean.DataBean dataBean, int position) {
                // Both fields are set before the presenter call, because the presenter reads them
                // back through the getters.
                isAgreenBind = true;
                applyCode = dataBean.getCode();
                presenter.presonAgreenQksBind();
            }

            @Override
            public void onDisagree(QksApplyMessageBean.DataBean dataBean, int position) {
                isAgreenBind = false;
                applyCode = dataBean.getCode();
                // Refusing uses the same presenter method as agreeing; only isAgreenBind being
                // false tells the two apart.
                presenter.presonAgreenQksBind();

            }
        });
        rlQksApplyMessage.setAdapter(adapter);
    }

    @Override
    public void showMessageNullView() {
        rlQksApplyMessage.setVisibility(View.GONE);
        rlTipsMessage.setVisibility(View.VISIBLE);
    }

    /**
     * 获取申请码
     *
     * @return 申请码
     */
    @Override
    public int getApplyCode() {
        return applyCode;
    }

    /**
     * 判断是否同意绑定
     *
     * @return true：同意 false：不同意
     */
    @Override
    public boolean isAgreenBind() {
        return isAgreenBind;
    }

    /**
     * 显示绑定成功信息
     *
     * @param successMessage 成功信息
     */
    @Override
    public void showBindSuccessMessage(String successMessage) {
        UIThreadUtil.showToast(context, successMessage);
        // Reloads at once instead of waiting up to 5 seconds for the next timer run.
        presenter.programApplyMessageList();
    }
}
