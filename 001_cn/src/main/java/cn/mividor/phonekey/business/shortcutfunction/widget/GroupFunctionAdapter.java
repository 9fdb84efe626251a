/*
 * Shows one group's functions whose selectPosition is -1 as grid items with a fixed height. It
 * reports two kinds of taps: the add button calls AddClickListener.onAdd with the group's index
 * and the item, and the item itself calls FunctionClickListener. GroupAdapter builds one of these
 * per bound group row and sets the list, the group index, the listeners and the edit flag before
 * the items are bound.
 */
package cn.mividor.phonekey.business.shortcutfunction.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;
import cn.mividor.phonekey.ui.adapter.FunctionViewHolder;

import java.util.ArrayList;
import java.util.List;

public class GroupFunctionAdapter extends RecyclerView.Adapter<FunctionViewHolder> {

    private LayoutInflater mInflater;
    private List<FunctionListItemEntity> functionList;
    /**
     * Index of the owning group row in GroupAdapter, passed back unchanged in onAdd.
     */
    private int groupPosition;
    /**
     * Height in pixels applied to each new item's layout params; setItemHeight changes only
     * holders created after the call.
     */
    private int itemHeight = 300;
    private boolean isEdit = false;
    private AddClickListener addClickListener;
    private FunctionClickListener functionClickListener;
    private Context context;

    /**
     * 构造方法把上下文给传进来
     */
    public GroupFunctionAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.functionList = new ArrayList<>();
    }


    /***
     * 作用和BaseAdapter中getView方法类似。加载布局并实例化相关成员
     *
     * @param viewGroup
     * @param type
     * @return
     */
    @Override
    public FunctionViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = mInflater.inflate(R.layout.item_quicklogin_action, viewGroup, false);
        view.getLayoutParams().height = itemHeight;
        return new FunctionViewHolder(view);
    }

    /**
     * 刷新数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(FunctionViewHolder holder, final int position) {
        FunctionListItemEntity functionListItemEntity = functionList.get(position);
        holder.setData(context, functionListItemEntity);
        // Edit mode shows the add button and switches the item background.
        holder.showAdd(isEdit);
        holder.setItemBackground(isEdit);
        holder.setAddClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addClickListener != null) {
                    // Looks the item up by the holder's current adapter position at click time
                    // rather than by the position captured at bind.
                    addClickListener.onAdd(groupPosition,functionList.get(holder.getAdapterPosition()));
                }
            }
        });
        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                functionClickListener.onClick(functionList.get(holder.getAdapterPosition()));
            }
        });

    }

    @Override
    public int getItemCount() {
        return functionList.size();
    }

    public void setGroupPosition(int groupPosition) {
        this.groupPosition = groupPosition;
    }

    /**
     * 设置未被选择的功能列表
     *
     * @param list
     */
    public void setUnSelectedFunctionList(List<FunctionListItemEntity> list) {
        // Builds a new list and leaves the caller's list untouched; for items with selectPosition
        // 3, -1, -1, only the last two are kept.
        List<FunctionListItemEntity> functionList = new ArrayList<>();
        for (FunctionListItemEntity item : list) {
            if (item.getSelectPosition()==-1) {
                functionList.add(item);
            }
        }
        this.functionList = functionList;
    }

    /**
     * 设置item的高，这里直接传item高
     */
    public void setItemHeight(int height) {
        this.itemHeight = height;
    }


    /**
     * Does not notify. GroupAdapter calls it right after attaching this adapter, so the flag is
     * read when the items bind.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
    }

    public void setAddClickListener(AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    void setFunctionClickListener(FunctionClickListener functionClickListener) {
        this.functionClickListener = functionClickListener;
    }

    /**
     * 添加按钮点击事件
     */
    public interface AddClickListener {
        /**
         * 点击添加，触发事件
         *
         * @param groupPosition groupPosition代表分组的index
         */
        void onAdd(int groupPosition, FunctionListItemEntity functionListItemEntity);
    }
}
