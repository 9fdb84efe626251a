/*
 * View contract for the shortcut-function edit screen. ShortcutFunctionPresenter pushes the
 * selected and grouped lists, switches edit mode through showEdit and showNotEdit, and asks for
 * the cancel prompt or exit, and ShortcutFunctionFragment implements each call.
 */
package cn.mividor.phonekey.business.shortcutfunction;

import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;
import cn.mividor.phonekey.bean.netresponsebean.FunctionGroupEntity;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import java.util.List;

/**
 * 快捷功能编辑页
 */
public interface IShortcutFunction extends IBaseView {

    void showSelectedList(List<FunctionListItemEntity> functionListItemEntities);

    void showGroupList(List<FunctionGroupEntity> functionGroupEntities);

    void showMessage(String message);

    void showNotEdit();

    void showEdit();

    void showCancelTipDialog();

    void showFinish();

    void showUpdateMoreView();

}
