package cn.mividor.phonekey.model.interfaces;

/**
 * 切换账号接口.
 */

public interface IBoundAccountModel  extends IBaseAccountLogin{

}
