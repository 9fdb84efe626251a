package cn.mividor.phonekey.business.gameserverlist;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;

import java.util.ArrayList;
import java.util.List;

public class SelectListAdapter<T extends GameServerListDialog.BaseBean> extends RecyclerView.Adapter<SelectListAdapter.SelectListViewHolder> implements SelectListView.IPickerViewOperation<SelectListAdapter.SelectListViewHolder> {
    private List<T> dataList;
    private PickListener listener;


    /**
     * Copies dataList and adds one def row in front and two after, so every real row can scroll
     * into the second-row selection band. For example, 3 servers become 6 rows, and the caller's
     * list is left unchanged.
     */
    void setDataList(List<T> dataList, T def) {
        this.dataList = new ArrayList<>(dataList);
        this.dataList.add(0,def);
        this.dataList.add(def);
        this.dataList.add(def);
        notifyDataSetChanged();
    }

    void setPickListener(PickListener listener) {
        this.listener = listener;
    }
    @NonNull
    @Override
    public SelectListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_game_server,viewGroup,false);
        return new SelectListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectListViewHolder selectListViewHolder, int i) {
        if(dataList.get(i)==null){
            return;
        }
       selectListViewHolder.title.setText(dataList.get(i).getShowName());
    }

    @Override
    public int getItemCount() {
        return dataList==null?0:dataList.size();
    }

    @Override
    public void updateView(SelectListViewHolder holder, int position, boolean isCenterView) {
        // Calls pick only when a row enters the band, not on every scroll step while it stays
        // there. position already excludes the front pad row.
        boolean isn = holder.isSelect();
        if(isCenterView&&!isn){
            listener.pick(position);
        }
        holder.setSelect(isCenterView);
    }

    static class SelectListViewHolder extends RecyclerView.ViewHolder{
        private boolean isSelect;
        private TextView title;
        SelectListViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
        }

        /**
         * The highlighted row is drawn slightly larger, bold and black, and other rows are grey.
         */
        public void setSelect(boolean select) {
            isSelect = select;
            title.setTextSize(isSelect?17:16);
            title.getPaint().setFakeBoldText(isSelect?true:false);
            title.setTextColor(Color.parseColor(isSelect?"#000000":"#666666"));
        }
        public boolean isSelect() {
            return isSelect;
        }
    }

 interface PickListener{
     void pick(int position);
 }
}
