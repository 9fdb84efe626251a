/*
 * A bottom-sheet popup that spans the screen width, lists block group names in a vertical list,
 * and closes on cancel or on a tap above its confirm area. The constructor inflates the layout,
 * wires the clicks and configures the window. Callers then fill the list with setBlockGroupData
 * and show the popup with showPouumWindowLocation.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.adapter.BlockGroupSelectAdapter;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;

public class ApplyBlockGroupPopupWindow extends PopupWindow implements View.OnClickListener {
    private View popUpMenuView;
    private RelativeLayout rlCancel;
    private Context context;
    private RecyclerView rlGroupView;

    public ApplyBlockGroupPopupWindow(Context context) {
        super(context);
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.popUpMenuView = inflater
                .inflate(R.layout.popumwindow_alert_apply_bind_group,
                        null);
        rlCancel = (RelativeLayout) popUpMenuView
                .findViewById(R.id.pop_cancel_layout);
        rlGroupView = popUpMenuView
                .findViewById(R.id.rv_aply_group_pop);
        // The list needs a layout manager before any adapter set later in setBlockGroupData can
        // lay out rows.
        rlGroupView.setLayoutManager(new LinearLayoutManager(context));
        rlCancel.setOnClickListener(this);
        rlGroupView.setOnClickListener(this);

        // 设置 popwindow的view
        this.setContentView(popUpMenuView);
        // 设置 popwindow的宽高
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        // 设置 popwindow可获得焦点
        this.setFocusable(true);
        // 设置 popwindow 显示和消失的动画效果
        this.setAnimationStyle(R.style.AnimBottom);

        // On finger lift, a touch whose y is above the confirm layout's top offset dismisses the
        // popup. For example, a top of 300px and a lift at y 120 closes it. Returning true
        // consumes every event the root view receives.
        popUpMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int height = popUpMenuView.findViewById(R.id.pop_confirm_layout)
                        .getTop();
                int y = (int) event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
    }

    /**
     * 在payView上按gravity和偏移量显示PopupWindow
     *
     * @param payView
     */
    public void showPouumWindowLocation(View payView, int gravity, int x, int y) {
        // Gravity and offsets are passed straight to PopupWindow.showAtLocation, with payView as
        // the anchor for the window.
        this.showAtLocation(payView, gravity, x, y);
    }

    /**
     * Each call builds a new adapter over the given array and replaces any list shown before.
     */
    public void setBlockGroupData(String[] array) {
        BlockGroupSelectAdapter adapter = new BlockGroupSelectAdapter(context, array, new RecyelerItemClickListener<String>() {
            @Override
            public void itemClickCallBack(String data, int postion) {
            }
        });
        rlGroupView.setAdapter(adapter);
    }

    /**
     * The cancel layout and the list view share this click handler. Only the cancel id closes the
     * popup.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pop_cancel_layout) {
            this.dismiss();
        } else if (v.getId() == R.id.pop_confirm_layout) {
        }
    }
}
