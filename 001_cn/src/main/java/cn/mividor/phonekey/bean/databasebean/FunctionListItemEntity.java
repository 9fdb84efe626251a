/*
 * Realm-stored item of a function grid, identified by functionId. The id alone drives sorting,
 * equality and hashing, so items are ordered and matched by id.
 */
package cn.mividor.phonekey.bean.databasebean;

import android.text.TextUtils;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class FunctionListItemEntity extends RealmObject implements Comparable<FunctionListItemEntity> {

    /** 功能id */
    @PrimaryKey
    private int functionId;
    /** 功能名称 */
    private String functionName;
    /** 功能存储的图标 */
    private String icon;
    /** 功能存储的跳转地址 */
    private String redirectUrl;
    /** 功能存储的组id  区分 我的功能，其他功能 */
    private int groupId;
    /** 每组的title   如: 其他功能 */
    private String groupTitle;
    /** 选中的位置  -1 代表未选中  0-1-2-3 代表选中*/
    private int selectPosition;

    /**
     * Both functionId and selectPosition start at -1, so a fresh item has no id and counts as
     * unselected.
     */
    public FunctionListItemEntity() {
        this.functionId = -1;
        this.selectPosition = -1;
    }

    public int getFunctionId() {
        return functionId;
    }

    public void setFunctionId(int functionId) {
        this.functionId = functionId;
    }

    public String getFunctionName() {
        return functionName;
    }

    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setRedirectUrl(String redirectUrl) {
        this.redirectUrl = redirectUrl;
    }

    /**
     * Never returns null: a null or empty stored URL both come back as an empty string.
     */
    public String getRedirectUrl() {
        return TextUtils.isEmpty(redirectUrl) ? "" : redirectUrl;
    }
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

    public int getSelectPosition() {
        return selectPosition;
    }

    public void setSelectPosition(int selectPosition) {
        this.selectPosition = selectPosition;
    }

    /**
     * Sorts ascending by id through subtraction. For example, id 3 against id 7 gives 3 - 7 = -4,
     * so 3 comes first.
     */
    @Override
    public int compareTo(FunctionListItemEntity another) {
        return this.functionId - another.getFunctionId();
    }

    /**
     * Matches on functionId only, so items that differ in name, group or selection are still
     * equal. A null or non-entity argument gives false.
     */
    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof FunctionListItemEntity)) {
            return false;
        }
        return ((FunctionListItemEntity) obj).getFunctionId() == this.getFunctionId();
    }

    @Override
    public int hashCode() {
        return getFunctionId();
    }
}
