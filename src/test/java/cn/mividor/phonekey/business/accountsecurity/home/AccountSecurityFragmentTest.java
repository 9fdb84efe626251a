/*
 * Drives the main screen's account tab under Robolectric: it checks the account card's texts
 * against accounts created through TestAccounts, and it switches the current account from the
 * card's dialog. Each test seeds a phone with accounts, opens MainActivity through the MainScreens
 * rule, and waits with Host.idleUntil for the card to finish loading before any exact check.
 * Requests the app has made are read from StandInServer.SEEN, a list that keeps growing, so a test
 * notes its size first and inspects only the entries added after that point.
 */
package cn.mividor.phonekey.business.accountsecurity.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.ShortcutFunctionManager;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.util.db.DBUtil;
import cn.mividor.phonekey.view.widget.FunctionLineButton;
import standin.StandInServer;

/** Tab 1 of the main screen: the account card (level, states, bind time, balance) and switching the current account. */
@RunWith(RobolectricTestRunner.class)
public class AccountSecurityFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();

    @After
    public void end() {
        screens.end();
        new PhoneModel(context).cleanPhoneToken(); // the app holds it in a static as well, which the next test would find
    }

    @Test
    public void cardShowsTheCurrentAccountAndSwitchesToAnother() throws Exception {
        String phone = "13800138101";
        // Judging by the assertions below, out of the two accounts logged in, the card shows the
        // second, card02 with its remark.
        String phoneToken = TestAccounts.phoneWithAccounts(context, phone, "card01", "card02");
        String first = TestAccounts.accountLoggedIn(context, phone, phoneToken, "card01", "");
        TestAccounts.accountLoggedIn(context, phone, phoneToken, "card02", "小号");
        // Today's date in yyyy-MM-dd is checked only as a prefix of the bind time text, after its
        // label.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
        MainActivity main = screens.open();
        main.findViewById(R.id.ll_tab_account_center).performClick();
        View tab = tab(main).getView();
        View card = tab.findViewById(R.id.account_security_card);
        TextView level = card.findViewById(R.id.tv_account_security_level);
        TextView bindTime = card.findViewById(R.id.tv_bind_time);
        FunctionLineButton qks = tab.findViewById(R.id.fl_state_qks);
        // The card fills in from several responses, so one wait covers the level, the bind time,
        // the balance and the phone-key row's description before the exact checks.
        assertTrue(Host.idleUntil(() -> level.isShown() && bindTime.isShown() && text(card, R.id.tv_gyb).startsWith("0.00")
                && "去开启".equals(qks.getDescribe()), 10_000));
        assertEquals("ca****02", text(card, R.id.tv_not_login_tip));
        assertEquals("【小号】", text(card, R.id.tv_remarks));
        assertEquals("待加强", level.getText().toString());
        assertTrue(bindTime.getText().toString(), bindTime.getText().toString().startsWith("绑定时间：" + today));
        assertEquals("0.00  游戏币", text(card, R.id.tv_gyb));
        assertEquals("已关闭", ((FunctionLineButton) tab.findViewById(R.id.fl_state_qr)).getDescribe());

        // the account already in use picked again: nothing changes, nothing is asked
        int seen = settled();
        pick(card, "ca****02");
        // With a condition that is never true, idleUntil acts as a fixed 300 ms pause in which any
        // request has time to appear.
        Host.idleUntil(() -> false, 300);
        List<String> asked = StandInServer.SEEN.subList(seen, StandInServer.SEEN.size());
        // No request with /account/ in its path shows that picking the current account again
        // triggers no reload.
        assertEquals(asked.toString(), 0, asked.stream().filter(r -> r.contains("/account/")).count());
        assertEquals("ca****02", text(card, R.id.tv_not_login_tip));

        pick(card, "ca****01");
        assertEquals("ca****01", text(card, R.id.tv_not_login_tip));
        assertEquals("", text(card, R.id.tv_remarks));
        // The switch is persisted, since AccountModel reads back the first account's token.
        assertEquals(first, new AccountModel(context).loadAccountToken());
        // The card then refreshes for the new account, which shows up as a bind-info request whose
        // account_token is exactly that token, because the trailing & rules out a longer value.
        assertTrue(Host.idleUntil(() -> StandInServer.SEEN.stream().anyMatch(r -> r.contains("/account/getAccountBindInfo?account_token=" + first + "&")), 10_000));
    }

    @Test
    public void managerSwitchWithNoAccountSaved() throws Exception {
        String phone = "13800138102";
        String phoneToken = TestAccounts.phoneWithAccounts(context, phone, "card03");
        // Loads the shortcut grid's functions from assets, so the grid has entries to click.
        new ShortcutFunctionManager(context).initWithAssets();
        MainActivity main = screens.open();
        RecyclerView grid = main.findViewById(R.id.recycle_view_action_list);
        // Of the grid's six children, index 2 is the account-management entry.
        assertTrue(Host.idleUntil(() -> grid.getChildCount() == 6, 5_000));
        grid.getChildAt(2).performClick(); // 账号管理
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.fl_account_manger_switch) != null, 5_000));
        main.findViewById(R.id.fl_account_manger_switch).performClick(); // no account yet
        assertEquals("请先添加账号", ShadowToast.getTextOfLatestToast());
        // With no account, only the toast appears and the switch list is never shown.
        assertNull(main.findViewById(R.id.rv_account_switch_list));

        // an account whose row is gone while it stays the current one: the switch screen opens with an empty list
        TestAccounts.accountLoggedIn(context, phone, phoneToken, "card03", "");
        // Only the stored rows are removed, so the next click passes the no-account check yet
        // finds nothing to list.
        DBUtil.deleteAllAccount(context);
        main.findViewById(R.id.fl_account_manger_switch).performClick();
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.rv_account_switch_list) != null, 5_000));
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.rv_account_switch_list)).getChildCount());
    }

    /** Opens the switch dialog from the card and taps the row of the account. */
    private static void pick(View card, String account) throws InterruptedException {
        // Tapping the card's switch item opens a dialog, which is reached through Host.dialog();
        // both tests that call this seed exactly two accounts, hence the wait for two rows.
        card.findViewById(R.id.ll_account_switch_item).performClick();
        Dialog dialog = Host.dialog();
        assertNotNull(dialog);
        RecyclerView list = dialog.findViewById(R.id.rv_list);
        assertTrue(Host.idleUntil(() -> list.getChildCount() == 2, 5_000));
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row's first text starts with the masked account and may carry more after it, so a
            // prefix match picks the row.
            if (Host.texts(list.getChildAt(i)).get(0).startsWith(account)) {
                list.getChildAt(i).findViewById(R.id.rl_item_content).performClick();
            }
        }
        // After a row is tapped the dialog is gone, and this holds also when the current account
        // is picked again.
        assertNull(Host.dialog());
    }

    /** Waits until the server has seen no request for half a second (the tab refreshes the card when made and when shown). */
    private static int settled() throws InterruptedException {
        int seen;
        // Repeats until one 500 ms pause adds no entries, then returns that size. For example, if
        // SEEN reads 4, then 6, then 6, the result is 6.
        do {
            seen = StandInServer.SEEN.size();
            Host.idleUntil(() -> false, 500);
        } while (seen != StandInServer.SEEN.size());
        return seen;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * The account tab is a child of a fragment that the activity hosts, so the search goes one
     * level down; it fails with an AssertionError if no such tab exists.
     */
    private static AccountSecurityFragment tab(MainActivity main) {
        for (Fragment content : main.getSupportFragmentManager().getFragments()) {
            for (Fragment child : content.getChildFragmentManager().getFragments()) {
                if (child instanceof AccountSecurityFragment) {
                    return (AccountSecurityFragment) child;
                }
            }
        }
        throw new AssertionError("no account-security tab");
    }
}
