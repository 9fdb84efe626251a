/*
 * Shows the sub-account apply messages and lets the user agree to or reject pending ones. The
 * RecyclerView uses QksApplyMessageAdapter, whose button clicks go to ApplicationMessagePresenter.
 * A Timer asks the presenter to reload the list at once and then every five seconds, until
 * onDestroyView cancels it. The presenter answers through IApplicationMessage to fill the adapter,
 * show toasts and toggle a wait dialog.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger.message;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.QksApplyMessageBean;
import cn.mividor.phonekey.ui.listener.ApplyMessageClickListener;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用于子账号管理界面 消息展示界面
 */
public class ApplicationMessageFragment extends Fragment implements IApplicationMessage {
	private RecyclerView applicationMessageView;
	private QksApplyMessageAdapter qksApplyMessageAdapter;
	private Dialog waitDialog;

	private ApplicationMessagePresenter presenter;
	private Timer timer;

	@Override
	public View onCreateView(LayoutInflater inflater, @org.jetbrains.annotations.Nullable ViewGroup container, @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {

		LayoutInflater layoutInflater = LayoutInflater.from(getContext());
		View view = layoutInflater.inflate(R.layout.fragment_child_qks_message, null);
		applicationMessageView = (RecyclerView) view.findViewById(R.id.rv_apply_message);
		applicationMessageView.setLayoutManager(new LinearLayoutManager(getContext()));

		qksApplyMessageAdapter = new QksApplyMessageAdapter(getContext());

		// The listener reads presenter only when a button is clicked, so creating presenter a few
		// lines later still leaves it set before any click can happen.
		qksApplyMessageAdapter.setApplyMessageClickListener(new ApplyMessageClickListener<QksApplyMessageBean.DataBean>() {
			@Override
			public void onAgree(QksApplyMessageBean.DataBean msgBean, int position) {
				presenter.personOperateApply(true, msgBean.getCode());
			}

			@Override
			public void onDisagree(QksApplyMessageBean.DataBean msgBean, int position) {
				presenter.personOperateApply(false, msgBean.getCode());
			}
		});

		applicationMessageView.setAdapter(qksApplyMessageAdapter);

		presenter = new ApplicationMessagePresenter(getContext(), this);

		timer = new Timer();
		// Delay 0 and period 5000 ms: the first load runs right away, and later ones follow every
		// five seconds until the timer is cancelled.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				presenter.programApplyMessageList();
			}
		}, 0, 5000);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Cancelling here stops the periodic reload once the view is gone; a cancelled Timer can't
		// be rescheduled, so onCreateView builds a new one each time.
		this.timer.cancel();
		this.timer = null;

		applicationMessageView = null;
	}

	@Override
	public void showApplyMessageView(List<QksApplyMessageBean.DataBean> data) {
		qksApplyMessageAdapter.setApplyMessageList(data);
		qksApplyMessageAdapter.notifyDataSetChanged();
	}

	@Override
	public void showMessage(String msg) {
		// Callbacks can arrive after the fragment is detached, when there is no context to build a
		// toast with.
		if (getContext() == null) {
			return;
		}
		Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();

	}

	@Override
	public void showLoading() {
		// Only one dialog is kept, so repeated calls while loading don't stack dialogs.
		if (waitDialog == null) {
			waitDialog = UIThreadUtil.showWaitDialog(getContext());
		}
	}

	@Override
	public void hideLoading() {
		if (waitDialog != null && waitDialog.isShowing()) {
			waitDialog.dismiss();
		}
		// Cleared even when it was already dismissed, so the next showLoading creates a fresh
		// dialog.
		waitDialog = null;
	}
}
