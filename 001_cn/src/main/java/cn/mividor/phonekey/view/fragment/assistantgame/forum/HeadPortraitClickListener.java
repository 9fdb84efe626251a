/*
 * Click handler that forwards a tap to the adapter's iItemClickListener as onHeadPortraitClick,
 * with no argument.
 */
package cn.mividor.phonekey.view.fragment.assistantgame.forum;

import android.view.View;

class HeadPortraitClickListener implements View.OnClickListener {
    final ForumMainFragmentRvAdapter adapter;

    HeadPortraitClickListener(ForumMainFragmentRvAdapter innerClass) {
        this.adapter = innerClass;
    }

    @Override
    public void onClick(View view) {
        adapter.iItemClickListener.onHeadPortraitClick();
    }
}
