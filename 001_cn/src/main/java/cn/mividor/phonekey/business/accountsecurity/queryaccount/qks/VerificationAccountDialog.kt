/*
 * Bottom-anchored dialog that collects a password for an account verification step, showing the
 * account read-only once setAccount is called. The constructor inflates the layout, caches the
 * fields and wires the mask toggle, the close icon and the confirm button. The confirm button
 * hands the current password text to onSureClickListener and does not dismiss the dialog. show
 * always resizes the window through reView before displaying it.
 */
package cn.mividor.phonekey.business.accountsecurity.queryaccount.qks

import android.app.Dialog
import android.content.Context
import android.text.InputType
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import cn.mividor.phonekey.R

/**
 * describe: qks账号查询验证账号弹窗
 */
class VerificationAccountDialog(context: Context) : Dialog(
    context, R.style.BottomListDialog
) {
    private val etPassword: EditText
    private val etAccount: EditText
    private val root: View
    private val showHideImage: ImageView
    /**
     * Holds the current mask state so that each toggle click can flip it; setMaskPassword keeps it
     * in step with the input type.
     */
    private var maskPassword = true
    var onSureClickListener: OnSureClickListener? = null


    init {
        root = LayoutInflater.from(context).inflate(R.layout.dialog_verification_account, null)
        etPassword = root.findViewById(R.id.et_password)!!
        etAccount = root.findViewById(R.id.et_account)!!
        showHideImage = root.findViewById(R.id.iv_show_hind_password)!!
        // Starts masked, so the field and the icon agree before the first toggle.
        setMaskPassword(true)
        root.findViewById<View>(R.id.rl_show_hind_password)!!.setOnClickListener {
            setMaskPassword(
                !maskPassword
            )
        }
        root.findViewById<View>(R.id.iv_cancel)!!.setOnClickListener { dismiss() }
        root.findViewById<Button>(R.id.button_sure)!!.setOnClickListener {
            onSureClickListener?.onClick(etPassword.text.toString())
        }
        setContentView(root)
    }

    /**
     * Switching inputType between the password variation and plain text is what hides or reveals
     * the characters, and the icon follows the same state.
     */
    private fun setMaskPassword(value: Boolean) {
        if (value) {
            etPassword.inputType =
                InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            showHideImage.setImageResource(R.drawable.text_unvisible)
        } else {
            etPassword.inputType = InputType.TYPE_CLASS_TEXT
            showHideImage.setImageResource(R.drawable.text_visible)
        }
        maskPassword = value
    }

    fun setAccount(account: String) {
        etAccount.setText(account)
        // Disabling the field keeps the passed account from being edited.
        etAccount.isEnabled = false
    }

    fun setHidePasswordView(){
        root.findViewById<RelativeLayout>(R.id.rl_password)!!.visibility = View.GONE
    }

    fun setTitle(title: String) {
        (root.findViewById<View>(R.id.tv_title) as TextView).text = title
    }

    override fun setTitle(title: CharSequence?) {
        setTitle(title.toString())
    }

    private fun reView() {
        val window = window
        window?.setGravity(Gravity.BOTTOM)
        val params = window!!.attributes
        params.x = 0
        params.y = 0
        params.width = context.resources.displayMetrics.widthPixels
        // measure(0, 0) passes unspecified specs, so measuredHeight is the layout's natural
        // height, which becomes the window height.
        root.measure(0, 0)
        params.height = root.measuredHeight
        params.alpha = 9f //设置透明度
        window?.attributes = params
    }

    override fun show() {
        reView()
        super.show()
    }

    interface OnSureClickListener {
        fun onClick(password: String)
    }

}
