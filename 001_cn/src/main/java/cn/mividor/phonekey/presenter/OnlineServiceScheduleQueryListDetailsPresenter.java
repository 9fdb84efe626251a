/*
 * Fills a detail screen for one record identified by the code the fragment returns from getCode.
 * workOrdersScheduleListDetails loads the record's fields. workOrdersAnswerContent loads its
 * replies. Both requests send the phone token and the account token along with that code. Results
 * arrive on PhoneKeyListener callbacks and are copied field by field into the fragment's show
 * methods. The two loads do not depend on each other's results.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.bean.netresponsebean.OnlineServiceWorkOrderAnswerContentBean;
import cn.mividor.phonekey.bean.netresponsebean.WorkOrdersScheduleListDetailsBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.fragment.servercenter.OnlineServiceScheduleQueryListDetailsFragment;

public class OnlineServiceScheduleQueryListDetailsPresenter extends BasePresenter {
    private final PhoneModel phoneModel;
    private final AccountModel accountModel;

    public OnlineServiceScheduleQueryListDetailsPresenter(OnlineServiceScheduleQueryListDetailsFragment onlineServiceScheduleQueryListDetailsFragment, Context context) {
        // Only the context goes to the base class; the fragment is stored in the field declared
        // below the constructor.
        super(context);
        this.onlineServiceScheduleQueryListDetailsFragment = onlineServiceScheduleQueryListDetailsFragment;
        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    private OnlineServiceScheduleQueryListDetailsFragment onlineServiceScheduleQueryListDetailsFragment;

    //加载数据
    public void workOrdersScheduleListDetails() {
        // Unlike workOrdersAnswerContent, this request is sent without checking whether the code
        // is empty.
        accountModel.loadWorkOrdersScheduleListDetails(phoneModel.loadPhoneToken(),
                accountModel.loadAccountToken(), onlineServiceScheduleQueryListDetailsFragment.getCode(), new PhoneKeyListener<WorkOrdersScheduleListDetailsBean>() {
                    @Override
                    public void onSuccess(WorkOrdersScheduleListDetailsBean data) {
                        // The message view is switched on before any field is set. A success whose
                        // data is null therefore shows the message view with no fields filled,
                        // rather than the no-message view.
                        onlineServiceScheduleQueryListDetailsFragment.showMsgView();
                        setViewData(data);

                    }

                    @Override
                    public void onFail(WorkOrdersScheduleListDetailsBean data) {
                        // On failure the fields are left untouched and only the no-message view is
                        // shown.
                        onlineServiceScheduleQueryListDetailsFragment.showNoMsgView();

                    }
                });
    }

    private void setViewData(WorkOrdersScheduleListDetailsBean data) {
        if (data == null || data.getData() == null) {
            return;
        }
        // Prefixing with "" converts the code to a string whatever its type.
        onlineServiceScheduleQueryListDetailsFragment.showNumber("" + data.getData().getCode());
        onlineServiceScheduleQueryListDetailsFragment.showTime(data.getData().getCreateTimeStr());
        onlineServiceScheduleQueryListDetailsFragment.showGame(data.getData().getGameName());
        onlineServiceScheduleQueryListDetailsFragment.showQuestionType(data.getData().getQuestionsTypeName());
        onlineServiceScheduleQueryListDetailsFragment.showStart(data.getData().getStateName());

        onlineServiceScheduleQueryListDetailsFragment.showAccount(data.getData().getAskedAccount());
        onlineServiceScheduleQueryListDetailsFragment.showService(data.getData().getServerName());
        onlineServiceScheduleQueryListDetailsFragment.showRole(data.getData().getRole());
        onlineServiceScheduleQueryListDetailsFragment.showPhone(data.getData().getTelephone());
        onlineServiceScheduleQueryListDetailsFragment.showQuestion(data.getData().getQuestionsContent());
    }

    public void workOrdersAnswerContent() {
        if (TextUtils.isEmpty(onlineServiceScheduleQueryListDetailsFragment.getCode())) {
            return;
        }
        // Failure is ignored, so any reply fields already shown stay as they were.
        accountModel.loadWorkOrdersAnswerContent(phoneModel.loadPhoneToken(),
                accountModel.loadAccountToken(),onlineServiceScheduleQueryListDetailsFragment.getCode(), new PhoneKeyListener<OnlineServiceWorkOrderAnswerContentBean>() {
                    @Override
                    public void onSuccess(OnlineServiceWorkOrderAnswerContentBean data) {
                        setWorkOrdersAnswerContent(data);
                    }

                    @Override
                    public void onFail(OnlineServiceWorkOrderAnswerContentBean data) {
                    }
                });
    }

    private void setWorkOrdersAnswerContent(OnlineServiceWorkOrderAnswerContentBean data) {
        // Only the first reply (index 0) is shown. A null or empty list leaves the reply area
        // unchanged.
        if (data == null || data.getData() == null || data.getData().isEmpty()) {
            return;
        }
        // Every parenthesis is stripped from the answering account and a full-width colon is
        // appended, so "(abc)" becomes "abc：".
        onlineServiceScheduleQueryListDetailsFragment.showServiceId(data.getData().get(0).getAnswersAccount().replaceAll("[\\(\\)]", "") + "：");
        onlineServiceScheduleQueryListDetailsFragment.showServerTime(data.getData().get(0).getCreateTime());
        // Anything shaped like an HTML tag is removed, e.g. "<p>Hi<br/></p>" becomes "Hi".
        // Entities such as &amp; stay as they are.
        onlineServiceScheduleQueryListDetailsFragment.showMsg(data.getData().get(0).getAnswersContent().replaceAll("</?[^>]+>", ""));

    }
}
