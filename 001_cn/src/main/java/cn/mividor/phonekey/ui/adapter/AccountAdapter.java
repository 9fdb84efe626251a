/*
 * Drives a selectable account list with one row per AccountInfo plus a trailing row for entering
 * another account, so the item count is the list size plus one. setDatas fills the rows but does
 * not notify, so the rows change only when a redraw is requested. Every bind reads selection state
 * from three places: each item's checked flag, the remembered accountToken and the otherAccount
 * text, and a non-empty otherAccount overrides the other two. Clicks update that state, refresh
 * the list and report through OnAccountSelectionListener; the existing-account case is reported
 * from a posted AccountRunnable.
 */
package cn.mividor.phonekey.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.util.project.PhoneUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class AccountAdapter extends RecyclerView.Adapter<AccountAdapter.AccountViewHolder> {

    /**
     * Holds the accounts passed to setDatas; it is cleared first, so a null list leaves it empty.
     */
    private List<AccountInfo> mItems = new ArrayList<>();
    private Context mContext;

    private OnAccountSelectionListener selectionListener;
    private LayoutInflater layoutInflater;
    /**
     * View types: every existing account takes type 0 and the single trailing row takes type 1.
     */
    private static final int EXITXACCOUNT_VITE_TYPE = 0;
    private static final int OTHERACCOUNT_VITE_TYPE = 1;
    /**
     * Token of the account to show as selected; a row whose token equals it is selected even if
     * its checked flag is off.
     */
    private String accountToken = "";
    /**
     * Last bound trailing row, kept so that binds and clicks on account rows can change its image;
     * it stays null until that row has been bound.
     */
    private OtherItemViewHolder otherItemViewHolder;

    /**
     * Text of the other account; while it is non-empty, every account row is deselected on bind.
     */
    private String otherAccount = "";


    public AccountAdapter(Context context, String otherAccount, OnAccountSelectionListener selectionListener) {
        mContext = context;
        this.selectionListener = selectionListener;
        layoutInflater = LayoutInflater.from(context);
        this.otherAccount = otherAccount;
    }

    /**
     * On null input the list is emptied and the previous token is kept, because the method returns
     * before assigning the new one.
     */
    public void setDatas(List<AccountInfo> accountDatas, String accountToken) {
        mItems.clear();
        if (accountDatas == null) {
            return;
        }
        mItems.addAll(accountDatas);
        this.accountToken = accountToken;
    }


    @Override
    public AccountViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 gets the other-account layout.
        return viewType == EXITXACCOUNT_VITE_TYPE ? new AccountItemViewHolder(layoutInflater.inflate(R.layout.exist_account_item, parent, false)) : new OtherItemViewHolder(layoutInflater.inflate(R.layout.other_account_item, parent, false));
    }


    @Override
    public void onBindViewHolder(AccountViewHolder holder, final int position) {
        // With 3 accounts, position 3 is the trailing row and positions 0 to 2 are accounts.
        if (getItemViewType(position) == OTHERACCOUNT_VITE_TYPE) {
            otherItemViewHolder = (OtherItemViewHolder) holder;
            otherItemViewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The chosen value is read from the row's text view at click time, not from a
                    // field.
                    otherAccount = otherItemViewHolder.tvOtherAccount.getText().toString();
                    otherItemViewHolder.ivOhterImage.setSelected(true);
                    // Clearing the token stops a token match from reselecting an account row on
                    // the redraw that follows.
                    accountToken = "";
                    notifyDataSetChanged();
                    selectionListener.onSelectOtherAccount(otherAccount);
                }
            });
        } else {
            AccountInfo accountData = mItems.get(position);
            AccountItemViewHolder viewHolder = (AccountItemViewHolder) holder;
            String title= PhoneUtil.jointRemarkAccount(accountData.getAccountsubname(),accountData.getRemarkName());
            String token = accountData.getAccountToken();
            viewHolder.tvTitle.setText(title);
            // Precedence on each bind: the checked flag is applied first, a token match can only
            // add selection, and a non-empty otherAccount then clears it; for example, a checked
            // row shows unselected while otherAccount holds text.
            if (accountData.isChecked()) {
                viewHolder.setSelected(true);
            } else {
                viewHolder.setSelected(false);
            }
            if (token.equals(accountToken)) {
                viewHolder.setSelected(true);
            }
            if (!TextUtils.isEmpty(otherAccount)) {
                viewHolder.setSelected(false);
                // The trailing row may not have been bound yet, which leaves this field null.
                if (otherItemViewHolder != null) {
                    otherItemViewHolder.ivOhterImage.setSelected(true);
                }
            }
            viewHolder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing an existing account drops any other-account text and token, so
                    // after selectChange only the checked flags decide selection.
                    otherAccount = "";
                    accountToken = "";
                    if (otherItemViewHolder != null) {
                        otherItemViewHolder.ivOhterImage.setSelected(false);
                    }
                    selectChange(position);
                    // The listener call is wrapped in AccountRunnable and handed to
                    // UIThreadUtil.runRunable instead of being made directly; the runnable looks
                    // up the item by position only when it runs.
                    UIThreadUtil.runRunable(mContext, new AccountRunnable(position));
                }
            });
        }
    }


    /**
     * Clears the checked flag on every item and then sets it on the one at position, so at most
     * one item is checked; position must index mItems, not the trailing row.
     */
    public void selectChange(int position) {
        for (int i = 0; i < mItems.size(); i++) {
            mItems.get(i).setChecked(false);
        }
        mItems.get(position).setChecked(true);
        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // A position equal to the list size is the extra row; for example, an empty list yields
        // one row at position 0 with type 1.
        if (position == mItems.size()) {
            return OTHERACCOUNT_VITE_TYPE;
        }
        return EXITXACCOUNT_VITE_TYPE;
    }

    @Override
    public int getItemCount() {
        return mItems.size() + 1;
    }


    /**
     * Callback for the two kinds of choice: an existing AccountInfo, or the text taken from the
     * other-account row.
     */
    public interface OnAccountSelectionListener {
        void onSelectExistAccount(AccountInfo clickAccountInfo);

        void onSelectOtherAccount(String otherAccount);
    }


    /**
     * Common base type that lets onCreateViewHolder return either row holder.
     */
    public class AccountViewHolder extends RecyclerView.ViewHolder {
        public AccountViewHolder(View itemView) {
            super(itemView);
        }
    }


    public class AccountItemViewHolder extends AccountViewHolder {
        private TextView tvTitle;
        private ImageView imgView;
        private View itemView;

        public AccountItemViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_item_account);
            imgView = itemView.findViewById(R.id.img_item_account);
            this.itemView = itemView;

        }

        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }

        /**
         * Selection is shown only through the image view's selected state.
         */
        public void setSelected(boolean isSelected) {
            imgView.setSelected(isSelected);
        }
    }

    public class OtherItemViewHolder extends AccountViewHolder {

        private TextView tvOtherAccount;
        private ImageView ivOhterImage;
        private View itemView;

        public OtherItemViewHolder(View itemView) {
            super(itemView);
            // The other-account text is read from the view with id iv_other_account.
            tvOtherAccount = itemView.findViewById(R.id.iv_other_account);
            ivOhterImage = itemView.findViewById(R.id.iv_other_img);
            this.itemView = itemView;

        }

        public void setOnClickListener(View.OnClickListener listener) {
            itemView.setOnClickListener(listener);
        }
    }


    /**
     * Captures the clicked position, so the listener receives the item at that index when the
     * runnable executes.
     */
    class AccountRunnable implements Runnable {
        private int position;

        public AccountRunnable(int position) {
            this.position = position;
        }

        @Override
        public void run() {
            selectionListener.onSelectExistAccount(mItems.get(position));
        }
    }


}
