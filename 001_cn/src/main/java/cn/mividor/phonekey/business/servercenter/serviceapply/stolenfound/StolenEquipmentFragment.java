/*
 * Fragment form for describing stolen gear in three collapsible sections (equipment, jewelry, pet)
 * plus an always-visible other-equipment field. It is prefilled from a "stolen_reasons" JSON
 * string in its arguments, keyed by the same names as its fields. Getters hand
 * StolenEquipmentPresenter trimmed field text and each section's visibility, and the confirm
 * button delegates to presenter.personConfirm. showConfirmMsg stores the given content as a
 * fragment result and pops this screen.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 创建工单 被盗装备Fragment
 */
public class StolenEquipmentFragment extends BaseBackFragment implements View.OnClickListener,
        IStolenEquipmentFragment {

    /**
     * Root inflated in onCreateView; initView and initData look up all children inside it, so it
     * must be set first.
     */
    private View view;
    private GyEditText etEquipmentName;
    private GyEditText etEquipmentGrade;
    private GyEditText etEquipmentProperties;
    /**
     * A plain EditText rather than GyEditText, so its getter returns text without trimming; the
     * same holds for the bracelet and pet additional fields.
     */
    private EditText etAdditionalDeso;
    private LinearLayout llEquipment;
    private LinearLayout llJewelry;
    private LinearLayout llPet;
    private GyEditText etNecklaceName;
    private GyEditText etNecklaceProperties;
    private GyEditText etJadeName;
    private GyEditText etJadeetProperties;
    private GyEditText etBraceletName;
    private GyEditText etBraceletProperties;
    private GyEditText etPetName;
    private GyEditText etPetAttribute;
    private GyEditText etMartialArts;
    private GyEditText etSkill;
    private GyEditText etOtherEquipment;
    private EditText etAdditionalBracelet;
    private EditText etAdditionalPet;
    /**
     * Created in initView with this fragment as the view, before any click listener is attached,
     * so onClick never sees it null.
     */
    private StolenEquipmentPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // initView must run before initData, because initData writes into the fields that initView
        // looks up.
        view = inflater.inflate(R.layout.fragment_stolen_equipment, null);
        initView();
        initTollbar();
        initData();
        return view;
    }

    private void initTollbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_stolen_equipment).toString(),view);
    }

    private void initView() {
        // The presenter gets this fragment through IStolenEquipmentFragment and reads the form
        // only through the getters below.
        presenter=new StolenEquipmentPresenter(context,this);
        RelativeLayout rlEquipment = (RelativeLayout) view.findViewById(R.id.rl_equipment);
        RelativeLayout rlJewelry = (RelativeLayout) view.findViewById(R.id.rl_jewelry);
        RelativeLayout rlPet = (RelativeLayout) view.findViewById(R.id.rl_pet);
        llJewelry = (LinearLayout) view.findViewById(R.id.ll_jewelry);
        llEquipment = (LinearLayout) view.findViewById(R.id.ll_equipment);
        llPet = (LinearLayout) view.findViewById(R.id.ll_pet);
        GyButton btnConfirm = (GyButton) view.findViewById(R.id.btn_confirm);
        etEquipmentName = (GyEditText) view.findViewById(R.id.et_equipment_name);
        etEquipmentGrade = (GyEditText) view.findViewById(R.id.et_equipment_grade);
        etEquipmentProperties = (GyEditText) view.findViewById(R.id.et_equipment_properties);
        etAdditionalDeso = (EditText) view.findViewById(R.id.et_additional_deso);
        etNecklaceName = (GyEditText) view.findViewById(R.id.et_necklace_name);
        etNecklaceProperties = (GyEditText) view.findViewById(R.id.et_necklace_properties);
        etJadeName = (GyEditText) view.findViewById(R.id.et_jade_name);
        etJadeetProperties = (GyEditText) view.findViewById(R.id.et_jade_properties);
        etBraceletName = (GyEditText) view.findViewById(R.id.et_bracelet_name);
        etBraceletProperties = (GyEditText) view.findViewById(R.id.et_bracelet_properties);
        etAdditionalBracelet = (EditText) view.findViewById(R.id.et_additional_bracelet);
        etPetName = (GyEditText) view.findViewById(R.id.et_pet_name);
        etPetAttribute = (GyEditText) view.findViewById(R.id.et_pet_attribute);
        etMartialArts = (GyEditText) view.findViewById(R.id.et_martial_arts);
        etSkill = (GyEditText) view.findViewById(R.id.et_skill);
        etAdditionalPet = (EditText) view.findViewById(R.id.et_additional_pet);
        etOtherEquipment = (GyEditText) view.findViewById(R.id.et_other_equipment);
        // The other-equipment hint is set in code after the view lookup.
        etOtherEquipment.setHint(context.getText(R.string.hint_other_equipment).toString());

        // The three row headers only toggle their sections; only the button reaches the presenter.
        rlEquipment.setOnClickListener(this);
        rlJewelry.setOnClickListener(this);
        rlPet.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    private void initData() {
        // With no arguments or an empty "stolen_reasons" string, the form keeps its layout
        // defaults.
        Bundle bundle=getArguments();
        if (bundle!=null){
            String reasons=bundle.getString("stolen_reasons");
            if (!TextUtils.isEmpty(reasons)){
                try {
                    // If parsing throws, no setText has run yet, so the form stays as laid out.
                    // optString yields an empty string for a missing key, so a partial JSON fills
                    // only the fields it names.
                    JSONObject stolenData=new JSONObject(reasons);
                    etEquipmentName.setText(stolenData.optString("EquipmentName"));
                    etEquipmentGrade.setText(stolenData.optString("EquipmentGrade"));
                    etEquipmentProperties.setText(stolenData.optString("EquipmentProperties"));
                    etAdditionalDeso.setText(stolenData.optString("AdditionalDeso"));
                    etNecklaceName.setText(stolenData.optString("NecklaceName"));
                    etNecklaceProperties.setText(stolenData.optString("NecklaceProperties"));
                    etJadeName.setText(stolenData.optString("JadeName"));
                    etJadeetProperties.setText(stolenData.optString("JadeetProperties"));
                    etBraceletName.setText(stolenData.optString("BraceletName"));
                    etBraceletProperties.setText(stolenData.optString("BraceletProperties"));
                    etAdditionalBracelet.setText(stolenData.optString("AdditionalBracelet"));
                    etPetName.setText(stolenData.optString("PetName"));
                    etPetAttribute.setText(stolenData.optString("PetAttribute"));
                    etMartialArts.setText(stolenData.optString("MartialArts"));
                    etSkill.setText(stolenData.optString("Skill"));
                    etAdditionalPet.setText(stolenData.optString("AdditionalPet"));
                    etOtherEquipment.setText(stolenData.optString("OtherEquipment"));
                } catch (JSONException e) {
                    // Parse errors are only logged; nothing is shown to the user.
                    LOGGER.info(e);
                }
            }
        }
    }

  
    @Override
    public void onClick(View v) {
        // Clicks from ids not listed fall through and do nothing.
        switch (v.getId()) {
            case R.id.rl_equipment:
                showEquipmentView();
                break;
            case R.id.rl_jewelry:
                showJewelryView();
                break;
            case R.id.rl_pet:
                showPetView();
                break;
            case R.id.btn_confirm:
                presenter.personConfirm();
                break;
        }
    }

    private void showPetView() {
        // The toggle treats only VISIBLE as open: VISIBLE becomes GONE, and GONE or INVISIBLE
        // becomes VISIBLE.
        if (llPet.getVisibility() == View.VISIBLE) {
            llPet.setVisibility(View.GONE);
        } else {
            llPet.setVisibility(View.VISIBLE);
        }
    }

    private void showJewelryView() {
        if (llJewelry.getVisibility() == View.VISIBLE) {
            llJewelry.setVisibility(View.GONE);
        } else {
            llJewelry.setVisibility(View.VISIBLE);
        }
    }

    private void showEquipmentView() {
        if (llEquipment.getVisibility() == View.VISIBLE) {
            llEquipment.setVisibility(View.GONE);
        } else {
            llEquipment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String getEquipmentName() {// 装备名称
        // GyEditText.getText() yields a String here, and trimming makes whitespace-only input read
        // as empty.
        return etEquipmentName.getText().trim();
    }

    @Override
    public String getEquipmentGrade() {// 装备等级
        return etEquipmentGrade.getText().trim();
    }

    @Override
    public String getEquipmentProperties() {// 装备属性
        return etEquipmentProperties.getText().trim();
    }

    @Override
    public String getAdditionalDeso() {// 追加说明
        // The Editable is converted without trimming, so leading and trailing spaces reach the
        // presenter.
        return etAdditionalDeso.getText().toString();
    }

    @Override
    public String getNecklaceName() { // 项链信息名称
        return etNecklaceName.getText().trim();
    }

    @Override
    public String getNecklaceProperties() {// 项链属性
        return etNecklaceProperties.getText().trim();
    }

    @Override
    public String getJadeName() {// 玉佩信息名称
        return etJadeName.getText().trim();
    }

    @Override
    public String getJadeetProperties() {// 玉佩属性
        return etJadeetProperties.getText().trim();
    }

    @Override
    public String getBraceletName() {// 手镯信息名称
        return etBraceletName.getText().trim();
    }

    @Override
    public String getBraceletProperties() {// 手镯属性
        return etBraceletProperties.getText().trim();
    }

    @Override
    public String getAdditionalBracelet() {// 手镯追加说明
        return etAdditionalBracelet.getText().toString();
    }

    @Override
    public String getPetName() {// 宠物名称
        return etPetName.getText().trim();
    }

    @Override
    public String getPetAttribute() {// 宠物属性
        return etPetAttribute.getText().trim();
    }

    @Override
    public String getMartialArts() {// 宠物武功
        return etMartialArts.getText().trim();
    }

    @Override
    public String getSkill() {// 宠物技能
        return etSkill.getText().trim();
    }

    @Override
    public String getAdditionalPet() {// 宠物追加说明
        return etAdditionalPet.getText().toString();
    }

    @Override
    public String getOtherEquipment() {// 其他装备
        return etOtherEquipment.getText().trim();
    }

    @Override
    public int getIsSelectedEquipment() {// 是否显示开展装备信息界面
        // Returns the raw visibility constant rather than a boolean, so callers compare it against
        // View.VISIBLE; a collapsed section reports GONE.
        return llEquipment.getVisibility();
    }

    @Override
    public int getIsSelectedJewelry() {// 是否显示开展饰品信息界面
        return llJewelry.getVisibility();
    }

    @Override
    public int getIsSelectedPet() {// 是否显示开宠物信息界面
        return llPet.getVisibility();
    }

    @Override
    public  void showErrorMsg(String msg){
        // Errors appear as a toast through UIThreadUtil.
        UIThreadUtil.showToast(context,msg);
    }

    @Override
    public void showConfirmMsg(String content) {
        // The content travels under the key "content" with result code 61. The result is stored
        // before pop() closes this fragment, so the previous fragment can read it when it returns.
        Bundle result=new Bundle();
        result.putString("content",content);
        setFramgentResult(61,result);
        pop();
    }

}
