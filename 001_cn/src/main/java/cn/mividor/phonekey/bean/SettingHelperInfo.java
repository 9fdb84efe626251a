/*
 * Extends PlayerHelperInfo with an update time read from the update_time key.
 */
package cn.mividor.phonekey.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class SettingHelperInfo extends PlayerHelperInfo implements Serializable {

    /**
     * Reads code, content, createTime and title through the inherited getters, then appends this
     * class's own updateTime.
     */
    @Override
    public String toString() {
        return "SettingHelperInfo{" +
                "code=" + getCode() +
                ", content='" + getContent() + '\'' +
                ", createTime='" + getCreateTime() + '\'' +
                ", title='" + getTitle() + '\'' +
                ", updateTime='" + updateTime + '\'' +
                '}';
    }

    /**
     * Only the update_time spelling maps to this field.
     */
    @SerializedName("update_time")
    private String updateTime;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
