package cn.mividor.phonekey.model.interfaces;

public interface IQuickLoginMainFragmentModel {
    /**
     * 读取 快速登陆开关的状态
     * 账号登录的监听.
     */
    public void state(String account, String token, OnQKSStateListener onQuickloginsucess);


    /**
     * Callbacks for state(). Success carries the user id, token, secret and status; error carries
     * a message and status.
     */
    public interface OnQKSStateListener {
        void StateSuccess(String userId, String Token,final String secret, int status);

        void StateError(String errorMsg, int status);
    }
}
