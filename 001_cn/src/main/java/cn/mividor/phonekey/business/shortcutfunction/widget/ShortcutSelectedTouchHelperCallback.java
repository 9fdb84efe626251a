/*
 * Drives drag reordering of a ShortcutSelectedAdapter through ItemTouchHelper. Real items can be
 * dragged in any direction, while empty slots (functionId -1) can neither be dragged nor serve as
 * a drop target. Each accepted move is applied at once through adapter.onItemMove, and when the
 * drag ends the whole list is rebound. Swiping is turned off.
 */
package cn.mividor.phonekey.business.shortcutfunction.widget;

import android.util.Log;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ShortcutSelectedTouchHelperCallback extends ItemTouchHelper.Callback {

    private ShortcutSelectedAdapter adapter;

    public ShortcutSelectedTouchHelperCallback(ShortcutSelectedAdapter adapter){
        this.adapter=adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Returning 0 gives the empty slot no drag or swipe directions.
        if (!adapter.canMove(viewHolder.getAdapterPosition())) {
            return 0;
        }
        //返回需要处理的拖拽方向
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        //构建ItemTouchHelper处理的方向
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Rejects targets of another view type and empty slots. For A, B, empty, dragging A over
        // the empty slot returns false and nothing moves.
        if (viewHolder.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        if (!adapter.canSwipe(target.getAdapterPosition())){
            return false;
        }
        //直接处理item的位置移动
        adapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
        super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
        Log.i("----->","in onMoved start:"+viewHolder.getAdapterPosition()+"  end:"+target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        Log.i("----->","direction is "+direction);
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // Rebinds every item after the drag ends so that each view's bound data and listeners
        // match the final order.
        adapter.notifyDataSetChanged();
    }

    /**
     * 被选择的改变
     *
     * @param viewHolder 当前holder
     * @param actionState 拖拽状态
     */
    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

}
