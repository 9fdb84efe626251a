/*
 * Lists game roles with name, level and a selected-state image; after a tap, only the tapped role
 * is marked selected. The selection lives in two places: each DataBean's select flag, which drives
 * the state image, and currentIndex, which callers read through getCurrentSeletPosition. A tap
 * rewrites the flags across the whole list and then redraws every row.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.GameRoleInfoBean;

import java.util.List;

/**
 * 游戏日志角色列表adapter
 */

public class GameLogRoleAdapter extends RecyclerView.Adapter<GameLogRoleAdapter.MyViewHolder> {

    private Context context;
    private List<GameRoleInfoBean.DataBean> data;

    public GameLogRoleAdapter(Context context, List<GameRoleInfoBean.DataBean> data) {
        this.context = context;
        this.data = data;
    }


    /**
     * Starts at 0 and changes only on a tap, so before any tap it reports the first row whatever
     * the beans' own select flags say.
     */
    private int currentIndex = 0; //当前选中的位置

    /**
     * 当前选中的
     */
    public int getCurrentSeletPosition() {
        return currentIndex;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.game_log_role_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final GameRoleInfoBean.DataBean infoBean = data.get(position);
        // 设置要显示的内容
        holder.roleName.setText(infoBean.getRoleName());
        holder.roleLevel.setText("【等级" + infoBean.getLevel() + "】");
        // The view's selected state comes from the bean flag, so a recycled row shows the state of
        // the role it now holds.
        holder.roleState.setSelected(infoBean.isSelect());
        // The handler captures the bind-time position. For example, tapping row 2 of four sets row
        // 2's flag, clears rows 0, 1 and 3, and sets currentIndex to 2.
        holder.linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //先把所有的变成false，把点击的变成true
                for (int i = 0; i < data.size(); i++) {
                    if (i == position) {
                        currentIndex = position;
                        data.get(i).setSelect(true);
                    } else {
                        data.get(i).setSelect(false);
                    }
                }
                // A full refresh is used because the previously selected row can be anywhere in
                // the list.
                notifyDataSetChanged();

            }
        });

        // The divider is hidden under the final role only and restored on the others, so recycled
        // rows stay correct.
        if (position == data.size() - 1) {
            holder.vwLine.setVisibility(View.GONE);
        } else {
            holder.vwLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        // 角色名
        TextView roleName;
        // 角色等级 eg.【等级90】
        TextView roleLevel;
        // 状态图片
        ImageView roleState;
        // 分割线
        View vwLine;
        LinearLayout linearLayout;
        public MyViewHolder(View itemView) {
            super(itemView);
            linearLayout = itemView.findViewById(R.id.ll_root_view);
            roleName = itemView.findViewById(R.id.tv_role_name);
            roleLevel = itemView.findViewById(R.id.tv_role_level);
            roleState = itemView.findViewById(R.id.iv_select_state);
            vwLine = itemView.findViewById(R.id.vw_line);
        }
    }
}
