/*
 * Gives RecyclerView its own type for use in layouts. Each constructor only forwards to the
 * matching RecyclerView constructor, so it behaves exactly like a plain RecyclerView.
 */
package cn.mividor.phonekey.view.widget.personalcustomized;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class ActionSelectRecyclerView extends RecyclerView {
    public ActionSelectRecyclerView(Context context) {
        super(context);
    }

    public ActionSelectRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ActionSelectRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
