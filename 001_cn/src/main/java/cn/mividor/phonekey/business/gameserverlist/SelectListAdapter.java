/*
 * Fills a SelectListView wheel with BaseBean rows and turns the wheel's centring updates into pick
 * events. setDataList pads the rows so that the first and last real entries can reach the
 * selection band. SelectListView calls updateView during scrolling with positions already shifted
 * past the leading padding row, so PickListener receives indices into the caller's own list.
 */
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
     * Copies dataList and adds one placeholder row in front and two after, so every real row can scroll
     * into the second-row selection band. For example, 3 servers become 6 rows, and the caller's
     * list is left unchanged.
     */
    void setDataList(List<T> dataList, T placeholder) {
        this.dataList = new ArrayList<>(dataList);
        this.dataList.add(0,placeholder);
        this.dataList.add(placeholder);
        this.dataList.add(placeholder);
        notifyDataSetChanged();
    }

    void setPickListener(PickListener listener) {
        this.listener = listener;
    }
    @NonNull
    @Override
    public SelectListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_game_server,parent,false);
        return new SelectListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SelectListViewHolder holder, int position) {
        // Null entries are left unbound. Placeholder rows are not null, so they are bound with
        // whatever their getShowName returns.
        if(dataList.get(position)==null){
            return;
        }
       holder.title.setText(dataList.get(position).getShowName());
    }

    @Override
    public int getItemCount() {
        // Returns zero until setDataList runs, so binding never meets a null list.
        return dataList==null?0:dataList.size();
    }

    /**
     * Reports a pick only when a row enters the band while it is not already selected, so repeated
     * scroll callbacks for the same centred row fire once. listener must be set before scrolling
     * starts.
     */
    @Override
    public void updateView(SelectListViewHolder holder, int position, boolean isCenterView) {
        boolean wasSelected = holder.isSelect();
        if(isCenterView&&!wasSelected){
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
         * Selected rows are drawn at 17 sp, bold and black; other rows at 16 sp and grey.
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
