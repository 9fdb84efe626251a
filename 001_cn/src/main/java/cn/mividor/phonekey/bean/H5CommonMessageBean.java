/*
 * Adds delay and needPop to the raw NetBaseBean envelope; these default to 0 and false when the
 * response omits them.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

public class H5CommonMessageBean extends NetBaseBean{

    private int delay;

    private boolean needPop;

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public boolean isNeedPop() {
        return needPop;
    }

    public void setNeedPop(boolean needPop) {
        this.needPop = needPop;
    }
}
