package cn.mividor.phonekey;

import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;

/**
 * Response of GET_SUBMIT_PROBLEM_DATA. No caller reads its data.
 */
public class SubmitProblemBean extends NetBaseBean<Object> {
}
