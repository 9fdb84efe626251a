/*
 * Runs a data transfer from an old phone to a new one inside one process. It first gives the phone
 * two logged-in accounts and reads the transfer code from the old phone's transfer page. It then
 * wipes local data and starts a fresh process to act as the new phone. On that phone it scans a
 * website login code, which must be refused, and then the transfer code. The second scan must
 * restore the phone token, both accounts with their remark, and the last logged-in account as
 * current.
 */
package cn.mividor.phonekey.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.bean.AccountInfo;
import cn.mividor.phonekey.business.messagecenter.MessageCentreScreens;
import cn.mividor.phonekey.business.scanner.Camera;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.model.PhoneModel;
import me.velbetra.czxing.Scanner;
import standin.ScanRoutes;
import standin.StandInServer;

/** A new phone takes over the old one's phone key: the old phone's transfer page, then the new one's scan (a login code by mistake, then the transfer code). */
@RunWith(RobolectricTestRunner.class)
public class DataTransferScanTest {
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void aLoginCodeIsRefusedThenTheTransferCodeBringsThePhoneAndItsAccounts() throws Exception {
        String phoneToken = TestAccounts.phoneWithAccounts(context, "13700137501", "move501", "move502"); // the old phone
        // The first account carries a remark and the second carries none. The second is logged in
        // last, so it is the current account on the old phone.
        String first = TestAccounts.accountLoggedIn(context, "13700137501", phoneToken, "move501", "老号");
        String second = TestAccounts.accountLoggedIn(context, "13700137501", phoneToken, "move502", "");
        ActivityController<MainActivity> controller = MessageCentreScreens.openMain();
        MainScreens.menu(controller.get(), R.string.txt_text_data_transfer); // its transfer page shows the code
        // Under Robolectric the WebView only records the URL it was asked to load, so the test
        // fetches that page itself with OkHttp.
        String url = shadowOf((WebView) Host.openNextStarted().findViewById(R.id.wv_content)).getLastLoadedUrl();
        String page;
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            page = response.body().string();
        }
        // The transfer code is taken from the first data-text attribute. If none is found, the
        // failed assert prints the whole page.
        Matcher shown = Pattern.compile("data-text=\"([^\"]+)\"").matcher(page);
        assertTrue(page, shown.find());
        String transfer = shown.group(1);
        // Destroying the activity, clearing stored messages and starting a fresh process together
        // make up the new phone with nothing stored.
        controller.pause().stop().destroy();
        new PhoneModel(context).cleanAllMessage(); // the new phone holds nothing
        Host.freshProcess();
        controller = MessageCentreScreens.openMain();
        MainActivity main = controller.get();

        // A website login code is a readable code but not a transfer code, so it must be refused
        // with a toast.
        assertTrue(scan(main, ScanRoutes.websiteCode(false, false, 0)));
        assertTrue(Host.idleUntil(() -> "不是有效的数据迁移二维码".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The refused scan must store no phone token.
        assertTrue(TextUtils.isEmpty(new PhoneModel(context).loadPhoneToken()));

        assertTrue(scan(main, transfer));
        assertTrue(Host.idleUntil(() -> "数据迁移成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // The new phone now holds the old phone's token.
        assertEquals(phoneToken, new PhoneModel(context).loadPhoneToken());
        AccountModel accounts = new AccountModel(context);
        // The current account is the second one, the last logged in on the old phone.
        assertEquals(second, accounts.loadAccountToken());
        List<AccountInfo> list = accounts.loadAccountList();
        assertEquals(2, list.size());
        // Both accounts arrive, and the first keeps its remark.
        assertTrue(list.stream().anyMatch(a -> first.equals(a.getAccountToken()) && "老号".equals(a.getRemarkName())));
        controller.pause().stop().destroy();
    }

    /** Taps the side menu's scan entry and holds the code before the camera. */
    private static boolean scan(MainActivity main, String code) throws Exception {
        RecyclerView menu = main.findViewById(R.id.rv_menu_list);
        // The side menu's rows are built after MainActivity starts, so the helper waits up to 5 s
        // for at least one.
        assertTrue(Host.idleUntil(() -> menu.getChildCount() > 0, 5_000));
        ViewGroup list = menu;
        for (int i = 0; i < list.getChildCount(); i++) {
            View item = list.getChildAt(i);
            // The scan entry is found by its visible text, not by position.
            if (Host.texts(item).contains("扫一扫")) {
                item.performClick();
                // Returns whatever the started scanner's see reports for the picture of the code.
                return Scanner.lastStarted().see(Camera.picture(code));
            }
        }
        // The failure lists every text in the menu to show what was there instead.
        throw new AssertionError("扫一扫 not in " + Host.texts(list));
    }
}
