/*
 * Loads one work-order detail and fills the detail view from it. The request uses the phone token
 * and account token from the two models, plus the code the view supplies. On success it shows the
 * message view and then copies each field of the response data into the view. A failure, a null
 * response or null data shows the empty view instead. The reply text has its HTML tags stripped,
 * or is replaced by a placeholder string when it is empty.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryListDetailBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.fragment.servercenter.SubmitQuestionScheduleQueryListDetailFragment;
import cn.mividor.phonekey.view.interfaces.ISubmitQuestionScheduleQueryListDetailFragment;

public class SubmitQuestionScheduleQueryListDetailPresenter extends BasePresenter {
    /**
     * This field is typed to the view interface, though the constructor takes the concrete
     * fragment.
     */
    private ISubmitQuestionScheduleQueryListDetailFragment submitQuestionScheduleQueryListDetailFragment;
    private final AccountModel accountModel;
    private final PhoneModel phoneModel;
    public SubmitQuestionScheduleQueryListDetailPresenter(SubmitQuestionScheduleQueryListDetailFragment submitQuestionScheduleQueryListDetailFragment, Context context) {
        super(context);
        this.submitQuestionScheduleQueryListDetailFragment=submitQuestionScheduleQueryListDetailFragment;
        // Both models are built from the same context; they supply the tokens and perform the
        // request itself.
        accountModel=new AccountModel(context);
        phoneModel=new PhoneModel(context);
    }

    /**
     * The view must be able to answer getCode before this is called, since the code is read when
     * the request is built, not when the reply arrives.
     */
    public void presonWorkOrdersScheduleListDetails(){
        accountModel.loadSubmitQuestionWorkOrdersScheduleListDetails(phoneModel.loadPhoneToken(),
                accountModel.loadAccountToken(),
                submitQuestionScheduleQueryListDetailFragment.getCode(), new PhoneKeyListener<SubmitQuestionScheduleQueryListDetailBean>() {
            @Override
            public void onSuccess(SubmitQuestionScheduleQueryListDetailBean submitQuestionScheduleQueryListDetailBean) {
                // showMsgView comes first, so a success carrying a null bean or null data shows
                // the message view and then the empty view in turn.
                submitQuestionScheduleQueryListDetailFragment.showMsgView();
                setViewData(submitQuestionScheduleQueryListDetailBean);
            }

            @Override
            public void onFail(SubmitQuestionScheduleQueryListDetailBean submitQuestionScheduleQueryListDetailBean) {
                submitQuestionScheduleQueryListDetailFragment.showNoMsgView();
            }
        });
    }

    private void setViewData(SubmitQuestionScheduleQueryListDetailBean submitQuestionScheduleQueryListDetailBean) {

        if(submitQuestionScheduleQueryListDetailBean==null) {
            submitQuestionScheduleQueryListDetailFragment.showNoMsgView();
        }else if(submitQuestionScheduleQueryListDetailBean.getData()==null){
            submitQuestionScheduleQueryListDetailFragment.showNoMsgView();
        }else {

            // Each field goes straight to its own setter with no check, so a null value in the
            // response reaches the view as null.
            submitQuestionScheduleQueryListDetailFragment.setState(submitQuestionScheduleQueryListDetailBean.getData().getStateName());
            submitQuestionScheduleQueryListDetailFragment.setTime(submitQuestionScheduleQueryListDetailBean.getData().getCreateTimeStr());
            submitQuestionScheduleQueryListDetailFragment.setQuizAccount(submitQuestionScheduleQueryListDetailBean.getData().getSubmitAccount());
            submitQuestionScheduleQueryListDetailFragment.setAskedAccount(submitQuestionScheduleQueryListDetailBean.getData().getAskedAccount());
            submitQuestionScheduleQueryListDetailFragment.setGame(submitQuestionScheduleQueryListDetailBean.getData().getGameName());
            submitQuestionScheduleQueryListDetailFragment.setServer(submitQuestionScheduleQueryListDetailBean.getData().getServerName());
            submitQuestionScheduleQueryListDetailFragment.setRoleName(submitQuestionScheduleQueryListDetailBean.getData().getRole());
            submitQuestionScheduleQueryListDetailFragment.setPhoneNumber(submitQuestionScheduleQueryListDetailBean.getData().getTelephone());
            submitQuestionScheduleQueryListDetailFragment.setSituationDeso(submitQuestionScheduleQueryListDetailBean.getData().getNote());

            // Strip HTML tags from the reply; show a placeholder while there is no reply yet
            if(TextUtils.isEmpty(submitQuestionScheduleQueryListDetailBean.getData().getReplyContent())){
                // The placeholder comes from a string resource read through the presenter's
                // context.
                submitQuestionScheduleQueryListDetailFragment.setReplyContent(context.getText(R.string.tet_text_solveing).toString());
            }else {
                // The pattern drops any run from "<" to the next ">", for example
                // "<p>Done</p><br/>" becomes "Done". A bare "a < b > c" also loses " b ", and
                // entities such as "&nbsp;" are left as they are.
                submitQuestionScheduleQueryListDetailFragment.setReplyContent(submitQuestionScheduleQueryListDetailBean.getData().getReplyContent().replaceAll("</?[^>]+>", ""));
            }

        }
    }

}
