/*
 * Shows the account security service menu. onCreateView inflates the layout, wires two clickable
 * rows and sets up the toolbar. Clicking a row opens a child fragment through startForResult. The
 * toolbar's back arrow pops this fragment, and when a child returns, the row listeners are set
 * again before the base class handles the result.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.servercenter.serviceapply.retrieveaccount.RetrieveForgetAccountNameFragment;
import cn.mividor.phonekey.business.servercenter.serviceapply.serverfound.ServerFoundFragment;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.widget.GyToolBar;

public class AccountSecurityServerFragment extends BaseBackFragment implements View.OnClickListener {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout is inflated with a null parent, so layout params on the layout's root are not
        // applied. The view is kept in a field because both init methods look up their children
        // through it.
        view = inflater.inflate(R.layout.fragment_account_security_server, null);
        // initView and initToolbar both read the view field, so they must run after the inflate.
        initView();
        initToolbar();
        return view;
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // context is inherited from BaseBackFragment. GyToolBar wraps the toolbar to set the title
        // and the back listener.
        GyToolBar gyToolBar = new GyToolBar(toolbar, context);
        gyToolBar.setTitleAndColor(context.getText(R.string.txt_text_account_security_server).toString());
        gyToolBar.setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    private void initView() {
        RelativeLayout rlServerPh = (RelativeLayout) view.findViewById(R.id.rl_account_security_server);
        RelativeLayout rlServerFound = (RelativeLayout) view.findViewById(R.id.rl_server_found);
        rlServerPh.setOnClickListener(this);
        rlServerFound.setOnClickListener(this);
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Sets the row click listeners again when a started child fragment delivers its result.
        // requestCode and resultCode are not checked here, only passed on to the base class.
        initView();
        super.onFragmentResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // Rows are told apart by view id, and any other id does nothing. The second argument of
        // startForResult is the request code that comes back in onFragmentResult.
        if (v.getId() == R.id.rl_account_security_server) {
            startForResult(new RetrieveForgetAccountNameFragment(), 24);
        } else if (v.getId() == R.id.rl_server_found) {
            startForResult(new ServerFoundFragment(), 26);
        }
    }
}
