/*
 * Form page where the user picks a game server, enters a reason and a target account, and submits
 * a bind application. The fragment only gathers input and shows results: clicks are forwarded to
 * ApplicationBindPresenter, which reads the fields back through the IApplicationBind getters and
 * calls showLoading, hideLoading, showMessage and showGameServer on this fragment. The presenter
 * is created after the input fields are looked up, at the end of view creation.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger.bind;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.ServerListBean;
import cn.mividor.phonekey.business.gameserverlist.GameServerListDialog;
import cn.mividor.phonekey.util.project.UIThreadUtil;

public class ApplicationBindFragment extends Fragment implements IApplicationBind {

    private TextView tvGameServer;
    private EditText applyPersonReasonEdit;
    private Dialog waitDialog;
    private ApplicationBindPresenter presenter;
    private EditText beApplyPersonAccountEdit;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = LayoutInflater.from(getContext()).inflate(R.layout.fragment_child_qks_bind, null);
        v.findViewById(R.id.rl_pick_game_server).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on each click. The chosen server goes to the presenter,
                // which stores it and echoes its name back through showGameServer.
                GameServerListDialog dialog = new GameServerListDialog(v.getContext(), "SelfSeal", true);
                dialog.setSelectGameServerListener(new GameServerListDialog.SelectGameServerListener() {
                    @Override
                    public void onSelect(ServerListBean.ServerBean selectGameServer) {
                        presenter.personSelectedGameServer(selectGameServer);
                    }
                });
                dialog.show();
            }
        });
        v.findViewById(R.id.button_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All validation and the network call happen in the presenter; nothing is checked
                // here.
                presenter.personApply();
            }
        });
        applyPersonReasonEdit = (EditText) v.findViewById(R.id.rt_apply_reason);
        beApplyPersonAccountEdit = (EditText) v.findViewById(R.id.rt_apply_account);
        tvGameServer = (TextView) v.findViewById(R.id.tv_game_server);
        // Created after the click listeners are set; they only touch presenter when clicked, by
        // which time it exists.
        presenter = new ApplicationBindPresenter(getContext(), this);
        return v;
    }


    @Override
    public void showMessage(String message) {
        // The presenter's request callbacks may arrive after the fragment is detached, when
        // getContext() is null, so the toast is skipped.
        if (getContext() == null) {
            return;
        }
        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showLoading() {
        // Only one wait dialog at a time: a second call while one is held does nothing.
        if (waitDialog == null) {
            waitDialog = UIThreadUtil.showWaitDialog(getContext());
        }
    }

    @Override
    public void hideLoading() {
        if (waitDialog != null && waitDialog.isShowing()) {
            waitDialog.dismiss();
        }
        // Clearing the reference even when the dialog was not showing lets the next showLoading
        // create a fresh one.
        waitDialog = null;
    }

    @Override
    public String getReason() {
        // Returns the raw text, possibly empty; the presenter decides whether it is acceptable.
        return applyPersonReasonEdit.getText().toString();
    }

    @Override
    public String getBeApplicationAccount() {
        return beApplyPersonAccountEdit.getText().toString();
    }

    @Override
    public void showGameServer(String serverName) {
        tvGameServer.setText(serverName);
    }


}
