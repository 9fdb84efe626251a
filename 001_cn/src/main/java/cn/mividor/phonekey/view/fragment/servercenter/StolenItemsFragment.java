/*
 * Hosts a four-tab editor for lost or stolen items (equipment, jewelry, pet, other), each tab
 * being a child fragment owned by StolenItemsViewPagerAdapter. The tabs are pre-filled from a JSON
 * string passed in the arguments under "stolen_reasons". The toolbar's save action collects each
 * child presenter's checked data and hands all four to StolenItemsPresenter. The presenter then
 * calls back into this view: showSaveStolenData returns the result to the caller,
 * showStolenErrorTag jumps to a failing tab, and the back path shows a confirm dialog or finishes.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.presenter.StolenItemsPresenter;
import cn.mividor.phonekey.ui.adapter.StolenItemsViewPagerAdapter;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IStolenItemsFragment;
import cn.mividor.phonekey.view.widget.MyTabView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:遗失物品
 */


public class StolenItemsFragment extends BaseBackFragment implements IStolenItemsFragment{
   private View view ;
    private Context context;
    private StolenItemsPresenter presenter;
    private MyTabView tabs;
    private ViewPager viewPager;
    private StolenItemsViewPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
         super.onCreateView(inflater, container, savedInstanceState);
        view=inflater.inflate(R.layout.fragment_stolen_item,null);
        // Order matters: initView sets context and presenter, which the toolbar setup uses, and
        // finds the tabs and pager that initData wires up.
        initView();
        initTollbar();
        initData();
        return  view;
    }


    /**
     * 初始化标题栏
     */
    private void initTollbar(){
        // The callback's success branch is the right-hand save button and its fail branch is the
        // back button; each reaches the child fragments through the adapter, so initData must
        // already have created it.
        setToolbarTestAndClick(context.getText(R.string.title_stolen_equipment).toString(), context.getText(R.string.title_right_txt_jump_save).toString(), view, new PhoneKeyListener<String>() {
            @Override
            public void onSuccess( String content) {
                //保存失窃物品数据
                presenter.personSaveStolenItemsData(adapter.getPetFragment().getPresenter().programPetContentCheck()
                        ,adapter.getJewelryFragment().getPresenter().programJewelryDataCheck()
                        ,adapter.getEquipmentFragment().getPresenter().programEquipmentDataCheck()
                        ,adapter.getOtherFragment().getPresenter().programOtherDataCheck());
            }

            @Override
            public void onFail(String errorMessage) {
                closeSoftInput();
                //点击返回按钮
                presenter.personBackUppePager();
            }
        });

    }

    /**
     * 初始化相关view
     */
    private void initView(){
        context = getActivity();
        presenter = new StolenItemsPresenter(this,context);
        //菜单导航
        tabs = (MyTabView) view.findViewById(R.id.tabs);
        //内容区
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
    }

    /**
     * 初始化数据
     */
    private void initData(){
        adapter = new StolenItemsViewPagerAdapter(getChildFragmentManager(),context);
        viewPager.setAdapter(adapter);
        // Keeps up to four pages on each side of the current one alive, so child fragments on
        // other tabs keep their views while the user switches tabs; save and the pass-through
        // checks below read from every tab.
        viewPager.setOffscreenPageLimit(4);
        tabs.setupWithViewPager(viewPager);

        //获得之前赋予过的值---初始化各个tab 数据
        Bundle bundle = getArguments();
        // Without arguments the tabs simply start empty.
        if(null == bundle)
            return;
        String propertyState  = bundle.getString("stolen_reasons");
        // A null or empty string also skips pre-filling.
        if(!TextUtils.isEmpty(propertyState)){
            //开始解析数据
            try {
                // The same parsed object goes to every tab, and each setter reads its own part of
                // it.
                JSONObject jsonObject = new JSONObject(propertyState);
                //设備數據
                adapter.getEquipmentFragment().setEquipmentData(jsonObject);
                //饰品数据
                adapter.getJewelryFragment().setJewelryData(jsonObject);
                //宠物数据
                adapter.getPetFragment().setPetData(jsonObject);
                //其它数据
                adapter.getOtherFragment().setOtherData(jsonObject);
            } catch (JSONException e) {
                // A parse error is only logged, so any tabs not yet filled stay as they were and
                // the screen still opens.
                LOGGER.info(e);
            }

        }
    }

    @Override
    public void showToast(String message) {
        UIThreadUtil.showToast(context,message);
    }


    @Override
    public void showSaveStolenData(JSONObject jsonObject) {
        //保存数据完成，返回设置页面
        Bundle bundle = new Bundle();
        // The saved JSON goes back under "content" with request code 61, and pop then closes this
        // page so the caller receives it.
        bundle.putString("content",jsonObject.toString());
        setFramgentResult(61,bundle);
        pop();
    }

    @Override
    public void showBackUpperPagerDialog() {
        // Negative button keeps the user on this page; positive button discards edits by popping.
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.dialog_title_txt);//提示标题
        dialog.setNegativeButton(context.getResources().getText(R.string.dialog_current_pager_txt).toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setPositiveButton(context.getResources().getText(R.string.dialog_leave_txt).toString(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //返回上个界面

                pop();
            }
        });
        dialog.show();
    }

    @Override
    public void showFinishCurrentPager() {
     //返回上个界面
        pop();

    }

    @Override
    public void showStolenErrorTag(String tab) {
        //跳转到指定的tab 显示错误
        tabs.getTabAt(Integer.parseInt(tab)).select();
        // Resets the presenter's stolen item code to "0" after the jump.
        presenter.setStolenItemCode("0");
    }


    @Override
    public void onDestroy() {
            // Hides the keyboard before teardown; this needs context and tabs, which onCreateView
            // has set.
            closeSoftInput();
        super.onDestroy();
    }
    /**
     * 关闭输入法
     */
    public void closeSoftInput( ){

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view attached to the window works as the token source; tabs is used.
        imm.hideSoftInputFromWindow(tabs.getWindowToken(), 0); // 隐藏键盘
    }
    /******************************************拦截 */
    public boolean programEquipmentDataIsNull() {
        // This and the seven methods below each forward one query to the matching child tab's
        // presenter, so they only work after initData has built the adapter.
        return adapter.getEquipmentFragment().getPresenter().programEquipmentDataIsNull();
    }
    public boolean programJewelyDataIsNull() {
        return adapter.getJewelryFragment().getPresenter().programJewelyDataIsNull();
    }
    public boolean programPetDataIsNull() {
        return adapter.getPetFragment().getPresenter().programPetDataIsNull();
    }
    public boolean programOtherDataIsNull() {
        return adapter.getOtherFragment().getPresenter().programOtherDataIsNull();
    }

    public boolean isEqualsEquipmentWithUserInputContent(){
        return adapter.getEquipmentFragment().getPresenter().isEqualsEquipmentWithUserInputContent();
    }
    public boolean isEqualsJewelyWithUserInputContent(){
        return adapter.getJewelryFragment().getPresenter().isEqualsJewelyWithUserInputContent();
    }

    public boolean isEqualsEtPetWithUserInputContent(){
        return adapter.getPetFragment().getPresenter().isEqualsEtPetWithUserInputContent();
    }
    public boolean isEqualsOtherWithUserInputContent(){
        return adapter.getOtherFragment().getPresenter().isEqualsOtherWithUserInputContent();
    }

    /******************************************拦截 */
}
