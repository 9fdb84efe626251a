package cn.mividor.phonekey.bean;

/**
 * One entry of the send-SMS number list: a label and the number it goes with.
 */
public class SendSmsItemBean {
    private final String itemName;
    private final String itemNumber;

    public SendSmsItemBean(String itemName, String itemNumber) {
        this.itemName = itemName;
        this.itemNumber = itemNumber;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemNumber() {
        return itemNumber;
    }
}
