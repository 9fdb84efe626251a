/*
 * Supplies data and actions for the game helper page. programInit pushes two fixed function lists
 * to the view, then fetches the server's function list, sending the version saved from the last
 * successful fetch. If that request fails, it shows the cached JSON list instead. Two methods read
 * and change the account's SMS notification switch, and both need a stored account token. Every
 * function tap goes to one FunctionControl built from the parent view.
 */
package cn.mividor.phonekey.business.gamehelper.home;

import android.content.Context;
import android.text.TextUtils;

import cn.mividor.phonekey.R;
import cn.mividor.phonekey.bean.netresponsebean.GameAssistantFunctionItem;
import cn.mividor.phonekey.bean.netresponsebean.GameAssistantFunctionListBean;
import cn.mividor.phonekey.bean.netresponsebean.GameAssistantFunctionListDataBean;
import cn.mividor.phonekey.bean.netresponsebean.NetBaseBean;
import cn.mividor.phonekey.bean.netresponsebean.SmsSwitchBean;
import cn.mividor.phonekey.context.FunctionControl;
import cn.mividor.phonekey.context.FunctionEnum;
import cn.mividor.phonekey.context.PhoneKeyListener;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.model.ShortcutFunctionModel;
import cn.mividor.phonekey.presenter.BasePresenter;
import cn.mividor.phonekey.view.interfaces.IBaseView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 描述：游戏助手界面
 */
public class GameHelperPresenter extends BasePresenter {
    private final IGameHelper view;
    private final FunctionControl functionControl;
    private final PhoneModel phoneModel;
    private final AccountModel accountModel;
    private final ShortcutFunctionModel shortcutFunctionModel;

    /**
     * Arrays.asList gives fixed-size lists that are handed straight to the adapters, so the view
     * must not add or remove items.
     */
    private final List<FunctionEnum> officialServiceList = Arrays.asList(
            FunctionEnum.PLAYER_RANKING
    );
    private final List<FunctionEnum> personalizedSettingsList = Arrays.asList(
            FunctionEnum.GAME_LOG,
            FunctionEnum.SELF_CLOSED,
            FunctionEnum.SELF_UNBLOCK,
            FunctionEnum.MODIFY_GAME_PASSWORD,
            FunctionEnum.WD_YBS
    );

    /**
     * The parent view goes to FunctionControl for opening functions, while the page view receives
     * list, switch and loading updates.
     */
    GameHelperPresenter(IGameHelper gameHelperView, IBaseView parentView, Context context) {
        super(gameHelperView, context);
        this.view = gameHelperView;
        phoneModel = new PhoneModel(context);
        accountModel = new AccountModel(context);
        functionControl = new FunctionControl(parentView);
        shortcutFunctionModel = new ShortcutFunctionModel(context);
    }

    public void programInit() {
        initOfficialServiceList();
        initPersonalizedSettingsList();
        getGameAssistantList();
    }

    /**
     * 初始化日常服务数据
     */
    private void initOfficialServiceList() {
        view.showOfficialServiceList(officialServiceList);
    }

    private void initPersonalizedSettingsList() {
        view.showPersonalizedSettingsList(personalizedSettingsList);
    }

    void personSmsNotifySwitchStatus() {
        String accountToken = accountModel.loadAccountToken();
        // With no account token, the switch shows off and no request is made.
        if (TextUtils.isEmpty(accountToken)) {
            view.showMsgNotifyStatus(false);
            return;
        }
        // onFail is empty, so a failed read leaves the switch image and tag as they were.
        accountModel.loadSmsNotifyStatus(accountModel.loadAccountToken(), new PhoneKeyListener<SmsSwitchBean>() {
            @Override
            public void onSuccess(SmsSwitchBean response) {
                if(response.getData() == null){
                    //没有返回数据时默认显示为开启
                    view.showMsgNotifyStatus(true);
                    return;
                }
                boolean status=response.getData().isStatus();
                view.showMsgNotifyStatus(status);
            }

            @Override
            public void onFail(SmsSwitchBean response) {

            }
        });
    }
    public void getGameAssistantList() {
        String versionStr = shortcutFunctionModel.getGameAssistantListVersion();
        // An empty saved version becomes 0, for example on the first run; a saved value that is
        // not numeric would make parseInt throw NumberFormatException.
        if (TextUtils.isEmpty(versionStr)) {
            versionStr = "0";
        }
        shortcutFunctionModel.getGameAssistantFunctionList(Integer.parseInt(versionStr), "xiaomi", new PhoneKeyListener<GameAssistantFunctionListBean>() {
            //这个版本号是上次拉去的时候，接口返回的
            @Override
            public void onSuccess(GameAssistantFunctionListBean response) {

                // Reads getData without a null check; the list is shown before its version and
                // JSON are saved.
                view.showFunctionList(response.getData().getGameAssistantFunctionGroupList());
                int version = response.getData().getVersion();
                //保存接口返回的版本号和列表数据，供下次请求和失败时使用
                shortcutFunctionModel.saveGameAssistantListVersion(version);
                String functionListJson = new Gson().toJson(response.getData().getGameAssistantFunctionGroupList());
                shortcutFunctionModel.saveGameAssistantListData(functionListJson);
            }

            @Override
            public void onFail(GameAssistantFunctionListBean response) {
                // Decodes the JSON cached by the last success into items; with nothing cached, the
                // view keeps whatever list it already had.
                String json = shortcutFunctionModel.getGameAssistantListData();
                if (!TextUtils.isEmpty(json)) {
                    List<GameAssistantFunctionItem> items = new Gson().fromJson(json, new TypeToken<List<GameAssistantFunctionItem>>() {
                    }.getType());
                    view.showFunctionList(items);
                }
            }
        });


    }
    void programSmsNotifySwitch(boolean isOpen) {
        // Returns with no feedback when loadLongIsDoubleClick is true, and likewise when
        // checkPhoneTokenIsNull reports the phone token as null.
        if (accountModel.loadLongIsDoubleClick()) {
            return;
        }
        if (checkPhoneTokenIsNull(phoneModel.loadPhoneToken())) {
            return;
        }
        String accountToken = accountModel.loadAccountToken();
        // Without an account token, a toast is shown instead of sending the change request.
        if (TextUtils.isEmpty(accountToken)) {
            view.showMsgNotify(context.getResources().getString(R.string.toast_text_change_sms_state));
            return;
        }
        // Loading is shown only after every check passes, and both callbacks hide it, so each
        // dialog shown here is dismissed once.
        view.showLoading();
        accountModel.loadChangeAccountSmsNotityStatus(accountModel.loadAccountToken(), isOpen, new PhoneKeyListener<NetBaseBean>() {
            @Override
            public void onSuccess(NetBaseBean response) {
                // The switch shows the requested state only after the server accepts it.
                view.showMsgNotifyStatus(isOpen);
                view.hideLoading();
            }

            @Override
            public void onFail(NetBaseBean response) {
                // On failure, the server's error message is shown and the switch keeps its
                // previous state.
                view.showMsgNotify(response.getErrorMessage());
                view.hideLoading();
            }
        });
    }

    /**
     * Shared with the card view, so card actions and list taps use the same control.
     */
    FunctionControl getFunctionControl() {
        return functionControl;
    }

    void personClickFunction(FunctionEnum item) {
        functionControl.open(item);
    }
}
