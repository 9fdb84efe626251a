package cn.mividor.phonekey.model.interfaces;

/**
 * 账号登录接口.
 */

public interface IAccountLoginModel extends IBaseAccountLogin{

}
