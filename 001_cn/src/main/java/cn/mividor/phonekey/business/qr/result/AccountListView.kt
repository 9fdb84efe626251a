/*
 * A vertical widget with two collapsible sections, an account list and a group list, that reports
 * which account token, name or group the user picked. showAccountList and showGroupList create or
 * refresh each section's RecyclerView adapter and open the matching section. Clicking a section
 * title toggles it and closes the other one. The account section opens by animating its container
 * height between 0 and the item count times 54 dp, while the group section just switches
 * visibility. Both rotate their arrow icon. Because a click in one adapter can clear the other's
 * selection, the getters read the account adapter first and fall back to the group adapter.
 */
package cn.mividor.phonekey.business.qr.result

import android.animation.ValueAnimator
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.mividor.phonekey.R
import cn.mividor.phonekey.bean.AccountInfo
import cn.mividor.phonekey.bean.GroupListBean
import cn.mividor.phonekey.business.qr.result.adapter.AccountAdapter
import cn.mividor.phonekey.business.qr.result.adapter.GroupAdapter
import cn.mividor.phonekey.util.dp

/**
 * Duration in milliseconds, shared by the height animations and the arrow rotations.
 */
private const val ANIMATOR_DURATION: Long = 150

class AccountListView @JvmOverloads constructor(
    context: Context?, attrs: AttributeSet?
) : LinearLayout(context, attrs) {
    private val accountRecyclerView: RecyclerView
    private val groupRecyclerView: RecyclerView
    /**
     * These flags let the expand and shrink methods return early when a section is already in the
     * requested state, so repeated calls do not restart an animation.
     */
    private var isAccountExpand = false
    private var isGroupExpand = false
    private val rlAccountListContent: RelativeLayout
    private val rlGroupContent: RelativeLayout
    private val rlGroupTitle: RelativeLayout
    private val ivAccountArrow: ImageView
    private val ivGroupArrow: ImageView
    private var accountAdapter: AccountAdapter? = null
    private var groupAdapter: GroupAdapter? = null
    /**
     * Target height in pixels for the account content, recomputed by showAccountList and used as
     * the start or end value of both height animators.
     */
    private var accountListViewHeight = 0
    /**
     * True when showAccountList was called without multi-account mode. The group section then
     * never expands or shrinks, and account clicks leave the group selection alone.
     */
    private var isSingle = false

    /**
     * Written as a side effect of reading selectAccounts: it is true only when the token came from
     * the account adapter.
     */
    var isAccountLogin = false
        private set

    // 一个账号的item高度
    private val accountItemHeight = 54.dp
    /**
     * Throws if showAccountList has not yet created the account adapter. A non-empty account token
     * wins; otherwise the group adapter's token is returned, which may still be null or empty.
     */
    val selectAccounts: String?
        get() {
            isAccountLogin = false
            var selectAccountToken: String? = accountAdapter!!.selectAccountToken
            if (!TextUtils.isEmpty(selectAccountToken)) {
                isAccountLogin = true
                return selectAccountToken
            }
            if (groupAdapter != null) {
                selectAccountToken = groupAdapter!!.getSelectAccountToken()
            }
            return selectAccountToken
        }
    /**
     * Throws if showGroupList never received a non-empty list, since only that method creates the
     * group adapter.
     */
    val groupId: String
        get() = groupAdapter!!.getSelectGroupId()

    // 选中账户的别名
    val selectAccountName: String?
        get() {
            // Same order as selectAccounts, but safe calls return null instead of throwing when an
            // adapter is missing.
            val selectAccountName = accountAdapter?.selectAccountName
            if (!TextUtils.isEmpty(selectAccountName)) {
                return selectAccountName
            }
            // 是否有选中的分组
            return groupAdapter?.getSelectAccountName()
        }

    init {

        // Passing this as root attaches the inflated children to this layout, so the lookups below
        // find them.
        val view = View.inflate(context, R.layout.widget_qr_account_list, this)
        accountRecyclerView = view.findViewById(R.id.rv_account_list)

        // 账户列表标题
        view.findViewById<RelativeLayout>(R.id.rl_account_list_content).setOnClickListener {
            if (isAccountExpand) {
                shrinkAccountList()
            } else {
                expandAccountList()
                // Opening the account section always closes the group section, so at most one is
                // open.
                shrinkGroupList()
            }
        }

        ivAccountArrow = view.findViewById(R.id.iv_account_arrow)

        // 账户列表内容
        rlAccountListContent = view.findViewById(R.id.rl_account_content)

        groupRecyclerView = view.findViewById(R.id.rv_group_list)

        // 分组列表标题
        rlGroupTitle = view.findViewById<RelativeLayout>(R.id.rl_group_list_content).also {
            it.setOnClickListener {
                if (isGroupExpand) {
                    shrinkGroupList()
                } else {
                    // The account list is closed first, then the group list is opened, so only one
                    // section stays open.
                    shrinkAccountList()
                    expandGroupList()
                }
            }
        }

        ivGroupArrow = view.findViewById(R.id.iv_group_arrow)

        // 分组列表内容
        rlGroupContent = view.findViewById(R.id.rl_group_content)
    }


    fun showAccountList(
        accountInfoList: List<AccountInfo>,
        isMultiAccount: Boolean = false,
        multiAccountCount: Int = 5
    ) {

        isSingle = !isMultiAccount

        if (accountAdapter == null) {
            accountAdapter = AccountAdapter().also {
                it.setMulti(isMultiAccount)
                it.setMultiAccountCount(multiAccountCount)
                it.setAccountList(accountInfoList)
                // Only in multi-account mode does an account click clear the group selection.
                it.setClickListener {
                    if (!isSingle) {
                        groupAdapter?.cleanSelect()
                    }
                }
                // Vertical scrolling is turned off; the container height, sized from the item
                // count, shows every row.
                accountRecyclerView.layoutManager =
                    object : LinearLayoutManager(context) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                accountRecyclerView.adapter = it
            }
        } else {
            accountAdapter!!.also {
                it.setMulti(isMultiAccount)
                it.setMultiAccountCount(multiAccountCount)
                it.setAccountList(accountInfoList)
                it.notifyDataSetChanged()
            }
        }

        // 指定高度 动画 显示账号列表
        accountListViewHeight = (accountInfoList.size * accountItemHeight).toInt()
        // When the section is already open, expandAccountList below returns without animating, so
        // the new height has to be applied directly here.
        if (isAccountExpand) {
            rlAccountListContent.layoutParams.height = accountListViewHeight
            rlAccountListContent.requestLayout()
        }
        expandAccountList()
        shrinkGroupList()
    }

    fun showGroupList(groupListBeanList: List<GroupListBean>?) {
        // 如果分组列表为空, 直接返回
        if (groupListBeanList.isNullOrEmpty()) {
            return
        }
        shrinkGroupList()
        // The section starts hidden and collapsed each time data arrives; only the title is shown.
        rlGroupContent.visibility = GONE
        rlGroupTitle.visibility = VISIBLE
        if (groupAdapter == null) {
            groupAdapter = GroupAdapter().also {
                it.setGroup(groupListBeanList)
                it.clickListener = View.OnClickListener {
                    accountAdapter?.cleanSelect()
                }
                groupRecyclerView.layoutManager =
                    object : LinearLayoutManager(context) {
                        override fun canScrollVertically(): Boolean {
                            return false
                        }
                    }
                groupRecyclerView.adapter = it
            }
        } else {
            groupAdapter!!.also {
                it.setGroup(groupListBeanList)
                it.notifyDataSetChanged()
            }
        }
        // A group that is already checked makes the group section open in place of the account
        // list.
        if (groupListBeanList.any { it.isChecked }) {
            shrinkAccountList()
            expandGroupList()
        }
    }

    private fun expandAccountList(delay: Long = 0L) {
        if (isAccountExpand) {
            return
        }
        expandArrow(ivAccountArrow, delay)
        // Each animation frame writes the animated value into the layout height and requests a new
        // layout.
        ValueAnimator.ofInt(0, accountListViewHeight).apply {
            addUpdateListener {
                rlAccountListContent.layoutParams.also {
                    it.height = animatedValue as Int
                    rlAccountListContent.requestLayout()
                }
            }
            duration = ANIMATOR_DURATION
            startDelay = delay
            start()
        }
        // The flag flips at once, before the animation ends, so a quick second click starts a
        // shrink from the full height.
        isAccountExpand = true
    }

    private fun shrinkAccountList(delay: Long = 0L) {
        if (!isAccountExpand) {
            return
        }
        shrinkArrow(ivAccountArrow, delay)
        // Shrinking always starts from the full target height, not from the height currently on
        // screen.
        ValueAnimator.ofInt(accountListViewHeight, 0).apply {
            addUpdateListener {
                rlAccountListContent.layoutParams.also {
                    it.height = animatedValue as Int
                    rlAccountListContent.requestLayout()
                }
            }
            duration = ANIMATOR_DURATION
            startDelay = delay
            start()
        }
        isAccountExpand = false
    }

    private fun shrinkGroupList(startDelay: Long = 0L) {
        if (isSingle) {
            return
        }
        if (!isGroupExpand) {
            return
        }
        // Unlike the account list, no height animation runs: visibility changes at once and only
        // the arrow rotation honours the delay.
        isGroupExpand = false
        shrinkArrow(ivGroupArrow, startDelay)
        rlGroupContent.visibility = GONE
    }

    private fun expandGroupList(startDelay: Long = 0L) {
        if (isSingle) {
            return
        }
        if (isGroupExpand) {
            return
        }
        isGroupExpand = true
        expandArrow(ivGroupArrow, startDelay)
        rlGroupContent.visibility = VISIBLE
    }

    /**
     * A 180-degree rotation points the arrow the other way; shrinkArrow turns it back to 0.
     */
    private fun expandArrow(imageView: View, startDelay: Long = 0L) {
        imageView.animate()
            .also {
                it.rotation(180f)
                it.duration = ANIMATOR_DURATION
                it.startDelay = startDelay
                it.start()
            }
    }

    private fun shrinkArrow(imageView: View, startDelay: Long = 0L) {
        imageView.animate()
            .also {
                it.rotation(0f)
                it.duration = ANIMATOR_DURATION
                it.startDelay = startDelay
                it.start()
            }
    }
}
