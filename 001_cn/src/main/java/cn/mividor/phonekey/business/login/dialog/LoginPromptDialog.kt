/*
 * Bottom-anchored prompt that asks the user to log in and, on confirmation, routes to the first
 * missing login step. Tapping the login text checks the stored phone token and then the account
 * token, opens the matching login activity with the callback tag as an extra, and dismisses the
 * dialog. Cancel only dismisses. The title setters all lead into the String overload, and show
 * resizes the window through reView first.
 */
package cn.mividor.phonekey.business.login.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import cn.mividor.phonekey.R
import cn.mividor.phonekey.business.login.account.AccountLoginActivity
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity
import cn.mividor.phonekey.model.AccountModel
import cn.mividor.phonekey.model.PhoneModel

class LoginPromptDialog(context: Context): Dialog(
    context, R.style.BottomListDialog
){
    private val root: View
    /**
     * Forwarded as RECEIVER_CALLBACK_TAG to whichever login activity is opened; it stays empty
     * unless setCallBackTag is called before the tap.
     */
    private var callbackTag = ""

    init {
        root = LayoutInflater.from(context).inflate(R.layout.dialog_login_prompt, null)
        root.findViewById<TextView>(R.id.tv_login).setOnClickListener {
            isPhoneAndAccountLogin()
            this.dismiss()
        }
        root.findViewById<TextView>(R.id.button_cancel).setOnClickListener { this.dismiss() }
        setContentView(root)
    }

    fun setTitle(title: String) {
        (root.findViewById<View>(R.id.tv_title) as TextView).text = title
    }

    override fun setTitle(resourceId: Int){
        setTitle(context.getText(resourceId))
    }

    override fun setTitle(title: CharSequence?) {
        // A null title becomes the text "null", because Kotlin's toString on a null reference
        // returns that string.
        setTitle(title.toString())
    }

    fun setContent(resourceId: Int){
        root.findViewById<TextView>(R.id.tv_login).text = context.getText(resourceId)
    }

    fun setCallBackTag(tag: String){
        callbackTag = tag
    }

    private fun reView() {
        val window = window
        window?.setGravity(Gravity.BOTTOM)
        val params = window!!.attributes
        params.x = 0
        params.y = 0
        params.width = context.resources.displayMetrics.widthPixels
        // Unspecified measure specs give the content's natural height, which becomes the window
        // height; the width is the full screen width.
        root.measure(0, 0)
        params.height = root.measuredHeight
        params.alpha = 9f //设置透明度
        window?.attributes = params
    }

    /**
     * Phone login takes priority, so with both tokens missing only PhoneLoginActivity opens. When
     * both tokens exist, nothing is started and true is returned.
     */
    private fun isPhoneAndAccountLogin(): Boolean{
        if(TextUtils.isEmpty(PhoneModel(context).loadPhoneToken())){
            intentPhoneLogin(callbackTag)
            return false
        }
        if(TextUtils.isEmpty(AccountModel(context).loadAccountToken())){
            intentAccountLogin(callbackTag)
            return false
        }
        return true
    }

    private fun intentPhoneLogin(callbackTag: String){
        val intent = Intent(context, PhoneLoginActivity::class.java)
        intent.putExtra("RECEIVER_CALLBACK_TAG", callbackTag)
        context.startActivity(intent)
    }

    private fun intentAccountLogin(callbackTag: String){
        val intent = Intent(context, AccountLoginActivity::class.java)
        intent.putExtra("RECEIVER_CALLBACK_TAG", callbackTag)
        context.startActivity(intent)
    }

    override fun show() {
        reView()
        super.show()
    }

}
