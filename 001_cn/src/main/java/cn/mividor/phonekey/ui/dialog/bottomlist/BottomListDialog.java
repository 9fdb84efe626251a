/*
 * Shows a BottomListAdapter list at the bottom of the screen, with a title and cancel controls.
 * The constructor inflates the layout and wires the adapter so that a tap moves the check mark,
 * redraws the rows and forwards the position and item to the caller's listener; it then sizes the
 * window. setListAndSelectIndex fixes the list height at no more than three 50dp rows, re-sizes
 * the window and loads the data. dismiss drops the list view and the adapter, so a dismissed
 * instance cannot be loaded again.
 */
package cn.mividor.phonekey.ui.dialog.bottomlist;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.util.device.ScreenUtil;

import java.util.List;

public class BottomListDialog<T> extends Dialog {

    private LinearLayout root;
    private RecyclerView recyclerView;
    private BottomListAdapter<T> adapter;
    private Context context;
    private BottomListClickListener<T> clickListener;
    private TextView titleTextView;

    public BottomListDialog(Context context) {
        super(context, R.style.BottomListDialog);
        this.context = context;
        root = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_bottom_list,null);
        recyclerView = root.findViewById(R.id.rv_list);
        titleTextView = root.findViewById(R.id.tv_select_title);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new BottomListAdapter<>(context);
        adapter.setClickListener(new BottomListClickListener<T>() {
            @Override
            public void onSelect(int position,T obj) {
                BottomListDialog.this.adapter.setSelectPosition(position);
                BottomListDialog.this.adapter.notifyDataSetChanged();//更新选择位置刷新状态
                // Selecting a row does not dismiss the dialog. The caller's listener is called
                // without a null check, so it must be set before the first tap.
                BottomListDialog.this.clickListener.onSelect(position,obj);
            }
        });
        recyclerView.setAdapter(adapter);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BottomListDialog.this.dismiss();
            }
        };
        root.findViewById(R.id.iv_cancel).setOnClickListener(listener);
        root.findViewById(R.id.rl_cancel).setOnClickListener(listener);
        setContentView(root);
        // Sizes the window from the layout before any data is set. setListAndSelectIndex runs this
        // again once the list height is known.
        reView();
    }

    //设置展示数据
    public void setListAndSelectIndex(List<T> list,int selectIndex){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
        int itemHeight = ScreenUtil.dip2px(context,50);
        // For example, two items give a height of 2 × 50dp in pixels, while five items are capped
        // at 3 × 50dp and the list scrolls to show the rest.
        if(list.size()<=3){
            params.height=itemHeight*list.size();
        }else {
            params.height=itemHeight*3;
        }
        recyclerView.setLayoutParams(params);
        reView();
        adapter.setList(list);
        adapter.setSelectPosition(selectIndex);
        adapter.notifyDataSetChanged();
    }


    public void setClickListener(BottomListClickListener<T> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        recyclerView=null;
        adapter=null;
    }


    //设置弹窗样式
    private void reView(){
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.x=0;
        params.y=0;
        // The window spans the full screen width, and an alpha of 0.9 makes it slightly
        // see-through.
        params.width = context.getResources().getDisplayMetrics().widthPixels;
        // measure(0,0) is an unspecified measure spec, so root reports the full height it wants,
        // and that value becomes the window height.
        root.measure(0,0);//测量布局高度
        params.height =root.getMeasuredHeight();
        params.alpha=0.9f;
        window.setAttributes(params);
    }

    public void setDialogTitle(String title) {
        titleTextView.setText(title);
    }


    public interface BottomListClickListener<T>{
        void onSelect(int position, T obj);
    }

    interface BottomListCancelListener{
        void onCancel();
    }

}
