/*
 * Shows the game service menu, with two rows that each open a child fragment for a result: one for
 * retrieving virtual goods and one for a game unlock request, as the inline comments label them.
 * onCreateView sets the toolbar title and back action first, then wires the rows. When a child
 * returns, the toolbar is set up again before the base class handles the result.
 */
package cn.mividor.phonekey.view.fragment.servercenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.servercenter.serviceapply.stolenfound.RetrieveGoodFragment;
import cn.mividor.phonekey.business.servercenter.serviceapply.unlockapply.GameUnlockApplyFragment;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.widget.GyToolBar;

/**
 * @description:游戏服务
 */

public class GameServerFragment extends BaseBackFragment implements View.OnClickListener {


    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The layout is inflated against container without attaching, so the container's layout
        // params apply but the fragment framework adds the view itself.
        view = inflater.inflate(R.layout.fragment_game_server, container, false);

        // Both init methods read the view field, so they must run after the inflate above.
        initTitle();

        initView();

        return view;
    }

    private void initTitle() {
        Toolbar toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        // The back arrow pops this fragment off the stack.
        GyToolBar gyToolBar = new GyToolBar(toolbar, context);
        gyToolBar.setTitleAndColor(context.getText(R.string.title_game_server_area).toString());
        gyToolBar.setClickLeftBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });


    }


    private void initView() {
        RelativeLayout rlGoods = (RelativeLayout) view.findViewById(R.id.rl_found_game_goods);
        RelativeLayout rlGame = (RelativeLayout) view.findViewById(R.id.rl_game_unlock_apply);
        rlGame.setOnClickListener(this);
        rlGoods.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Ids that match neither row fall through with no action. The second argument of
        // startForResult is the request code that comes back in onFragmentResult.
        if(v.getId() == R.id.rl_found_game_goods){
            //寻回虚拟物品
            startForResult(new RetrieveGoodFragment(), 18);
        }else if(v.getId() == R.id.rl_game_unlock_apply){
            //游戏解锁申请
            startForResult(new GameUnlockApplyFragment(), 20);
        }

    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        // Rebuilds the toolbar title and back listener on return from a child. The request and
        // result codes are not inspected, only handed to the base class.
        initTitle();
        super.onFragmentResult(requestCode, resultCode, data);
    }
}
