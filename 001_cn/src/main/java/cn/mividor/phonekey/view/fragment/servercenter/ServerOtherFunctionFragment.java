/*
 * Shows a menu of other appeal types and opens the matching appeal screen for whichever row is
 * tapped. onCreateView inflates the layout, then initView registers this fragment as the click
 * listener on five rows, then the toolbar is set up. onClick maps each row id to a new child
 * fragment, started for a result with its own request code.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.support.BaseBackFragment;

/**
 * 其他申诉类型
 */

public class ServerOtherFunctionFragment extends BaseBackFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout; initView and initToolbar both read it, so it must be set before
     * either is called.
     */
    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Passing false keeps the inflater from attaching the layout itself, because the fragment
        // framework adds the returned view to the container.
        view = inflater.inflate(R.layout.fragment_other_function, container, false);
        // Both init calls need the view field set on the line above; they are independent of each
        // other.
        initView();
        initToolbar();
        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_other_function).toString(), view);
    }

    private void initView() {
        RelativeLayout Game_goods = (RelativeLayout) view.findViewById(R.id.rl_found_game_goods);
        RelativeLayout Game_unlock_apply = (RelativeLayout) view.findViewById(R.id.rl_game_unlock_apply);
        RelativeLayout Game_account_security_server = (RelativeLayout) view.findViewById(R.id.rl_account_security_server);
        RelativeLayout serverFoundLayout = (RelativeLayout) view.findViewById(R.id.rl_server_found);
        RelativeLayout accountRepairLayout = (RelativeLayout) view.findViewById(R.id.rl_account_repair);

        // Every row shares this one listener, and onClick tells them apart by view id.
        Game_unlock_apply.setOnClickListener(this);
        Game_goods.setOnClickListener(this);
        Game_account_security_server.setOnClickListener(this);
        serverFoundLayout.setOnClickListener(this);
        accountRepairLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Each case starts a new fragment instance with a fixed request code (18, 20, 24, 26
            // or 31), so a result can be matched to the screen that produced it.
            case R.id.rl_found_game_goods:
                //虚装物品找回
                startForResult(new RetrieveGoodFragment(), 18);
                break;
            case R.id.rl_game_unlock_apply:
                //游戏解锁申请
                startForResult(new GameUnlockApplyFragment(), 20);
                break;
            case R.id.rl_account_security_server:
                //帐号找回
                startForResult(new RetrieveForgetAccountNameFragment(), 24);
                break;
            case R.id.rl_server_found:
                //服务器找回
                startForResult(new ServerFoundFragment(), 26);
                break;
            case R.id.rl_account_repair:
                //帐号修复
                startForResult(new AccountRepairFragment(), 31);
                break;
        }
    }
}
