/*
 * Binds a list of key/value tip entries into item_qr_confirm rows, one row per entry, with each
 * key in the title view and each value in the value view. The list is a public property set from
 * outside, and the adapter does not notify itself, so after replacing it the caller must call
 * notifyDataSetChanged. A null list gives zero rows.
 */
package cn.mividor.phonekey.ui.dialog.qrconfirmdialog

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.mividor.phonekey.R
import cn.mividor.phonekey.bean.netresponsebean.VfCodeLoginPromptBean

class QrTipsAdapter : RecyclerView.Adapter<QrTipsAdapter.QrTipsViewHolder>() {

    var tip2ItemList: List<VfCodeLoginPromptBean.DataEntity.Tip2ItemsEntity> ?= null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QrTipsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_qr_confirm, parent, false)
        return QrTipsViewHolder(view)
    }

    override fun getItemCount() = tip2ItemList?.size ?: 0

    override fun onBindViewHolder(holder: QrTipsViewHolder, position: Int) {
        holder.title.text = tip2ItemList?.get(position)?.key
        holder.value.text = tip2ItemList?.get(position)?.value
    }

    inner class QrTipsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Both text views are looked up once per row when the holder is created, so binding does
         * not search the view tree again.
         */
        val title: TextView = itemView.findViewById(R.id.tv_tip_title)!!
        val value: TextView = itemView.findViewById(R.id.tv_tip_value)!!
    }
}
