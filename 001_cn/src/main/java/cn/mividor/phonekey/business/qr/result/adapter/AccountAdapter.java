/*
 * Shows a list of AccountInfo rows in a RecyclerView and tracks which are checked, either one at a
 * time or several up to a limit (default 5). The checked flag on each AccountInfo is the main
 * state, and selectAccountTokenList mirrors it in multi mode, rebuilt by setSelectAccountToken.
 * setMulti and setMultiAccountCount should run before setAccountList, because trimming on load and
 * the holder's check drawable both read them. Row clicks toggle flags and refresh the whole list,
 * and getSelectAccountToken and getSelectAccountName then read the flags to build "_"-joined
 * strings.
 */
package cn.mividor.phonekey.business.qr.result.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountViewHolder> {
    /**
     * 默认批量登录上限
     */
    private static final int DEFAULT_MULTI_ACCOUNT_COUNT = 5;

    private List<AccountInfo> accountList;
    /**
     * Tokens of checked rows, used only to count selections against multiAccountCount; the getters
     * read the flags instead.
     */
    private final List<String> selectAccountTokenList = new ArrayList<>();
    private boolean isMulti;

    private View.OnClickListener clickListener;

    private int multiAccountCount = DEFAULT_MULTI_ACCOUNT_COUNT;

    /**
     * 设置账号信息列表
     *
     * @param accountList
     */
    public void setAccountList(List<AccountInfo> accountList) {
        this.accountList = accountList;
        // Rebuilds the token list from the incoming flags first, because the trim step compares
        // its size with the limit.
        setSelectAccountToken();
        trimCheckedAccountsIfNeeded();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }


    public void cleanSelect(){
        for (AccountInfo item : accountList) {
            item.setChecked(false);
        }
        selectAccountTokenList.clear();
        notifyDataSetChanged();
    }

    /**
     * 获取选中账号的登录口令，以"_"连接
     */
    public String getSelectAccountToken() {
        StringBuilder accountTokenBuilder = new StringBuilder();
        for (AccountInfo item : accountList) {
            if (item.isChecked()) {
                accountTokenBuilder.append(item.getAccountToken());
                accountTokenBuilder.append("_");
            }
        }
        //如果accountTokenBuilder长度是0，代表了没有选定的accountToken
        if(accountTokenBuilder.length()==0){
            return null;
        }
        // Drops the trailing separator, so tokens a and b give "a_b". With nothing checked this
        // method returns null, whereas getSelectAccountName returns an empty string.
        accountTokenBuilder.deleteCharAt(accountTokenBuilder.length() - 1);
        return accountTokenBuilder.toString();
    }

    /**
     * 获取账号名称
     */
    public String getSelectAccountName() {
        StringBuilder accountNameBuilder = new StringBuilder();
        for (AccountInfo item : accountList) {
            if (item.isChecked()) {
                accountNameBuilder.append(item.getAccountsubname());
                accountNameBuilder.append("_");
            }
        }
        if(accountNameBuilder.length() == 0){
            return "";
        }
        accountNameBuilder.deleteCharAt(accountNameBuilder.length() - 1);
        return accountNameBuilder.toString();
    }


    public void setMulti(boolean multi) {
        isMulti = multi;
    }

    public void setMultiAccountCount(int multiAccountCount) {
        // Non-positive values fall back to the default, so 0 becomes 5. A limit below the current
        // selection only blocks new checks at click time; existing extras are unchecked at the
        // next setAccountList.
        if (multiAccountCount > 0) {
            this.multiAccountCount = multiAccountCount;
        } else {
            this.multiAccountCount = DEFAULT_MULTI_ACCOUNT_COUNT;
        }
    }

    @NonNull
    @Override
    public AccountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        Context context = parent.getContext();

        View qrView = LayoutInflater.from(context).inflate(R.layout.item_qr_account, parent, false);
        AccountViewHolder holder = new AccountViewHolder(qrView, isMulti);

        qrView.setOnClickListener((clickView) -> {
            // The position is NO_POSITION (-1) while the row is being removed or laid out again,
            // and indexing the list with it would fail.
            if (holder.getAdapterPosition() < 0) {
                return;
            }
            if (clickListener != null) {
                // The outside listener hears of every click, with a null view, before the
                // selection changes, including clicks that the limit then rejects.
                clickListener.onClick(null);
            }
            if (isMulti) {
                //是多选
                boolean newChecked = !accountList.get(holder.getAdapterPosition()).isChecked();
                String token = accountList.get(holder.getAdapterPosition()).getAccountToken();
                if (newChecked) {
                    //是checked
                    int checkedCount = selectAccountTokenList.size();
                    // With a limit of 5 and five already chosen, a sixth tap shows a toast and
                    // returns before the flag or the list changes, so no refresh happens.
                    if (checkedCount >= multiAccountCount) {
                        UIThreadUtil.showToast(context, context.getString(R.string.txt_most_five_account, multiAccountCount));
                        return;
                    }
                    selectAccountTokenList.add(token);
                } else {
                    selectAccountTokenList.remove(token);
                }
                accountList.get(holder.getAdapterPosition()).setChecked(newChecked);

            }
            else {
                //单选
                for (int i = 0; i < accountList.size(); i++) {
                    accountList.get(i).setChecked(i == holder.getAdapterPosition());
                }

            }
            // Refreshes the whole list because in single mode the previously checked row elsewhere
            // must redraw too.
            notifyDataSetChanged();

        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull AccountViewHolder holder, int position) {
        holder.setAccount(accountList.get(position));
    }

    @Override
    public int getItemCount() {
        return accountList == null ? 0 : accountList.size();
    }

    /**
     * 设置选中的token
     */
    public void setSelectAccountToken() {
        selectAccountTokenList.clear();
        for (AccountInfo item : accountList) {
            if (item.isChecked()) {
                selectAccountTokenList.add(item.getAccountToken());
            }
        }
    }

    private void trimCheckedAccountsIfNeeded() {
        if (!isMulti || accountList == null || accountList.isEmpty()) {
            return;
        }
        if (selectAccountTokenList.size() <= multiAccountCount) {
            return;
        }
        // Keeps the first multiAccountCount checked rows in list order and unchecks the rest, so
        // seven checked with a limit of 5 keeps the first five. The token list is then rebuilt to
        // match.
        int kept = 0;
        for (AccountInfo accountInfo : accountList) {
            if (!accountInfo.isChecked()) {
                continue;
            }
            if (kept < multiAccountCount) {
                kept++;
                continue;
            }
            accountInfo.setChecked(false);
        }
        setSelectAccountToken();
    }
}
