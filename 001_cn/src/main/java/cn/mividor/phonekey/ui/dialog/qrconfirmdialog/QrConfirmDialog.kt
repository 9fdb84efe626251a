/*
 * Shows a bottom-anchored confirmation sheet for a QR login prompt. The constructor inflates the
 * layout, wires the buttons and sizes the window. Assigning qrDetail then fills in the title,
 * button labels, tip list and warning text, and sizes the window again. Tips appear through a
 * QrTipsAdapter that is attached to the RecyclerView only once data arrives. The submit button
 * calls submitListener and then dismisses, while the cancel button and the close icon only
 * dismiss.
 */
package cn.mividor.phonekey.ui.dialog.qrconfirmdialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.View.MeasureSpec
import android.widget.Button
import android.widget.ImageView
import android.widget.ScrollView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.mividor.phonekey.R
import cn.mividor.phonekey.bean.netresponsebean.VfCodeLoginPromptBean
import cn.mividor.phonekey.util.device.ScreenUtil

class QrConfirmDialog(context: Context) : Dialog(context, R.style.BottomListDialog) {

    private val rootView: ConstraintLayout
    private val rvTipList: RecyclerView
    private val svWarnContent: ScrollView
    private val tvWarn: TextView
    private val tvTitle: TextView
    private val submitButton: Button
    private val cancelButton: Button
    private var tipAdapter: QrTipsAdapter

    /**
     * Read at each click, so it may be set or replaced after construction; when it is null, submit
     * only dismisses.
     */
    var submitListener : View.OnClickListener ?= null

    init {
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_qr_confirm, null) as ConstraintLayout
        rvTipList = rootView.findViewById<RecyclerView>(R.id.rv_info)!!
        svWarnContent = rootView.findViewById<ScrollView>(R.id.sv_warn_content)!!
        tvWarn = rootView.findViewById<TextView>(R.id.tv_warn)!!
        tvTitle = rootView.findViewById<TextView>(R.id.tv_title)!!
        submitButton = rootView.findViewById<Button>(R.id.button_submit)!!.also {
            it.setOnClickListener {
                // The listener runs before dismiss(), while the dialog is still showing.
                submitListener?.onClick(it)
                dismiss()
            }
        }
        cancelButton = rootView.findViewById<Button>(R.id.button_cancel)!!.also {
            it.setOnClickListener {
                dismiss()
            }
        }
        rootView.findViewById<ImageView>(R.id.iv_cancel)!!.setOnClickListener {
            dismiss()
        }
        rvTipList.layoutManager = LinearLayoutManager(context)
        // Created here but attached in the qrDetail setter, so the list stays empty until data is
        // assigned.
        tipAdapter = QrTipsAdapter()
        setContentView(rootView)
        reView()
    }

    /**
     * Pins the window to the bottom at full screen width. Measuring rootView with UNSPECIFIED lets
     * it report its natural height, which then becomes the window height, so the result depends on
     * the list height and warning visibility current at the call.
     */
    private fun reView() {
        window!!.apply {
            setGravity(Gravity.BOTTOM)
            val params = attributes
            params.x = 0
            params.y = 0
            params.width = context.resources.displayMetrics.widthPixels
            rootView.measure(
                MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED
            )
            params.height = rootView.measuredHeight
            params.alpha = 9f
            attributes = params
        }

    }

    @SuppressLint("SetTextI18n")
    var qrDetail: VfCodeLoginPromptBean.DataEntity ?= null
        set(value) {
            field = value
            val params = rvTipList.layoutParams
            val itemHeight = ScreenUtil.dip2px(context, 50f)
            val items = value!!.tip2Items
            tvTitle.text = value.tip2Title
            submitButton.text = value.tip2Submit
            cancelButton.text = value.tip2Cancel
            // Gives the list 50dp per row up to five rows: 3 items give 150dp, and 8 items give
            // 250dp with the rest scrolling.
            if (value.tip2Items?.size!! <= 5) params.height = itemHeight * items.size else params.height = itemHeight * 5
            rvTipList.layoutParams = params
            tipAdapter.tip2ItemList = items
            rvTipList.adapter = tipAdapter
            tipAdapter.notifyDataSetChanged()
            val warns = value.tip2WarnItems
            if (warns.isEmpty()) {
                // GONE takes the warning area out of the layout, so the remeasure below leaves no
                // gap for it.
                svWarnContent.visibility = View.GONE
            } else {
                var warn = ""
                for (item in warns) {
                    // Joins each key and value with no separator, so keys A and B with values 1
                    // and 2 give "A1B2".
                    warn += item.key  + item.value
                }
                tvWarn.text = warn
                svWarnContent.visibility = View.VISIBLE
            }
            // The list and warning content have just changed, so the window is remeasured to match.
            reView()
        }
}
