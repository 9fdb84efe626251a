/*
 * Callback through which ShortcutSelectedAdapter reports a deleted function together with the list
 * after deletion, and the new list order after each drag step.
 */
package cn.mividor.phonekey.business.shortcutfunction.widget;

import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;

import java.util.List;

public interface ShortcutSelectedListener {

    /**
     * 功能删除
     *
     * @param deletedFunction
     */
    void onDelete(FunctionListItemEntity deletedFunction, List<FunctionListItemEntity> list);


    /**
     * 选择功能列表的改变回调
     * @param functionList
     */
    void onMove(List<FunctionListItemEntity> functionList);
}
