/*
 * Holds one bound account as a serializable record: its group, token, mask, remark, binding and
 * security flags, and its unique id. Equality and hashing depend only on accountToken, so lists
 * and sets treat two records with the same token as one account. toString yields display text
 * built by PhoneUtil.jointRemarkAccount from the mask and the remark.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.util.project.PhoneUtil;

import java.io.Serializable;

/**
 * @ClassName：AccountInfo
 * @Description: 账号信息
 */
public class AccountInfo implements Serializable {
    // 分组id
    private String groupId;
    // 分组名字
    private String accountGroupName;
    // 账号token
    private String accountToken;
    /**
     * A boolean checked flag, separate from the String selected field below; neither setter
     * changes the other.
     */
    private boolean isChecked;
    // 状态
    private boolean isStatus;

    private int id;
    private String phonebinding;//手机绑定状态
    private String safelevel; //密保等级
    private String qractivate; //是否激活
    private String qksbinding;//全号绑定状态
    private String selected;//是否选中
    private String remarkName;//备注名称（账号下）
    private String bindTime;//绑定时间
    /**
     * XiaomiPushMessageReceiver looks accounts up by this id when it matches an incoming message
     * to a stored account.
     */
    private String accountUniqueId;//账号唯一标识
    /**
     * The receiver copies this mask into an incoming message's maskAccount when the lookup by
     * accountUniqueId succeeds.
     */
    private String accountsubname;//账号掩码

    public String getAccountGroupName() {
        return accountGroupName;
    }

    public void setAccountGroupName(String accountGroupName) {
        this.accountGroupName = accountGroupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getAccountToken() {
        return accountToken;
    }

    public void setAccountToken(String accountToken) {
        this.accountToken = accountToken;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public boolean isStatus() {
        return isStatus;
    }

    public void setStatus(boolean status) {
        isStatus = status;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAccountsubname() {
        return accountsubname;
    }

    public void setAccountsubname(String accountsubname) {
        this.accountsubname = accountsubname;
    }

    public String getSafelevel() {
        return safelevel;
    }

    public void setSafelevel(String safelevel) {
        this.safelevel = safelevel;
    }

    public String getQractivate() {
        return qractivate;
    }

    public void setQractivate(String qractivate) {
        this.qractivate = qractivate;
    }

    public String getQksbinding() {
        return qksbinding;
    }

    public void setQksbinding(String qksbinding) {
        this.qksbinding = qksbinding;
    }


    public String getPhonebinding() {
        return phonebinding;
    }

    public void setPhonebinding(String phonebinding) {
        this.phonebinding = phonebinding;
    }

    public String getSelected() {
        return selected;
    }

    public void setSelected(String selected) {
        this.selected = selected;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public String getBindTime() {
        return bindTime;
    }

    public void setBindTime(String bindTime) {
        this.bindTime = bindTime;
    }

    public String getAccountUniqueId() {
        return accountUniqueId;
    }

    public void setAccountUniqueId(String accountUniqueId) {
        this.accountUniqueId = accountUniqueId;
    }

    @Override
    public String toString() {
        // Whatever displays this object through toString shows the mask joined with the remark,
        // not the token or id.
        return PhoneUtil.jointRemarkAccount(accountsubname,remarkName);
    }

    @Override
    public boolean equals(Object obj) {
        // Requires this object's accountToken to be non-null; the other object's token may be
        // null, which yields false, and fields other than the token are ignored.
        if (obj instanceof AccountInfo) {
            return accountToken.equals(((AccountInfo) obj).getAccountToken());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Agrees with equals by hashing only the token, with 0 for a null token.
        return accountToken == null ? 0 : accountToken.hashCode();
    }
}
