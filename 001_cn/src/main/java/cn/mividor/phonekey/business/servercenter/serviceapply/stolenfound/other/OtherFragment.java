/*
 * Shows one text box for other equipment, prefilled from a JSON object the host sets, and exposes
 * its text to OtherPresenter through IOtherFragment. onCreateView inflates the layout. Then
 * initView finds the box and builds the presenter, and initData fills the box. initData must come
 * after initView because it writes into the box that initView looks up. Leaving the view hides the
 * soft keyboard.
 */
package cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.other;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import cn.mividor.phonekey.R;

import org.json.JSONObject;

public class OtherFragment extends Fragment implements IOtherFragment{
    private Context context;
    private View view;
    private OtherPresenter presenter;
    private EditText etOtherDosc;
    /**
     * Previously saved data. Only initData reads it for display, so setOtherData must be called
     * before onCreateView to prefill the box; getOtherData returns it at any time.
     */
    private JSONObject otherData;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_other, null);
        initView();
        initData();
        return view;
    }

    private void initData() {
        if (otherData!=null){
            etOtherDosc.setText(otherData.optString("OtherEquipment"));
        }
    }

    private void initView() {
        context = getActivity();
        presenter = new OtherPresenter(this,context);
        etOtherDosc= (EditText) view.findViewById(R.id.et_other_equipment);
    }

    @Override
    public JSONObject getOtherData() {
        return  otherData;
    }

    public void setOtherData(JSONObject otherData) {
        this.otherData = otherData;
    }

    @Override
    public void onDestroyView() {
        // Runs before super so that context and the text box are still assigned when the keyboard
        // is hidden.
        closeSoftInput();
        super.onDestroyView();
    }

    @Override
    public String getEtOtherDosc() {
        String otherDosc = etOtherDosc.getText().toString();
        return otherDosc;
    }
    public void closeSoftInput(){
        InputMethodManager inputMethodManager = (InputMethodManager)context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(etOtherDosc.getWindowToken(), 0);
    }
    public OtherPresenter getPresenter() {
        return presenter;
    }
}
