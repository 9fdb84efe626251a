/*
 * Shows function entries, each with an icon loaded through Glide and a name, and passes the tapped
 * FunctionEnum to a FunctionEnumClickListener. The list is set with setFunctionEnumList and the
 * listener with setOnClickListener. Setting the list does not refresh the view, so callers must
 * notify afterwards.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.FunctionEnum;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class FunctionEnumAdapter extends RecyclerView.Adapter<FunctionEnumAdapter.FunctionEnumViewHolder> {

    private LayoutInflater mInflater;
    /**
     * Starts empty so getItemCount works before any list is set.
     */
    private List<FunctionEnum> functionEnumList = new ArrayList<>();
    private FunctionEnumClickListener listener;
    private Context context;

    public FunctionEnumAdapter(Context context) {
        this.context = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Keeps the caller's list itself. It must not be null, since getItemCount reads its size.
     */
    public void setFunctionEnumList(List<FunctionEnum> functionEnumList) {
        this.functionEnumList = functionEnumList;
    }

    public void setOnClickListener(FunctionEnumClickListener listener) {
        this.listener = listener;
    }

    @Override
    public FunctionEnumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = mInflater.inflate(R.layout.item_community_security, parent,false);
        return new FunctionEnumViewHolder(inflate);
    }

    @Override
    public int getItemCount() {
        return functionEnumList.size();
    }

    @Override
    public void onBindViewHolder(final FunctionEnumViewHolder holder, final int position) {
        FunctionEnum functionEnum = functionEnumList.get(position);
        holder.setData(context,functionEnum);
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is looked up by the holder's adapter position at click time rather than
                // the bound position, so it matches the row's current place. A listener must be
                // set before any row can be clicked.
                listener.onClick(functionEnumList.get(holder.getAdapterPosition()));
            }
        });
    }

    static class FunctionEnumViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private TextView textView;
        private RelativeLayout relativeLayout;

        FunctionEnumViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.iv_community_security_item);
            textView = itemView.findViewById(R.id.tv_community_security_item);
            relativeLayout = itemView.findViewById(R.id.rl_community_security_item_content);
        }

        public void setData(Context context,FunctionEnum functionEnum){
            // Glide loads the entry's icon into the image, using the context passed from the
            // adapter.
            Glide.with(context).load(functionEnum.getIcon()).into(icon);
            textView.setText(functionEnum.getName());
        }

        public void setOnClickListener(View.OnClickListener listener) {
            // Clicks are taken on the inner content layout rather than the whole item view.
            relativeLayout.setOnClickListener(listener);
        }
    }

    public interface FunctionEnumClickListener {
        void onClick(FunctionEnum functionEnum);
    }
}
