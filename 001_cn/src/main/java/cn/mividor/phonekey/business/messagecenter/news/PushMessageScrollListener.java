/*
 * Shows the fragment's back-to-top image while the list is scrolled and hides it once the first
 * item is fully visible again.
 */
package cn.mividor.phonekey.business.messagecenter.news;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表滑动时控制返回顶部按钮的显示
 */

class PushMessageScrollListener extends RecyclerView.OnScrollListener {
    final PushMessageFragment fragment;

    PushMessageScrollListener(PushMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        // The cast needs the list to use a LinearLayoutManager; any other layout manager throws
        // ClassCastException here.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int position = layoutManager.findFirstCompletelyVisibleItemPosition();
        // Only position 0 hides the button; a -1 result, when no item is fully visible, shows it.
        if (position == 0) {
            fragment.ivBackTop.setVisibility(View.GONE);
        } else {
            fragment.ivBackTop.setVisibility(View.VISIBLE);
        }
    }
}
