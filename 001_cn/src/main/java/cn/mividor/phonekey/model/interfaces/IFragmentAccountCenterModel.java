/*
 * Declares the account-center requests: a balance read by account token, answered with an
 * AccountCenterGyyxMoneyBean or a bare error callback, and an account-state check by phone and
 * account token, whose success and error callbacks both receive a QksAndQrStartBean.
 */
package cn.mividor.phonekey.model.interfaces;

import cn.mividor.phonekey.bean.netresponsebean.AccountCenterGyyxMoneyBean;
import cn.mividor.phonekey.bean.netresponsebean.QksAndQrStartBean;

public interface IFragmentAccountCenterModel {

        /**
         * 读取账户数据
         */
        public void loadGybCount(String accountToken, OnAccountCenterListener onAccountCenterListener);

        /**
         * 检查账号状态
         */
        public void loadAccountStates(String phoneToken, String accountToken, OnAccountCenterGyyxLockListener onQuickloginsucess);

        public interface OnAccountCenterListener {
            void loginSuccess(AccountCenterGyyxMoneyBean accountCenterGyyxMoneyBean);

            void loginError();
        }


        /**
         * 账号登录的监听.
         */
        public interface OnAccountCenterGyyxLockListener {
                void loginGyyxLockSuccess(QksAndQrStartBean loginBean);
                void loginGyyxLockError(QksAndQrStartBean loginBean);
        }

}
