/*
 * Realm-stored ad or config record, keyed by code, holding image, click target, display time and
 * an invalid flag as plain fields.
 */
package cn.mividor.phonekey.bean.databasebean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * Once managed by a Realm, its getters and setters go to the database. They are bound to that
 * Realm's thread, and setters need an open write transaction.
 */
public class AdDBEntity extends RealmObject {
    /** 广告配置标题 */
    private String title;
    /** 广告配置code */
    @PrimaryKey
    private long code;
    /** 广告图图片 */
    private String imageUrl;
    /** 广告配置下载失败跳转类型   app 内跳转  外部跳转 */
    private String clickType;
    /** 广告配置下载失败跳转地址 */
    private String clickUrl;
    /** 广告配置类型   配置，广告 */
    private String type;
    /** 创建该插入的广告时间 */
    private long createTime;
    /** 广告配置的停留时间 */
    private int imageTime;
    /** 广告配置是否处于无效状态 */
    private boolean delete;

    /**
     * Realm needs this public no-argument constructor. It sets nothing, so code is 0 and strings
     * are null until set.
     */
    public AdDBEntity() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCode() {
        return code;
    }

    /**
     * code is the primary key, so two records with the same code cannot coexist in one Realm. The
     * key of an already managed object cannot be changed.
     */
    public void setCode(long code) {
        this.code = code;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getClickType() {
        return clickType;
    }

    public void setClickType(String clickType) {
        this.clickType = clickType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getImageTime() {
        return imageTime;
    }

    public void setImageTime(int imageTime) {
        this.imageTime = imageTime;
    }

    public boolean isDelete() {
        return delete;
    }

    public void setDelete(boolean delete) {
        this.delete = delete;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }
}
