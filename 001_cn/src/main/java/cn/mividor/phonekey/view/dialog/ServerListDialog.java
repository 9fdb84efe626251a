/*
 * Shows a dialog for picking a server: a ViewPager of server lists under three tabs, with confirm
 * and cancel buttons. setContext must come first so the presenter has this dialog as its server
 * view. onCreateView then wires the buttons and asks the presenter for the list, which arrives in
 * showServerListSuccess as a map handed to ServerFragmentAdapter. Clicking an item only records it
 * in lastServerBean; confirm passes that choice to the presenter and closes, while a list failure
 * closes the dialog.
 */
package cn.mividor.phonekey.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.presenter.SelfClosurePresenter;
import cn.mividor.phonekey.ui.adapter.ServerFragmentAdapter;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.view.interfaces.IServerListDialog;

import java.util.List;
import java.util.Map;

public class ServerListDialog extends DialogFragment implements IServerListDialog {
    private ViewPager mViewPager;
    private Button sureBtn;
    private Button cancelBtn;
    private Context context;
    private ServerFragmentAdapter serverFragmentAdapter;
    private ServerBean lastServerBean;
    private SelfClosurePresenter presenter;

    /**
     * Call this before showing the dialog. The confirm button reaches the presenter only when it is set,
     * and the adapter gets this context. This also registers this dialog as the presenter's server
     * view so list results arrive here.
     */
    public void setContext(Context context, SelfClosurePresenter selfClosurePresenter) {
        this.context = context;
        this.presenter = selfClosurePresenter;
        presenter.setServerDialogView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The window feature is requested here, before the inflated view is returned as content,
        // so the dialog shows no title bar.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = inflater.inflate(R.layout.fragment_serverlist, container, false);
        // initView must run before the listeners below, since it assigns sureBtn and cancelBtn.
        initView(inflate);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // lastServerBean is null if no item was clicked, and that null is passed on as is;
                // the dialog closes either way.
                if (presenter != null) {
                    presenter.personSelectedServer(lastServerBean);
                }
                dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        if(presenter!=null){
            presenter.programServerList();
        }
        return inflate;
    }

    /**
     * The adapter check drops a result that arrives before onCreateView has built the adapter.
     */
    @Override
    public void showServerListSuccess(Map<Integer, List<ServerBean>> serverData) {
        //请求服务器数据成功
        if (serverFragmentAdapter != null) {
            serverFragmentAdapter.setData(serverData);
        }
    }

    /**
     * The failure reason is not shown to the user; the dialog just closes.
     */
    @Override
    public void showServerListFail(String reson) {
        //请求服务器数据失败
        dismiss();
    }

    private void initView(View inflate) {
        mViewPager = (ViewPager) inflate.findViewById(R.id.vp_server);
        sureBtn = (Button) inflate.findViewById(R.id.btn_serverlist_ok);
        cancelBtn = (Button) inflate.findViewById(R.id.btn_serverlist_cancel);
        TabLayout mTabLayout = (TabLayout) inflate.findViewById(R.id.tbl_server);
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.dialog_text_servername_all));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.dialog_text_servername_cnc));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.dialog_text_servername_cdma));

        serverFragmentAdapter = new ServerFragmentAdapter(getChildFragmentManager(), context);
        serverFragmentAdapter.setItemClickListener(new RecyelerItemClickListener<ServerBean>() {
            @Override
            public void itemClickCallBack(ServerBean serverBean, int position) {
                lastServerBean = serverBean;
            }
        });
        // A limit of 3 keeps up to three pages on each side of the current one alive, so with
        // three tabs every page stays built while switching.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setAdapter(serverFragmentAdapter);
        mTabLayout.setupWithViewPager(mViewPager);
    }

}
