/*
 * Opens the account remarks twice from the main screen's account tab. The first time, it leaves
 * with the loaded remark untouched and no dialog. The second time, it edits the remark, presses
 * back and confirms the unsaved-changes dialog. TestAccounts seeds the phone and its bound
 * account, the MainScreens rule owns the opened activity, and Host.idleUntil polls the looper
 * until each view or fragment state appears. present and await tell a shown remark screen from one
 * being popped. The saved remark is then checked in the account model, in the account list and on
 * the tab's card.
 */
package cn.mividor.phonekey.business.accountsecurity.remark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;

/** The account manager's remarks, opened from tab 1: leaving unchanged, then a remark changed and kept on leaving. */
@RunWith(RobolectricTestRunner.class)
public class AccountRemarkFragmentTest {
    /**
     * The application context, through which the models read and write the stored phone and
     * account data.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Opens the main screen for each test and is ended in end() before the phone token is cleared.
     */
    @Rule
    public final MainScreens screens = new MainScreens();

    @After
    public void end() {
        screens.end();
        new PhoneModel(context).cleanPhoneToken(); // the app holds it in a static as well, which the next test would find
    }

    @Test
    public void aChangedRemarkIsKeptWhenLeaving() throws Exception {
        String phone = "13800138401";
        // Registers the phone with the single account rmk01 and returns the phone token, which
        // binds that account to this phone login on the next line.
        String phoneToken = TestAccounts.phoneWithAccounts(context, phone, "rmk01");
        // The remark stored here is the one the edit field must show when the screen opens.
        TestAccounts.accountLoggedIn(context, phone, phoneToken, "rmk01", "旧号");
        MainActivity main = screens.open();
        main.findViewById(R.id.ll_tab_account_center).performClick();
        RecyclerView functions = main.findViewById(R.id.rv_account_security_manger);
        // The function list fills only after the looper runs, so the test waits for all four rows.
        // Index 3 is the remarks row tapped next.
        assertTrue(Host.idleUntil(() -> functions.getChildCount() == 4, 5_000));
        functions.getChildAt(3).findViewById(R.id.rl_community_security_item_content).performClick(); // 账号备注
        AccountRemarkFragment screen = await(main);
        RecyclerView rows = screen.getView().findViewById(R.id.rv_remark_account_list);
        // One row per bound account. Only rmk01 is bound, so the list settles at exactly one row.
        assertTrue(Host.idleUntil(() -> rows.getChildCount() == 1, 5_000));
        EditText remark = rows.getChildAt(0).findViewById(R.id.et_account_remark);
        assertEquals("旧号", remark.getText().toString());
        screen.onBackPressedSupport(); // nothing changed: the screen closes without asking
        assertNull(Host.dialog());
        // present skips a fragment that is removing or has lost its view, so this waits until the
        // pop has finished.
        assertTrue(Host.idleUntil(() -> present(main) == null, 5_000));

        // The tab's function list is still shown, so the same fourth row opens the screen again.
        functions.getChildAt(3).findViewById(R.id.rl_community_security_item_content).performClick();
        AccountRemarkFragment again = await(main);
        RecyclerView list = again.getView().findViewById(R.id.rv_remark_account_list);
        assertTrue(Host.idleUntil(() -> list.getChildCount() == 1, 5_000));
        ((EditText) list.getChildAt(0).findViewById(R.id.et_account_remark)).setText("主号");
        again.onBackPressedSupport();
        // Unlike the first visit, a dialog must be showing now.
        Dialog unsaved = Host.dialog();
        assertTrue(unsaved != null);
        unsaved.findViewById(R.id.material_positive).performClick(); // save, then leave
        assertTrue(Host.idleUntil(() -> present(main) == null, 5_000));
        // Both the current account's remark and the first list entry must hold the new text; index
        // 0 works because there is only one account.
        assertEquals("主号", new AccountModel(context).loadAccountRemark());
        assertEquals("主号", new AccountModel(context).loadAccountList().get(0).getRemarkName());
        TextView card = main.findViewById(R.id.account_security_card).findViewById(R.id.tv_remarks);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // the tab refreshes its card a moment after
        // The card shows the remark inside 【】, so a saved 主号 reads 【主号】.
        assertTrue(Host.idleUntil(() -> "【主号】".equals(card.getText().toString()), 5_000));
    }

    /**
     * Returns the first remark fragment that still has a view and is not being removed, or null. A
     * fragment in the middle of a pop therefore counts as gone.
     */
    private static AccountRemarkFragment present(MainActivity main) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof AccountRemarkFragment && fragment.getView() != null && !fragment.isRemoving()) {
                return (AccountRemarkFragment) fragment;
            }
        }
        return null;
    }

    /**
     * Polls up to 5 s until present finds a shown remark screen, then looks it up again to return
     * it.
     */
    private static AccountRemarkFragment await(MainActivity main) throws InterruptedException {
        assertTrue(Host.idleUntil(() -> present(main) != null, 5_000));
        return present(main);
    }
}
