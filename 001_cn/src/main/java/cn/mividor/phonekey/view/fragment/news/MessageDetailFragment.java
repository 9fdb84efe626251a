/*
 * Shows one message passed in through arguments, with its date and account label, and turns marked
 * web addresses inside the text into links that open a LinkDetailFragment. Addresses in the text
 * are wrapped in "&^*" markers. The markers are stripped for display, and the pieces between them
 * are matched back into the stripped text to place spans. The toolbar's delete action asks for
 * confirmation, then hands result code 64 to the caller and closes this screen.
 */
package cn.mividor.phonekey.view.fragment.news;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.LogUtil;

public class MessageDetailFragment extends BaseBackFragment {

    /**
     * Inflated root, kept so initView and initTitlebar can find child views and the toolbar after
     * onCreateView.
     */
    View view;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_message_detail, container, false);

        initView();

        initTitlebar();

        return view;
    }

    private void initTitlebar() {
        // Only onSuccess does anything here: it opens the confirmation dialog; onFail is left
        // empty.
        setToolbarTitleAndDeleteCallBack(context.getText(R.string.title_msg_details).toString(), view, "删除", new PhoneKeyListener() {
            @Override
            public void onSuccess(Object object) {
                showDeleteDialog();
            }

            @Override
            public void onFail(Object object) {

            }
        });
    }

    private void showDeleteDialog() {
        final MaterialDialog dialog = new MaterialDialog(context);
        dialog.setTitle(R.string.dialog_delete_message);
        dialog.setNegativeButton(R.string.btn_clean_phone_cancle, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setPositiveButton(R.string.btn_clean_phone_ensure, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The caller gets only code 64 and an empty Bundle, and the result is set before
                // pop() so it is in place when this fragment is removed.
                setFramgentResult(64,new Bundle());
                pop();
            }
        });
        dialog.show();
    }

    private void initView() {
        TextView tvMesDetail = (TextView) view.findViewById(R.id.tv_mes_detail);
        TextView tvDataTime = (TextView) view.findViewById(R.id.tv_datatime);
        TextView tvTitleText = (TextView) view.findViewById(R.id.tv_title_text);
        TextView tvAccount = (TextView) view.findViewById(R.id.tv_account);

        String datetime = getArguments().getString("datetime");
        String msg = getArguments().getString("msg");
        String accountMark = getArguments().getString("accountMark");

        // title固定显示安全通知，msg中的超链接需要响应
        tvTitleText.setText("安全通知");
        tvAccount.setText(accountMark);
        tvDataTime.setText(DataTimeUtil.getFormatDataTime(datetime));
        String[] urlSingle = msg.split("&\\^\\*");
        String mesDetail = msg.replace("&^*", "");
        SpannableString msp = new SpannableString(mesDetail);
        for (String temp : urlSingle) {
            LogUtil.e("-----" + temp);
            if (TextUtils.isEmpty(temp)) {
                continue;
            } else if (!temp.startsWith("http://")) {
                continue;
            }
            MessageDetailFragment.MyFgmClickableSpan msgSpan = new
                    MessageDetailFragment.MyFgmClickableSpan(temp);
            LogUtil.e(mesDetail.indexOf(temp) + ".length=" + temp.length());
            int index = mesDetail.indexOf(temp);
            msp.setSpan(msgSpan, index, index + temp.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tvMesDetail.setMovementMethod(LinkMovementMethod.getInstance());
        tvMesDetail.setText(msp);
    }

    /**
     * Span for one address: draws it without underline in a fixed colour and, on tap, starts
     * LinkDetailFragment with the address under "data" through the enclosing fragment's start().
     */
    class MyFgmClickableSpan extends ClickableSpan {

        private String content;

        public MyFgmClickableSpan(String url) {
            super();
            this.content = url;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
            ds.setARGB(0xfe, 0x13, 0xbc,
                    0xe9);
        }

        @Override
        public void onClick(View widget) {
            LinkDetailFragment linkDetailFragment = new LinkDetailFragment();
            Bundle bundle = new Bundle();
            bundle.putString("data", content);
            linkDetailFragment.setArguments(bundle);
            start(linkDetailFragment);
        }
    }
}
