/*
 * Change game password screen. It supplies the account, new password, verification code, server
 * code and account token, and shows the server name and the chosen account. It also offers an
 * account picker and moves between the complex and SMS verification dialogs, a bitmap dialog, and
 * error or success messages.
 */
package cn.mividor.phonekey.view.interfaces;

import android.graphics.Bitmap;

import cn.mividor.phonekey.bean.AccountInfo;

import java.util.List;

public interface IModifyGamePasswordFragment {

    String getAccount();

    String getModifyGamePassword();

    String getVerficationCode();

    int getServerCode();

    void showCleanVerficationLayout();

    void showComplexVerificationDialog();

    void showDialogBitmap(Bitmap bitmap);

    void showSmsVerficationDialog();

    void showServer(String servername);

    void showErrorMessage(String errorMesage);

    void showNewSmsBotton();

    void smsReceiver();

    void showRedErrorMesaage(String errorMesage);

    void showSuccessMessage(String message);

    void showVerficationSuccessMessage(String message);

    String getAccountToken();

    void showAccount(String name, String accountToken);

    void showAccountDialog(String title, List<AccountInfo> data);
}
