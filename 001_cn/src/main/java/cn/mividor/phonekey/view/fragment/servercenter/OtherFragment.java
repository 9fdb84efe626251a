/*
 * Shows one free-text field for other equipment and returns its text through getEtOtherDosc. The
 * field is prefilled from the "OtherEquipment" key of a JSONObject when setOtherData was called
 * before the view is built. onCreateView binds the field and creates an OtherPresenter before
 * prefilling, and the keyboard is hidden as the view is destroyed.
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
import cn.mividor.phonekey.presenter.OtherPresenter;
import cn.mividor.phonekey.view.interfaces.IOtherFragment;

import org.json.JSONObject;

public class OtherFragment extends Fragment implements IOtherFragment {

    private View view;
    private Context context;
    private EditText etOtherDosc;
    private OtherPresenter presenter;
    /**
     * Read only in initData, so a later setOtherData call does not update the shown text;
     * getOtherData returns this object, not the edited text.
     */
    private JSONObject otherData;

    public OtherFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_other, null);
        initView();
        initData();
        return view;
    }

    private void initData() {
        if(otherData!=null){
            // A missing key yields an empty string from optString, leaving the field blank.
            etOtherDosc.setText(otherData.optString("OtherEquipment"));
        }
    }

    private void initView() {
        context=getActivity();
        presenter= new OtherPresenter(this,context);

        etOtherDosc = (EditText) view.findViewById(R.id.et_other_equipment);
    }

    @Override
    public JSONObject getOtherData() {
        return otherData;
    }

    @Override
    public String getEtOtherDosc() {
        // getText returns an Editable, so it is converted to a String for the interface.
        return etOtherDosc.getText().toString();
    }

    public void setOtherData(JSONObject otherData) {
        this.otherData=otherData;
    }

    @Override
    public void onDestroyView() {
        // Called before the base method so the field still has a window token for hiding the
        // keyboard.
        closeSoftInput();
        super.onDestroyView();
    }

    public void closeSoftInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etOtherDosc.getWindowToken(), 0);
    }

    public OtherPresenter getPresenter() {
        return presenter;
    }
}
