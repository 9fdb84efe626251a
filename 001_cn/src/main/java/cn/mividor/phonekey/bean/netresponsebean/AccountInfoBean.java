/*
 * Account record extending NetBaseBean, with a numeric id, the account token and sub name, and
 * several status fields held as strings.
 */
package cn.mividor.phonekey.bean.netresponsebean;

public class AccountInfoBean extends NetBaseBean {
  public int id;
  public String accountsubname;
  public String account_token;
  public String safelevel;
  public String qractivate;
  public String phonebinding;
  public String qksbinding;
  public String selected;
}
