/*
 * Data holds one boolean, status, which stays false when the key is absent.
 */
package cn.mividor.phonekey.bean.netresponsebean;

/**
 * SMS-notify switch state.
 */
public class SmsSwitchBean extends NetBaseBean<SmsSwitchBean.DataBean> {

    public static class DataBean {
        private boolean status;

        public boolean isStatus() {
            return status;
        }
    }
}
