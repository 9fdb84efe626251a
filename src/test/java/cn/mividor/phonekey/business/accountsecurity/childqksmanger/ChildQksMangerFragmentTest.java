/*
 * Walks one child-key scenario through the four tabs of ChildQksMangerFragment and then the
 * phone's bound-key list. Two accounts share a phone: the owner's phone key is opened on the
 * server by posting phonekeyBinding, and the applicant is the account logged in last. Helpers
 * locate what is on screen: screen finds the hosting fragment, page waits until a tab's fragment
 * type is shown, shown finds a visible fragment view of a given type, and text reads a TextView.
 * Nearly every step waits with Host.idleUntil, because lists and toasts update only after server
 * answers. Teardown destroys the activity if one was built and always clears the phone token.
 */
package cn.mividor.phonekey.business.accountsecurity.childqksmanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.accountsecurity.childqksmanger.bind.ApplicationBindFragment;
import cn.mividor.phonekey.business.accountsecurity.childqksmanger.bindmanger.BindMangerFragment;
import cn.mividor.phonekey.business.accountsecurity.childqksmanger.message.ApplicationMessageFragment;
import cn.mividor.phonekey.business.accountsecurity.childqksmanger.open.ApplicationOpenFragment;
import cn.mividor.phonekey.business.accountsecurity.queryaccount.qks.QueryQksBindAccountFragment;
import cn.mividor.phonekey.model.PhoneModel;
import standin.StandInServer;

/**
 * Child keys, from tab 1's grid: an account whose phone key is open is opened to applications, the current account
 * applies to bind that key (server picked), the key's owner agrees, and the applicant disables its child key.
 */
@RunWith(RobolectricTestRunner.class)
public class ChildQksMangerFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> controller;

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @After
    public void end() {
        // The activity is built only after several server calls, so a failure before then leaves
        // controller null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        new PhoneModel(context).cleanPhoneToken(); // the app holds it in a static as well, which the next test would find
    }

    @Test
    public void keyOpenedToApplicationsBecomesTheApplicantsChildKey() throws Exception {
        String phone = "13800138701";
        String phoneToken = TestAccounts.phoneWithAccounts(context, phone, "owner01", "asker02");
        String owner = TestAccounts.accountLoggedIn(context, phone, phoneToken, "owner01", "");
        TestAccounts.accountLoggedIn(context, phone, phoneToken, "asker02", ""); // the current account
        // Opens the owner's phone key on the server before the UI starts. The code is derived from
        // the phone number and the SMS value StandInServer holds for it, at the current time.
        StandInPage.post("https://api.example/account/phonekeyBinding", "accountToken", owner,
                "opt", StandInServer.Totp.code(phone, StandInServer.SMS.get(phone), System.currentTimeMillis()));
        // startProgram's result serves as the launch intent here.
        controller = Robolectric.buildActivity(MainActivity.class, Host.startProgram()).setup();
        MainActivity main = controller.get();
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.ll_tab_account_center) != null, 10_000));
        main.findViewById(R.id.ll_tab_account_center).performClick();
        RecyclerView grid = main.findViewById(R.id.rv_account_security_community);
        assertTrue(Host.idleUntil(() -> Host.texts(grid).contains("子乾坤管理"), 5_000));
        grid.getChildAt(Host.texts(grid).indexOf("子乾坤管理")).findViewById(R.id.rl_community_security_item_content).performClick();
        // screen(main) can return a fragment whose view is not yet created, so the wait also
        // requires getView.
        assertTrue(Host.idleUntil(() -> screen(main) != null && screen(main).getView() != null, 5_000));
        ChildQksMangerFragment screen = screen(main);
        TabLayout tabs = screen.getView().findViewById(R.id.tl_child_qks);

        // open to applications: only the account whose phone key is open has a switch
        View open = page(screen, 0);
        RecyclerView accounts = open.findViewById(R.id.rv_account_list);
        // One row per account. Row 0 is the owner with a masked name; row 1 is the applicant,
        // showing a reason instead of an open key.
        assertTrue(Host.idleUntil(() -> accounts.getChildCount() == 2, 10_000));
        assertEquals("ow****01", text(accounts.getChildAt(0), R.id.tv_account));
        assertEquals("未开启手机乾坤锁", text(accounts.getChildAt(1), R.id.tv_account_reason));
        Switch open01 = accounts.getChildAt(0).findViewById(R.id.sw_qks_switch);
        open01.performClick();
        assertTrue(Host.idleUntil(() -> {
            // The row's switch is fetched again on every poll, so the check reads whichever view
            // currently sits at position 0 after the server answers.
            Switch row = accounts.getChildAt(0).findViewById(R.id.sw_qks_switch);
            return row.isShown() && row.isChecked();
        }, 10_000));

        // apply to bind: no server picked yet, then the picker's server
        tabs.getTabAt(2).select();
        View apply = page(screen, 2);
        apply.findViewById(R.id.button_apply).performClick();
        // Applying before a server is picked stops at a toast.
        assertEquals("请选择游戏区服", ShadowToast.getTextOfLatestToast());
        apply.findViewById(R.id.rl_pick_game_server).performClick();
        Dialog picker = Host.dialog();
        assertTrue(Host.idleUntil(() -> picker.findViewById(R.id.ll_game_list_content).getVisibility() == View.VISIBLE, 5_000));
        // The sure button confirms the picker's selection once its list is visible; the next line
        // expects that to be 紫气东来.
        picker.findViewById(R.id.button_sure).performClick();
        assertEquals("紫气东来", text(apply, R.id.tv_game_server));
        ((EditText) apply.findViewById(R.id.rt_apply_reason)).setText("小号也用这把乾坤锁");
        ((EditText) apply.findViewById(R.id.rt_apply_account)).setText("owner01");
        apply.findViewById(R.id.button_apply).performClick();
        assertTrue(Host.idleUntil(() -> "申请已提交".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        // the owner's messages: the application, agreed
        tabs.getTabAt(1).select();
        View messages = page(screen, 1);
        RecyclerView list = messages.findViewById(R.id.rv_apply_message);
        // One application is expected, still pending, which is why its agree button is visible.
        assertTrue(Host.idleUntil(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.btn_agree).isShown(), 10_000));
        assertEquals("账号as****02申请绑定您的乾坤锁", text(list.getChildAt(0), R.id.tv_bind_tips));
        assertEquals("紫气东来", text(list.getChildAt(0), R.id.tv_apply_block_group));
        list.getChildAt(0).findViewById(R.id.btn_agree).performClick();
        assertTrue(Host.idleUntil(() -> "已同意".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // After agreeing, the list holds two entries: row 0 switches to its finished layout, and
        // row 1 is the notice that the owner agreed.
        assertTrue(Host.idleUntil(() -> list.getChildCount() == 2 && list.getChildAt(0).findViewById(R.id.ll_finish).isShown(), 10_000));
        assertEquals("账号ow****01已同意您的绑定申请", text(list.getChildAt(1), R.id.tv_result_tips));

        // the applicant's child keys: the owner's key in slot 1, disabled
        tabs.getTabAt(3).select();
        View manage = page(screen, 3);
        RecyclerView keys = manage.findViewById(R.id.rv_bind_list);
        assertTrue(Host.idleUntil(() -> keys.isShown() && keys.getChildCount() == 1, 10_000));
        // Only the first three texts of the row are joined: label, masked serial and status. The
        // serial masks the phone 13800138701 as 138****8701, keeping the first 3 and last 4
        // digits.
        assertEquals("子乾坤锁1 SN138****8701 使用中", String.join(" ", Host.texts(keys.getChildAt(0)).subList(0, 3)));
        keys.getChildAt(0).findViewById(R.id.btn_prohibit_user).performClick();
        Dialog confirm = Host.dialog();
        confirm.findViewById(R.id.btn_yes).performClick();
        // Disabling keeps the count at 1, so the row is updated in place rather than removed.
        assertTrue(Host.idleUntil(() -> keys.getChildCount() == 1 && "已禁用".equals(text(keys.getChildAt(0), R.id.tv_qks_status)), 10_000));

        // the phone's key list: the owner's main key and the applicant's child key, which ends with a confirmation alone
        main.onBackPressed();
        // Going back pops the child-key screen, and the wait holds until no ChildQksMangerFragment
        // remains in the manager.
        assertTrue(Host.idleUntil(() -> screen(main) == null, 5_000));
        main.findViewById(R.id.fl_qks_bind_account_find).performClick();
        assertTrue(Host.idleUntil(() -> shown(main, QueryQksBindAccountFragment.class) != null, 5_000));
        RecyclerView bound = shown(main, QueryQksBindAccountFragment.class).findViewById(R.id.rv_account_list);
        assertTrue(Host.idleUntil(() -> bound.isShown() && bound.getChildCount() == 2, 10_000));
        // Row 0 is the owner's main key and row 1 the applicant's child key, matching the two rows
        // waited for above.
        assertEquals("asker02 【子乾坤锁】", text(bound.getChildAt(1), R.id.tv_security_item));
        bound.getChildAt(1).findViewById(R.id.button_security_item).performClick();
        Dialog unbind = Host.dialog();
        // text() looks up tv_title again inside the title view, and View.findViewById returns the
        // view itself when its own id matches.
        assertEquals("解绑子乾坤锁", text(unbind.findViewById(R.id.tv_title), R.id.tv_title));
        // A child key unbinds without a password, so the password row stays hidden.
        assertTrue(!unbind.findViewById(R.id.rl_password).isShown());
        unbind.findViewById(R.id.button_sure).performClick();
        // After unbinding, the list shrinks to the owner's main key alone.
        assertTrue(Host.idleUntil(() -> "解绑成功".equals(ShadowToast.getTextOfLatestToast()) && bound.getChildCount() == 1, 10_000));
        assertEquals("owner01 【主乾坤锁】", text(bound.getChildAt(0), R.id.tv_security_item));
    }

    /** The view of the screen of this type that the main screen shows; null when none. */
    private static View shown(MainActivity main, Class<? extends Fragment> type) {
        // Returns the first match in the fragment manager's order and skips fragments without a
        // view.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }

    private static ChildQksMangerFragment screen(MainActivity main) {
        // Unlike shown, this returns the fragment even before its view exists, which is why
        // callers also check getView.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof ChildQksMangerFragment) {
                return (ChildQksMangerFragment) fragment;
            }
        }
        return null;
    }

    /** The tab's page once the pager shows it. */
    private static View page(ChildQksMangerFragment screen, int position) throws InterruptedException {
        // Indexed by tab position: 0 open, 1 messages, 2 apply, 3 bound keys. The order must match
        // the pager's tabs, or the wrong page is awaited.
        Class<?>[] types = {ApplicationOpenFragment.class, ApplicationMessageFragment.class, ApplicationBindFragment.class,
                BindMangerFragment.class};
        // A one-element array lets the polling lambda hand its match out, since a captured local
        // must be effectively final.
        View[] found = new View[1];
        assertTrue(Host.idleUntil(() -> {
            for (Fragment page : screen.getChildFragmentManager().getFragments()) {
                // isShown leaves out pages the pager keeps created but off screen.
                if (types[position].isInstance(page) && page.getView() != null && page.getView().isShown()) {
                    found[0] = page.getView();
                    return true;
                }
            }
            return false;
        }, 5_000));
        return found[0];
    }

    private static String text(View root, int id) {
        // Casts unchecked, so the id must name a TextView or a subclass of one.
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
