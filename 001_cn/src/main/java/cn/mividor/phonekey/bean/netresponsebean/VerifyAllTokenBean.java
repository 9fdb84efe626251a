package cn.mividor.phonekey.bean.netresponsebean;

import java.util.List;

//获取验证token列表
public class VerifyAllTokenBean extends NetBaseBean<List<VerifyAccountBean>> {

}
