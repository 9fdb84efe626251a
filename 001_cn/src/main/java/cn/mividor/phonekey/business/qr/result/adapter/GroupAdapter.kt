/*
 * Shows a single-choice list of account groups and reports the chosen group's id, joined account
 * tokens and sole account name. onBindViewHolder passes each entry to GroupViewHolder.setGroup for
 * display. A tap on a row rewrites every entry's isChecked so that only the tapped position stays
 * selected. Those flags on the caller's GroupListBean objects are the only selection state, and
 * the getSelect* methods and cleanSelect read or clear them.
 */
package cn.mividor.phonekey.business.qr.result.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import cn.mividor.phonekey.R
import cn.mividor.phonekey.bean.GroupListBean
import cn.mividor.phonekey.util.getDp
import cn.mividor.phonekey.util.project.PhoneUtil

class GroupAdapter : RecyclerView.Adapter<GroupAdapter.GroupViewHolder>() {
    private var groupListBeanList: List<GroupListBean>? = null
    var clickListener: View.OnClickListener? = null

    /**
     * Only the reference is replaced; no change notification is raised here.
     */
    fun setGroup(groupListBeanList: List<GroupListBean>) {
        this.groupListBeanList = groupListBeanList
    }

    /**
     * Joins the accountToken of each account in the first checked group with "_". For example,
     * tokens a and b give "a_b_", and the trailing separator is then removed to give "a_b".
     * Returns null when no group is checked or the checked group has no accounts.
     */
    fun getSelectAccountToken(): String? {
        val bean = groupListBeanList?.find { it.isChecked }
        val sb = StringBuilder()
        bean?.accountBean?.forEach {
            sb.append(it.accountToken).append("_")
        }

        return if (sb.isEmpty()) null
        else {
            sb.deleteCharAt(sb.length - 1)
            sb.toString()
        }
    }

    fun getSelectGroupId(): String {
        val bean = groupListBeanList?.find { it.isChecked }
        return if (bean != null) bean.groupId else ""
    }

    /**
     * Returns the remark name only when the checked group holds exactly one account; otherwise,
     * including when nothing is checked, it returns an empty string.
     */
    fun getSelectAccountName(): String? {
        val bean = groupListBeanList?.find { it.isChecked }
        return if (bean?.accountBean?.size == 1) bean.accountBean?.get(0)?.remarkName
        else ""
    }

    fun cleanSelect() {
        groupListBeanList?.forEach {
            it.isChecked = false
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val groupView = LayoutInflater.from(parent.context).inflate(R.layout.item_qr_group, parent, false)
        val groupHolder = GroupViewHolder(groupView)

        groupView.setOnClickListener {
            // The outer listener runs before the flags change, so getSelect* calls made inside it
            // still see the previous selection.
            clickListener?.onClick(null)
            groupListBeanList!!.forEachIndexed { index, _ ->
                groupListBeanList!![index].isChecked = (index == groupHolder.adapterPosition)
            }
            notifyDataSetChanged()
        }
        return groupHolder
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        // Groups with more than six accounts get a 96 dp row, and all others get 80 dp.
        if (groupListBeanList!![position].accountBean!!.size > 6) {
            holder.itemView.layoutParams.height = 96.getDp().toInt()
        } else {
            holder.itemView.layoutParams.height = 80.getDp().toInt()
        }

        holder.setGroup(groupListBeanList!![position])
    }

    override fun getItemCount(): Int {
        return groupListBeanList?.size ?: 0
    }

    class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var checkImage: ImageView = itemView.findViewById(R.id.iv_group_select)
        var titleView: TextView = itemView.findViewById(R.id.tv_group_count)
        var accountsView: TextView = itemView.findViewById(R.id.tv_group_account)

        fun setGroup(groupBean: GroupListBean) {
            checkImage.isSelected = groupBean.isChecked

            titleView.text = groupBean.groupName + "（${groupBean.accountBean!!.size}）"
            accountsView.text = PhoneUtil.getGroupAccount(groupBean.accountBean!!)
        }
    }
}
