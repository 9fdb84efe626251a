package cn.mividor.phonekey.bean.netresponsebean;

import cn.mividor.phonekey.bean.databasebean.FunctionListItemEntity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A group of shortcut functions: its id, title and items. The items are read from the key
 * groupData or data.
 */
public class FunctionGroupEntity {
    private int groupId;
    private String groupTitle;
    @SerializedName(value = "groupData", alternate = {"data"})
    private List<FunctionListItemEntity> groupData;

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupTitle() {
        return groupTitle;
    }

    public void setGroupTitle(String groupTitle) {
        this.groupTitle = groupTitle;
    }

    public List<FunctionListItemEntity> getGroupData() {
        return groupData;
    }

    public void setGroupData(List<FunctionListItemEntity> groupData) {
        this.groupData = groupData;
    }
}
