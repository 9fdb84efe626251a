/*
 * Shows a bottom-anchored dialog where the user picks a network type on one scrolling wheel and a
 * game server on a second wheel, then confirms. The dialog is the view side of
 * GameServerListPresenter. It builds the presenter in the constructor, and the presenter loads the
 * list at once, then calls back through IGameServerList to switch between the loading, failure and
 * content states. Each wheel is a SelectListView with a SelectListAdapter, whose pick callbacks
 * pass the index of the centred row to the presenter, so the presenter holds the current choice.
 * Confirming asks the presenter for the picked server, hands it to the registered listener and
 * closes the dialog.
 */
package cn.mividor.phonekey.business.gameserverlist;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.ServerListBean;
import cn.mividor.phonekey.model.datamanger.retrofit.RetrofitHelper;
import cn.mividor.phonekey.view.widget.loading.LoadingLayout;

import java.util.List;

/**
 * 区服选择弹窗
 */
public class GameServerListDialog extends Dialog implements  IGameServerList {
    private LoadingLayout loadingLayout;
    private LinearLayout llContentView;
    private Context context;
    private LinearLayout root;
    private SelectListView gameServerView;
    private SelectListAdapter<NetTypeBean> netTypeAdapter;
    private SelectListAdapter<GameServerBean> gameServerAdapter;
    private GameServerListPresenter presenter;

    private SelectGameServerListener selectGameServerListener;
    /**
     * Builds the whole dialog in a fixed order: first the wiring of both wheels and buttons, then
     * the presenter, then the first load and the window sizing. The listeners can refer to
     * presenter before it is assigned, because they read the field only when a row is picked or a
     * button is clicked. isShowTestServer is captured, so a reload after a failure repeats the
     * same request.
     */
    public GameServerListDialog(final Context context,String businessType, final boolean isShowTestServer) {
        super(context, R.style.BottomListDialog);
        this.context = context;
        root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_game_server_list, null);
        this.setContentView(root);
        this.setCanceledOnTouchOutside(false);
        loadingLayout = root.findViewById(R.id.loading_game_list);
        llContentView = root.findViewById(R.id.ll_game_list_content);
        SelectListView rv_net_type_list = root.findViewById(R.id.rv_net_type_list);
        rv_net_type_list.setLayoutManager(new LinearLayoutManager(context));
        netTypeAdapter = new SelectListAdapter<>();
        // Picks from the network-type wheel go to the presenter, which answers by pushing that
        // type's servers into the second wheel.
        netTypeAdapter.setPickListener(new SelectListAdapter.PickListener() {
            @Override
            public void pick(int position) {
                presenter.personPickNetType(position);
            }
        });
        rv_net_type_list.setAdapter(netTypeAdapter);

        gameServerView = root.findViewById(R.id.rv_game_server_list);
        gameServerView.setLayoutManager(new LinearLayoutManager(context));

        gameServerAdapter = new SelectListAdapter<>();
        gameServerAdapter.setPickListener(new SelectListAdapter.PickListener() {
            @Override
            public void pick(int position) {
                presenter.personPickGameServer(position);
            }
        });
        gameServerView.setAdapter(gameServerAdapter);

        loadingLayout.setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.programLoadGameServer(isShowTestServer);
            }
        });

        root.findViewById(R.id.rl_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Confirming needs setSelectGameServerListener to have been called and a list to have
        // loaded, since the listener and the presenter's stored list are both used without a
        // check.
        root.findViewById(R.id.button_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectGameServerListener.onSelect(presenter.programGetPickedServer());
                dismiss();
            }
        });
        presenter = new GameServerListPresenter(context,this,businessType);
        presenter.programLoadGameServer(isShowTestServer);
        // Window sizing runs after setContentView, because it measures the inflated root.
        reView();
    }

    public void setSelectGameServerListener(SelectGameServerListener selectGameServerListener) {
        this.selectGameServerListener = selectGameServerListener;
    }

    /**
     * Pins the window to the bottom at full screen width. Its height is the root's natural height,
     * found by measuring with UNSPECIFIED specs so that no parent limit applies.
     */
    private void reView() {
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        params.width = context.getResources().getDisplayMetrics().widthPixels; // 宽度为屏幕宽度

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        root.measure(widthSpec, heightSpec);
        params.height = root.getMeasuredHeight(); // 高度自适应

        params.alpha = 0.9f;                     // 设置窗口的透明度
        window.setAttributes(params);
    }

    @Override
    public void showLoadLayout() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.startLoading();
        llContentView.setVisibility(View.GONE);
    }

    @Override
    public void showInitFail() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.showReload();
        llContentView.setVisibility(View.GONE);
    }

    /**
     * Swaps the loading view for the content and fills the network-type wheel. A fresh empty
     * NetTypeBean serves as the padding row that the adapter adds around the real entries.
     */
    @Override
    public void showNetTypeList(List<NetTypeBean> netTypeList) {
        loadingLayout.setVisibility(View.GONE);
        llContentView.setVisibility(View.VISIBLE);
        netTypeAdapter.setDataList(netTypeList,new NetTypeBean());
    }

    /**
     * Leaves the loading state alone, since this is only reached after showNetTypeList. Scrolling
     * to the top puts the leading padding row first and the first real server in the selection
     * band.
     */
    @Override
    public void showGameServerList(List<GameServerBean> gameServerList) {
        gameServerAdapter.setDataList(gameServerList,new GameServerBean());
        gameServerView.scrollToPosition(0);
    }

    /**
     * Groups the servers of one network type. equals compares only netTypeCode, which lets the
     * presenter's indexOf lookup find the group a server belongs to.
     */
    static class NetTypeBean extends BaseBean{

        List<GameServerBean> gameServerList;
        int netTypeCode;
        String netTypeName;

         List<GameServerBean> getGameServerList() {
            return gameServerList;
        }

         void setGameServerList(List<GameServerBean> gameServerList) {
            this.gameServerList = gameServerList;
        }

        int getNetTypeCode() {
            return netTypeCode;
        }

        void setNetTypeCode(int netTypeCode) {
            this.netTypeCode = netTypeCode;
        }

        String getNetTypeName() {
            return netTypeName;
        }

        void setNetTypeName(String netTypeName) {
            this.netTypeName = netTypeName;
        }

        @Override
        public boolean equals(Object o) {
            if(o==null){
                return false;
            }
            if(o instanceof NetTypeBean){
                if(((NetTypeBean) o).getNetTypeCode()==this.getNetTypeCode()){
                    return true;
                }
            }
            return false;
        }


        @Override
        public String getShowName() {
            return getNetTypeName();
        }

        @Override
        public int getId() {
            return getNetTypeCode();
        }
    }

    /**
     * One selectable server row; its code becomes the row id.
     */
    static class GameServerBean extends BaseBean{
        int code;
        String serverName;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getServerName() {
            return serverName;
        }

        public void setServerName(String serverName) {
            this.serverName = serverName;
        }

        @Override
        public String getShowName() {
            return getServerName();
        }

        @Override
        public int getId() {
            return getCode();
        }
    }

    /**
     * Common row type for SelectListAdapter, which reads only getShowName to fill the row text.
     */
    abstract static class BaseBean{
        private int id;
        private boolean select;
        private String showName;

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
        public abstract int getId();
        public abstract String getShowName();
    }


    /**
     * The close and confirm buttons both pass through here, so RetrofitHelper's cancelAllRequest
     * runs before the dialog goes away.
     */
    @Override
    public void dismiss() {
        RetrofitHelper.getInstance().cancelAllRequest();
        super.dismiss();
    }

    /**
     * Receives a new ServerBean that the presenter builds from the picked network type and server.
     */
    public interface SelectGameServerListener{
        void onSelect(ServerListBean.ServerBean selectServer);
    }

}
