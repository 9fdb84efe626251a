/*
 * Stores one selectable function item: its title, an image resource given as a String, an item id
 * and an on/off status, with id read by Gson from the JSON key _id. Three constructors fill
 * different subsets of these fields, and clone returns a field copy.
 */
package cn.mividor.phonekey.bean;

import com.google.gson.annotations.SerializedName;

/**
 * @description 功能页面展示保存数据
 */
public class ActionSelectBean implements Cloneable{
    @SerializedName("_id")
    private int id;
    private String title;
    private String imageResourse;
    private int itemId;
    private int itemStatus;//开启关闭状态


    /**
     * Leaves id, itemId and itemStatus at 0, so only the title and image resource are set.
     */
    public ActionSelectBean(String title, String imgResourse ){
        this.setTitle(title);
        this.setImageResourse(imgResourse);
    }
    public ActionSelectBean(){}
    public ActionSelectBean(String title,String resourse,int itemId,int itemStatus){

        this.title = title;
        this.imageResourse = resourse;
        this.itemId = itemId;
        this.itemStatus = itemStatus;

    }



    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getItemId() {
        return itemId;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public int getItemStatus() {
        return itemStatus;
    }

    public void setItemStatus(int itemStatus) {
        this.itemStatus = itemStatus;
    }

    public String getImageResourse() {
        return imageResourse;
    }

    public void setImageResourse(String imageResourse) {
        this.imageResourse = imageResourse;
    }

    @Override
    protected Object clone() throws CloneNotSupportedException {
        ActionSelectBean bean = new ActionSelectBean();
        bean.setImageResourse(this.getImageResourse());
        bean.setItemId(this.getItemId());
        bean.setItemStatus(this.getItemStatus());
        bean.setTitle(this.getTitle());

        // Object.clone copies every field, id included, as a shallow copy that shares the same
        // String references. It succeeds because the class implements Cloneable.
        return super.clone();
    }
}
