/*
 * Response whose typed data payload is a GameAssistantFunctionListDataBean.
 */
package cn.mividor.phonekey.bean.netresponsebean;

public class GameAssistantFunctionListBean extends NetBaseBean<GameAssistantFunctionListDataBean>{
}
