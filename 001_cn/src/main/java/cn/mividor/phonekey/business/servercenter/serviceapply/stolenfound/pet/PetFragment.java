/*
 * Shows a pet form with four GyEditText fields, one plain extra field and an error area, prefilled
 * from a JSON object set by the host. It exposes each field's text to PetPresenter. onCreateView
 * inflates the layout. Then initView finds the widgets and creates the presenter, and initData
 * hides the field lines and fills the fields. initData must run after initView because it writes
 * into those widgets. The getters read live text on each call, so the presenter always sees the
 * current input. Leaving the view hides the soft keyboard.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.pet;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.view.widget.GyEditText;
import cn.mividor.phonekey.view.widget.GyLinearLayout;

import org.json.JSONObject;

public class PetFragment extends Fragment implements IPetFragment{
    private GyLinearLayout errorMsgView;
    private Context context;
    private View view;
    private PetPresenter presenter;
    private GyEditText etPetName;
    private GyEditText etPetAttribute;
    private GyEditText etMartialArts;
    private GyEditText etSkill;
    private EditText etAdditionalPet;
    /**
     * Saved pet data from the host. It is read by initData for prefilling and by the presenter's
     * change check, so set it before the view is created.
     */
    private JSONObject petData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_pet, null);
        initView();
        initData();
        return view;
    }

    private void initData() {
        // hideLineView runs on the four GyEditText fields whether or not saved data exists.
        etPetName.hideLineView();
        etPetAttribute.hideLineView();
        etMartialArts.hideLineView();
        etSkill.hideLineView();
        if (petData!=null){
            // optString returns an empty string for a missing key, so an absent field shows blank
            // instead of throwing.
            etPetName.setText(petData.optString("PetName"));
            etPetAttribute.setText(petData.optString("PetAttribute"));
            etMartialArts.setText(petData.optString("MartialArts"));
            etSkill.setText(petData.optString("Skill"));
            etAdditionalPet.setText(petData.optString("AdditionalPet"));
        }
    }

    private void initView() {
        context = getActivity();
        presenter = new PetPresenter(this,context);
        errorMsgView = (GyLinearLayout)view.findViewById(R.id.tv_selfclosure_error);
        etPetName=(GyEditText) view.findViewById(R.id.et_pet_name);
        etPetAttribute= (GyEditText) view.findViewById(R.id.et_pet_attribute);
        etMartialArts= (GyEditText) view.findViewById(R.id.et_martial_arts);
        etSkill= (GyEditText) view.findViewById(R.id.et_skill);
        // The extra field is a plain EditText, so its getter needs toString, unlike the GyEditText
        // getters, which already return a String.
        etAdditionalPet= (EditText) view.findViewById(R.id.et_additional_pet);
    }

    @Override
    public void showErrorMsg(String msg) {
        errorMsgView.setError(msg);
    }

    @Override
    public String getEtPetName() {
        // Each getter reads the widget afresh, so there is no cached copy to keep in sync with the
        // form.
        String petName = etPetName.getText();
        return petName;
    }

    @Override
    public String getEtPetAttribute() {
        String petAttribute =this.etPetAttribute.getText();
        return petAttribute;
    }

    @Override
    public String getEtMartialArts() {
        String martialArts =this.etMartialArts.getText();
        return martialArts;
    }

    @Override
    public String getEtSkill() {
        String skill =this.etSkill.getText();
        return skill;
    }

    @Override
    public String getEtAdditionalPet() {
        String additionalPet =this.etAdditionalPet.getText().toString();
        return additionalPet;
    }
    public void setPetData(JSONObject petData) {
        this.petData = petData;
    }

    public JSONObject getPetData() {
        return petData;
    }

    @Override
    public void onDestroyView() {
        // Called before super so that context and the widgets are still assigned.
        closeSoftInput();
        super.onDestroyView();
    }
    public void closeSoftInput(){
        InputMethodManager inputMethodManager = (InputMethodManager)context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etPetName.getWindowToken(), 0);
        inputMethodManager.hideSoftInputFromWindow(etPetAttribute.getWindowToken(), 0);
    }
    public PetPresenter getPresenter() {
        return presenter;
    }
}
