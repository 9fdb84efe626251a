/*
 * Shows a list of help entries as an accordion in which at most one row is expanded at a time.
 * onBindViewHolder draws each row from selectPosition. Each row's click handler either passes the
 * tap to an outside listener or toggles selectPosition and rebinds every row. The constructor used
 * decides the behaviour: only the listener constructor routes taps out, and only the RecyclerView
 * constructor scrolls after a toggle.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.SettingHelperInfo;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;

import java.util.List;

/**
 * 应用常见问题
 */

public class SettingHelperAdapter extends RecyclerView.Adapter<SettingHelperAdapter.MyViewHolder> {

    Context context;
    List<SettingHelperInfo> data;
    RecyclerView recyclerView;
    /**
     * When non-null, taps are passed here with a null view and the row position, and the row is
     * not toggled.
     */
    RecyelerItemClickListener listener = null;

    /**
     * Index of the expanded row; -1 means every row is collapsed.
     */
    int selectPosition = -1;

    public SettingHelperAdapter(Context context, List<SettingHelperInfo> data) {
        this.context = context;
        this.data = data;
    }
    /**
     * Only this constructor keeps the list view, which the click handler needs in order to scroll
     * after a toggle.
     */
    public SettingHelperAdapter(Context context, List<SettingHelperInfo> data,RecyclerView recyclerView) {
        this.context = context;
        this.data = data;
        this.recyclerView=recyclerView;
    }

    public SettingHelperAdapter(Context context, List<SettingHelperInfo> data, RecyelerItemClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    /**
     * Swaps the list reference only; rows show the new data once the adapter is notified or
     * rebound.
     */
    public void setData(List<SettingHelperInfo> data) {
        this.data = data;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(context).inflate(R.layout.lv_setting_helper_item, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows.
        return data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final SettingHelperInfo info = data.get(position);
        holder.mTVHelperTitle.setText(info.getTitle());

        // Expanded row: lines and title take the highlight colours, the answer text is filled in
        // and shown, and the icon switches to the fold image.
        if (position == selectPosition) {
            holder.widgetEdittextLine.setBackgroundColor(Color.parseColor("#12b7f5"));
            holder.widgetTextLine.setBackgroundColor(Color.parseColor("#12b7f5"));
            holder.ivHelperPickage.setVisibility(View.GONE);
            holder.mTVHelperTitle.setTextColor(context.getResources().getColor(R.color.setting_item_click_color));
            holder.mLLHelperContent.setVisibility(View.VISIBLE);
            holder.mTVContent.setText(info.getContent());
            holder.mIvSelected.setImageResource(R.drawable.fold);
        } else {
            holder.widgetEdittextLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
            holder.widgetTextLine.setBackgroundColor(Color.parseColor("#E5E5E5"));
            holder.mTVHelperTitle.setTextColor(context.getResources().getColor(R.color.tishi));
            holder.ivHelperPickage.setVisibility(View.VISIBLE);
            holder.mIvSelected.setImageResource(R.drawable.unfold);
            holder.mLLHelperContent.setVisibility(View.GONE);
        }
        // The first row hides widgetEdittextLine and every other row shows it; both cases are set
        // because holders are reused.
        if (position==0){
            holder.widgetEdittextLine.setVisibility(View.GONE);
        }else{
            holder.widgetEdittextLine.setVisibility(View.VISIBLE);
        }
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.itemClickCallBack(null, position);
                } else {
                    // Tapping the open row closes it and tapping any other row opens that one. For
                    // example, with row 2 open, a tap on row 5 sets 5, and a second tap on row 5
                    // sets -1.
                    if (selectPosition == position) {
                        selectPosition = -1;
                    }else{
                        selectPosition = position;
                    }
                    // Rebinds every row, so the previously open row collapses while the new one
                    // expands.
                    notifyDataSetChanged();
                    if (recyclerView != null) {
                        // The cast requires a LinearLayoutManager. Scrolling to position - 1 with
                        // offset 0 puts the row above the tapped one at the top edge; for example,
                        // a tap on row 4 aligns row 3.
                        LinearLayoutManager lm = (LinearLayoutManager) (recyclerView.getLayoutManager());
                        lm.scrollToPositionWithOffset(position - 1,0);
                    }
                }
            }
        });
    }

    /**
     * Looks up the row's child views once, so each bind can reuse them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mLLHelperTitle;
        LinearLayout mLLHelperContent;
        TextView mTVHelperTitle;
        ImageView ivHelperPickage;
        ImageView mIvSelected;
        TextView mTVContent;
        View widgetTextLine;
        View widgetEdittextLine;

        public MyViewHolder(View itemView) {
            super(itemView);
            mLLHelperTitle = (LinearLayout) itemView.findViewById(R.id.ll_heper_item_title);
            mLLHelperContent = (LinearLayout) itemView.findViewById(R.id.ll_heper_item_content);
            mTVHelperTitle = (TextView) itemView.findViewById(R.id.tv_helper_title);
            mIvSelected = (ImageView) itemView.findViewById(R.id.iv_selected);
            mTVContent = (TextView) itemView.findViewById(R.id.tv_content);
            ivHelperPickage = (ImageView) itemView.findViewById(R.id.iv_helperPickage);
            widgetTextLine = itemView.findViewById(R.id.widget_text_line);
            widgetEdittextLine = itemView.findViewById(R.id.widget_edittext_line);
        }

        /**
         * Sets the listener on the whole row, replacing the one from any earlier bind.
         */
        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }
}
