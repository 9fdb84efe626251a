package cn.mividor.phonekey.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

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
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import standin.AccountRoutes;
import standin.StandInServer;

/** Game recharge from the account card: server, captcha, game coins from the balance (unpaid, then paid). */
@RunWith(RobolectricTestRunner.class)
public class GamePaymentFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @After
    public void end() {
        for (ActivityController<MainActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
        new PhoneModel(context).cleanPhoneToken(); // the app holds it in a static as well, which the next test would find
    }

    @Test
    public void gameCoinsGoToTheServerOnceTheyArePaidFor() throws Exception {
        String phone = "13800138601";
        String phoneToken = TestAccounts.phoneWithAccounts(context, phone, "pay01");
        TestAccounts.accountLoggedIn(context, phone, phoneToken, "pay01", "");
        MainActivity main = opened();
        main.findViewById(R.id.ll_tab_account_center).performClick();
        main.findViewById(R.id.account_security_card).findViewById(R.id.tv_game_pay).performClick();
        GamePaymentFragment pay = await(main);
        View screen = pay.getView();
        View title = screen.findViewById(R.id.img_widget_cachetitle);
        assertTrue(Host.idleUntil(() -> title.getBackground() != null, 10_000));

        screen.findViewById(R.id.btn_pay_ensure).performClick(); // no captcha cells picked yet
        assertEquals("请依次点选四个验证码图块", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.rl_payment_service).performClick();
        Dialog picker = Host.dialog();
        assertTrue(Host.idleUntil(() -> picker.findViewById(R.id.ll_game_list_content).getVisibility() == View.VISIBLE, 5_000));
        picker.findViewById(R.id.button_sure).performClick();
        assertEquals("紫气东来", text(screen, R.id.tv_payment_server));

        payWithTheCaptcha(screen); // 100 game coins, none bought yet
        assertTrue(Host.idleUntil(() -> "游戏币余额不足".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        AccountRoutes.paid("pay01", 500); // the owner buys game coins
        screen.findViewById(R.id.rb_currency_balance).performClick();
        assertTrue(Host.idleUntil(() -> "当前余额：500.0元".equals(text(screen, R.id.tv_gyyx_balance)), 10_000));
        payWithTheCaptcha(screen);
        assertTrue(Host.idleUntil(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        assertTrue(Host.idleUntil(() -> "当前余额：400.0元".equals(text(screen, R.id.tv_gyyx_balance)), 10_000));
    }

    /** Waits for a fresh captcha, taps its cells in order as the person reads them, pays and confirms. */
    private static void payWithTheCaptcha(View screen) throws InterruptedException {
        View grid = screen.findViewById(R.id.img_widget_cachecontent);
        String answer = AccountRoutes.shownCaptcha();
        Host.idleUntil(() -> false, 300);
        int width = grid.getWidth() / 3;
        int height = grid.getHeight() / 3;
        assertTrue(width > 0 && height > 0);
        for (char cell : answer.toCharArray()) {
            int c = cell - '0';
            long now = SystemClock.uptimeMillis();
            MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, c % 3 * width + width / 2f, c / 3 * height + height / 2f, 0);
            grid.dispatchTouchEvent(down);
            down.recycle();
        }
        screen.findViewById(R.id.btn_pay_ensure).performClick();
        View confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("pa****01", text(confirm, R.id.tv_payment_account));
        confirm.findViewById(R.id.btn_popum_pay_ensure).performClick();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static GamePaymentFragment await(MainActivity main) throws InterruptedException {
        List<GamePaymentFragment> found = new ArrayList<>();
        assertTrue(Host.idleUntil(() -> {
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment instanceof GamePaymentFragment && fragment.getView() != null) {
                    found.add((GamePaymentFragment) fragment);
                }
            }
            return !found.isEmpty();
        }, 5_000));
        return found.get(0);
    }

    /** Opens the main screen; the system ends it when the test is over. */
    private MainActivity opened() throws InterruptedException {
        new AccountModel(context).loadAccountList(); // the start (splash) has opened the database before
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        opened.add(controller);
        MainActivity main = controller.get();
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.tv_qks_code) != null, 10_000));
        return main;
    }
}
