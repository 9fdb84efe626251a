/*
 * Decides whether to show a native ad dialog, and shows it no more often than a refresh interval
 * kept in AdModel allows. action checks isNeedShow, records the show time in memory and through
 * AdModel, then shows AdDialog. The caller's listener runs at once when nothing is shown, or
 * otherwise after the dialog is dismissed.
 */
package cn.mividor.phonekey.business.ad

import android.app.Activity
import android.content.Context

import cn.mividor.phonekey.model.AdModel
import cn.mividor.phonekey.ui.dialog.AdDialog

class AdManager(val context: Context){

    /**
     * Held in the companion, so every AdManager in the process shares the shown flag and the last
     * show time.
     */
    companion object {
        private var isShow = false

        private var lastShowTime: Long = 0L
    }

    private val adModel = AdModel(context)

    fun update(){
        // 请求广告信息
        adModel.loadAdvertInfo(context)
        // 请求配置信息
        adModel.requestConfigInfo(context, "ADRefreshTime")
    }

    @JvmOverloads
    fun action(activity: Activity, listener: (() -> Unit)? = null){
        if(!isNeedShow()){
            listener?.invoke()
            return
        }
        lastShowTime = System.currentTimeMillis()
        adModel.saveLastShowTime()
        // 显示
        AdDialog(activity, adModel.getNativeAd()).apply {
            setOnDismissListener {
                listener?.invoke()
                AdManager.isShow = false
            }
            show()
            AdManager.isShow = true
        }
    }

    fun uploadOneClickCopyLog(
        accountTokens: String, oldDeviceId: String, oldDeviceModel: String
    ) {
        adModel.programUploadClientForceLoginLog(accountTokens, oldDeviceId, oldDeviceModel)
    }

    /**
     * 本次进程内，是否显示了。
     */
    fun isShow(): Boolean{
        return isShow
    }

    /**
     * 是否需要显示广告
     */
    private fun isNeedShow(): Boolean{
        // 判断是否有图片
        adModel.getNativeAd() ?: return  false

        // 刷新间隔
        // lastShowTime 证明本次启动已经显示过
        // getLastShowTime 证明数据缓存中有值
        if(lastShowTime != 0L && adModel.getLastShowTime() > 0){
            // 之前显示
            val interval = (System.currentTimeMillis() - adModel.getLastShowTime()) / 1000 / 60
            // The interval is in whole minutes, truncated. With a stored time of 10:00 and a
            // current time of 10:29:50 it is 29, so with a 30-minute refresh no ad is shown. The
            // first check in a process skips this test because lastShowTime is still 0.
            if(interval < adModel.getRefreshMinutes()){
                return false
            }
        }
        return true
    }
}
