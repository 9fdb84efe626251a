/*
 * Callback that the function-list adapters invoke with the tapped item's entity when a function
 * item is clicked.
 */
package cn.mividor.phonekey.business.shortcutfunction.widget;

import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;

public interface FunctionClickListener {

    /**
     * 快捷管家列表中的点击事件
     *
     * @param functionListItemEntity
     */
    void onClick(FunctionListItemEntity functionListItemEntity);
}
