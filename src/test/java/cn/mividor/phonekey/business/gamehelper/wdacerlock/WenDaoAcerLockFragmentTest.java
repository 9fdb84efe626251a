package cn.mividor.phonekey.business.gamehelper.wdacerlock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.StandInPage;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.gamehelper.Players;
import cn.mividor.phonekey.business.gameserverlist.GameServerListDialog;
import cn.mividor.phonekey.business.login.phone.PhoneLoginActivity;
import cn.mividor.phonekey.model.PhoneModel;
import cn.mividor.phonekey.view.widget.GyEditText;
import standin.GateRoutes;
import standin.StandInServer;

/** The currency lock from the game-helper tab: server picker, lock with the password rules, the unlock with a texted code, its cancel. */
@RunWith(RobolectricTestRunner.class)
public class WenDaoAcerLockFragmentTest {
    /**
     * The application context used to seed the logged-in player and to clear the phone token.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Ends the main activity that currencyLock opens through screens.add.
     */
    @Rule
    public final MainScreens screens = new MainScreens();

    @Test
    public void lockAServerThenUnlockWithTheTextedCodeAndCancel() throws Exception {
        // Binds account yb3001 to a new phone and makes it the current account.
        Players.accountLoggedIn(context, "13400134000", "yb3001");
        MainActivity main = currencyLock();

        main.findViewById(R.id.rl_selfclosure_service).performClick();
        // The server row opens the game-server picker as the current dialog.
        Dialog picker = Host.dialog();
        assertTrue(picker instanceof GameServerListDialog);
        // The picker's content becomes visible only after the server list has loaded; the wait
        // allows up to 5 s.
        assertTrue(Host.idleUntil(() -> picker.findViewById(R.id.ll_game_list_content).getVisibility() == View.VISIBLE, 5_000));
        assertTrue(Host.texts(picker.findViewById(R.id.rv_net_type_list)).containsAll(Arrays.asList("电信", "网通", "测试")));
        // Confirming without another choice keeps the server the picker had selected, whose name
        // the row then shows.
        picker.findViewById(R.id.button_sure).performClick();
        assertEquals("紫气东来", ((android.widget.TextView) main.findViewById(R.id.tv_selfclosure_server)).getText().toString());

        GyEditText password = main.findViewById(R.id.password);
        password.setText("yb<3001"); // a character the consumption password may not hold
        main.findViewById(R.id.btn_ensure).performClick();
        assertTrue(Host.texts(main.findViewById(R.id.tv_selfclosure_error)).contains(context.getString(R.string.error_consumption_password_check)));
        // A snapshot of the request log followed by 200 ms of idling shows that the refused
        // password sent no consumeLock request.
        int seen = StandInServer.SEEN.size();
        Host.idleUntil(() -> false, 200);
        assertTrue(StandInServer.SEEN.subList(seen, StandInServer.SEEN.size()).stream().noneMatch(r -> r.endsWith("/game/consumeLock")));
        password.setText("yb_3001");
        main.findViewById(R.id.btn_ensure).performClick();
        assertTrue(Host.idleUntil(() -> "加锁成功".equals(ShadowToast.getTextOfLatestToast()), 5_000));
        // After a successful lock the password field is emptied.
        assertEquals("", password.getText());

        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        ListView locks = main.findViewById(R.id.lv_acerunlock_card);
        // The single lock just made shows one row whose button reads 解锁.
        assertTrue(Host.idleUntil(() -> locks.getChildCount() == 1 && Host.texts(locks).contains("解锁"), 5_000));
        locks.getChildAt(0).findViewById(R.id.btn_unlock_locked).performClick();
        assertTrue(Host.idleUntil(() -> GateRoutes.TEXTS.get("UnlockCoin/yb3001") != null && Host.dialog() != null
                && Host.dialog().findViewById(R.id.ed_verfication) != null, 5_000)); // the dialog asks for the code at once
        Dialog code = Host.dialog();
        ((GyEditText) code.findViewById(R.id.ed_verfication)).setText(GateRoutes.TEXTS.get("UnlockCoin/yb3001"));
        code.findViewById(R.id.material_positive).performClick();
        // Once the unlock is requested, the same row's button switches to 取消解锁.
        assertTrue(Host.idleUntil(() -> Host.texts(locks).contains("取消解锁"), 5_000));
        assertEquals("解锁申请已提交", ShadowToast.getTextOfLatestToast());
        // Tapping the same button again now cancels the pending unlock.
        locks.getChildAt(0).findViewById(R.id.btn_unlock_locked).performClick();
        assertTrue(Host.idleUntil(() -> "已取消解锁".equals(ShadowToast.getTextOfLatestToast()) && Host.texts(locks).contains("解锁"), 5_000));
    }

    @Test
    public void unlockAfterThePhoneKeyLoggedOutLeadsToThePhoneLogin() throws Exception {
        String account = Players.accountLoggedIn(context, "13400134001", "yb3002");
        StandInPage.post("https://api.example/game/consumeLock", "accountToken", account, "serverId", "201", "password", "yb_3002");
        MainActivity main = currencyLock();
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(1);
        ListView locks = main.findViewById(R.id.lv_acerunlock_card);
        assertTrue(Host.idleUntil(() -> Host.texts(locks).contains("解锁"), 5_000));
        // Clearing the token stands for the phone being logged out while the screen stays open.
        new PhoneModel(context).cleanPhoneToken(); // logged out meanwhile
        locks.getChildAt(0).findViewById(R.id.btn_unlock_locked).performClick();
        // Without a phone token, the unlock tap finishes the main screen.
        assertTrue(Host.idleUntil(main::isFinishing, 5_000));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PhoneLoginActivity.class.getName(), next.getComponent().getClassName());
        // No unlock code was texted for this account.
        assertNull(GateRoutes.TEXTS.get("UnlockCoin/yb3002"));
    }

    /** The main screen's game-helper tab, then its currency-lock row. */
    private MainActivity currencyLock() throws Exception {
        // Opens tab 2 and registers the controller, so the rule ends the activity.
        MainActivity main = screens.add(Players.helperTab(context));
        RecyclerView settings = main.findViewById(R.id.rv_game_helper_personalized_settings);
        // Waits until the settings list shows the currency-lock entry.
        assertTrue(Host.idleUntil(() -> Host.texts(settings).contains("问道元宝锁"), 5_000));
        // Taps that entry by its position among the list's texts.
        settings.getChildAt(Host.texts(settings).indexOf("问道元宝锁")).performClick();
        // The confirm button appears once the currency-lock screen has been shown.
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.btn_ensure) != null, 5_000));
        return main;
    }
}
