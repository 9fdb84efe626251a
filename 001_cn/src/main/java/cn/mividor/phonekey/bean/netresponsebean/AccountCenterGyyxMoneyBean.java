/*
 * Holds a double balance field, gyb, read from JSON alongside the Double-typed base payload.
 */
package cn.mividor.phonekey.bean.netresponsebean;

/**
 * 存储我绑定的账号界面狗游币bean
 */

public class AccountCenterGyyxMoneyBean  extends NetBaseBean<Double>{

    private double gyb;//狗游币


    public void setGyb(double gyb) {
        this.gyb = gyb;
    }

    public double getGyb() {
        return gyb;
    }

}
