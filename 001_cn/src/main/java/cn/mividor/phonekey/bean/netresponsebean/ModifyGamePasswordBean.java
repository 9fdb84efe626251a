package cn.mividor.phonekey.bean.netresponsebean;

/**
 * Game-password responses; data is the verification type.
 */
public class ModifyGamePasswordBean extends NetBaseBean<String> {
}
