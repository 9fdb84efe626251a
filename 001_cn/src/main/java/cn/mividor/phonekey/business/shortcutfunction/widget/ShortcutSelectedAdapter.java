/*
 * Shows the functions chosen for quick login as fixed-height items, where an entity with
 * functionId -1 stands for an empty slot. In edit mode each non-empty item shows a delete button.
 * Deleting removes the item and appends an empty slot so the list keeps its length, then reports
 * through ShortcutSelectedListener.onDelete. ShortcutSelectedTouchHelperCallback drives drag
 * reordering through canMove, canSwipe and onItemMove, which reorders the list and reports onMove.
 * Both callbacks receive the adapter's own list object.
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

public class ShortcutSelectedAdapter extends RecyclerView.Adapter<FunctionViewHolder> {

    private LayoutInflater mInflater;
    /**
     * The same list object passed to setSelectedFunctionList, so moves and deletions here also
     * change the caller's list.
     */
    private List<FunctionListItemEntity> functionList;
    private int itemHeight = 300;
    private boolean isEdit = false;
    private ShortcutSelectedListener shortcutSelectedListener;
    private FunctionClickListener functionClickListener;
    private Context context;

    /**
     * 构造方法把上下文给传进来
     */
    public ShortcutSelectedAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.functionList = new ArrayList<>();

    }

    /**
     * 设置选择到快捷登录的功能列表
     *
     * @param list
     */
    public void setSelectedFunctionList(List<FunctionListItemEntity> list) {
        this.functionList = list;
    }

    /**
     * 设置快捷管家列表中项目改变回调
     *
     * @param listener
     */
    public void setShortcutSelectedListener(ShortcutSelectedListener listener) {
        this.shortcutSelectedListener = listener;
    }

    /**
     * 设置点击某一条功能的点击事件
     *
     * @param functionListener
     */
    public void setFunctionClickListener(FunctionClickListener functionListener) {
        this.functionClickListener = functionListener;
    }

    /**
     * 设置item的高，这里直接传item高
     */
    public void setItemHeight(int height) {
        this.itemHeight = height;
    }

    /**
     * 是否能移动（空功能不能移动）
     *
     * @param position
     * @return
     */
    boolean canMove(int position) {
        // Empty slots (functionId -1) cannot be dragged.
        return functionList.get(position).getFunctionId() != -1;
    }


    /**
     * The touch callback checks this on the drop target, so no item can be moved into an empty
     * slot's place.
     */
    boolean canSwipe(int position) {
        return functionList.get(position).getFunctionId() != -1;
    }

    /**
     * 移动快捷管家，更改移动后的排序
     *
     * @param fromPosition
     * @param toPosition
     */
    void onItemMove(int fromPosition, int toPosition) {
        // The list is reordered before notifyItemMoved so that the adapter data already matches
        // the moved views, and the listener gets the order after the move.
        changeItemPosition(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        if (shortcutSelectedListener != null) {
            shortcutSelectedListener.onMove(functionList);
        }
    }


    /**
     * 将功能从原位置移动到新位置
     *
     * @param fromPosition
     * @param toPosition
     */
    private void changeItemPosition(int fromPosition, int toPosition) {
        // Remove-then-insert shifts the items in between. For A, B, C, moving 0 to 2 gives B, C,
        // A, and moving 2 to 0 gives C, A, B.
        FunctionListItemEntity oldFunction = functionList.get(fromPosition);
        functionList.remove(fromPosition);
        functionList.add(toPosition, oldFunction);

    }

    /**
     * 设置是否编辑快捷登录功能
     *
     * @param edit
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    /***
     * 作用和BaseAdapter中getView方法类似。加载布局并实例化相关成员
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
        final FunctionListItemEntity function = functionList.get(position);
        holder.setData(context, function);
        // Delete is offered only for real functions in edit mode; empty slots never show it.
        if (function.getFunctionId() != -1) {
            holder.showDelete(isEdit);
        } else {
            holder.showDelete(false);
        }
        holder.setItemBackground(isEdit);
        holder.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deleting at index 1 of A, B, C leaves A, C and then appends an empty slot,
                // giving A, C, empty, so the number of slots stays the same.
                FunctionListItemEntity deletedFunction = functionList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, functionList.size());
                // The appended entity comes from getEmptyEntity and is notified as inserted at the
                // last index.
                functionList.add(getEmptyEntity());
                notifyItemInserted(functionList.size() - 1);
                notifyItemRangeChanged(position, functionList.size());
                if (shortcutSelectedListener != null) {
                    shortcutSelectedListener.onDelete(deletedFunction, functionList);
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
        // Returns 0 when setSelectedFunctionList was given null.
        return functionList == null ? 0 : functionList.size();
    }


    /**
     * 获得一个空的实体类，用以显示空布局
     *
     * @return
     */
    private FunctionListItemEntity getEmptyEntity() {
        // Only functionId is set, to -1, which is the value canMove, canSwipe and onBindViewHolder
        // test for an empty slot.
        FunctionListItemEntity functionListItemEntity = new FunctionListItemEntity();
        functionListItemEntity.setFunctionId(-1);
        return functionListItemEntity;
    }
}
