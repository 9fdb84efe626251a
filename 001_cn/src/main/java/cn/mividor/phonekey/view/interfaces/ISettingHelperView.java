/*
 * The view contract of the help page: it shows the help items and ends the progress.
 */
package cn.mividor.phonekey.view.interfaces;

import cn.mividor.phonekey.bean.SettingHelperInfo;

import java.util.List;

/**
 * 设置-帮助页
 */
public interface ISettingHelperView extends IBaseView {

    void showHelperInfo(List<SettingHelperInfo> settingHelperInfos);

    void showEndProgress();
}
