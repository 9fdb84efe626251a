/*
 * Binds one function entry to a list row: the constructor looks up the content area, name label,
 * icon and the delete and add badges once, and setData fills the label and icon from a
 * FunctionListItemEntity. Two reserved function ids get fixed labels and drawable icons and return
 * early, while any other entity shows its own name in black and its own icon. The other setters
 * let the owning adapter toggle the badges, attach click listeners and switch the row background.
 * A recycled row keeps whatever was last applied, so the adapter has to call these on every bind.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;

import com.bumptech.glide.Glide;

/**
 * Function viewholder
 */
public class FunctionViewHolder extends RecyclerView.ViewHolder {
    //Item content layout
    private RelativeLayout rlContent;
    //Action name
    private TextView tvActionName;
    //Action icon
    private ImageView ivActionIcon;

    //Display deletion
    private ImageView ivDelete;
    //Add location
    private ImageView ivAdd;

    public FunctionViewHolder(View itemView) {
        super(itemView);
        rlContent = itemView.findViewById(R.id.rl_quick_login_item_content);
        tvActionName = itemView.findViewById(R.id.tv_quick_login_item_action);
        ivActionIcon = itemView.findViewById(R.id.iv_quick_login_item_action);
        ivDelete = itemView.findViewById(R.id.iv_delete);
        ivAdd = itemView.findViewById(R.id.iv_add);
    }

    /**
     * Set feature data
     */
    public void setData(Context context, FunctionListItemEntity function) {
        // A null entity leaves the row as the previous bind left it, because nothing is reset
        // before this return.
        if (function == null) {
            return;
        }
        // Id -1 is a reserved entry: it gets the fixed label and the feature_item_none drawable in
        // the add colour, and the return skips the normal name and icon path.
        if (function.getFunctionId() == -1) {
            tvActionName.setText("待添加");
            tvActionName.setTextColor(context.getResources().getColor(R.color.home_bottom_add_color));
            Glide.with(context).load(R.drawable.feature_item_none).into(ivActionIcon);
            return;
        }
        // Id -2 is the second reserved entry, handled the same way but with the feature_item_more
        // drawable.
        if (function.getFunctionId() == -2) {
            tvActionName.setText("更多");
            tvActionName.setTextColor(context.getResources().getColor(R.color.home_bottom_add_color));
            Glide.with(context).load(R.drawable.feature_item_more).into(ivActionIcon);
            return;
        }

        tvActionName.setText(function.getFunctionName());
        // Text colour is set on every normal bind because a recycled row may still carry the add
        // colour from a reserved entry.
        tvActionName.setTextColor(context.getResources().getColor(R.color.black));
        // The icon is loaded only when the entity has a non-empty icon URL; otherwise the icon
        // view is cleared.
        if (!TextUtils.isEmpty(function.getIcon())) {
            Glide.with(context).load(function.getIcon()).into(ivActionIcon);
        } else {
            // Clearing the Glide request before removing the drawable stops an earlier,
            // still-loading image from landing in this recycled row later.
            Glide.with(context).clear(ivActionIcon);
            ivActionIcon.setImageDrawable(null);
        }
    }

    /**
     * Set Delete Visibility
     */
    public void showDelete(boolean isVisibility) {
        // GONE rather than INVISIBLE, so a hidden badge takes no space in the row layout.
        ivDelete.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Set the delete listener
     */
    public void setDeleteClickListener(View.OnClickListener listener) {
        ivDelete.setOnClickListener(listener);
    }

    /**
     * Set add visibility
     */
    public void showAdd(boolean isVisibility) {
        ivAdd.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    /**
     * Set add listener
     */
    public void setAddClickListener(View.OnClickListener listener) {
        ivAdd.setOnClickListener(listener);
    }

    /**
     * Set the Entry Listener
     */
    public void setItemClickListener(View.OnClickListener listener) {
        rlContent.setOnClickListener(listener);
    }

    /**
     * Set item background
     */
    public void setItemBackground(boolean showBackground) {
        if (showBackground) {
            rlContent.setBackgroundResource(R.drawable.feature_item_bg);
        } else {
            // A null background removes any background set by an earlier bind of this recycled
            // row.
            rlContent.setBackground(null);
        }
    }

}
