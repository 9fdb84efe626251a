/*
 * Loads one question's details for the detail fragment and copies them into it. The request uses
 * the stored account token and the item code from getCode. Success shows the detail layout and
 * then fills each field, while failure shows the no-message layout.
 */
package cn.mividor.phonekey.business.servercenter.Issuetrack;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryListDetailBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;

public class SubmitQuestionScheduleQueryListDetailPresenter extends BasePresenter {
    private ISubmitQuestionScheduleQueryListDetailFragment loadFragment;


    private final AccountModel accountModel;
    private final PhoneModel phoneModel;


    public SubmitQuestionScheduleQueryListDetailPresenter(SubmitQuestionScheduleQueryListDetailFragment loadFragment,
                                                          Context context) {
        super(context);

        this.loadFragment = loadFragment;

        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }


    public void presonWorkOrdersScheduleListDetails() {
        // The code is read from the fragment at call time, so the fragment must have parsed its
        // arguments before this method runs.
        accountModel.loadSubmitQuestionWorkOrdersScheduleListDetails(accountModel.loadAccountToken(),
                loadFragment.getCode(),
                new PhoneKeyListener<SubmitQuestionScheduleQueryListDetailBean>() {
                    @Override
                    public void onSuccess(SubmitQuestionScheduleQueryListDetailBean detailBean) {
                        // Shown before the data is checked; if setViewData then finds a null bean
                        // or null data it switches back, leaving the no-message layout visible.
                        loadFragment.showMsgView();

                        setViewData(detailBean);
                    }

                    @Override
                    public void onFail(SubmitQuestionScheduleQueryListDetailBean detailBean) {//无消息

                        loadFragment.showNoMsgView();

                    }
                });
    }

    /**
     * Forwards each field of the response's data object to the matching setter; fields inside data
     * are passed unchecked, so a null field reaches its setter as null.
     */
    private void setViewData(SubmitQuestionScheduleQueryListDetailBean detailBean) {
        if (detailBean == null) {
            loadFragment.showNoMsgView();
            return;
        }
        if (detailBean.getData() == null) {
            loadFragment.showNoMsgView();
            return;
        }
        // State goes to setState, which renders it as HTML, unlike the other fields.
        loadFragment.setState(detailBean.getData().getStateName());//状态
        loadFragment.setTime(detailBean.getData().getCreateTimeStr());//时间
        loadFragment.setQuizAccount(detailBean.getData().getSubmitAccount());//提问账号
        loadFragment.setAskedAccount(detailBean.getData().getAskedAccount());//被提问账号
        loadFragment.setGame(detailBean.getData().getGameName());//游戏名称
        loadFragment.setServer(detailBean.getData().getServerName());//所在服务器
        loadFragment.setRoleName(detailBean.getData().getRole());//角色名
        loadFragment.setPhoneNumber(detailBean.getData().getTelephone());//联系电话
        loadFragment.setSituationDeso(detailBean.getData().getNote());//情况描述
        // TextUtils.isEmpty is true for both null and "", so in either case the placeholder string
        // resource is shown instead of a reply.
        if (TextUtils.isEmpty(detailBean.getData().getReplyContent())) {
            loadFragment.setReplyContent(context.getText(R.string.tet_text_solveing).toString());//回复内容
        } else {
            // Removes everything from '<' to the next '>', e.g. "<p>Done</p>" becomes "Done".
            // Entities such as &amp; and a '<' with no closing '>' stay as they are.
            loadFragment.setReplyContent(detailBean.getData().getReplyContent().replaceAll("</?[^>]+>", ""));//回复内容
        }

    }
}
