/*
 * Opens the game dynamics page in a web view fragment once its notice data arrives, or shows the
 * response message as a toast on failure.
 */
package cn.mividor.phonekey.context

import android.os.Bundle
import cn.mividor.phonekey.bean.netresponsebean.GameHelperPollNotice
import cn.mividor.phonekey.util.project.UIThreadUtil
import cn.mividor.phonekey.view.fragment.GyWebViewFragment

class OpenGameDynamicListener (private val functionControl: FunctionControl): PhoneKeyListener<GameHelperPollNotice>{
    override fun onSuccess(t: GameHelperPollNotice?) {
        val fragment = GyWebViewFragment()
        val bundle = Bundle()
        // moreUrl can be null here, and the fragment still starts.
        bundle.putString("webViewUrl", t?.data?.moreUrl)
        fragment.arguments = bundle
        // Starting for result with GAME_DYNAMIC's id lets the returned result be matched to this
        // function.
        functionControl.view.startForResult(fragment, FunctionEnum.GAME_DYNAMIC.id)
    }

    override fun onFail(t: GameHelperPollNotice?) {
        UIThreadUtil.showToast(functionControl.view.context, t?.message)
    }

}
