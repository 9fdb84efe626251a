/*
 * Shows an editable pet form and returns each field's current text through the IPetFragment
 * getters. It has four GyEditText fields (name, attribute, martial arts, skill) and one free-text
 * EditText. A host sets a JSONObject with setPetData before the view is built. onCreateView
 * inflates the layout and runs initView, which binds the fields and creates a PetPresenter with
 * this fragment and its activity. initData then calls hideLineView on the four GyEditText fields
 * and copies the JSON values in. The keyboard is hidden as the view is destroyed.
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
import cn.mividor.phonekey.presenter.PetPresenter;
import cn.mividor.phonekey.view.interfaces.IPetFragment;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

import org.json.JSONObject;

public class PetFragment extends Fragment implements IPetFragment{

    private View view;
    private Context context;
    private GyLinearLayout errorMsgView;
    private GyEditText etPetName;
    private GyEditText etPetAttribute;
    private GyEditText etMartialArts;
    private GyEditText etSkill;
    private EditText etAdditionalPet;
    private PetPresenter presenter;
    /**
     * Prefill source, read only in initData, so it must be set before onCreateView; getPetData
     * returns this object, not the edited text.
     */
    private JSONObject petData;

    public PetFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_pet, null);
        initView();
        // Must follow initView, whose field assignments initData relies on.
        initData();
        return view;
    }

    private void initData() {
        etPetName.hideLineView();
        etPetAttribute.hideLineView();
        etMartialArts.hideLineView();
        etSkill.hideLineView();
        // With null data the fields are left as inflated; otherwise optString fills any missing
        // key with an empty string.
        if(petData!=null){
            etPetName.setText(petData.optString("PetName"));
            etPetAttribute.setText(petData.optString("PetAttribute"));
            etMartialArts.setText(petData.optString("MartialArts"));
            etSkill.setText(petData.optString("Skill"));
            etAdditionalPet.setText(petData.optString("AdditionalPet"));
        }
    }

    private void initView() {
        // Kept for the presenter and for closeSoftInput, which reaches the input method service
        // through it.
        context=getActivity();
        presenter= new PetPresenter(this,context);
        errorMsgView = (GyLinearLayout) view.findViewById(R.id.tv_selfclosure_error);

        etPetName = (GyEditText) view.findViewById(R.id.et_pet_name);
        etPetAttribute = (GyEditText) view.findViewById(R.id.et_pet_attribute);
        etMartialArts = (GyEditText) view.findViewById(R.id.et_martial_arts);
        etSkill = (GyEditText) view.findViewById(R.id.et_skill);
        etAdditionalPet = (EditText) view.findViewById(R.id.et_additional_pet);
    }

    @Override
    public void showErrorMsg(String msg) {
        errorMsgView.setError(msg);
    }

    @Override
    public String getEtPetName() {
        return etPetName.getText();
    }

    @Override
    public String getEtPetAttribute() {
        return etPetAttribute.getText();
    }

    @Override
    public String getEtMartialArts() {
        return etMartialArts.getText();
    }

    @Override
    public String getEtSkill() {
        return etSkill.getText();
    }

    @Override
    public String getEtAdditionalPet() {
        // The plain EditText's Editable is converted to a String, while the GyEditText getters
        // above already return one.
        return etAdditionalPet.getText().toString();
    }

    public void setPetData(JSONObject petData) {
        this.petData=petData;
    }

    public JSONObject getPetData() {
        return petData;
    }

    @Override
    public void onDestroyView() {
        // Hiding the keyboard comes before the base call, while the fields are still attached and
        // have window tokens.
        closeSoftInput();
        super.onDestroyView();
    }

    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etPetName.getWindowToken(), 0);
        imm.hideSoftInputFromWindow(etPetAttribute.getWindowToken(), 0);
    }

    public PetPresenter getPresenter() {
        return presenter;
    }
}
