/*
 * Keeps the editable state of the shortcut screen: the function groups and the selected list
 * loaded from ShortcutFunctionManager, plus an edit flag. Add, delete and reorder events from the
 * view change these lists in memory and refresh the view. personSave writes them back, and
 * personCancelSave reloads them to drop changes. Slots in the selected list whose function id is
 * -1 count as empty, and personAdd fills the first of them.
 */
package cn.mividor.phonekey.business.shortcutfunction;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;
import cn.mividor.phonekey.bean.netresponsebean.FunctionGroupEntity;
import cn.mividor.phonekey.business.ShortcutFunctionManager;
import cn.mividor.phonekey.business.webview.CommonWebViewActivity;
import cn.mividor.phonekey.context.FunctionControl;
import cn.mividor.phonekey.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

public class ShortcutFunctionPresenter extends BasePresenter {

    /**
     * Created in init, so every other method that touches the manager or the lists needs init to
     * have run first.
     */
    private ShortcutFunctionManager shortcutFunctionManager;
    private List<FunctionGroupEntity> functionGroupList;
    private List<FunctionListItemEntity> selectedFunctionList;

    private final IShortcutFunction view;
    private boolean isEdit = false;
    private final FunctionControl functionControl;

    public ShortcutFunctionPresenter(IShortcutFunction iShortcutFunction, Context context) {
        super(iShortcutFunction, context);
        this.view = iShortcutFunction;
        // FunctionControl is given the view and is used by personClickFunction to open functions
        // that have no redirect URL.
        functionControl = new FunctionControl(iShortcutFunction);
    }

    /**
     * 初始化底部功能列表及顶部已选功能列表
     */
    public void init() {
        shortcutFunctionManager = new ShortcutFunctionManager(context);
        functionGroupList = shortcutFunctionManager.getGroupList();
        selectedFunctionList = shortcutFunctionManager.getSelectList();
        view.showSelectedList(selectedFunctionList);
        view.showGroupList(functionGroupList);
    }

    /**
     * 顶部已选列表排序事件
     */
    public void personMove(List<FunctionListItemEntity> selectList) {
        // Rebuilds the id order from the reordered list and gives each group item the position
        // containsPosition derives from it, so the group list matches the new order for saving.
        // The view is not refreshed here.
        List<Integer> selectIds = new ArrayList<>();
        for (FunctionListItemEntity ft : selectList) {
            selectIds.add(ft.getFunctionId());
        }

        for (FunctionGroupEntity groupBean : functionGroupList) {
            for (FunctionListItemEntity groupItem : groupBean.getGroupData()) {
                groupItem.setSelectPosition(
                        shortcutFunctionManager.containsPosition(selectIds, groupItem.getFunctionId()));
            }
        }

        selectedFunctionList = selectList;
    }

    /**
     * 删除顶部已选列表的条目
     */
    public void personDelete(FunctionListItemEntity deleteEntity, List<FunctionListItemEntity> selectList) {
        // Uses the same re-marking as personMove, applied to the list without the deleted item.
        // The deleted entity itself is not read; only its absence from selectList changes the
        // result.
        List<Integer> selectIds = new ArrayList<>();
        for (FunctionListItemEntity ft : selectList) {
            selectIds.add(ft.getFunctionId());
        }

        for (FunctionGroupEntity groupBean : functionGroupList) {
            for (FunctionListItemEntity itemBean : groupBean.getGroupData()) {
                itemBean.setSelectPosition(shortcutFunctionManager.containsPosition(
                        selectIds, itemBean.getFunctionId()));
            }
        }

        selectedFunctionList = selectList;
        // Both calls redraw the group list so its items show the new marks.
        view.showGroupList(functionGroupList);
        view.showUpdateMoreView();
    }

    /**
     * 向已选列表中添加功能
     */
    public void personAdd(FunctionListItemEntity itemBean) {
        // Example: selected ids [7, -1, -1] give emptyIndex 1. With no -1 left, the limit message
        // is shown and nothing changes.
        int emptyIndex = -1;
        for (int i = 0; i < selectedFunctionList.size(); i++) {
            if (selectedFunctionList.get(i).getFunctionId() == -1) {
                emptyIndex = i;
                break;
            }
        }
        if (emptyIndex == -1) {
            view.showMessage("快捷功能列表已达上限");
        } else {
            for (FunctionGroupEntity groupBean : functionGroupList) {
                for (FunctionListItemEntity groupItem : groupBean.getGroupData()) {
                    // Every group item with a matching id gets the slot. The selected list holds
                    // that group item, not the passed entity, so later mark changes reach both
                    // lists.
                    if (itemBean.getFunctionId() == groupItem.getFunctionId()) {
                        groupItem.setSelectPosition(emptyIndex);
                        selectedFunctionList.set(emptyIndex, groupItem);
                    }
                }
            }

            view.showSelectedList(selectedFunctionList);
            view.showGroupList(functionGroupList);
            view.showUpdateMoreView();
        }
    }

    /**
     * 保存所选功能(本地)
     */
    public void personSave() {
        // Only the group list is passed, so edits must already be recorded in its items'
        // selectPosition values, which the other methods set.
        shortcutFunctionManager.saveDB(functionGroupList);
    }

    /**
     * 返回时取消编辑内容(丢弃编辑内容，不调用保存接口)
     */
    public void personCancelSave() {
        // Both lists are reloaded from storage, so unsaved order, additions and removals are dropped.
        functionGroupList = shortcutFunctionManager.getGroupList();
        selectedFunctionList = shortcutFunctionManager.getSelectList();
        // Redraws with the reloaded lists; the fragment's existing adapters just swap their data.
        view.showSelectedList(selectedFunctionList);
        view.showGroupList(functionGroupList);
    }

    /**
     * 返回按钮触发
     */
    public void personBack() {
        // Outside edit mode there is nothing to keep, so it reloads the lists and resets the mode.
        if (!isEdit) {
            personCancelSave();
            personCancelEdit();
            return;
        }
        // List.equals compares the stored and current lists element by element in order, so a pure
        // reorder also counts as a change and brings up the prompt.
        if (shortcutFunctionManager.getSelectList().equals(selectedFunctionList)) {
            personCancelSave();
            personCancelEdit();
        } else {
            view.showCancelTipDialog();
        }
    }

    /**
     * 点击编辑按钮
     */
    public void personEdit() {
        isEdit = true;
        view.showEdit();
    }

    /**
     * 点击完成按钮
     */
    public void personCancelEdit() {
        isEdit = false;
        view.showNotEdit();
    }

    //跳转到相应功能
    public void personClickFunction(FunctionListItemEntity entity) {
        // Taps are ignored while editing, so touching an item during editing does not launch it.
        if (isEdit) {
            return;
        }
        //判断是否跳转h5
        if (!TextUtils.isEmpty(entity.getRedirectUrl())) {
            Intent intent = new Intent(context, CommonWebViewActivity.class);
            intent.putExtra("title", entity.getFunctionName());
            intent.putExtra("url", entity.getRedirectUrl());
            intent.putExtra("id", entity.getFunctionId());
            context.startActivity(intent);
        } else {
            functionControl.open(entity.getFunctionId());
        }
    }
}
