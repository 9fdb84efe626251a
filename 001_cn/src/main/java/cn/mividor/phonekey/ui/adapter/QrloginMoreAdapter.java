/*
 * Lets the user mark several accounts in a numbered list, up to a limit, and keeps the marked
 * AccountInfo objects in list, which getSelectList returns and the listener receives after
 * changes. setDatas loads rows, clears any earlier selection and takes optional tokens to
 * pre-mark, cut to the limit. Binding applies those pre-marks through markeNullAccount and, with a
 * single row and a null group list, auto-selects that row once. The first click drops the pre-mark
 * tokens so later binds stop applying them, then toggles the row, or shows a toast when the limit
 * is already reached. notifyData clears all marks and redraws; cleanMarkData drops the pre-marks.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.GroupInfoBean;
import cn.mividor.phonekey.ui.listener.RecyelerItemClickListener;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class QrloginMoreAdapter extends RecyclerView.Adapter<QrloginMoreAdapter.QrViewHolder> {
    /**
     * Rows being shown; addAll copies references, so these are the caller's AccountInfo objects,
     * and this adapter writes their checked flag.
     */
    private List<AccountInfo> mItems = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;
    private RecyelerItemClickListener<List<AccountInfo>> listener;
    /**
     * Selected accounts in the order they were marked; the same list object goes to the listener
     * and out of getSelectList, so holders of it see later changes.
     */
    private List<AccountInfo> list = new ArrayList<>();
    /**
     * Tokens to pre-mark on bind; set to null by any click or by cleanMarkData, which ends
     * pre-marking.
     */
    private List<String> markeAccountList;
    private List<GroupInfoBean> groupInfoList;
    private boolean isSelected = false;//唯一账号是否已自动选中

    /**
     * Largest number of accounts that may be selected, fixed at construction.
     */
    private final int effectiveMultiAccountCount;

    /**
     * 构造方法
     * @param context 上下文对象
     * @param listener 监听对象
     */
    public QrloginMoreAdapter(Context context,  int multiAccountTimes, RecyelerItemClickListener<List<AccountInfo>> listener) {
        mContext = context;
        // A non-positive limit falls back to 5: 0 gives 5, while 3 stays 3.
        effectiveMultiAccountCount = multiAccountTimes > 0 ? multiAccountTimes : 5;
        mInflater = LayoutInflater.from(context);
        this.listener = listener;
        LogUtil.i("扫码多账号Adapter初始化: 接口上限=" + multiAccountTimes + ", 生效上限=" + effectiveMultiAccountCount);
    }

    public void setDatas(List<AccountInfo> datas, List<GroupInfoBean> groupInfoBeans, List<String> markerId) {
        groupInfoList = groupInfoBeans;
        if (markerId != null && !markerId.isEmpty()) {
            // Tokens past the limit are dropped, so 8 tokens with a limit of 5 keep the first 5;
            // copying into a new ArrayList detaches the result from the caller's list, since
            // subList is only a view of it.
            int maxAccountCount = Math.min(markerId.size(), effectiveMultiAccountCount);
            markeAccountList = new ArrayList<>(markerId.subList(0, maxAccountCount));
            LogUtil.i("扫码多账号默认勾选标记初始化: 原始标记数=" + markerId.size()
                    + ", 按上限截断后=" + maxAccountCount
                    + ", 生效上限=" + effectiveMultiAccountCount);
        } else {
            // 没有默认勾选数据时直接使用传入的标记
            markeAccountList = markerId;
            LogUtil.i("扫码多账号默认勾选标记为空: 生效上限=" + effectiveMultiAccountCount);
        }
        mItems.clear();
        if (datas != null) {
            mItems.addAll(datas);
        }
        // Emptying the selection and the auto-select flag lets the new data be pre-marked and
        // auto-selected again. The checked flags on the passed AccountInfo objects are reset
        // here as well.
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setChecked(false);
        }
        list.clear();
        isSelected = false;
        LogUtil.i("扫码多账号数据刷新: 账号总数=" + mItems.size() + ", 已清空历史选择状态");
    }

    @Override
    public QrViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_qrlogin_account, parent, false);
        QrViewHolder qrViewHolder = new QrViewHolder(view);
        return qrViewHolder;
    }

    public List<AccountInfo> getSelectList() {
        return list;
    }

    @Override
    public void onBindViewHolder(final QrViewHolder holder, final int position) {
        final AccountInfo accInfo = mItems.get(position);
        String qrAccount = PhoneUtil.jointRemarkAccount(accInfo.getAccountsubname(),
                accInfo.getRemarkName());
        String qrAccountPrompt = mContext.getResources().getText(R.string.txt_text_account_prompt).toString()
                + (position + 1) + ":";
        holder.tvAccountPrompt.setText(qrAccountPrompt);
        holder.tvQrAccount.setText(qrAccount);
        //设置默认选中状态
        if (accInfo.isChecked()) {
            // Each bind first mirrors the account's checked flag, because a recycled holder may
            // still show another row's mark.
            holder.setSelected(true);
        } else {
            holder.setSelected(false);
        }
        //按默认勾选标记选中账号
        markeNullAccount(holder, position, accInfo);
        // 只有一个账号且无分组时自动选中
        if (mItems.size() == 1 && !isSelected && groupInfoList == null) {
            isSelected = true;
            accInfo.setChecked(true);
            holder.setSelected(true);
            list.clear();
            list.add(accInfo);
            listener.itemClickCallBack(list, position);
        }

        //itemView点击事件
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any click ends pre-marking, so a rebind cannot re-mark a row the user has just
                // unmarked.
                if (markeAccountList != null) { //有默认勾选的条件
                    markeAccountList = null;
                }
                // Unmarking is still allowed at the limit, since only a click on an unchecked
                // account is refused.
                if (list.size() == effectiveMultiAccountCount
                        && !accInfo.isChecked()) {
                    LogUtil.i("扫码多账号点击被拦截: 当前已选=" + list.size()
                            + ", 生效上限=" + effectiveMultiAccountCount
                            + ", 点击账号token=" + accInfo.getAccountToken());
                    //最多选择effectiveMultiAccountCount个账号
                    String showString = mContext.getString(R.string.error_max_number_five, effectiveMultiAccountCount);
                    UIThreadUtil.showToast(mContext, showString);
                    // When refused, the listener receives all rows with the limit in place of a
                    // position, not the selection.
                    listener.itemClickCallBack(mItems, effectiveMultiAccountCount);
                    return;
                } else {
                    // Toggles the flag, then keeps list in step: a newly checked account is
                    // appended, otherwise it is removed.
                    accInfo.setChecked(!accInfo.isChecked());
                    //更新已选列表
                    if (accInfo.isChecked() && !list.contains(accInfo)) {
                        list.add(accInfo);
                    } else {
                        list.remove(accInfo);
                    }
                    // Rebinding the row redraws its mark from the checked flag.
                    notifyItemChanged(position);
                    LogUtil.i("扫码多账号点击选择: 账号token=" + accInfo.getAccountToken()
                            + ", 是否选中=" + accInfo.isChecked()
                            + ", 当前已选=" + list.size()
                            + ", 生效上限=" + effectiveMultiAccountCount);
                    listener.itemClickCallBack(list, position);
                }
            }
        });
    }

    /**
     * 按默认勾选标记选中账号
     * @param holder ViewHolder
     * @param position 位置
     * @param accInfo 账号信息
     */
    private void markeNullAccount(final QrViewHolder holder, final int position, final AccountInfo accInfo) {
        // Runs on every bind while tokens remain, so the listener is called once per bound row
        // even when the row matches no token.
        if (markeAccountList != null) {
            // Once the limit is reached no further rows are pre-marked, but the listener still
            // receives the current list.
            if (list.size() >= effectiveMultiAccountCount) {
                LogUtil.i("扫码多账号默认勾选跳过: 已达到上限"
                        + ", position=" + position
                        + ", 当前已选=" + list.size()
                        + ", 生效上限=" + effectiveMultiAccountCount);
                listener.itemClickCallBack(list, position);
                return;
            }
            // 默认勾选符合已配置的数据
            for (int i = 0; i < markeAccountList.size(); i++) {
                String accountToken = markeAccountList.get(i);
                if (accountToken.equals(accInfo.getAccountToken())) {
                    // The contains check keeps a row that is bound again from being added to list
                    // twice.
                    if (!list.contains(accInfo)) {
                        // The limit is tested again before adding; break ends the scan for this
                        // row.
                        if (list.size() >= effectiveMultiAccountCount) {
                            LogUtil.i("扫码多账号默认勾选截断: 已达到上限"
                                    + ", 不再继续勾选"
                                    + ", position=" + position
                                    + ", 当前已选=" + list.size());
                            break;
                        }
                        accInfo.setChecked(true);
                        holder.setSelected(true);
                        list.add(accInfo);
                        LogUtil.i("扫码多账号默认勾选命中: token=" + accInfo.getAccountToken()
                                + ", 当前已选=" + list.size()
                                + ", 生效上限=" + effectiveMultiAccountCount);
                    }
                }

            }
            LogUtil.e("扫码多账号默认勾选结束: position=" + position
                    + ", 当前已选=" + list.size()
                    + ", 生效上限=" + effectiveMultiAccountCount);
            listener.itemClickCallBack(list, position);
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * 数据更新
     */
    public void notifyData() {
        // Clears every checked flag and the selection before the full redraw; markeAccountList and
        // isSelected stay as they are, so pending pre-marks still apply and a single row is not
        // auto-selected again.
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setChecked(false);
        }
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    public void cleanMarkData() {
        // After this, binds pre-mark nothing until setDatas supplies new tokens.
        if (markeAccountList != null) {
            markeAccountList = null;
        }
    }

    //自定义ViewHolder
    public class QrViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAccountPrompt;//账号提示
        private TextView tvQrAccount;//账号
        private ImageView ivAccountSelect;//选择

        public QrViewHolder(View itemView) {
            super(itemView);
            tvAccountPrompt = itemView.findViewById(R.id.tv_item_account_prompt);
            tvQrAccount = itemView.findViewById(R.id.tv_item_qraccount);
            ivAccountSelect = itemView.findViewById(R.id.img_item_qraccount);
        }

        /**
         * 监听事件
         * @param onClickListener 监听事件
         */
        public void setOnClickListener(View.OnClickListener onClickListener) {
            itemView.setOnClickListener(onClickListener);
        }

        /**
         * The mark is the selected state of the row's image view.
         */
        public void setSelected(boolean selected) {
            ivAccountSelect.setSelected(selected);
        }

        public boolean getSelected() {
            return ivAccountSelect.isSelected();
        }
    }
}
