package cn.mividor.phonekey.bean.netresponsebean;

/**
 * Self-closure verification type; data is e.g. "Sms" or "ThreeRegInfoOrSms".
 */
public class SelfClosureTypeBean extends NetBaseBean<String> {
}
