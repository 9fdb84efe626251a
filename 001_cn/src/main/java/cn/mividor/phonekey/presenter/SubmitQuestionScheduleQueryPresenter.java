/*
 * Loads the list of submitted questions using the phone and account tokens and hands the items to
 * the list view. On failure, or when the response has no data, it tells the view to show its
 * no-data state. The detail method opens the detail view unless the double-click guard from
 * DataTimeUtil reports a repeated tap.
 */
package cn.mividor.phonekey.presenter;

import android.content.Context;

import cn.mividor.phonekey.bean.netresponsebean.SubmitQuestionScheduleQueryBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.project.DataTimeUtil;
import cn.mividor.phonekey.view.interfaces.ISubmitQuestionScheduleQueryFragment;

import java.util.ArrayList;
import java.util.List;

public class SubmitQuestionScheduleQueryPresenter extends BasePresenter {
    private ISubmitQuestionScheduleQueryFragment submitQuestionScheduleQueryFragment;
    private final AccountModel accountModel;
    private final PhoneModel phoneModel;


    public SubmitQuestionScheduleQueryPresenter(ISubmitQuestionScheduleQueryFragment submitQuestionScheduleQueryFragment, Context context) {
        super(context);
        this.submitQuestionScheduleQueryFragment=submitQuestionScheduleQueryFragment;
        accountModel=new AccountModel(context);
        phoneModel=new PhoneModel(context);
    }

    public void personScheduleQueryList(){
        accountModel.loadSubmitQuestionList(phoneModel.loadPhoneToken(), accountModel.loadAccountToken(), new PhoneKeyListener<SubmitQuestionScheduleQueryBean>() {
            @Override
            public void onSuccess(SubmitQuestionScheduleQueryBean submitQuestionScheduleQueryBean) {
                getOnlineServiceScheduleQueryListSuccess(submitQuestionScheduleQueryBean);
            }

            @Override
            public void onFail(SubmitQuestionScheduleQueryBean submitQuestionScheduleQueryBean) {
                submitQuestionScheduleQueryFragment.showIsHasData();
            }
        });
    }

    /**
     * Called only from the success callback. A null data list shows the no-data state, but an
     * empty list is still passed on as an empty list.
     */
    private void getOnlineServiceScheduleQueryListSuccess(SubmitQuestionScheduleQueryBean bean) {
        if(bean.getData()==null){
            submitQuestionScheduleQueryFragment.showIsHasData();
        }else {
            // Copies the items one by one into a new untyped list, so the view receives its own
            // list rather than the response's.
            List list=new ArrayList<>();
            for(int i=0;i<bean.getData().size();i++){
                list.add(bean.getData().get(i));
            }
            submitQuestionScheduleQueryFragment.showScheduleQueryList(list);
        }
    }

    public void personListDetail() {
        // When the guard returns true the tap is ignored; only a false result starts the detail
        // view.
        if(DataTimeUtil.toastLongIsDoubleClick()){
        }else {
            submitQuestionScheduleQueryFragment.showStartListDetailView();
        }
    }
}
