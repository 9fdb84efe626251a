/*
 * A dialog fragment that lists servers grouped by type, with one tab and one
 * ServerNameListFragment page per map key. onCreateView binds the views and asks the
 * IServerListDialogView set through setSelectServerListener to load the list, so that listener
 * must be set before the dialog is created for anything to load. The result comes back through
 * showServerListSuccess, which builds the tabs and pages, or through showServerListFail, which
 * shows the message and closes the dialog. A tap on a server records it, moves the single isClick
 * mark to it and refreshes the current page, and confirm hands the recorded server back.
 */
package cn.mividor.phonekey.ui.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.ui.adapter.ServerFragmentAdapter;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.fragment.assistantgame.ServerNameListFragment;
import cn.mividor.phonekey.view.interfaces.IServerListDialog;
import cn.mividor.phonekey.view.interfaces.IServerListDialogView;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ServerListDialog extends DialogFragment implements IServerListDialog {

    private ViewPager mViewPager;
    private Button sureBtn,cancelBtn;
    private IServerListDialogView iServerListDialogListener;
    private TabLayout mTabLayout;
    /**
     * 标志当前显示的viewPager位置
     */
    private int pagerPosition =0;
    private Map<String,List<ServerBean>> serverMap;
    private Context context;
    private  ServerBean lastServerBean;
    private List<ServerNameListFragment> serverFragmentList;

    public ServerListDialog() {
    }

    /**
     * context is set only here; the no-argument constructor leaves it null for the toast and the
     * page fragments.
     */
    public ServerListDialog(Context context) {
        this.context=context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LogUtil.e("serList onCreateView");
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_serverlist, container, false);
        initView(view);
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(iServerListDialogListener!=null) {
                    // lastServerBean is null if no server was tapped, and that null is passed on
                    // unchanged.
                    iServerListDialogListener.personSelectServer(lastServerBean);
                    }
                ServerListDialog.this.dismiss();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServerListDialog.this.dismiss();
            }
        });
        if(iServerListDialogListener!=null){
            iServerListDialogListener.programServerList();
        }
        return view;
    }

    @Override
    public void showServerListSuccess(Map<String,List<ServerBean>> map) {
        LogUtil.i("showServerListSuccess");
            this.serverMap = map;
            serverFragmentList=new ArrayList<>();
            ServerFragmentAdapter mSF=new ServerFragmentAdapter(getChildFragmentManager(),serverMap,serverFragmentList);
            // Tabs and fragments are added in the same loop, so page index i, tab index i and
            // serverFragmentList index i all refer to the same key in the map's iteration order.
            Iterator iterator = serverMap.keySet().iterator();
            while (iterator.hasNext()) {
                 String key = (String) iterator.next();
                LogUtil.i("tabName : "+key);
                mTabLayout.addTab(mTabLayout.newTab().setText(key));
                ServerNameListFragment serverNameListFragment = new ServerNameListFragment();
                serverNameListFragment.setContext(context);
                serverNameListFragment.setItemClickListener(new RecyelerItemClickListener<ServerBean>() {
                    @Override
                    public void itemClickCallBack(ServerBean data, int pos) {
                        // Clears isClick in every group so that only one server in the whole map
                        // is marked. It then marks the tapped position in the current tab's list,
                        // using the tab's title text as the map key.
                        lastServerBean = data;
                        for (Map.Entry<String, List<ServerBean>> entry : serverMap.entrySet()) {
                            String key = entry.getKey();
                            LogUtil.i("serverType : "+key);
                            List<ServerBean> serverBeanList = serverMap.get(key);
                            for (ServerBean serverBean : serverBeanList) {
                                serverBean.setIsClick(false);
                            }
                            serverMap.put(key, serverBeanList);
                        }
                        List<ServerBean> serverBeanList = serverMap.get(mTabLayout.getTabAt(pagerPosition).getText());
                        serverBeanList.get(pos).setIsClick(true);
                        updateData(serverMap);
                    }
                });
                serverFragmentList.add(serverNameListFragment);
            }
            mViewPager.setAdapter(mSF);
            mTabLayout.setupWithViewPager(mViewPager);
            // Only the visible page is filled now; each other page gets its list when it is
            // selected.
            if(!serverFragmentList.isEmpty()) {
                serverFragmentList.get(pagerPosition).setData(serverMap.get(mTabLayout.getTabAt(pagerPosition).getText()));
            }
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }
                @Override
                public void onPageSelected(int position) {
                    // The item-click handler and updateData use pagerPosition to find the current
                    // tab's list, so it must follow the selected page.
                    pagerPosition = position;
                    LogUtil.i(".....position....."+position);
                    serverFragmentList.get(pagerPosition).setData(serverMap.get(mTabLayout.getTabAt(position).getText()));
                }
                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
          }
    private void updateData(Map<String, List<ServerBean>> map) {
        // Sends the current tab's list to its page again so the changed isClick marks are redrawn.
        serverFragmentList.get(pagerPosition).setData(map.get(mTabLayout.getTabAt(pagerPosition).getText()));
    }

    @Override
    public void showServerListFail(String msg) {
        UIThreadUtil.showToast(context,msg);
        // Dismisses only while the dialog is showing, so a failure that arrives after it has
        // closed only shows the toast.
        if(getDialog()!=null && getDialog().isShowing()){
            this.dismiss();
        }
    }

    private void initView(View view){
        mViewPager =(ViewPager)view.findViewById(R.id.vp_server);
        sureBtn=(Button)view.findViewById(R.id.btn_serverlist_ok);
        cancelBtn=(Button)view.findViewById(R.id.btn_serverlist_cancel);
        mTabLayout=(TabLayout)view.findViewById(R.id.tbl_server);
    }

    public void setSelectServerListener(IServerListDialogView serverListDialogListener){
        this.iServerListDialogListener= serverListDialogListener;
    }
}
