package cn.mividor.phonekey.business.scanner;

/**
 * Called at most once per startScan, through ScanQRCodeDelegate.dispatchResult.
 */
public interface ScanQRCodeListener {
    /**
     * 扫描二维码后，通过此回调返回扫描结果。
     *
     * @param result 扫描结果值
     */
    void scanCodeResult(String result);
}
