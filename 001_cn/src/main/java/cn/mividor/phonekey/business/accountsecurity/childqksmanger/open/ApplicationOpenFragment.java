/*
 * Shows accounts that can have a switch turned on or off, using ApplicationOpenPresenter for the
 * data and the requests. The fragment builds the list and its adapter and sends switch toggles to
 * the presenter. It also implements the IApplicationOpen callbacks, which swap between a loading
 * or reload layout and the list. The presenter owns the account list and passes that same list
 * object to showAccountList on every update, so the adapter draws straight from the presenter's
 * beans.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger.open;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.QksOpenApplyBean;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.view.widget.loading.LoadingLayout;

import java.util.List;

public class ApplicationOpenFragment extends Fragment implements IApplicationOpen {
    private ApplicationOpenPresenter presenter;
    private RecyclerView accountListView;
    private QksOpenApplyAdapter adapter;
    private LoadingLayout loadingLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_child_qks_open, null);
        accountListView = view.findViewById(R.id.rv_account_list);
        loadingLayout=view.findViewById(R.id.loading);

        accountListView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new QksOpenApplyAdapter();
        // The adapter calls this only when the user's toggle differs from the bean's isOpen value,
        // so redrawing rows never starts a request.
        adapter.setListener(new RecyelerItemClickListener<Boolean>() {
            @Override
            public void itemClickCallBack(Boolean open, int position) {
                // open is the switch's new state. The presenter looks up the account by this
                // position in its own list, which is the same list it hands to showAccountList.
                presenter.personClickStatusChange(position,open);
            }
        });
        accountListView.setAdapter(adapter);

        //加载失败时点击重新加载触发
        loadingLayout.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts over: the loading layout shows again and the account list request is sent
                // again.
                presenter.programInit();
            }
        });
        // Created only after the views and adapter exist, because programInit calls showLoadLayout
        // straight away, and that touches loadingLayout and accountListView.
        presenter = new ApplicationOpenPresenter(getContext(), this);
        presenter.programInit();
        return view;
    }

    @Override
    public void showLoadLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startLoading();
        // The list stays hidden until showAccountList or showInitFail runs.
        accountListView.setVisibility(View.GONE);
    }

    @Override
    public void showInitFail() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.showReload();
        // The field is null after onDestroyView, so a network callback that arrives late stops
        // here.
        if(accountListView==null){
            return;
        }
        accountListView.setVisibility(View.GONE);
    }

    @Override
    public void showMessage(String message) {
        // getContext returns null once the fragment is detached, and then no toast is shown.
        if(getContext()==null){
            return;
        }
        Toast.makeText(getContext(),message,Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showAccountList(final List<QksOpenApplyBean.OpenApplyBean> list) {
        loadingLayout.setVisibility(View.GONE);
        if(accountListView==null){
            return;
        }
        accountListView.setVisibility(View.VISIBLE);
        // View.post queues the update on the UI thread. The adapter gets the list reference and
        // rebinds every row, so per-row loading flags and switch states changed by the presenter
        // become visible.
        accountListView.post(new Runnable() {
            @Override
            public void run() {
                adapter.setData(list);
                adapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping these references makes the null checks above take effect for callbacks that
        // arrive after the view is gone.
        this.adapter=null;
        accountListView=null;
        this.presenter=null;
    }
}
