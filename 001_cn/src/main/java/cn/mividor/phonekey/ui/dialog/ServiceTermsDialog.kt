/*
 * Modal dialog that asks the user to agree to or decline terms shown in body text with clickable
 * links. The init block builds the linked text and wires both buttons to the listener registered
 * through setOnClickListener, dismissing afterwards. Tapped links open in CommonWebViewActivity.
 * Because onClickListener is lateinit, setOnClickListener must be called before either button is
 * tapped. show resizes the window through reView just before the dialog appears.
 */
package cn.mividor.phonekey.ui.dialog

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import cn.mividor.phonekey.R
import cn.mividor.phonekey.business.webview.CommonWebViewActivity
import cn.mividor.phonekey.view.widget.LinkTextView

class ServiceTermsDialog(context: Context) :
  Dialog(context) {
  /**
   * Inflated in the property initializer, which runs before the init block, so the views that init
   * looks up already exist.
   */
  private val root = LayoutInflater.from(context)
    .inflate(R.layout.dialog_service_terms, null)
  private lateinit var onClickListener: OnClickListener

  interface OnClickListener {
    fun onAgree()

    fun onNoAgree()
  }

  fun setTitle(title: String) {
    root.findViewById<TextView>(R.id.tv_title)!!
      .text = title
  }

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
    // The window is centred on a transparent background, with its width set to three quarters of
    // the screen width (division by 4 first) and its height wrapping the content.
    window!!.attributes
      .let {
        window!!.setBackgroundDrawable(ColorDrawable(0))
        it.width = context.resources.displayMetrics.widthPixels / 4 * 3
        it.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window?.attributes = it
      }
  }

  override fun show() {
    reView()
    super.show()
  }

  fun setOnClickListener(listener: OnClickListener) {
    onClickListener = listener
  }

  init {
    root.findViewById<TextView>(R.id.tv_no_agree_service_terms)!!
      .setOnClickListener {
        onClickListener.onNoAgree()
        dismiss()
      }
    root.findViewById<TextView>(R.id.tv_agree_service_terms)!!
      .setOnClickListener {
        onClickListener.onAgree()
        dismiss()
      }
    val serviceTerms = root.findViewById<LinkTextView>(R.id.tv_service_terms)!!
    // LinkMovementMethod makes taps on the link spans reach their click handling instead of being
    // treated as plain text.
    serviceTerms.movementMethod = LinkMovementMethod.getInstance()
    serviceTerms.setLinkColor(context.resources.getColor(R.color.check_red))
    // getClickableLinkSpannable turns the markup string into the displayed text. The listener set
    // below receives a nullable url for a tapped link.
    serviceTerms.text = serviceTerms.getClickableLinkSpannable("\u8bf7\u60a8\u52a1\u5fc5\u5ba1\u614e\u9605\u8bfb\u3001\u5145\u5206\u7406\u89e3\u201c\u7528\u6237\u534f\u8bae\u201d\u548c\u201c\u9690\u79c1\u653f\u7b56\u201d\u5404\u6761\u6b3e\uff0c\u5305\u62ec\u4f46\u4e0d\u9650\u4e8e\uff1a\u4e3a\u4fdd\u969c\u8d26\u53f7\u5b89\u5168\u3001\u63d0\u4f9b\u6d88\u606f\u63a8\u9001\u4e0e\u5185\u5bb9\u5206\u4eab\u670d\u52a1\uff0cApp \u53ca\u5185\u7f6e\u7b2c\u4e09\u65b9 SDK \u5c06\u6536\u96c6\u8bbe\u5907\u57fa\u7840\u4fe1\u606f\u3001MAC \u5730\u5740\u3001AndroidID\u3001\u672c\u673a\u8f6f\u4ef6\u5b89\u88c5\u5217\u8868\u3002\u60a8\u53ef\u4ee5\u5728\u201c\u8bbe\u7f6e\u201d\u4e2d\u67e5\u770b\u3001\u53d8\u66f4\u3001\u5220\u9664\u4e2a\u4eba\u4fe1\u606f\u5e76\u7ba1\u7406\u60a8\u7684\u6388\u6743\u3002<br>\u60a8\u53ef\u9605\u8bfb<a href=\"http://www.provider.example/Resource/NewAgreement.html\">\u300a\u7528\u6237\u534f\u8bae\u300b</a >\u548c<a href=\"http://www.provider.example/Resource/Privacy.html\">\u300a\u9690\u79c1\u653f\u7b56\u300b</a >\u4e86\u89e3\u8be6\u7ec6\u4fe1\u606f\u3002\u5982\u60a8\u540c\u610f\uff0c\u8bf7\u70b9\u51fb\u201c\u540c\u610f\u201d\u5f00\u59cb\u63a5\u53d7\u6211\u4eec\u7684\u670d\u52a1\u3002")
    serviceTerms.setLinkOnClickListener { url: String? ->
      val intent = Intent(context, CommonWebViewActivity::class.java)
      intent.putExtra("url", url)
      // A url containing "NewAgreement" gets the user agreement title. Any other url, or an empty
      // or null one, gets the privacy policy title.
      if (!TextUtils.isEmpty(url)) {
        if (url!!.contains("NewAgreement")) intent.putExtra("title", "用户协议")
        else intent.putExtra("title", "隐私政策")
      } else intent.putExtra("title", "隐私政策")
      intent.putExtra("fullScreen", true)
      context.startActivity(intent)
    }
    setContentView(root)
    // Back presses and outside taps cannot close the dialog, so it ends only through the agree or
    // decline button.
    setCancelable(false)
  }
}
