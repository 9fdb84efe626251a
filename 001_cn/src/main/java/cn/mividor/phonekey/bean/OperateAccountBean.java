/*
 * Response type whose payload is left as untyped Object; it adds no fields.
 */
package cn.mividor.phonekey.bean;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

public class OperateAccountBean extends NetBaseBean<Object> {
}
