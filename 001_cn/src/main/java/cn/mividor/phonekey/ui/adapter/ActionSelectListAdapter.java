/*
 * Lists selectable actions, each with a title and an icon found by resource name, and reports a
 * long press with the screen point where it started. A touch listener on each row saves the raw
 * coordinates of every ACTION_DOWN in fields shared by all rows. The long-press handler then reads
 * those fields, relying on the touch-down arriving before the long press. The listener also
 * receives the holder's current adapter position and the row view.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.ActionSelectBean;
import cn.mividor.phonekey.util.project.RHelper;

import java.util.List;

/**
 * 操作选择的adapter
 */

public class ActionSelectListAdapter extends RecyclerView.Adapter<ActionSelectListAdapter.ViewHolder> {

    private LayoutInflater mInflater ;
    private Context mContext ;
    private ActionListener actionListener ;
    private List<ActionSelectBean> actionList ;
    /**
     * Raw screen coordinates of the latest ACTION_DOWN on any row, not just the row being
     * long-pressed.
     */
    private int clickXPoint,clickYPoint;

    public ActionSelectListAdapter(Context context,ActionListener actionListener){

        mContext = context;
        mInflater = LayoutInflater.from(context);
        this.actionListener = actionListener;
    }

    /**
     * Keeps the reference without refreshing; notifyDataSetChanged is needed to show it.
     */
    public void setData(List<ActionSelectBean> data){
        this.actionList = data;

    }

    @Override
    public int getItemCount() {
        // No rows until setData is given a list.
        return actionList!=null?actionList.size():0;
    }



    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        ActionSelectBean bean = actionList.get(position);
        holder.textView.setText(bean.getTitle());
        // Looks up the icon by the name stored in the bean each time a row is bound.
        int resourceId = RHelper.getMipmapResIDByName(mContext,bean.getImageResourse());
        holder.imageView.setImageResource(resourceId);
        holder.setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // getAdapterPosition gives the row's current place rather than the place it had
                // when bound, and returns -1 (NO_POSITION) if the row has been removed.
                Log.i("GYYX_KEY", "长点了"+holder.getAdapterPosition());
                if(actionListener!=null){
                    actionListener.itemLongClickListener(clickXPoint,clickYPoint,holder.getAdapterPosition(),holder.itemView);
                }
                // True consumes the long press, so no click follows it.
                return true;
            }
        });
        holder.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() ==MotionEvent.ACTION_DOWN){
                    clickXPoint = (int) event.getRawX();
                    clickYPoint = (int) event.getRawY();
                }
                // False leaves the touch unconsumed, so the view still detects the long press.
                return false;
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.action_item,parent,false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView textView ;
        ImageView imageView ;
        private View itemView ;
        public ViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.tv_action_item);
            imageView = (ImageView) itemView.findViewById(R.id.iv_action_item);
            this.itemView = itemView;
        }

        public void setLongClickListener(View.OnLongClickListener listener) {

            itemView.setOnLongClickListener(listener);
        }

        public void setOnTouchListener(View.OnTouchListener listener){
            itemView.setOnTouchListener(listener);
        }

    }

    /**
     * x and y are screen coordinates, and position is the adapter position when the press
     * happened.
     */
    public interface ActionListener{
        void itemLongClickListener(int x, int y, int position, View view) ;
    }


}
