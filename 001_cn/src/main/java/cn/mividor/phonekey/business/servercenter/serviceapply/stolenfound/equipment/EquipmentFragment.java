/*
 * Shows an equipment form with three required custom fields (name, grade, properties) and a plain
 * additional-description field, prefilled from an optional JSONObject. setEquipmentData has to be
 * called before onCreateView, because the saved data is only read while the view is being built.
 * onCreateView finds the views, creates the EquipmentPresenter and then prefills the fields. The
 * presenter reads the input back through the getters and reports validation problems through
 * showErrorMsg. When the view is destroyed, the soft keyboard is hidden.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.equipment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

import org.json.JSONObject;

public class EquipmentFragment extends Fragment implements IEquipmentFragment{
    private View view;
    private EquipmentPresenter presenter;
    private Context context;
    /**
     * Saved values that are copied into the fields once in initData and that the presenter later
     * uses as the baseline for change detection; null means there is nothing to prefill.
     */
    private JSONObject equipmentData;

    //错误信息展示
    private GyLinearLayout errorMsgView;
    private GyEditText etEquipmentName;
    private GyEditText etEquipmentGrade;
    private GyEditText etEquipmentProperties;
    private EditText etAdditionalDeso;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        view=inflater.inflate(R.layout.fragment_equipment,null);
        // initView must run before initData, because initData calls methods on the field views
        // that initView looks up.
        initView();
        initData();
        return view;
    }
    /**
     * Calls hideLineView on the three custom fields, then copies the four keys only if
     * equipmentData is set. optString gives an empty string for a missing key, so that field shows
     * empty.
     */
    public void initData(){
        etEquipmentName.hideLineView();
        etEquipmentGrade.hideLineView();
        etEquipmentProperties.hideLineView();
        if(equipmentData!=null){
            etEquipmentName.setText(equipmentData.optString("EquipmentName"));
            etEquipmentGrade.setText(equipmentData.optString("EquipmentGrade"));
            etEquipmentProperties.setText(equipmentData.optString("EquipmentProperties"));
            etAdditionalDeso.setText(equipmentData.optString("AdditionalDeso"));
        }
    }
    /**
     * context is the hosting activity at view creation. The presenter is created here, so
     * getPresenter returns null until onCreateView has run.
     */
    public void initView(){
        context=getActivity();
        presenter=new EquipmentPresenter(this,context);
        errorMsgView=(GyLinearLayout)view.findViewById(R.id.tv_selfclosure_error);
        etEquipmentName=(GyEditText) view.findViewById(R.id.et_equipment_name);
        etEquipmentGrade=(GyEditText) view.findViewById(R.id.et_equipment_grade);
        etEquipmentProperties=(GyEditText) view.findViewById(R.id.et_equipment_properties);
        etAdditionalDeso=(EditText)view.findViewById(R.id.et_additional_deso);
    }

    @Override
    public void showErrorMsg(String msg) {
        errorMsgView.setError(msg);
    }

    public String getEtEquipmentName() {
        return etEquipmentName.getText();
    }

    public String getEtEquipmentGrade() {
        return etEquipmentGrade.getText();
    }

    public String getEtEquipmentProperties() {
        return etEquipmentProperties.getText();
    }

    public String getEtAdditionalDeso() {
        // This is a plain EditText, so its Editable is turned into a String here, while the custom
        // fields' getText already returns a String.
        return etAdditionalDeso.getText().toString();
    }
    /**
     * Takes effect on the form only if set before onCreateView; setting it later changes only what
     * the presenter compares against.
     */
    public void setEquipmentData(JSONObject equipmentData){
        this.equipmentData=equipmentData;
    }

    public JSONObject getEquipmentData() {
        return equipmentData;
    }

    @Override
    public void onDestroyView() {
        // The keyboard is hidden before super runs, while the field views still hold their window
        // tokens.
        closeSoftInput();
        super.onDestroyView();
    }

    /**
     * 关闭输入法
     */
    public void closeSoftInput(){
        // Uses the context captured in initView and hides the input method through the window
        // tokens of the name and grade fields.
        InputMethodManager inputMethodManager=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etEquipmentName.getWindowToken(),0);
        inputMethodManager.hideSoftInputFromWindow(etEquipmentGrade.getWindowToken(),0);
    }

    public EquipmentPresenter getPresenter() {
        return presenter;
    }
}
