package cn.mividor.phonekey.bean;

/**
 * One row of table account_group: groupId is the _id column read as text, groupName the
 * groupname column.
 */
public class GroupInfoBean {
    private String groupId;
    private String groupName;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
}
