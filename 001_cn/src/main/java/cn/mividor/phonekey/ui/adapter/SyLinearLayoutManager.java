/*
 * Plain vertical LinearLayoutManager; only the context constructor is exposed, nothing overridden.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 列表弹窗和页面列表共用的纵向布局管理器。
 */
public class SyLinearLayoutManager extends LinearLayoutManager {

    public SyLinearLayoutManager(Context context) {
        super(context);
    }
}
