/*
 * Logs the current account out from the account tab and checks every effect: the logout request,
 * the account's removal from the stored list, the emptied group that held it, and the remaining
 * account becoming current. First a cancelled confirmation is checked, and it must send no logout
 * request. Accounts are set up through TestAccounts, and screens open through the MainScreens
 * rule.
 */
package cn.mividor.phonekey.business.accountsecurity.logout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import standin.StandInServer;

/** Logging the current account out from tab 1: the server, the account table, its group, the next account. */
@RunWith(RobolectricTestRunner.class)
public class AccountLogoutFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();

    @After
    public void end() {
        screens.end();
        new PhoneModel(context).cleanPhoneToken(); // the app holds it in a static as well, which the next test would find
    }

    @Test
    public void loggingOutTheCurrentAccountMakesTheNextCurrent() throws Exception {
        String phone = "13800138501";
        String phoneToken = TestAccounts.phoneWithAccounts(context, phone, "out01", "out02");
        String first = TestAccounts.accountLoggedIn(context, phone, phoneToken, "out01", "");
        // The second account is the one logged out here, since afterwards only the first is left.
        String second = TestAccounts.accountLoggedIn(context, phone, phoneToken, "out02", "");
        AccountModel accountModel = new AccountModel(context);
        // out02 is placed alone in a group, so that its removal on logout can be checked.
        for (AccountInfo info : accountModel.loadAccountList()) {
            if (second.equals(info.getAccountToken())) {
                accountModel.saveAccountGroupInfo(Collections.singletonList(info), "小号组"); // as the group screen saves it
            }
        }
        MainActivity main = screens.open();
        main.findViewById(R.id.ll_tab_account_center).performClick();
        RecyclerView functions = main.findViewById(R.id.rv_account_security_manger);
        // The management list has four rows, and index 2 is logout.
        assertTrue(Host.idleUntil(() -> functions.getChildCount() == 4, 5_000));
        functions.getChildAt(2).findViewById(R.id.rl_community_security_item_content).performClick(); // 注销账号
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.rv_account_logout) != null, 5_000));
        RecyclerView rows = main.findViewById(R.id.rv_account_logout);
        assertTrue(Host.idleUntil(() -> rows.getChildCount() == 2, 5_000));
        // The two rows are told apart by their texts, so the row showing ou****02 is the one used.
        int row = Host.texts(rows.getChildAt(0)).toString().contains("ou****02") ? 0 : 1;

        rows.getChildAt(row).findViewById(R.id.rl_account_logout).performClick();
        Host.dialog().findViewById(R.id.material_negative).performClick(); // changed their mind
        int seen = StandInServer.SEEN.size();
        // A 200 ms pause leaves time for any request to appear after the cancel.
        Host.idleUntil(() -> false, 200);
        assertFalse(StandInServer.SEEN.subList(seen, StandInServer.SEEN.size()).stream().anyMatch(r -> r.endsWith("/account/logout")));

        rows.getChildAt(row).findViewById(R.id.rl_account_logout).performClick();
        Dialog dialog = Host.dialog();
        dialog.findViewById(R.id.material_positive).performClick();
        // The list drops to one row once the logout has completed.
        assertTrue(Host.idleUntil(() -> rows.getChildCount() == 1, 10_000));
        assertEquals(first, accountModel.loadAccountToken());
        assertEquals(1, accountModel.loadAccountList().size());
        // The group list is null or empty, because the only group held just out02.
        assertTrue(accountModel.getAllGroupInfo() == null || accountModel.getAllGroupInfo().isEmpty());
        // the server no longer knows the token
        assertTrue(StandInServer.SEEN.stream().anyMatch(r -> r.endsWith("/account/logout")));
        // A balance request made with the old token answers AccountTokenExpired.
        assertTrue(StandInPage.post("https://api.example/account/gyb", "accountToken", second).contains("AccountTokenExpired"));
        TextView card = main.findViewById(R.id.account_security_card).findViewById(R.id.tv_not_login_tip);
        // The card switches over to the remaining account.
        assertTrue(Host.idleUntil(() -> "ou****01".equals(card.getText().toString()), 5_000));
    }
}
