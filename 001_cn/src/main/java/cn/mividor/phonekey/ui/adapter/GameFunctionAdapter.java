/*
 * Shows game assistant functions as icon-and-name rows and reports taps back to a caller-supplied
 * listener. The owner passes the list with setFunctionList and the listener with
 * setOnItemClickListener. Both must be set before the RecyclerView lays out, because getItemCount
 * reads the list size and each row's click handler calls the listener directly. setFunctionList
 * only stores the reference and does not notify the adapter, so the caller triggers the refresh
 * itself.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.GameAssistantFunctionItem;

import com.bumptech.glide.Glide;

import java.util.List;

public class GameFunctionAdapter extends RecyclerView.Adapter<GameFunctionAdapter.GameAssistantViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;
    private List<GameAssistantFunctionItem> items;
    private GameAssistantFunctionItemClickListener listener;

    public GameFunctionAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setFunctionList(List<GameAssistantFunctionItem> items) {
        this.items = items;
    }

    public void setOnItemClickListener(GameAssistantFunctionItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public GameAssistantViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself; the parent
        // is passed only so layout params resolve.
        View view = layoutInflater.inflate(R.layout.item_community_security, parent, false);
        return new GameAssistantViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull GameAssistantViewHolder holder, int position) {
        // The item is captured by the lambda at bind time, so a tap reports the entity this row
        // showed when it was last bound, not a position.
        GameAssistantFunctionItem item = items.get(position);
        holder.setData(context, item);
        holder.setOnClickListener(v->{
            listener.onClick(item);
        });
    }

    /**
     * Static, so holders keep no reference to the adapter; the context Glide needs is passed in on
     * each setData call.
     */
    static class GameAssistantViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout relativeLayout;
        ImageView iconView;
        TextView nameView;

        GameAssistantViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iv_community_security_item);
            nameView = itemView.findViewById(R.id.tv_community_security_item);
            relativeLayout = itemView.findViewById(R.id.rl_community_security_item_content);
        }
        public void setData(Context context, GameAssistantFunctionItem item) {
            // The icon is loaded through Glide from whatever getIcon returns, and the name is set
            // as plain text.
            Glide.with(context).load(item.getIcon(
            )).into(iconView);
            nameView.setText(item.getFunctionName());
        }

        public void setOnClickListener(View.OnClickListener listener) {
            relativeLayout.setOnClickListener(listener);
        }
    }

    /**
     * Callback that receives the tapped item itself rather than its adapter position.
     */
    public interface GameAssistantFunctionItemClickListener {
        void onClick(GameAssistantFunctionItem item);
    }
}
