package cn.mividor.phonekey.model.interfaces;

public interface IQuickLoginMainFragmentModel {
    /**
     * 读取 快速登陆开关的状态
     * 账号登录的监听.
     */
    public void state(String phoneToken, String accountToken, OnQKSStateListener onQuickloginsucess);


    /**
     * Callbacks for state(). Success carries the response JSON, error, error message and response
     * code; error carries the response JSON and response code.
     */
    public interface OnQKSStateListener {
        void StateSuccess(String json, String error,final String errorMsg, int backCode);

        void StateError(String json, int backCode);
    }
}
