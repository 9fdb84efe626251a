package cn.mividor.phonekey.business.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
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
import cn.mividor.phonekey.model.PhoneModel;
import standin.AccountRoutes;

/** Game recharge from the account card: server, captcha, game coins from the balance (unpaid, then paid). */
@RunWith(RobolectricTestRunner.class)
public class GamePaymentFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();

    @After
    public void end() {
        screens.end();
        new PhoneModel(context).cleanPhoneToken(); // the app holds it in a static as well, which the next test would find
    }

    @Test
    public void gameCoinsGoToTheServerOnceTheyArePaidFor() throws Exception {
        View screen = payment("13800138601", "pay01");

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

    @Test
    public void aPrepaidCardPaysOnceItWasSold() throws Exception {
        View screen = payment("13800138602", "pay02");
        screen.findViewById(R.id.rb_one_cartoon).performClick();
        screen.findViewById(R.id.rl_payment_service).performClick();
        Dialog picker = Host.dialog();
        assertTrue(Host.idleUntil(() -> picker.findViewById(R.id.ll_game_list_content).getVisibility() == View.VISIBLE, 5_000));
        picker.findViewById(R.id.button_sure).performClick();
        card(screen, "1234", "23456", "34567", "45678", "pw345678"); // a digit short
        pickCaptcha(screen);
        screen.findViewById(R.id.btn_pay_ensure).performClick();
        assertEquals("一卡通卡号为4组5位字符", ShadowToast.getTextOfLatestToast());

        card(screen, "12345", "23456", "34567", "45678", "pw345678"); // not sold yet
        screen.findViewById(R.id.btn_pay_ensure).performClick();
        confirm("pa****02");
        assertTrue(Host.idleUntil(() -> "卡号或密码错误".equals(ShadowToast.getTextOfLatestToast()), 10_000));

        AccountRoutes.cardPaid("12345-23456-34567-45678", "pw345678", 100);
        card(screen, "12345", "23456", "34567", "45678", "pw345678");
        pickCaptcha(screen);
        screen.findViewById(R.id.btn_pay_ensure).performClick();
        confirm("pa****02");
        assertTrue(Host.idleUntil(() -> "充值成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
    }

    @Test
    public void aTapOnTheCaptchaBeforeItHasComeIsIgnored() throws Exception {
        View screen = opened("13800138603", "pay03");
        View grid = screen.findViewById(R.id.img_widget_cachecontent);
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
        grid.dispatchTouchEvent(down); // the captcha is still on its way
        down.recycle();
        View title = screen.findViewById(R.id.img_widget_cachetitle);
        assertTrue(Host.idleUntil(() -> title.getBackground() instanceof BitmapDrawable, 10_000));
    }

    /** A phone with the account, the main screen, tab 1 and the card's recharge, once its captcha has come. */
    private View payment(String phone, String account) throws Exception {
        View screen = opened(phone, account);
        View title = screen.findViewById(R.id.img_widget_cachetitle);
        assertTrue(Host.idleUntil(() -> title.getBackground() instanceof BitmapDrawable, 10_000)); // the captcha, not the layout's colour
        // the first picture may come before the screen is laid out (the host draws only when the test lets the main
        // thread run), and its cells are measured on arrival: the person asks for a fresh one ("换一张")
        View grid = screen.findViewById(R.id.img_widget_cachecontent);
        assertTrue(Host.idleUntil(() -> grid.getWidth() > 0, 5_000));
        picked = title.getBackground();
        screen.findViewById(R.id.tv_updatecache).performClick();
        assertTrue(Host.idleUntil(() -> title.getBackground() != picked, 10_000)); // closing the server picker cancels a pending load
        return screen;
    }

    /** A phone with the account, the main screen, tab 1 and the card's recharge, as soon as it shows. */
    private View opened(String phone, String account) throws Exception {
        String phoneToken = TestAccounts.phoneWithAccounts(context, phone, account);
        TestAccounts.accountLoggedIn(context, phone, phoneToken, account, "");
        MainActivity main = screens.open();
        main.findViewById(R.id.ll_tab_account_center).performClick();
        main.findViewById(R.id.account_security_card).findViewById(R.id.tv_game_pay).performClick();
        return await(main).getView();
    }

    private static void card(View screen, String no1, String no2, String no3, String no4, String password) {
        ((TextView) screen.findViewById(R.id.et_payment_account1)).setText(no1);
        ((TextView) screen.findViewById(R.id.et_payment_account2)).setText(no2);
        ((TextView) screen.findViewById(R.id.et_payment_account3)).setText(no3);
        ((TextView) screen.findViewById(R.id.et_payment_account4)).setText(no4);
        ((TextView) screen.findViewById(R.id.et_payment_password)).setText(password);
    }

    /** Picks the captcha, pays and confirms. */
    private static void payWithTheCaptcha(View screen) throws InterruptedException {
        pickCaptcha(screen);
        screen.findViewById(R.id.btn_pay_ensure).performClick();
        confirm("pa****01");
    }

    /** The captcha image last picked from: each payment brings a new one. */
    private static Object picked;

    /** Taps the cells of the captcha shown, in order, as the person reads them. */
    private static void pickCaptcha(View screen) throws InterruptedException {
        View grid = screen.findViewById(R.id.img_widget_cachecontent);
        View title = screen.findViewById(R.id.img_widget_cachetitle);
        assertTrue(Host.idleUntil(() -> title.getBackground() instanceof BitmapDrawable && title.getBackground() != picked, 10_000));
        picked = title.getBackground();
        String answer = AccountRoutes.shownCaptcha();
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
    }

    private static void confirm(String account) {
        View confirm = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(account, text(confirm, R.id.tv_payment_account));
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
}
