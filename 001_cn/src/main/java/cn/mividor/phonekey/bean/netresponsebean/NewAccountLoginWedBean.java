/*
 * Empty class with no base type and no fields.
 */
package cn.mividor.phonekey.bean.netresponsebean;

public class NewAccountLoginWedBean {
}
