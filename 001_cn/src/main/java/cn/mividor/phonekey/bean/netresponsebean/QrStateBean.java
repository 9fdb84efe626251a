package cn.mividor.phonekey.bean.netresponsebean;

import java.util.List;

/**
 * QR-login state of an account; only the first entry is read.
 */
public class QrStateBean extends NetBaseBean<List<QrStateBean.DataBean>> {

    public static class DataBean {
        private String qrActivate;

        public String getQrActivate() {
            return qrActivate;
        }
    }
}
