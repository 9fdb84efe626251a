package cn.mividor.phonekey.thirdparty.share;

/**
 * Gets one outcome per share attempt, either through the result broadcast or called directly.
 */
public interface ShareResultListener {
    /**
     * 分享完成
     */
    void onComplete();

    /**
     * 无手机端没有相关应用
     */
    void onNoInstall();

    /***
     * 分享取消
     */
    void onCancel();

    /**
     * 分享失败
     * @param errorInfo 错误详情
     */
    void onError(String errorInfo);
}
