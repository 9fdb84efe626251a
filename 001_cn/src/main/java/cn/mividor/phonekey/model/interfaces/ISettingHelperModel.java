package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.SettingHelperInfo;
import cn.mividor.phonekey.bean.netresponsebean.SettingHelperBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

import java.util.List;

/**
 * 帮助中心接口
 */
public interface ISettingHelperModel {

    //string类型，Fragment初始化时，读取本地数据库保留的faq数据的版本。
    public String loadHelperVersion();
    //在获取网络数据成功的情况下，本地数据库无论有没有faq数据，都要删除
    public void deleteHelperToDB();
    //查询网络上帮助中心信息的版本，和数据列表
    public void loadHelperInfo(String phoneToken,String faqVersion,PhoneKeyListener<SettingHelperBean> settingHelperListener);
    //在获取到网络数据下载成功后,将数据保存到数据库中
    public void saveHelperToDB(List<SettingHelperInfo> settingHelperList);
    //在加载完faq后调用，吧改版本号写到数据库中
    public void saveFaqVersion(String faqVersion);
    //拿本地数据。
    public List<SettingHelperInfo> loadLoaclHelperInfo();
}
