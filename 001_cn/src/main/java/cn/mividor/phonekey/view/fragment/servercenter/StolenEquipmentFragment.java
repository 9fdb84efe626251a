/*
 * Collects details of stolen game items in three collapsible sections (equipment, jewelry, pet)
 * and hands submission to a presenter. Each section header toggles its LinearLayout between
 * VISIBLE and GONE, and that visibility is also what the get-is-selected methods report. The
 * confirm button calls the presenter, which was given this fragment through
 * IStolenEquipmentFragment and can reach the text getters and the two show methods. On success,
 * showConfirmMsg returns a bundle to the previous fragment and pops this one. Arguments may carry
 * a JSON string that pre-fills every input.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.StolenEquipmentPresenter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.LOGGER;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IStolenEquipmentFragment;
import cn.mividor.phonekey.view.widget.GyButton;
import cn.mividor.phonekey.view.widget.GyEditText;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 被盗装备找回界面
 */

public class StolenEquipmentFragment extends BaseBackFragment implements View.OnClickListener,
        IStolenEquipmentFragment{
    private View view;
    /**
     * Created in initView with this fragment as its view, so the presenter can call back into the
     * getters and the message methods.
     */
    private StolenEquipmentPresenter presenter;
    /**
     * Collapsible bodies of the three sections; their visibility is the only record of which
     * sections are chosen.
     */
    private LinearLayout llEquipment,llJewelry,llPet;
    //装备
    private GyEditText  etEquipmentName,etEquipmentGrade,etEquipmentProperties;
    /**
     * Plain EditText, unlike the GyEditText fields, so its getter converts the Editable with
     * toString and does not trim it.
     */
    private EditText  etAdditionalDeso;
    //首饰
    private GyEditText etNecklaceName,etNecklaceProperties,etJadeName,etJadeetProperties,etBraceletName,etBraceletProperties;
    private EditText etAdditionalBracelet;
    //宠物
    private GyEditText etPetName,etPetAttribute,etMartialArts,etSkill,etOtherEquipment;
    private EditText etAdditionalPet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so the layout's root layout parameters are not resolved against
        // a container.
        view = inflater.inflate(R.layout.fragment_stolen_equipment, null);
        // initView must run before initData because initData writes into the input fields that
        // initView looks up.
        initView();
        initTollbar();
        initData();
        return view;
    }


    private void initTollbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_stolen_equipment).toString(), view);
    }

    private void initView() {
        presenter = new StolenEquipmentPresenter(context, this);
        RelativeLayout equipmentLayout = (RelativeLayout) view.findViewById(R.id.rl_equipment);
        RelativeLayout jewelryLayout = (RelativeLayout) view.findViewById(R.id.rl_jewelry);
        RelativeLayout petLayout = (RelativeLayout) view.findViewById(R.id.rl_pet);
        llJewelry = (LinearLayout) view.findViewById(R.id.ll_jewelry);
        llEquipment = (LinearLayout) view.findViewById(R.id.ll_equipment);
        llPet = (LinearLayout) view.findViewById(R.id.ll_pet);
        GyButton confirmButton = (GyButton) view.findViewById(R.id.btn_confirm);

        //装备
        etEquipmentName = (GyEditText) view.findViewById(R.id.et_equipment_name);
        etEquipmentGrade = (GyEditText) view.findViewById(R.id.et_equipment_grade);
        etEquipmentProperties = (GyEditText) view.findViewById(R.id.et_equipment_properties);
        etAdditionalDeso = (EditText) view.findViewById(R.id.et_additional_deso);
        //首饰
        etNecklaceName = (GyEditText) view.findViewById(R.id.et_necklace_name);
        etNecklaceProperties = (GyEditText) view.findViewById(R.id.et_necklace_properties);
        etJadeName = (GyEditText) view.findViewById(R.id.et_jade_name);
        etJadeetProperties = (GyEditText) view.findViewById(R.id.et_jade_properties);
        etBraceletName = (GyEditText) view.findViewById(R.id.et_bracelet_name);
        etBraceletProperties = (GyEditText) view.findViewById(R.id.et_bracelet_properties);
        etAdditionalBracelet = (EditText) view.findViewById(R.id.et_additional_bracelet);
        //宠物
        etPetName = (GyEditText) view.findViewById(R.id.et_pet_name);
        etPetAttribute = (GyEditText) view.findViewById(R.id.et_pet_attribute);
        etMartialArts = (GyEditText) view.findViewById(R.id.et_martial_arts);
        etSkill = (GyEditText) view.findViewById(R.id.et_skill);
        etOtherEquipment = (GyEditText) view.findViewById(R.id.et_other_equipment);
        etAdditionalPet = (EditText) view.findViewById(R.id.et_additional_pet);


        // Sets the hint in code rather than relying on whatever the layout gives the GyEditText.
        etOtherEquipment.setHint(context.getText(R.string.hint_other_equipment).toString());

        equipmentLayout.setOnClickListener(this);
        jewelryLayout.setOnClickListener(this);
        petLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_equipment:
                //隐藏显示装备界面
                showEquipmentView();
                break;
            case R.id.rl_jewelry:
                //隐藏显示首饰界面
                showJewelryView();
                break;
            case R.id.rl_pet:
                //隐藏显示宠物界面
                showPetView();
                break;
            case R.id.btn_confirm:
                //提交申请
                presenter.personConfirm();
                break;
        }
    }



    private void showPetView() {
        // Flips between VISIBLE and GONE only. A body that starts out INVISIBLE from the layout
        // becomes VISIBLE on the first tap.
        if(llPet.getVisibility()==View.VISIBLE){
            llPet.setVisibility(View.GONE);
        }else{
            llPet.setVisibility(View.VISIBLE);
        }
    }

    private void showJewelryView() {
        if(llJewelry.getVisibility()==View.VISIBLE){
            llJewelry.setVisibility(View.GONE);
        }else{
            llJewelry.setVisibility(View.VISIBLE);
        }
    }

    private void showEquipmentView() {

        if(llEquipment.getVisibility()==View.VISIBLE){
            llEquipment.setVisibility(View.GONE);
        }else{
            llEquipment.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 获取输入框数据
     */
    @Override
    public String getEquipmentName() {
        // GyEditText.getText returns a String here, so it is trimmed directly: "  sword " becomes
        // "sword", and whitespace-only input becomes "".
        return etEquipmentName.getText().trim();
    }

    @Override
    public String getEquipmentGrade() {
        return etEquipmentGrade.getText().trim();
    }

    @Override
    public String getEquipmentProperties() {
        return etEquipmentProperties.getText().trim();
    }

    @Override
    public String getAdditionalDeso() {
        // Not trimmed, so leading and trailing spaces in the free-text description reach the
        // caller unchanged.
        return etAdditionalDeso.getText().toString();
    }

    @Override
    public String getNecklaceName() {
        return etNecklaceName.getText().trim();
    }

    @Override
    public String getNecklaceProperties() {
        return etNecklaceProperties.getText().trim();
    }

    @Override
    public String getJadeName() {
        return etJadeName.getText().trim();
    }

    @Override
    public String getJadeetProperties() {
        return etJadeetProperties.getText().trim();
    }

    @Override
    public String getBraceletName() {
        return etBraceletName.getText().trim();
    }

    @Override
    public String getBraceletProperties() {
        return etBraceletProperties.getText().trim();
    }

    @Override
    public String getAdditionalBracelet() {
        return etAdditionalBracelet.getText().toString();
    }

    @Override
    public String getPetName() {
        return etPetName.getText().trim();
    }

    @Override
    public String getPetAttribute() {
        return etPetAttribute.getText().trim();
    }

    @Override
    public String getMartialArts() {
        return etMartialArts.getText().trim();
    }

    @Override
    public String getSkill() {
        return etSkill.getText().trim();
    }

    @Override
    public String getAdditionalPet() {
        return etAdditionalPet.getText().toString();
    }

    @Override
    public String getOtherEquipment() {
        return etOtherEquipment.getText().trim();
    }


    /**
     * 获取各类型区域的可见状态
     */
    @Override
    public int getIsSelectedEquipment() {
        // Returns the raw visibility int (View.VISIBLE, INVISIBLE or GONE), not a boolean, so
        // callers must compare it with the View constants.
        return llEquipment.getVisibility();

    }

    @Override
    public int getIsSelectedJewelry() {
        return llJewelry.getVisibility();
    }
    @Override
    public int getIsSelectedPet() {
        return llPet.getVisibility();
    }

    @Override
    public void showErrorMsg(String vertifyFailMsg) {
        // Shown as a toast, and the screen stays open so the user can correct the input.
        UIThreadUtil.showToast(context,vertifyFailMsg);
    }

    @Override
    public void showConfirmMsg(String confirmRequestMsg) {
        // The message goes back under the key "content" with result code 61.
        Bundle bd = new Bundle();
        bd.putString("content", confirmRequestMsg);
        // The result is set before pop so that it is in place when this fragment leaves and the
        // previous one receives it.
        setFramgentResult(61, bd);
        pop();

    }

    //根据传递上来的数据显示
    private void initData() {
        // With no arguments or an empty "stolen_reasons" value, the fields keep the values from
        // the layout.
        Bundle bd = getArguments();
        if(bd==null){
            return;
        }
        String stolenReasons = bd.getString("stolen_reasons");
        if(TextUtils.isEmpty(stolenReasons)){
            return;
        }
        try {
            // The JSON keys mirror the getter names. Only this constructor can throw, so a
            // malformed string leaves every field untouched.
            JSONObject jsonObject = new JSONObject(stolenReasons);

            // optString returns "" for an absent key. For example, {"PetName":"Tiger"} fills the
            // pet name and clears every other field to empty. Section visibility is not changed by
            // the pre-fill.
            etEquipmentName.setText(jsonObject.optString("EquipmentName"));
            etEquipmentGrade.setText(jsonObject.optString("EquipmentGrade"));
            etEquipmentProperties.setText(jsonObject.optString("EquipmentProperties"));
            etAdditionalDeso.setText(jsonObject.optString("AdditionalDeso"));
            etNecklaceName.setText(jsonObject.optString("NecklaceName"));
            etNecklaceProperties.setText(jsonObject.optString("NecklaceProperties"));
            etJadeName.setText(jsonObject.optString("JadeName"));
            etJadeetProperties.setText(jsonObject.optString("JadeetProperties"));
            etBraceletName.setText(jsonObject.optString("BraceletName"));
            etBraceletProperties.setText(jsonObject.optString("BraceletProperties"));
            etAdditionalBracelet.setText(jsonObject.optString("AdditionalBracelet"));
            etPetName.setText(jsonObject.optString("PetName"));
            etPetAttribute.setText(jsonObject.optString("PetAttribute"));
            etMartialArts.setText(jsonObject.optString("MartialArts"));
            etSkill.setText(jsonObject.optString("Skill"));
            etAdditionalPet.setText(jsonObject.optString("AdditionalPet"));
            etOtherEquipment.setText(jsonObject.optString("OtherEquipment"));


        } catch (JSONException e) {
            // A parse failure is only logged. The form stays usable with its default contents, and
            // nothing is shown to the user.
            LOGGER.info(e);
        }
    }

}
