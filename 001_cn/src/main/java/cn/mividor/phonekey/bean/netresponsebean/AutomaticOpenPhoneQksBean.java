package cn.mividor.phonekey.bean.netresponsebean;

/**
 * Response type with no fields beyond the raw NetBaseBean base.
 */
public class AutomaticOpenPhoneQksBean extends NetBaseBean{
}
