/*
 * Form for an equipment entry with name, grade, properties and a free-text description. A caller
 * may hand in a JSONObject before the view is built, and the fields are then prefilled from its
 * EquipmentName, EquipmentGrade, EquipmentProperties and AdditionalDeso keys. An
 * EquipmentPresenter is created with this fragment as its view; it reads the field text through
 * the getters and reports problems through showErrorMsg. The fragment extends the plain support
 * Fragment, so it has no toolbar or back handling of its own.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.presenter.EquipmentPresenter;
import cn.mividor.phonekey.view.interfaces.IEquipmentFragment;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

import org.json.JSONObject;

public class EquipmentFragment extends Fragment implements IEquipmentFragment {

    private View view;
    private Context context;

    private GyEditText etEquipmentName;
    private GyEditText etEquipmentGrade;
    private GyEditText etEquipmentProperties;
    private EditText etAdditionalDeso;

    private EquipmentPresenter presenter;
    private GyLinearLayout errorMsgView;
    /**
     * Prefill source only; edits made in the form are not written back into this object.
     */
    private JSONObject equipmentData;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_equipment, null);
        initView();
        // initData needs the widgets that initView looks up, so the order matters.
        initData();
        return view;
    }

    public void initData() {
        etEquipmentName.hideLineView();
        etEquipmentGrade.hideLineView();
        etEquipmentProperties.hideLineView();
        // Without data the fields keep their layout defaults; with data, optString fills any
        // missing key with an empty string.
        if (null != equipmentData){
            etEquipmentName.setText(equipmentData.optString("EquipmentName"));
            etEquipmentGrade.setText(equipmentData.optString("EquipmentGrade"));
            etEquipmentProperties.setText(equipmentData.optString("EquipmentProperties"));
            etAdditionalDeso.setText(equipmentData.optString("AdditionalDeso"));
        }
    }

    public void initView() {
        // The context is set here because closeSoftInput needs it later.
        context = getActivity();
        this.presenter = new EquipmentPresenter(this, context);
        errorMsgView = (GyLinearLayout) view.findViewById(R.id.tv_selfclosure_error);
        etEquipmentName = (GyEditText) view.findViewById(R.id.et_equipment_name);
        etEquipmentGrade = (GyEditText) view.findViewById(R.id.et_equipment_grade);
        etEquipmentProperties = (GyEditText) view.findViewById(R.id.et_equipment_properties);
        etAdditionalDeso = (EditText) view.findViewById(R.id.et_additional_deso);

    }

    @Override
    public void showErrorMsg(String errorMsg) {
        errorMsgView.setError(errorMsg);
    }

    @Override
    public String getEtEquipmentName() {
        // GyEditText returns a String directly, while the plain EditText in getEtAdditionalDeso
        // needs toString.
        return etEquipmentName.getText();
    }

    @Override
    public String getEtEquipmentGrade()  {
        return etEquipmentGrade.getText();
    }

    @Override
    public String getEtEquipmentProperties() {
        return etEquipmentProperties.getText();
    }

    @Override
    public String getEtAdditionalDeso() {
        return etAdditionalDeso.getText().toString();
    }

    /**
     * Takes effect on the form only when called before onCreateView, because initData reads it
     * only once, while the view is built.
     */
    public void setEquipmentData(JSONObject equipmentData) {
        this.equipmentData = equipmentData;
    }

    public JSONObject getEquipmentData() {
        return equipmentData;
    }

    @Override
    public void onDestroyView() {
        closeSoftInput();
        super.onDestroyView();
    }

    /**
     * Hides the keyboard from the windows of the name and grade fields.
     */
    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etEquipmentName.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etEquipmentGrade.getWindowToken(), 0);
    }

    public EquipmentPresenter getPresenter() {
        return presenter;
    }
}
