/*
 * Shows a back-navigable screen that inflates the custom-function layout and sets its toolbar
 * title from a string resource.
 */
package cn.mividor.phonekey.view.fragment.accountcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseBackFragment;

public class CustomFunctionFragment extends BaseBackFragment {
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_custom_function, null);
        // Must follow the inflate call, because initTitle passes the stored view to the toolbar
        // setup, and that field is still null before inflation.
        initTitle();
        return view;
    }

    private void initTitle() {
        String title = context.getText(R.string.title_custom_function).toString();
        setToolbarTitleAndButtonClick(title,view);
    }
}
