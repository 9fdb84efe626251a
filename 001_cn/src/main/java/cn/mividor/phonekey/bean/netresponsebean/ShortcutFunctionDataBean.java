/*
 * Payload of the shortcut-function response: a default id list, a list of function groups and a
 * version number. default is a Java keyword, so its JSON key is mapped to defaultList, and data is
 * mapped to functionGroupList.
 */
package cn.mividor.phonekey.bean.netresponsebean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShortcutFunctionDataBean {
    @SerializedName("default")
    private List<Integer> defaultList;
    @SerializedName("data")
    private List<FunctionGroupEntity> functionGroupList;
    /**
     * Stays 0 when the JSON omits version.
     */
    private int version;

    public List<Integer> getDefaultList() {
        return defaultList;
    }

    public void setDefaultList(List<Integer> defaultList) {
        this.defaultList = defaultList;
    }

    public List<FunctionGroupEntity> getFunctionGroupList() {
        return functionGroupList;
    }

    public void setFunctionGroupList(List<FunctionGroupEntity> functionGroupList) {
        this.functionGroupList = functionGroupList;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
