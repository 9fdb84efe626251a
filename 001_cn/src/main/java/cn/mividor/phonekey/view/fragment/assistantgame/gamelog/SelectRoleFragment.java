/*
 * Lists the game roles handed over by SelectAccountAndServerFragment and, on confirm, opens
 * GameLogFragment for the chosen one. The role list comes from the "roleInfo" argument, with the
 * first role marked as selected before the adapter is built. On confirm, the role id at the
 * adapter's current position is sent on together with the serverId, serverName and
 * accountSelectedToken arguments, copied through unchanged.
 */
package cn.mividor.phonekey.view.fragment.assistantgame.gamelog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GameRoleInfoBean;
import cn.mividor.phonekey.ui.adapter.GameLogRoleAdapter;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.view.interfaces.ISelectRoleView;

import java.util.List;

public class SelectRoleFragment extends BaseBackFragment implements ISelectRoleView,View.OnClickListener{
    private View view;
    private RecyclerView recyclerRoleInfo;
    private GameLogRoleAdapter gameLogRoleAdapter;
    private GameRoleInfoBean gameRoleInfoBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        view = inflater.inflate(R.layout.fragment_gamelog_select_role,container,false);
        initToolbar();
        view.findViewById(R.id.btn_ensure).setOnClickListener(this);
        // Requires the "roleInfo" argument; without it, initView fails when it reads the data.
        gameRoleInfoBean = (GameRoleInfoBean) getArguments().getSerializable("roleInfo");
        initView();
        return view;
    }

    private void initToolbar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_select_gamelog_selct_account).toString(), view);
    }

    private void initView(){
        recyclerRoleInfo = view.findViewById(R.id.rv_role_list);
        recyclerRoleInfo.setLayoutManager(new LinearLayoutManager(context));
        //设置首次展示的角色信息状态默认为选中
        gameRoleInfoBean.getData().get(0).setSelect(true);
        gameLogRoleAdapter = new GameLogRoleAdapter(context,(List) gameRoleInfoBean.getData());
        recyclerRoleInfo.setAdapter(gameLogRoleAdapter);
    }

    @Override
    public void showRoleInfo() {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ensure:
                GameLogFragment gameLogFragment=new GameLogFragment();
                Bundle args=new Bundle();
                // The adapter holds this same list, so its current position indexes directly into
                // getData().
                args.putString("roleId",gameRoleInfoBean.getData().get(gameLogRoleAdapter.getCurrentSeletPosition()).getRoleId());
                args.putInt("serverId",getArguments().getInt("serverId"));
                args.putString("accountSelectedToken",getArguments().getString("accountSelectedToken"));
                args.putString("serverName",getArguments().getString("serverName"));
                gameLogFragment.setArguments(args);
                // Uses request code 3, the same as the step that opened this screen.
                startForResult(gameLogFragment,3);
                break;
        }
    }
}
