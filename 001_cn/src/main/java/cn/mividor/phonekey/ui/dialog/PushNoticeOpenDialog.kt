/*
 * Dialog that sends the user to the system settings screen for this app and then closes. The init
 * block wires the open and close buttons and sets the inflated layout as the content. show applies
 * the window size and position through reView just before the dialog appears.
 */
package cn.mividor.phonekey.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import cn.mividor.phonekey.R

/**
 * 推送消息开启时候的提示对话框，框架
 */
class PushNoticeOpenDialog(context: Context) :
  Dialog(context) {
  private val root = LayoutInflater.from(context).inflate(R.layout.dialog_push_notice_open, null)

  fun setTitle(title: String) {
    root.findViewById<TextView>(R.id.tv_title)!!
      .text = title
  }

  /**
   * Resource titles and CharSequence titles both end up in the String overload, which writes
   * tv_title.
   */
  override fun setTitle(title: Int) {
    setTitle(context.getText(title))
  }

  override fun setTitle(title: CharSequence?) {
    setTitle(title.toString())
  }

  fun setContent(content: Int) {
    root.findViewById<TextView>(R.id.tv_login)!!
      .text = context.getText(content)
  }

  private fun reView() {
    window?.setGravity(Gravity.CENTER)
    window!!.attributes
      .let {
        it.x = 0
        it.y = 0
        window!!.setBackgroundDrawable(ColorDrawable(0))
        // Integer division runs first, so a screen 1080 px wide gives 270 * 3 = 810 px.
        it.width = context.resources.displayMetrics.widthPixels / 4 * 3
        it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = it
      }
  }

  override fun show() {
    reView()
    super.show()
  }

  init {
    // 点击开启按钮
    root.findViewById<TextView>(R.id.button_open)!!
      .setOnClickListener {
        // 操作系统API 去设置打开通知
        try {
          val intent = Intent()
          intent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
          intent.data = Uri.parse("package:" + context.packageName)
          context.startActivity(intent)
        } catch (e: Exception) {
          // If the app-details screen cannot be started, the general applications list is tried
          // instead. A failure there is ignored, and the dialog still closes.
          try {
            val intent = Intent("android.settings.MANAGE_APPLICATIONS_SETTINGS")
            context.startActivity(intent)
          } catch (e: java.lang.Exception) {
          }
        }
        dismiss()
      }
    // 取消按钮
    root.findViewById<LinearLayout>(R.id.ll_close)!!
      .setOnClickListener {
        dismiss()
      }
    setContentView(root)
  }
}
