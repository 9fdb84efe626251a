/*
 * Shows a jewelry form with a name field and a properties field for each of necklace, jade and
 * bracelet, plus a plain additional-note field, prefilled from an optional JSONObject.
 * setJewelryData has to be called before onCreateView, because the saved data is only read while
 * the view is being built. onCreateView finds the views, creates the JewelryPresenter and then
 * prefills. The presenter reads each field back through the interface getters and reports errors
 * through showErrorMsg. The soft keyboard is hidden when the view is destroyed.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.jewelry;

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

public class JewelryFragment extends Fragment implements IJewelryFragment{
    private View view;
    private JewelryPresenter presenter;
    private Context context;

    //错误信息展示
    private GyLinearLayout errorMsgView;
    /**
     * Each item has a name field and a properties field, and the presenter counts an item as
     * complete only when both are filled.
     */
    private GyEditText etNecklaceName,etNecklaceProperties;
    private GyEditText etJadeName,etJadeetProperties;
    private GyEditText etBraceletName,etBraceletProperties;
    private EditText etAdditionalBracelet;
    /**
     * Saved values used once to prefill and later as the presenter's baseline for change
     * detection; null means a fresh, empty form.
     */
    private JSONObject jewelryData;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        view=inflater.inflate(R.layout.fragment_jewelry,null);
        // initView must come first, because initData calls methods on the field views it looks up.
        initView();
        initData();
        return view;
    }
    /**
     * Calls hideLineView on the six custom fields, then copies the seven keys only when
     * jewelryData is set; optString gives "" for missing keys.
     */
    private void initData(){
        etNecklaceName.hideLineView();
        etNecklaceProperties.hideLineView();
        etJadeName.hideLineView();
        etJadeetProperties.hideLineView();
        etBraceletName.hideLineView();
        etBraceletProperties.hideLineView();
        if(jewelryData!=null){
            etNecklaceName.setText(jewelryData.optString("NecklaceName"));
            etNecklaceProperties.setText(jewelryData.optString("NecklaceProperties"));
            etJadeName.setText(jewelryData.optString("JadeName"));
            // The JSON key JadeetProperties matches the presenter's map key and comparison key, so
            // renaming it means changing all of them together.
            etJadeetProperties.setText(jewelryData.optString("JadeetProperties"));
            etBraceletName.setText(jewelryData.optString("BraceletName"));
            etBraceletProperties.setText(jewelryData.optString("BraceletProperties"));
            etAdditionalBracelet.setText(jewelryData.optString("AdditionalBracelet"));
        }
    }
    private void initView(){
        // context is the hosting activity at view creation. The presenter is created here, so
        // getPresenter returns null before onCreateView.
        context=getActivity();
        presenter=new JewelryPresenter(this,context);
        errorMsgView=(GyLinearLayout)view.findViewById(R.id.tv_selfclosure_error);
        etNecklaceName=(GyEditText) view.findViewById(R.id.et_necklace_name);
        etNecklaceProperties=(GyEditText) view.findViewById(R.id.et_necklace_properties);
        etJadeName=(GyEditText) view.findViewById(R.id.et_jade_name);
        // The field named etJadeetProperties is bound to the view id et_jade_properties.
        etJadeetProperties=(GyEditText) view.findViewById(R.id.et_jade_properties);
        etBraceletName=(GyEditText) view.findViewById(R.id.et_bracelet_name);
        etBraceletProperties=(GyEditText) view.findViewById(R.id.et_bracelet_properties);
        etAdditionalBracelet=(EditText)view.findViewById(R.id.et_additional_bracelet);

    }

    @Override
    public void showErrorMsg(String msg) {
        errorMsgView.setError(msg);
    }

    @Override
    public String getEtNecklaceName() {
        return etNecklaceName.getText();
    }

    @Override
    public String getEtNecklaceProperties() {
        return etNecklaceProperties.getText();
    }

    @Override
    public String getEtJadeName() {
        return etJadeName.getText();
    }

    @Override
    public String getEtJadeetProperties() {
        return etJadeetProperties.getText();
    }

    @Override
    public String getEtBraceletName() {
        return etBraceletName.getText();
    }

    @Override
    public String getEtBraceletProperties() {
        return etBraceletProperties.getText();
    }

    @Override
    public String getEtAdditionalBracelet() {
        // This is a plain EditText, so its Editable is converted with toString, while the custom
        // fields already return a String.
        return etAdditionalBracelet.getText().toString();
    }
    /**
     * Affects the form only if called before onCreateView; a later call changes only the
     * presenter's comparison baseline.
     */
    public void setJewelryData(JSONObject jewelryData){
        this.jewelryData=jewelryData;
    }

    public JSONObject getJewelryData() {
        return jewelryData;
    }

    @Override
    public void onDestroyView() {
        // Runs before super so the field views still hold their window tokens.
        closeSoftInput();
        super.onDestroyView();
    }

    /**
     * 关闭输入法
     */
    public void closeSoftInput(){
        // Uses the context from initView and hides the input method through the window tokens of
        // the two necklace fields.
        InputMethodManager inputMethodManager=(InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etNecklaceName.getWindowToken(),0);
        inputMethodManager.hideSoftInputFromWindow(etNecklaceProperties.getWindowToken(),0);
    }

    public JewelryPresenter getPresenter() {
        return presenter;
    }
}
