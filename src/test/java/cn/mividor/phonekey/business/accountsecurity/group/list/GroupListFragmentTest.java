/*
 * Tests the group screens under the MainScreens rule, with accounts bound to one phone through
 * TestAccounts. The first test creates a group from the empty placeholder, edits it to add a
 * second account without renaming it, and deletes it. The second seeds ten groups through
 * AccountModel and checks that the toolbar add is refused with a toast. groups() navigates tab 1
 * to the group list, and await() polls for the newest fragment of a type that has a view. tick()
 * and confirm() act on the add/edit screen, and save() accepts the confirmation dialog. Teardown
 * ends the rule's screens before clearing the phone token.
 */
package cn.mividor.phonekey.business.accountsecurity.group.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
import cn.mividor.phonekey.business.accountsecurity.group.add.AddEditGroupFragment;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;

/** The account manager's groups, opened from tab 1: add, edit (keeping the name), delete; at most 10 groups. */
@RunWith(RobolectricTestRunner.class)
public class GroupListFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();

    @After
    public void end() {
        // The rule's screens are ended explicitly here, before the phone token is cleared.
        screens.end();
        new PhoneModel(context).cleanPhoneToken(); // the app holds it in a static as well, which the next test would find
    }

    @Test
    public void addEditKeepingTheNameAndDeleteAGroup() throws Exception {
        bound("13800138301", "grp01", "grp02");
        MainActivity main = groups();
        // With no groups stored, the list shows the placeholder, and clicking it opens the add
        // screen.
        assertTrue(main.findViewById(R.id.ll_not_exist).isShown());
        main.findViewById(R.id.ll_not_exist).performClick();
        AddEditGroupFragment add = await(main, AddEditGroupFragment.class);
        confirm(add); // no account ticked
        assertEquals("请选择账号", ShadowToast.getTextOfLatestToast());
        // Row 0 is the first bound account, grp01, whose masked name appears in the row below.
        tick(add, 0);
        ((EditText) add.getView().findViewById(R.id.et_group_name)).setText("主力");
        confirm(add);
        save();
        RecyclerView groups = main.findViewById(R.id.rv_group_list);
        assertTrue(Host.idleUntil(() -> groups.getChildCount() == 1, 5_000));
        // A row's texts are the name with the member count in parentheses, then each masked
        // account followed by "; ". For example, grp01 shows as gr****01.
        assertEquals(Arrays.asList("主力 (1)", "gr****01; "), Host.texts(groups.getChildAt(0)));

        groups.getChildAt(0).findViewById(R.id.ll_group_content).performClick();
        AddEditGroupFragment edit = await(main, AddEditGroupFragment.class);
        assertEquals("主力", ((EditText) edit.getView().findViewById(R.id.et_group_name)).getText().toString());
        tick(edit, 1);
        confirm(edit); // the group keeps its own name
        save();
        // Ticking row 1 adds grp02, so the same single row now counts 2.
        assertTrue(Host.idleUntil(() -> groups.getChildCount() == 1 && Host.texts(groups.getChildAt(0)).get(0).equals("主力 (2)"), 5_000));

        groups.getChildAt(0).findViewById(R.id.ll_group_content).performClick();
        AddEditGroupFragment delete = await(main, AddEditGroupFragment.class);
        // Deleting also goes through the confirmation dialog, which save() accepts.
        delete.getView().findViewById(R.id.rl_delete).performClick();
        save();
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.ll_not_exist).isShown(), 5_000));
        // Either null or an empty list counts as no groups stored.
        assertTrue(new AccountModel(context).getAllGroupInfo() == null || new AccountModel(context).getAllGroupInfo().isEmpty());
    }

    @Test
    public void anEleventhGroupIsRefused() throws Exception {
        bound("13800138302", "grp03");
        AccountModel accountModel = new AccountModel(context);
        for (int i = 1; i <= 10; i++) { // as the add screen saves them
            // Each seeded group holds every loaded account, named 组1 to 组10.
            accountModel.saveAccountGroupInfo(accountModel.loadAccountList(), "组" + i);
        }
        MainActivity main = groups();
        RecyclerView groups = main.findViewById(R.id.rv_group_list);
        // Checks the adapter's count rather than the child count, since a RecyclerView lays out
        // only the rows that fit on screen.
        assertTrue(Host.idleUntil(() -> groups.getAdapter() != null && groups.getAdapter().getItemCount() == 10, 5_000));
        // toolbar_pass asks for an eleventh group; the toast refuses it and the stored count stays
        // at 10.
        await(main, GroupListFragment.class).getView().findViewById(R.id.toolbar_pass).performClick();
        assertEquals("可添加的分组最大数为10个", ShadowToast.getTextOfLatestToast());
        assertEquals(10, accountModel.getAllGroupInfo().size());
    }

    private void bound(String phone, String... accounts) throws Exception {
        // All accounts share one phone token, and each is then logged in with an empty last
        // argument.
        String phoneToken = TestAccounts.phoneWithAccounts(context, phone, accounts);
        for (String account : accounts) {
            TestAccounts.accountLoggedIn(context, phone, phoneToken, account, "");
        }
    }

    /** The main screen, tab 1 and its group function. */
    private MainActivity groups() throws Exception {
        MainActivity main = screens.open();
        main.findViewById(R.id.ll_tab_account_center).performClick();
        RecyclerView functions = main.findViewById(R.id.rv_account_security_manger);
        // Waits for the manager list's four functions before clicking the first.
        assertTrue(Host.idleUntil(() -> functions.getChildCount() == 4, 5_000));
        functions.getChildAt(0).findViewById(R.id.rl_community_security_item_content).performClick(); // 分组管理
        await(main, GroupListFragment.class);
        return main;
    }

    private static void tick(AddEditGroupFragment screen, int row) throws InterruptedException {
        RecyclerView accounts = screen.getView().findViewById(R.id.rv_add_account_list);
        // Rows arrive after the screen loads its accounts, so the wait holds until the wanted row
        // exists.
        assertTrue(Host.idleUntil(() -> accounts.getChildCount() > row, 5_000));
        accounts.getChildAt(row).findViewById(R.id.checkbox_select).performClick();
    }

    private static void confirm(AddEditGroupFragment screen) {
        screen.getView().findViewById(R.id.toolbar_right_button).performClick();
    }

    /** Confirms the showing dialog. */
    private static void save() throws InterruptedException {
        Dialog dialog = Host.dialog();
        // On failure, the latest toast is the assertion message, showing what appeared instead of
        // a dialog.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()), dialog != null);
        dialog.findViewById(R.id.material_positive).performClick();
        // The condition is never true, so this only idles the loop for 200 ms to let the save
        // settle; the result is ignored.
        Host.idleUntil(() -> false, 200);
    }

    /** The newest fragment of the type on the main screen, once it has its view. */
    private static <T extends Fragment> T await(MainActivity main, Class<T> type) throws InterruptedException {
        List<T> found = new ArrayList<>();
        assertTrue(type.getSimpleName(), Host.idleUntil(() -> {
            found.clear();
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(fragment) && fragment.getView() != null) {
                    found.add(type.cast(fragment));
                }
            }
            return !found.isEmpty();
        }, 5_000));
        // Returns the last match in the manager's list, so a screen reopened after an earlier one
        // of the same type is the one used.
        return found.get(found.size() - 1);
    }
}
