/*
 * Shows function entries as FunctionLineButton rows built in code. Each row gets its title and
 * icon from a FunctionEnum, and a tap passes that entry to a FunctionLineButtonClickListener. The
 * list and listener are set separately. Setting the list does not refresh the view.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.context.FunctionEnum;
import cn.mividor.phonekey.view.widget.FunctionLineButton;

import java.util.ArrayList;
import java.util.List;

public class FunctionLineButtonAdapter extends RecyclerView.Adapter<FunctionLineButtonAdapter.FunctionLineButtonViewHolder> {

    /**
     * Starts empty so getItemCount works before a list is set. setFunctionEnumList stores the
     * caller's list directly, and it must not be null.
     */
    private List<FunctionEnum> functionEnumList = new ArrayList<>();
    private FunctionLineButtonClickListener listener;
    private Context context;

    public FunctionLineButtonAdapter(Context context) {
        this.context = context;
    }

    public void setFunctionEnumList(List<FunctionEnum> functionEnumList) {
        this.functionEnumList = functionEnumList;
    }

    public void setOnClickListener(FunctionLineButtonClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FunctionLineButtonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one row kind, so viewType is not read. Each row is a new FunctionLineButton
        // built from the constructor's context.
        return new FunctionLineButtonViewHolder(new FunctionLineButton(context));
    }

    @Override
    public int getItemCount() {
        return functionEnumList.size();
    }

    @Override
    public void onBindViewHolder(final FunctionLineButtonViewHolder holder, final int position) {
        FunctionEnum functionEnum = functionEnumList.get(position);
        holder.setData(functionEnum);
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resolves the item from the holder's adapter position when clicked. A listener
                // must be set before any row is tapped.
                listener.onClick(functionEnumList.get(holder.getAdapterPosition()));
            }
        });
    }

    static class FunctionLineButtonViewHolder extends RecyclerView.ViewHolder {

        private FunctionLineButton functionLineButton;

        FunctionLineButtonViewHolder(View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder only ever passes a FunctionLineButton.
            functionLineButton = (FunctionLineButton) itemView;
        }

        public void setData(FunctionEnum functionEnum){
            functionLineButton.setTitle(functionEnum.getName());
            functionLineButton.setIcon(functionEnum.getIcon());
            functionLineButton.setShowBack();
        }

        public void setOnClickListener(View.OnClickListener listener) {
            functionLineButton.setOnClickListener(listener);
        }
    }

    public interface FunctionLineButtonClickListener {
        void onClick(FunctionEnum functionEnum);
    }
}
