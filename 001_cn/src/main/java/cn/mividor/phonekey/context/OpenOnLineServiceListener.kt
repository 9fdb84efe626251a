/*
 * Opens the online service screen with the payload from the response, or shows the response
 * message as a toast on failure.
 */
package cn.mividor.phonekey.context

import android.os.Bundle
import cn.mividor.phonekey.bean.IMOnlineServiceBean
import cn.mividor.phonekey.business.servercenter.home.OnlineServiceFragment
import cn.mividor.phonekey.util.project.UIThreadUtil

class OpenOnLineServiceListener ( private val functionControl: FunctionControl):PhoneKeyListener<IMOnlineServiceBean> {

    override fun onSuccess(t: IMOnlineServiceBean?) {
        val fragment = OnlineServiceFragment()
        val bundle = Bundle()
        // The raw data string goes through unchanged under the key "data", and it may be null.
        bundle.putString("data", t?.data)
        fragment.arguments = bundle
        // Starting for result with ONLINE_SERVICE's id lets the returned result be matched to this
        // function.
        functionControl.view.startForResult(fragment, FunctionEnum.ONLINE_SERVICE.id)
    }

    override fun onFail(t: IMOnlineServiceBean?) {
        UIThreadUtil.showToast(functionControl.view.context, t?.message)
    }
}
