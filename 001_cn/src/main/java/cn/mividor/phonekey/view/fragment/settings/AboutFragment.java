/*
 * Builds the settings "about" screen, which shows the app version, opens the company link in an
 * outside app and the agreement and privacy pages in an in-app web view, checks for updates and
 * deregisters the account. onCreateView inflates the layout and creates an AboutPresenter bound to
 * this view, then wires every click in initView. An update check goes through
 * ProjectModel.loadUpdateApp and, on success, hands the result to UIThreadUtil's update dialog.
 * Deregistration asks the user to confirm and then calls the presenter, which reports back through
 * showToast and nextView; nextView broadcasts the logout and leaves the screen.
 */
package cn.mividor.phonekey.view.fragment.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.UpgradeBean;
import cn.mividor.phonekey.business.webview.CommonWebViewActivity;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.context.UrlCommonParamters;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ProjectModel;
import cn.mividor.phonekey.presenter.AboutPresenter;
import cn.mividor.phonekey.ui.dialog.MaterialDialog;
import cn.mividor.phonekey.ui.receiver.UserStatusChangeNotifyReceiver;
import cn.mividor.phonekey.ui.support.BaseBackFragment;
import cn.mividor.phonekey.util.project.StatisticsDataUtils;
import cn.mividor.phonekey.util.project.UIThreadUtil;
import cn.mividor.phonekey.view.interfaces.IAboutView;

import java.io.File;

public class AboutFragment extends BaseBackFragment implements IAboutView {
    private View view;
    private AboutPresenter aboutPresenter;
    private Uri url;
    private Uri url2;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The inflated root is kept in a field because initTitleBar and initView both read it, so
        // it must be assigned before either of them runs.
        view = inflater.inflate(R.layout.fragment_about, null);
        // The presenter receives this fragment as its IAboutView, so the results of deregistration
        // come back through showToast and nextView.
        aboutPresenter = new AboutPresenter(context, this);
        initTitleBar();
        initView();
        return view;
    }

    private void initTitleBar() {
        setToolbarTitleAndButtonClick(context.getText(R.string.title_about).toString(), view);
    }

    private void initView() {
        TextView mTvAppVersion = view.findViewById(R.id.tv_gyt_version);
        mTvAppVersion.setText(UrlCommonParamters.getAppVersion());
        Button btn_logout = view.findViewById(R.id.gy_btn_logout);
        url = Uri.parse(context.getResources().getText(R.string.txt_text_gyyx_url).toString());
        // An ACTION_VIEW intent hands the parsed link to whatever installed app can open it,
        // rather than to the in-app web view.
        view.findViewById(R.id.rl_company_url).setOnClickListener(click -> startActivity(new Intent("android.intent.action.VIEW", url)));
        // One Intent object is shared by the agreement and privacy rows, and each click overwrites
        // "title" and "url" before starting it, so the extras from an earlier click are replaced.
        Intent intent = new Intent(requireContext(), CommonWebViewActivity.class);
        intent.putExtra("fullScreen", true);
        url2 = Uri.parse(context.getResources().getText(R.string.txt_text_gyyx_agreement_url).toString());
        view.findViewById(R.id.rl_agreement).setOnClickListener(v -> {
            intent.putExtra("title", "用户协议");
            // The page address goes to the web view as a plain String extra, read from the
            // resource at click time.
            intent.putExtra("url", context.getResources().getText(R.string.txt_text_gyyx_agreement_url).toString());
            startActivity(intent);
        });
        url2 = Uri.parse(context.getResources().getText(R.string.txt_text_gyyx_privacy_url).toString());
        view.findViewById(R.id.rl_privacy).setOnClickListener(v -> {
            intent.putExtra("title", "隐私政策");
            intent.putExtra("url", context.getResources().getText(R.string.txt_text_gyyx_privacy_url).toString());
            startActivity(intent);
        });
        view.findViewById(R.id.rl_check_version).setOnClickListener(click -> checkUpdate());
        btn_logout.setOnClickListener(v -> showConfirmLogoutDialog());
    }

    private void checkUpdate() {
        // The listener's callbacks run on whatever path loadUpdateApp delivers them; a failure
        // only shows the bean's error message.
        new ProjectModel(context).loadUpdateApp(new PhoneKeyListener<UpgradeBean>() {
            @Override
            public void onSuccess(UpgradeBean upgradeBean) {
                UpgradeBean.UpgradeDataBean data = upgradeBean.getData();
                // A response without data is reported as a server error, and no dialog is opened.
                if (data == null) {
                    Toast.makeText(context, "网络请求失败：服务器错误", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Any upgrade type other than exactly "WeakUpdate" counts as strong, including
                // null: "WeakUpdate" gives false, while null or any other value gives true.
                boolean show_is_strongUpdate = !"WeakUpdate".equals(data.getUpgradeType());
                boolean show_is_forceLocal = upgradeBean.getData().isForceLocal();
                showUpdateDialog(data.getUpdateContent(), data.getDownloadUrl(), show_is_strongUpdate, show_is_forceLocal);
            }

            @Override
            public void onFail(UpgradeBean upgradeBean) {
                Toast.makeText(context, upgradeBean.getErrorMessage(), Toast.LENGTH_SHORT).show();

            }
        });
    }

    /**
     * 初始化显示应用更新信息数据
     */
    public void showUpdateDialog(String clientChanges, String downloadUrl, boolean show_is_strong_update, boolean show_is_forceLocal) {
        StatisticsDataUtils.continueTime();
        // The download target is a fixed file name in the root of external storage, so each check
        // writes to the same path.
        String appLocalName = Environment.getExternalStorageDirectory() + File.separator + "qbz1.apk";
        // The callbacks are empty, so the dialog's outcome is not acted on in this fragment.
        UIThreadUtil.showUpdateDialog(context, clientChanges, downloadUrl, appLocalName, show_is_strong_update, show_is_forceLocal, new PhoneKeyListener() {
            @Override
            public void onSuccess(Object object) {

            }

            @Override
            public void onFail(Object object) {

            }
        });
    }

    private void showConfirmLogoutDialog() {
        // A null or empty stored token means no one is logged in, so the user gets a toast and no
        // dialog is shown.
        String token = new PhoneModel(context).loadPhoneToken();
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        MaterialDialog dialog = new MaterialDialog(context);
        dialog.setMessage("注销将会清空当前账号所有数据，您无法使用手机乾坤锁相关功能，您是否确认注销？");
        dialog.setPositiveButton("确认", view -> {
            // The request is only started here; its result arrives later through showToast or
            // nextView, after the dialog is already closed.
            aboutPresenter.personLogout();
            dialog.dismiss();
        });
        dialog.setNegativeButton("取消", view -> dialog.dismiss());
        dialog.show();
    }

    @Override
    public void showToast(String message) {
        StatisticsDataUtils.continueTime();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void nextView() {
        //发送通知，修改手机登录状态
        UserStatusChangeNotifyReceiver.sendPhoneLogoutNotify(context);
        // getFragmentManager returns null once the fragment is detached, and the check avoids a
        // crash when the logout result arrives late.
        if (getFragmentManager() != null) {
            getFragmentManager().popBackStack();
        }
    }
}
