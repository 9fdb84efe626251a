/*
 * Hosts a four-tab QKS management screen. Tab 0 is an inline list of accounts whose QKS opening
 * application can be switched on or off, and tabs 1 to 3 are child fragments swapped into a
 * container. Clicks on QksManagerBarView route to showOpenApplyView or showOtherPagerView, and
 * both compare the target with currentIndex so the current tab is not shown again. The child
 * fragments are created on first use and cached in otherPagerViewList, so each tab keeps its
 * instance until onDestroy removes them. The presenter fills tab 0 through
 * showOpenApplyAccountView, and a switch toggle stores isChecked and encryptedAccount for the
 * presenter to read back through the getters.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.QksOpenApplyBean;
import cn.mividor.phonekey.business.accountsecurity.childqksmanger.open.QksOpenApplyAdapter;
import cn.mividor.phonekey.presenter.QksManagerPresenter;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IQksMamagerView;
import cn.mividor.phonekey.view.widget.QksManagerBarView;

import java.util.List;

/**
 * QKS 帐号管理界面
 */

public class QksManagerFragment extends BaseBackFragment implements IQksMamagerView{

    /**
     * Index of the visible tab: 0 is the inline open-apply list, and 1 to 3 are the child
     * fragments.
     */
    private int currentIndex ;// 默认为0 开启申请的View,然后选择其他展示
    private boolean isChecked ;//是否开启了QKS
    private String encryptedAccount ;//加密过之后的帐号
    private QksManagerPresenter presenter ;//presenter对象
    private View view; //contentView
    private RecyclerView rcvOpenApplyView; //展示 QKS开启入口的View
    private LinearLayout llOpenApply,llOpenTips;
    private FrameLayout flQksContainer;//当前Fragment container
    /**
     * Slot position - 1 holds the fragment for tab position, so tab 1 is in slot 0.
     */
    private BaseFragment[] otherPagerViewList ; //其他三个tab的list；

    public QksManagerFragment() {
        this.currentIndex = 0 ;
        this.isChecked = false ;
    }

    /**
     * 原始申请开启QKS的View
     * @param inflater
     * @param container
     * @param savedInstanceState
     * @return
     */
    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // initView registers the tab click listener before initData creates the presenter and the
        // fragment array that the click handlers use.
        view = inflater.inflate(R.layout.fragment_qks_manager,container,false);
        initToolbar() ;//设置Title
        initView() ;//初始化TabBarView
        initData() ;
        return view;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Three slots, one for each tab from 1 to 3, indexed as position - 1.
        otherPagerViewList = new BaseFragment[3] ;
        presenter = new QksManagerPresenter(this,context);
        //申请的开启QKS帐号列表
        presenter.programloadOpenApplyAccountList();
    }

    /**
     * 初始化Title
     */
    private void initToolbar() {
        setToolbarTitleLefttClick(context.getResources().getText(R.string.txt_text_qks_manager).toString(),view);
    }

    private void initView() {
        QksManagerBarView managerBarView = (QksManagerBarView) view.findViewById(R.id.qks_manage_bar_view);
        managerBarView.setOnItemClickListener(new QksManagerBarView.QksBarItemOnClickListener() {
            @Override public void itemOnClick(int position) {
                // Tab 0 is the inline list rather than a fragment, so it never reaches
                // getOtherPagerFragment.
                if(position == 0){
                    showOpenApplyView(position);
                }else {
                    showOtherPagerView(position);
                }
            }
        });
        //RecyclerView 展示可以开启QKS的子帐号
        rcvOpenApplyView = (RecyclerView) view.findViewById(R.id.rlv_open_apply);
        rcvOpenApplyView.setLayoutManager(new LinearLayoutManager(context));
        //申请开启QKS的View
        llOpenApply = (LinearLayout) view.findViewById(R.id.ll_open_apply);
        //原始开启QKS提示
        llOpenTips = (LinearLayout) view.findViewById(R.id.ll_open_apply_tips) ;
        //其他三个Fragment的container
        flQksContainer = (FrameLayout) view.findViewById(R.id.qks_container) ;
        // The screen starts on tab 0 with the opening tips shown; the visibility of the apply list
        // itself comes from the layout.
        llOpenTips.setVisibility(View.VISIBLE);
    }

    /**
     * 展示其他三个界面tab点击事件
     * @param position
     */
    private void showOtherPagerView(int position) {
        //不重复展示Fragment
        if(currentIndex == position) return ;
        // Example: moving from tab 0 to tab 2 hides the apply list and the tips, shows the
        // container, and places the cached or new QksApplyBindFragment in it.
        currentIndex = position ;
        llOpenApply.setVisibility(View.GONE);
        llOpenTips.setVisibility(View.GONE);
        flQksContainer.setVisibility(View.VISIBLE);
        replaceBrotherFragment(R.id.qks_container,getOtherPagerFragment(position),false);
    }

    /**
     * 获取点击的Fragment
     * @param position
     */
    private Fragment getOtherPagerFragment(int position) {
        // A cached instance is returned as is, so a tab keeps its state across switches; the
        // mapping is valid only for positions 1 to 3.
        if(otherPagerViewList[position - 1] != null) return otherPagerViewList[position - 1] ;
        if(position == 1){
            QksApplyMessageFragment applyMessageFragment = new QksApplyMessageFragment() ;
            otherPagerViewList[0] = applyMessageFragment ;
        }else if(position == 2){
            QksApplyBindFragment applyBindFragment = new QksApplyBindFragment();
            otherPagerViewList[1] = applyBindFragment ;
        }else if(position == 3){
            BindManagerFragment managerFragment = new BindManagerFragment() ;
            otherPagerViewList[2] = managerFragment ;
        }
        return otherPagerViewList[position - 1] ;
    }

    /**
     * return current index if select index == current index not click
     *        current index = 0,then Qks Open Apply View show
     * @param position
     */
    private void showOpenApplyView(int position) {
        //不重复展示View
        if(currentIndex == position) return ;
        // The list is reloaded each time the user comes back to tab 0, and this builds a fresh
        // adapter in showOpenApplyAccountView.
        presenter.programloadOpenApplyAccountList();
        currentIndex = 0 ;
        llOpenApply.setVisibility(View.VISIBLE);
        llOpenTips.setVisibility(View.VISIBLE);
        flQksContainer.setVisibility(View.GONE);
    }

    /**
     * 展示带开启目的申请QKS的账号列表
     * @param beanList
     */
    @Override public void showOpenApplyAccountView(final List<QksOpenApplyBean.OpenApplyBean> beanList) {
        // The click payload is the switch state as a Boolean, and the position indexes the
        // beanList captured by this adapter.
        QksOpenApplyAdapter applyAdapter = new QksOpenApplyAdapter(context,beanList,new RecyelerItemClickListener<Boolean>() {
            @Override public void itemClickCallBack(Boolean checked, int position) {
                // Both values are set before the presenter call. They are what getQksIsChecked and
                // getEncryptedAccount return, and position indexes the beanList captured for this
                // adapter.
                isChecked = checked ;
                encryptedAccount = beanList.get(position).getEncryptedAccount() ;
                presenter.presonOpenQksApplySwitch();
            }
        });
        rcvOpenApplyView.setAdapter(applyAdapter);
    }

    /**
     * 网络请求失败的时候弹出Toast进行提示
     * @param message
     */
    @Override public void showErrorMessage(String message) {
        UIThreadUtil.showToast(context,message);
    }

    /**
     * 获取当前的是否选中QKS开启申请
     * @return
     */
    @Override public boolean getQksIsChecked() {
        return isChecked;
    }

    /**
     * 获取加密之后的帐号
     * @return
     */
    @Override public String getEncryptedAccount() {
        return encryptedAccount;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // All cached fragments are removed in one transaction; QksApplyMessageFragment instances
        // get release() first, and each slot is cleared after its fragment is queued for removal.
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        for(int i = 0 ; i < otherPagerViewList.length; i ++){
            if(otherPagerViewList[i] == null) continue ;
            if(otherPagerViewList[i] instanceof QksApplyMessageFragment){
                QksApplyMessageFragment fragment = (QksApplyMessageFragment) otherPagerViewList[i];
                fragment.release();
            }
            ft.remove(otherPagerViewList[i]);
            otherPagerViewList[i] = null ;
        }
        ft.commit();
        otherPagerViewList = null ;
    }


}
