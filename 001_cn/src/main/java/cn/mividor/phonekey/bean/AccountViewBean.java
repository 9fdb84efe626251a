/*
 * Wraps a list of AccountInfo as a Serializable object. Serializing it also needs every element in
 * the list to be serializable.
 */
package cn.mividor.phonekey.bean;

import java.io.Serializable;
import java.util.List;

public class AccountViewBean implements Serializable{

    private List<AccountInfo> data;
    public List<AccountInfo> getData() {
        return data;
    }

    public void setData(List<AccountInfo> accountInfos) {
        this.data = accountInfos;
    }

}
