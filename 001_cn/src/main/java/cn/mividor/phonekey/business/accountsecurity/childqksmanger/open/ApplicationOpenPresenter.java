/*
 * Loads the accounts that can have the switch and applies switch changes through AccountModel,
 * then reports each result to an IApplicationOpen view. programInit has to succeed before
 * personClickStatusChange can work, because accountList is only set on a successful load. Each
 * toggle marks its row as loading and redraws it. When the request finishes, the loading flag is
 * cleared, isOpen is updated only on success, and the row is redrawn.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger.open;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import cn.mividor.phonekey.bean.QksOpenApplyBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.util.project.LogUtil;

import java.util.List;

public class ApplicationOpenPresenter{
    private IApplicationOpen view;
    public AccountModel accountModel;
    /**
     * Null until the first successful load. The same instance goes to the view, so the adapter
     * rows are these beans.
     */
    private List<QksOpenApplyBean.OpenApplyBean> accountList;
    public ApplicationOpenPresenter(Context context, IApplicationOpen view) {
        this.view=view;
        accountModel=new AccountModel(context);
    }
    /**
     * 请求数据或页面显示异常时，整个页面的初始化
     */
    void programInit(){
        view.showLoadLayout();
        // The request token is built from every account info stored by the model.
        String accountCombinationToken= accountModel.getAccountCombinationToken(accountModel.loadAccountInfos());
        accountModel.loadQksOpenApplyAccountList(accountCombinationToken, new PhoneKeyListener<QksOpenApplyBean>() {
            @Override
            public void onSuccess(QksOpenApplyBean response) {
                // A response only counts as success if the status is "success" and the data list
                // is not empty. An empty list goes down the failure path and shows the reload
                // layout.
                if("success".equals(response.getStatus())&&
                        (response.getData()!=null&&response.getData().size()>0)){
                    accountList=response.getData();
                    view.showAccountList(accountList);
                }else{
                    // Falls back to a fixed error text when the server sends no message.
                    view.showMessage(TextUtils.isEmpty(response.getMessage())?"网络请求错误":response.getMessage());
                    view.showInitFail();
                }
            }

            @Override
            public void onFail(@Nullable QksOpenApplyBean result) {
                // A transport failure shows the reload layout with no toast.
                view.showInitFail();
            }

        });

    }

    /**
     * position indexes accountList, which matches the adapter rows. For example, turning on row 2
     * marks bean 2 as loading, and the redraw shows its progress bar instead of the switch until
     * the callback arrives.
     */
    void personClickStatusChange(final int position, final boolean open){
        LogUtil.i("position is "+position+" open is "+open);
        accountList.get(position).setLoading(true);
        view.showAccountList(accountList);
        accountModel.loadOpenQksApplySwitch(open, accountList.get(position).getEncryptedAccount(), new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean response) {

                accountList.get(position).setLoading(false);
                // isOpen changes only on success. On failure the bean keeps its old value, and the
                // redraw sets the switch back to that value.
                accountList.get(position).setIsOpen(open);

                view.showAccountList(accountList);
            }

            @Override
            public void onFail(@Nullable NetBaseBean result) {

                accountList.get(position).setLoading(false);
                view.showAccountList(accountList);
            }

        });


    }
}
