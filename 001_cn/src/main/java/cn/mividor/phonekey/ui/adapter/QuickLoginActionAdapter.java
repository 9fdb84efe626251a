/*
 * Shows a list of function entries as action rows and passes the entry of a tapped row to a
 * FunctionClickListener. setContentHeight, if called before rows are created, makes each new row
 * half that height. setActionList swaps in the caller's list by reference without notifying
 * RecyclerView. Row content is drawn by FunctionViewHolder.setData.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;
import cn.mividor.phonekey.business.shortcutfunction.widget.FunctionClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 快捷登陆-动作列表适配器
 */
public class QuickLoginActionAdapter extends RecyclerView.Adapter<FunctionViewHolder> {
    private LayoutInflater mInflater;
    private Context context;
    private int fatherContentHeight;
    /**
     * Starts empty so getItemCount works before setActionList; a null list passed later counts as
     * zero rows.
     */
    private List<FunctionListItemEntity> actionList;
    private FunctionClickListener functionClickListener;

    public QuickLoginActionAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.context = context;
        actionList = new ArrayList<>();
    }

    public void setActionList(List<FunctionListItemEntity> actionList) {
        // The caller's list is kept, not copied, so later edits to it show up once the adapter is
        // notified.
        this.actionList = actionList;
    }

    public void setContentHeight(int height) {
        fatherContentHeight = height;
    }

    public void setFunctionClickListener(FunctionClickListener listener) {
        this.functionClickListener = listener;
    }

    @Override
    public FunctionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_quicklogin_action, parent, false);
        // Zero means no height was given and the layout's own height is kept; a height of 800 px
        // gives 400-px rows, applied only to holders created after the call.
        if (fatherContentHeight != 0) {
            view.getLayoutParams().height = fatherContentHeight / 2;
        }
        return new FunctionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final FunctionViewHolder holder, int position) {
        FunctionListItemEntity actionItem = actionList.get(position);
        holder.setItemClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time rather than captured at bind, so the entry matches the row
                // after items move; NO_POSITION means the row is no longer in the adapter.
                int clickedPosition = holder.getAdapterPosition();
                if (clickedPosition == RecyclerView.NO_POSITION) {
                    return;
                }
                // functionClickListener is called without a null check, so it has to be set before
                // rows can be clicked.
                functionClickListener.onClick(actionList.get(clickedPosition));
            }
        });
        holder.setData(context, actionItem);
    }

    @Override
    public int getItemCount() {
        return actionList == null ? 0 : actionList.size();
    }
}
