/*
 * Declares a server-time request answered with a SystemTimeBean, plus saving a millisecond offset
 * that loadOffset later returns.
 */
package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.SystemTimeBean;
import cn.mividor.phonekey.context.PhoneKeyListener;

public interface ISystemTimeModel {

    /**
     * 读取 服务器时间
     */
    public void loadNetSystemTime(PhoneKeyListener<SystemTimeBean> onupdateListener);
    /**
     * 保存时间差
     */
    void saveOffset(long offsetMillis);
    /**
     * 获取时间差
     */
    long loadOffset();

}
