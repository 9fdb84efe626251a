/*
 * Shows an editable jewelry form of seven text fields and hands their current text to callers
 * through the IJewelryFragment getters. The fields cover necklace, jade and bracelet names and
 * properties, plus one free-text field. A host passes a JSONObject to setJewelryData before the
 * view is built. onCreateView then inflates the layout, binds the fields in initView and copies
 * the JSON values into them in initData. A JewelryPresenter is created with this fragment and its
 * activity and is exposed through getPresenter, and the soft keyboard is hidden as the view is
 * torn down.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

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
import cn.mividor.phonekey.presenter.JewelryPresenter;
import cn.mividor.phonekey.view.interfaces.IJewelryFragment;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

import org.json.JSONObject;

public class JewelryFragment extends Fragment implements IJewelryFragment{

    /**
     * Root of the inflated layout; every findViewById call in initView searches inside it.
     */
    private View view;
    private Context context;
    private GyLinearLayout errorMsgView;
    private GyEditText etNecklaceName;
    private GyEditText etNecklaceProperties;
    private GyEditText etJadeName;
    private GyEditText etJadeetProperties;
    private GyEditText etBraceletName;
    private GyEditText etBraceletProperties;
    private EditText etAdditionalBracelet;
    private JewelryPresenter presenter;
    /**
     * Prefill source, read only in initData, so it must be set before onCreateView; setting it
     * afterwards does not change fields already on screen.
     */
    private JSONObject jewelryData;

    public JewelryFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base call's return value is ignored; the fragment always returns its own inflated
        // layout.
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_jewelry, null);
        // initView has to run first because initData uses the fields it assigns.
        initView();
        initData();
        return view;
    }

    private void initData() {
        etNecklaceName.hideLineView();
        etNecklaceProperties.hideLineView();
        etJadeName.hideLineView();
        etJadeetProperties.hideLineView();
        etBraceletName.hideLineView();
        etBraceletProperties.hideLineView();
        // optString gives an empty string for a missing key, so a partial object blanks the absent
        // fields instead of failing; with null data the fields keep whatever the layout gives
        // them.
        if(jewelryData!=null){
            etNecklaceName.setText(jewelryData.optString("NecklaceName"));
            etNecklaceProperties.setText(jewelryData.optString("NecklaceProperties"));
            etJadeName.setText(jewelryData.optString("JadeName"));
            etJadeetProperties.setText(jewelryData.optString("JadeetProperties"));
            etBraceletName.setText(jewelryData.optString("BraceletName"));
            etBraceletProperties.setText(jewelryData.optString("BraceletProperties"));
            etAdditionalBracelet.setText(jewelryData.optString("AdditionalBracelet"));
        }
    }

    private void initView() {
        // The activity is kept as the context for the presenter and later for closeSoftInput,
        // which needs it to reach the input method service.
        context = getActivity();
        presenter = new JewelryPresenter(this,context);
        errorMsgView = (GyLinearLayout) view.findViewById(R.id.tv_selfclosure_error);
        etNecklaceName = (GyEditText) view.findViewById(R.id.et_necklace_name);
        etNecklaceProperties = (GyEditText) view.findViewById(R.id.et_necklace_properties);
        etJadeName = (GyEditText) view.findViewById(R.id.et_jade_name);
        etJadeetProperties = (GyEditText) view.findViewById(R.id.et_jade_properties);
        etBraceletName = (GyEditText) view.findViewById(R.id.et_bracelet_name);
        etBraceletProperties = (GyEditText) view.findViewById(R.id.et_bracelet_properties);
        etAdditionalBracelet = (EditText) view.findViewById(R.id.et_additional_bracelet);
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
        // A plain EditText returns an Editable, so it is turned into a String here, unlike the
        // GyEditText getters above, whose getText already returns a String.
        return etAdditionalBracelet.getText().toString();
    }

    public void setJewelryData(JSONObject jewelryData) {
        this.jewelryData=jewelryData;
    }

    /**
     * Returns the object given to setJewelryData, not the edited values; current text comes from
     * the getEt getters.
     */
    public JSONObject getJewelryData() {
        return jewelryData;
    }

    @Override
    public void onDestroyView() {
        // Runs before the base call, while the fields are still attached and their window tokens
        // can be used to hide the keyboard.
        closeSoftInput();
        super.onDestroyView();
    }

    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etNecklaceName.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etNecklaceProperties.getWindowToken(), 0);
    }

    public JewelryPresenter getPresenter() {
        return presenter;
    }
}
