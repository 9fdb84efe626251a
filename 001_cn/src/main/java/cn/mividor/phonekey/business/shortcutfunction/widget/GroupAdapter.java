/*
 * Shows the function groups as a vertical list in which each row holds a title and a three-column
 * grid of that group's still unselected functions, built by a GroupFunctionAdapter. The host sets
 * the listeners and the group list, and each bind hands the listeners and the group's data to the
 * row's holder, which creates a fresh child adapter. Edit mode flows from setEdit here, through
 * the holder, to the child adapter, which then shows the add button on each item.
 */
package cn.mividor.phonekey.business.shortcutfunction.widget;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;
import cn.mividor.phonekey.bean.netresponsebean.FunctionGroupEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe :  分组列表
 */

public class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.GroupViewHolder> {

    private LayoutInflater mInflater;
    private List<FunctionGroupEntity> functionGroupList;
    private GroupFunctionAdapter.AddClickListener addClickListener;
    private FunctionClickListener functionClickListener;
    private Context context;
    private boolean isEdit = false;

    /**
     * 构造方法把上下文给传进来
     */
    public GroupAdapter(Context context) {
        this.mInflater = LayoutInflater.from(context);
        this.context = context;
        this.functionGroupList = new ArrayList<>();
    }


    /**
     * Keeps only groups with at least one function whose selectPosition is -1. For example, a
     * group whose items have selectPosition 2, -1 and 0 stays, and one with 1 and 3 is dropped. A
     * group with no items is dropped too, since allSelect stays true. The filtered copy replaces
     * the list without a notify call, so the shown rows change only on the next refresh, such as
     * setEdit.
     */
    public void setFunctionGroupList(List<FunctionGroupEntity> list) {
        Log.i("----->", "in setFunctionGroupList");
        List<FunctionGroupEntity> functionList = new ArrayList<>();
        for (FunctionGroupEntity groupEntity : list) {
            // 只保留含有未被选择功能的分组
            boolean allSelect = true;
            for (FunctionListItemEntity item : groupEntity.getGroupData()) {
                if (item.getSelectPosition() == -1) {
                    allSelect = false;
                    break;
                }
            }
            if (!allSelect) {
                functionList.add(groupEntity);
            }
        }
        functionGroupList = functionList;
    }

    public void setAddListener(GroupFunctionAdapter.AddClickListener addClickListener) {
        this.addClickListener = addClickListener;
    }

    /**
     * Requests a full refresh so that every bound group row passes the new flag down to its child
     * adapter.
     */
    public void setEdit(boolean edit) {
        isEdit = edit;
        notifyDataSetChanged();
    }

    public void setFunctionClickListener(FunctionClickListener functionClickListener) {
        this.functionClickListener = functionClickListener;
    }

    /***
     * 作用和BaseAdapter中getView方法类似。加载布局并实例化相关成员
     * @param viewGroup
     * @param type
     * @return
     */
    @Override
    public GroupViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        View view = mInflater.inflate(R.layout.item_shortcut_group, viewGroup, false);
        return new GroupViewHolder(view);
    }

    /**
     * 刷新数据
     *
     * @param holder
     * @param position
     */
    @Override
    public void onBindViewHolder(GroupViewHolder holder, final int position) {
        // The listeners are stored on the holder before setData because setData copies them into
        // the new child adapter. Setting them afterwards would leave that adapter without them
        // until the next bind.
        holder.setAddListener(addClickListener);
        holder.setFunctionClickListener(functionClickListener);
        holder.setData(context, functionGroupList.get(holder.getAdapterPosition()), holder.getAdapterPosition());
        // Must follow setData, which creates the functionAdapter that setEdit writes to; on a
        // holder's first bind that field is still null before setData runs.
        holder.setEdit(isEdit);
    }

    @Override
    public int getItemCount() {
        return functionGroupList.size();
    }

    /**
     * Viewholder 用来保存View,实例化数据，刷新数据等操作，是一个内部类。
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {

        private TextView tvGroupTitle;
        private RecyclerView rvFunctionList;
        /**
         * Replaced on every setData, so a recycled row never keeps the previous group's adapter.
         */
        private GroupFunctionAdapter functionAdapter;
        private GroupFunctionAdapter.AddClickListener addClickListener;
        private FunctionClickListener functionClickListener;
        private Context context;
        private FunctionGroupEntity functionGroupEntity;

        /**
         * 实例化控件
         *
         * @param view
         */
        GroupViewHolder(View view) {
            super(view);
            tvGroupTitle = view.findViewById(R.id.tv_function_group_name);
            rvFunctionList = view.findViewById(R.id.recycle_view_group_function_list);
            rvFunctionList.setHasFixedSize(false);
            // Lays out each group's functions three per row.
            GridLayoutManager manager = new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false);
            rvFunctionList.setLayoutManager(manager);
            rvFunctionList.setItemAnimator(new DefaultItemAnimator());
        }

        /**
         * 设置分组列表数据
         *
         * @param functionGroupEntity
         */
        void setData(Context context, FunctionGroupEntity functionGroupEntity, int position) {
            this.context = context;
            this.functionGroupEntity = functionGroupEntity;
            tvGroupTitle.setText(functionGroupEntity.getGroupTitle());
            // A new child adapter per bind receives the group's items, filtered again to those
            // with selectPosition -1. It also gets the row index, which later comes back in
            // AddClickListener.onAdd.
            functionAdapter = new GroupFunctionAdapter(context);
            functionAdapter.setUnSelectedFunctionList(functionGroupEntity.getGroupData());
            functionAdapter.setGroupPosition(position);
            functionAdapter.setAddClickListener(addClickListener);
            functionAdapter.setFunctionClickListener(functionClickListener);
            rvFunctionList.setAdapter(functionAdapter);
        }

        /**
         * 设置是否处于编辑状态（显示添加按钮）
         *
         * @param edit
         */
        void setEdit(boolean edit) {
            functionAdapter.setEdit(edit);
        }

        /**
         * 设置添加按钮的点击事件
         *
         * @param addListener
         */
        void setAddListener(GroupFunctionAdapter.AddClickListener addListener) {
            this.addClickListener = addListener;
        }

        /**
         * 设置点击某一条功能的点击事件
         *
         * @param functionListener
         */
        void setFunctionClickListener(FunctionClickListener functionListener) {
            this.functionClickListener = functionListener;
        }

    }
}
