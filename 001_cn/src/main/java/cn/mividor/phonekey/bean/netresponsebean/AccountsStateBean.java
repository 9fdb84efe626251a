/*
 * Response type extending NetBaseBean that carries a list of AccountInfoBean entries; getData
 * returns null until setData is called.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import java.util.List;

public class AccountsStateBean extends NetBaseBean {

    private List<AccountInfoBean> data;

    public List<AccountInfoBean> getData() {
        return data;
    }

    public void setData(List<AccountInfoBean> data) {
        this.data = data;
    }

}
