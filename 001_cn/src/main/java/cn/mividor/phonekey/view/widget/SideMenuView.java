/*
 * Builds a side menu from a RecyclerView list backed by SettingDrawerAdapter, a header row and a
 * logout row, and reports taps through one SettingDrawerAdapter.OnItemClickListener.
 * setMenuClickListener gives that listener both to the adapter, for list items, and to the two
 * rows. The rows report the string resource IDs R.string.place_login and R.string.logout as their
 * item. setTitlePhone switches the header between its logged-out and logged-in state. refreshMenu,
 * and setTitlePhone when a phone number is given, ask the adapter to refresh.
 */
package cn.mividor.phonekey.view.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.ui.adapter.SettingDrawerAdapter;

public class SideMenuView extends LinearLayout {
    private SettingDrawerAdapter drawerAdapter;
    private RelativeLayout rlLogout;
    private RelativeLayout rlLogin;
    private TextView tvTitlePhone;
    private SettingDrawerAdapter.OnItemClickListener listener;

    public SideMenuView(Context context) {
        super(context);
        init(context);
    }

    public SideMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SideMenuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With no inflater, init stops here, and the adapter and every view field stay null.
        if (inflater == null) {
            return;
        }
        inflater.inflate(R.layout.widget_side_menu, this);

        RecyclerView recyclerView = findViewById(R.id.rv_menu_list);
        this.drawerAdapter = new SettingDrawerAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(this.drawerAdapter);
        rlLogout = findViewById(R.id.rl_menu_logout);
        // The lambdas read listener at tap time, not at setup, so setMenuClickListener has to run
        // before either row can be tapped.
        rlLogout.setOnClickListener(view -> listener.itemClick(R.string.logout));
        rlLogin = findViewById(R.id.rl_menu_title);
        rlLogin.setOnClickListener(view -> listener.itemClick(R.string.place_login));
        tvTitlePhone = findViewById(R.id.tv_menu_phone);
    }

    public void setTitlePhone(String phone) {
        //当没有手机号时的显示
        if (TextUtils.isEmpty(phone)) {
            // A null or empty phone makes the header a tappable login prompt and hides logout. The
            // early return also skips the adapter refresh.
            tvTitlePhone.setText(R.string.place_login);
            rlLogin.setClickable(true);
            rlLogout.setVisibility(View.GONE);
            return;
        }
        // With a phone number, the header stops taking taps, the logout row is shown, and the list
        // is refreshed.
        rlLogin.setClickable(false);
        rlLogout.setVisibility(View.VISIBLE);
        tvTitlePhone.setText(phone);
        this.drawerAdapter.refresh();
    }

    public void setMenuClickListener(SettingDrawerAdapter.OnItemClickListener clickListener) {
        this.listener = clickListener;
        drawerAdapter.setOnItemClickListener(clickListener);
    }

    public void refreshMenu() {
        this.drawerAdapter.refresh();
    }
}
