package cn.mividor.phonekey.business.messagecenter.safety;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.bean.netresponsebean.MessageBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.db.dao.AccountInfoDao;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.util.project.LogUtil;
import cn.mividor.phonekey.util.project.UIThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageSafetyDetailFragment extends BaseBackFragment implements IMessageSafetyDetailView {
    private View view;
    private MessageSafetyDetailPresenter presenter;
    /**
     * Both ids feed getMessageList; accountUniId falls back to the message's own account id when
     * the arguments lack it.
     */
    private String messageCode,accountUniId;
    /**
     * Replaced on each showLoading, so hideLoading only dismisses the most recent dialog.
     */
    private Dialog waitDialog;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = inflater.inflate(R.layout.fragment_message_detail,container,false);
        //当前fragment需要创建自己的获取消息的presenter
        presenter = new MessageSafetyDetailPresenter(this,context);
        initView();
        initTitlebar();
        return view;
    }

    private void initTitlebar() {
        // Only the success callback matters: it opens the confirmation dialog, and the fail
        // callback does nothing.
        setToolbarTitleAndDeleteCallBack(context.getText(R.string.title_msg_safety_notify).toString(),view, "删除", new PhoneKeyListener() {
            @Override
            public void onSuccess(Object obj) {
                showDeleteDialog();
            }
            @Override
            public void onFail(Object obj) {
            }
        });
    }
    private void showDeleteDialog() {
        final MaterialDialog materialDialog = new MaterialDialog(context);
        materialDialog.setTitle(R.string.dialog_delete_message);
        materialDialog.setNegativeButton(R.string.btn_clean_phone_cancle, v -> materialDialog.dismiss());
        materialDialog.setPositiveButton(R.string.btn_clean_phone_ensure, v -> {
            materialDialog.dismiss();
            // Deletion runs only from the positive button, after the dialog is dismissed.
            presenter.deleteMessage(messageCode);
        });
        materialDialog.show();
    }
    private void initView() {
        TextView tv_details = view.findViewById(R.id.tv_mes_detail);
        TextView tv_dataTime = view.findViewById(R.id.tv_datatime);
        TextView tv_account = view.findViewById(R.id.tv_account);
        //获取传递段透传过来的code
        messageCode = getArguments().getString("push_code_key");
        accountUniId = getArguments().getString("push_uniid_key");

        // If no message matches, the views keep their layout defaults, but messageCode is already
        // set, so delete still works.
        MessageBean.MessageSingleBean msgBean = presenter.getMessageByCode(messageCode,"security");
        if (msgBean == null)
        {
            return;
        }
        if (accountUniId == null) accountUniId = msgBean.getAccountUniqueId();
        tv_account.setText(msgBean.getMaskAccount());
        tv_dataTime.setText(DataTimeUtil.getFormatDataTime(msgBean.getShowTime()));
        LogUtil.d("消息列表中的时间:"+msgBean.getShowTime()+"\n"+"时间转换："+ DataTimeUtil.getFormatDataTime(msgBean.getShowTime()));
       // With no body, the account and time stay shown and the body text is left empty.
       if (msgBean.getMsgBody() == null)
       {
           return;
       }
        String[] msgBodys_url = msgBean.getMsgBody().split("&\\^\\*");
        String msg_all = msgBean.getMsgBody().replace("&^*","");
        SpannableString spannableString = new SpannableString(msg_all);
        for (String s :msgBodys_url){
            LogUtil.e("-----"+s);//http:// 开头的为url
        MyFgmClickableSpan span = null;
            if (!TextUtils.isEmpty(s) && s.startsWith("http://")) {
                span = new MyFgmClickableSpan(s);
                LogUtil.e("" + msg_all.indexOf(s) + ".length=" + s.length());
                // indexOf finds the first occurrence, so a URL that appears twice gets spans at
                // its first spot only.
                int indexOf = msg_all.indexOf(s);
                spannableString.setSpan(span, indexOf, indexOf + s.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            }
        }
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan
        // onClick.
        tv_details.setMovementMethod(LinkMovementMethod.getInstance());
        tv_details.setText(spannableString);
    }

    @Override
    public void showMessage(String message) {
        // Null or empty server messages produce no toast.
        if (!TextUtils.isEmpty(message))
            UIThreadUtil.showToast(context,message);
    }

    @Override
    public void finish() {
        //返回给消息安全界面回调
        setFramgentResult(64,new Bundle());
        pop();
    }

    /**
     * Builds a one-item list holding the message code and the token of the stored account whose
     * unique id equals accountUniId. With no match no token is set, and the presenter then deletes
     * only the local copy.
     */
    @Override
    public List<MessageBean.MessageSingleBean> getMessageList() {
        List<MessageBean.MessageSingleBean> list = new ArrayList<>();
        MessageBean messagebean = new MessageBean();
        // MessageSingleBean is an inner class, so it must be created through an outer MessageBean
        // instance.
        MessageBean.MessageSingleBean messageSingleBean = messagebean.new MessageSingleBean();
        AccountInfoDao dao = new AccountInfoDao(context);
        List<AccountInfo> accounts = dao.findAll();
        if (accounts != null)
        {
            for (AccountInfo account :accounts){
                if ((!TextUtils.isEmpty(account.getAccountUniqueId()))&& account.getAccountUniqueId().equals(accountUniId)) {
                    messageSingleBean.setAcountToken(account.getAccountToken());
                    break;
                }
            }
        }
        messageSingleBean.setCode(messageCode);
        list.add(messageSingleBean);
        return list;
    }

    @Override
    public void showLoading() {
        // Creates a new dialog on every call rather than reusing the previous one.
        waitDialog = UIThreadUtil.showWaitDialog(context,true);
        waitDialog.show();
    }

    @Override
    public void hideLoading() {
        if (waitDialog != null && waitDialog .isShowing()){
            waitDialog.dismiss();
        }
    }
    /**
     * 链接点击事件，打开webview详情页
     */
    class MyFgmClickableSpan extends ClickableSpan{
        /**
         * The URL segment cut from the message body.
         */
        private String content;
        public MyFgmClickableSpan(String content) {
            this.content =content;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);//去下划线

            ds.setARGB(0xFE, 0x13, 0xBC, 0xE9);//修改字体颜色
        }

        @Override
        public void onClick(View widget) {
            LinkDetailFragment fragment = new LinkDetailFragment();
            Bundle bundle = new Bundle();
            // Key "data" is the one LinkDetailFragment reads to load the page.
            bundle.putString("data",content);
            fragment.setArguments(bundle);
            start(fragment);
        }
    }
}
