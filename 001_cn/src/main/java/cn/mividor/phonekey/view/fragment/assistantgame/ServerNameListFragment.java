/*
 * Shows a server list in a RecyclerView, with a loading view shown until data arrives. Callers set
 * the context and the item click listener before the view is created, because initView hands both
 * to ServerRecycleAdapter. Data may arrive before or after the view is built: setData stores it
 * and fills the adapter if the view exists, and initView fills it from items otherwise. onDestroy
 * drops the stored list.
 */
package cn.mividor.phonekey.view.fragment.assistantgame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ServerBean;
import cn.mividor.phonekey.ui.adapter.ServerRecycleAdapter;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.ui.support.SupportFragment;
import cn.mividor.phonekey.view.widget.CycleLodingView;

import java.util.List;

public class ServerNameListFragment extends SupportFragment {
    private Context context;
    private ServerRecycleAdapter serverAdapter;
    private RecyelerItemClickListener listener;
    private CycleLodingView logingView;
    private List<ServerBean> items;
    /**
     * Must be called before onCreateView; the adapter and layout manager use this field, not the
     * activity.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pager, container, false);
        initView(view);
        return view;
    }

    /**
     * The data is held in items for the next initView. A non-null logingView means the view is
     * built and the data is shown at once.
     */
    public void setData(List<ServerBean> serverName){
        items = serverName;
        if(logingView != null){
            logingView.setVisibility(View.GONE);
            serverAdapter.setDatas(serverName);
            serverAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 初始化控件
     */
    private void initView(View view) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_gyt);
        logingView = (CycleLodingView) view.findViewById(R.id.loging);
        // The listener is read once here, so setItemClickListener called after the view is built
        // does not reach this adapter.
        serverAdapter = new ServerRecycleAdapter(context, listener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(serverAdapter);
        if(items != null){
            logingView.setVisibility(View.GONE);
            serverAdapter.setDatas(items);
            serverAdapter.notifyDataSetChanged();
        }
    }

    public void setItemClickListener(RecyelerItemClickListener listener) {
        this.listener = listener;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing items means a later initView keeps the loading view visible until setData is
        // called again.
        items = null;
    }
}
