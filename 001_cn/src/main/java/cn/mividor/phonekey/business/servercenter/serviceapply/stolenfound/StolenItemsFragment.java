/*
 * Hosts four tab pages in a ViewPager, which the adapter getters name equipment, jewelry, pet and
 * other. It ties the toolbar to a StolenItemsPresenter. On create it wires the views, then the
 * toolbar, then fills each tab from a JSON string passed under "stolen_reasons". The toolbar's
 * save action collects each tab presenter's check result and lets the presenter merge and validate
 * them. The back action hides the keyboard and lets the presenter choose between leaving and
 * asking first. The presenter calls back through the show methods and through the getters at the
 * end, which forward to each tab's own presenter.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.viewpager.widget.ViewPager;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.ui.adapter.StolenItemsViewPagerAdapter;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.MyTabView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 失窃物品信息；4个tablayout的容器；控制数据的保存
 * 返回数据
 */
public class StolenItemsFragment extends BaseBackFragment implements IStolenItemsFragment{

    private View view;
    private Context context;
    private StolenItemsPresenter presenter;
    private MyTabView tabs;
    private ViewPager viewPager;
    private StolenItemsViewPagerAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with a null root, so the view is not attached here and layout parameters on the
        // layout's root element are not applied.
        view = inflater.inflate(R.layout.fragment_stolen_item, null);
        // Order matters: initView sets the context and presenter that initTollbar uses, and it
        // finds the tabs and ViewPager that initData fills.
        initView();
        initTollbar();
        initData();
        return view;
    }

    private void initTollbar() {
        setToolbarTestAndClick(context.getText(R.string.title_stolen_equipment).toString(),
                               context.getText(R.string.title_right_txt_jump_save).toString(),
                               view,
                               new PhoneKeyListener<String>() {
            @Override
            public void onSuccess(String content) {
                // Arguments go in the order pet, jewelry, equipment, other to match the
                // presenter's parameter list; each is the Map returned by that tab's data check.
                presenter.personSaveStolenItemsData(adapter.getPetFragment().getPresenter().programPetContentCheck(),
                        adapter.getJewelryFragment().getPresenter().programJewelryDataCheck(),
                        adapter.getEquipmentFragment().getPresenter().programEquipmentDataCheck(),
                        adapter.getOtherFragment().getPresenter().programOtherDataCheck());

            }

            @Override
            public void onFail(String content) {
                // The keyboard is hidden before the presenter either pops the page or opens the
                // leave dialog.
                closeSoftInput();
                presenter.personBackUppePager();
            }
        });
    }

    private void initView() {
        context = getActivity();
        presenter = new StolenItemsPresenter(this, context);
        tabs = (MyTabView) view.findViewById(R.id.tabs);
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
    }

    private void initData() {
        adapter = new StolenItemsViewPagerAdapter(getChildFragmentManager(), context);
        viewPager.setAdapter(adapter);
        // With four pages, a limit of four keeps every page alive, so no tab is destroyed while
        // another is shown.
        viewPager.setOffscreenPageLimit(4);
        tabs.setupWithViewPager(viewPager);

        // A JSON string passed under "stolen_reasons" is parsed once, and the same object is
        // handed to all four tabs. If it cannot be parsed, the error is only logged and no tab is
        // prefilled.
        Bundle arguments = getArguments();
        if(arguments != null){
            String stolenReasons = arguments.getString("stolen_reasons");
            if(!TextUtils.isEmpty(stolenReasons)){
                try {
                    JSONObject jsonObject = new JSONObject(stolenReasons);
                    adapter.getEquipmentFragment().setEquipmentData(jsonObject);
                    adapter.getJewelryFragment().setJewelryData(jsonObject);
                    adapter.getPetFragment().setPetData(jsonObject);
                    adapter.getOtherFragment().setOtherData(jsonObject);
                } catch (JSONException e) {
                    LOGGER.info(e);
                }
            }
        }
    }

    @Override
    public void showToast(String content) {
        UIThreadUtil.showToast(context, content);
    }

    @Override
    public void showSaveStolenData(JSONObject jsonObject) {
        Bundle bundle = new Bundle();
        bundle.putString("content", jsonObject.toString());
        // The saved JSON goes back as a string under "content" with request code 61, and only then
        // is this page popped.
        setFramgentResult(61, bundle);
        pop();
    }

    @Override
    public void showBackUpperPagerDialog() {
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.dialog_title_txt);
        // The negative button only dismisses, so the user stays on this page; the positive button
        // dismisses and pops.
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
                pop();
            }
        });
        dialog.show();
    }

    @Override
    public void showFinishCurrentPager() {
        pop();
    }

    @Override
    public void showStolenErrorTag(String stolenItemCode) {
        // The code is parsed as a tab position. The presenter sets "0", "1" or "2" from the
        // equipment, jewelry and pet checks, and a non-numeric code would throw
        // NumberFormatException.
        tabs.getTabAt(Integer.parseInt(stolenItemCode)).select();
        //重置stolenItemCode
        presenter.setStolenItemCode("0");
    }

    @Override
    public void onDestroy() {
        // The keyboard is closed before the base class handles destruction.
        closeSoftInput();
        super.onDestroy();
    }


    public void closeSoftInput() {
        // Uses the tabs view for the window token, so this needs initView to have run.
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(tabs.getWindowToken(),0);
    }

    /**
     * These four report for each tab whether no data was entered, which feeds the presenter's
     * all-empty check before saving.
     */
    public boolean programEquipmentDataIsNull() {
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

    /**
     * These four forward each tab presenter's comparison of the current input; the presenter pops
     * directly only when all four return false.
     */
    public boolean  isEqualsEquipmentWithUserInputContent() {
        return adapter.getEquipmentFragment().getPresenter().isEqualsEquipmentWithUserInputContent();
    }
    public boolean isEqualsJewelyWithUserInputContent() {
        return adapter.getJewelryFragment().getPresenter().isEqualsJewelyWithUserInputContent();
    }
    public boolean isEqualsEtPetWithUserInputContent() {
        return adapter.getPetFragment().getPresenter().isEqualsEtPetWithUserInputContent();
    }
    public boolean isEqualsOtherWithUserInputContent() {
        return adapter.getOtherFragment().getPresenter().isEqualsOtherWithUserInputContent();
    }

}
