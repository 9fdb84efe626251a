/*
 * Fetches the signed-in account's question list, routes the outcome to the list screen, and gates
 * navigation to an item's detail page. A failed request or a missing data list shows the empty
 * state. Otherwise the entries are copied into a new list and handed to showScheduleQueryList.
 */
package cn.mividor.phonekey.business.servercenter.Issuetrack;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.util.project.DataTimeUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @des: 提交问题进展查询pre
 */

public class SubmitQuestionScheduleQueryPresenter extends BasePresenter {

    private ISubmitQuestionScheduleQueryFragment submitQuestionScheduleQueryFragment;

    private final AccountModel accountModel;
    private final PhoneModel phoneModel;


    public SubmitQuestionScheduleQueryPresenter(ISubmitQuestionScheduleQueryFragment submitQuestionScheduleQueryFragment,
                                                Context context) {
        super(context);

        this.submitQuestionScheduleQueryFragment = submitQuestionScheduleQueryFragment;

        accountModel = new AccountModel(context);
        phoneModel = new PhoneModel(context);
    }

    public void personScheduleQueryList() {
        accountModel.loadSubmitQuestionList(accountModel.loadAccountToken(),
                new PhoneKeyListener<SubmitQuestionScheduleQueryBean>() {
                    @Override
                    public void onSuccess(SubmitQuestionScheduleQueryBean queryBean) {
                        getOnlineServiceScheduleQueryListSuccess(queryBean);
                    }

                    @Override
                    public void onFail(SubmitQuestionScheduleQueryBean queryBean) {//无数据
                        submitQuestionScheduleQueryFragment.showIsHasData();
                    }
                });

    }

    /**
     * queryBean must be non-null here, since getData is called on it directly.
     */
    private void getOnlineServiceScheduleQueryListSuccess(SubmitQuestionScheduleQueryBean queryBean) {
        // Only a null list counts as no data here; an empty list still goes to
        // showScheduleQueryList, which shows an empty list view rather than the no-data layout.
        if (queryBean.getData() == null) {
            submitQuestionScheduleQueryFragment.showIsHasData();
            return;
        }
        // Entries are copied one by one into a new ArrayList, so the adapter receives a list
        // separate from the one inside queryBean.
        List<SubmitQuestionScheduleQueryBean.DataEntity> list = new ArrayList<>();

        for (int i = 0; i < queryBean.getData().size(); i++) {
            list.add(queryBean.getData().get(i));
        }

        submitQuestionScheduleQueryFragment.showScheduleQueryList(list);
    }

    public void personListDetail() {
        // When DataTimeUtil.toastLongIsDoubleClick() returns true, the tap is dropped and no
        // detail page opens, though the item code the fragment already stored stays set.
        if (DataTimeUtil.toastLongIsDoubleClick()) {
            return;
        } else {
            submitQuestionScheduleQueryFragment.showStartListDetailView();
        }

    }
}
