/*
 * Tests the online service fragment for a logged-in MainActivity, reached from the service centre
 * entry and from a tile in the shortcut grid. The first test works on the fragment's WebView. The
 * chat page address must begin with the expected service key and uid prefix. Links on the chat
 * host stay in the view, while other hosts start an ACTION_VIEW activity. The WebChromeClient's
 * file chooser starts an activity for result and passes its outcome to the page's callback. The
 * second test checks that the grid tile opens the same chat page.
 */
package cn.mividor.phonekey.business.servercenter.home;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.ShortcutFunctionManager;
import cn.mividor.phonekey.business.servercenter.ServiceCentre;
import standin.StandInServer;

/** Online service: the account's chat page, links outside the service opened outside, a file chosen for the page. */
@RunWith(RobolectricTestRunner.class)
public class OnlineServiceFragmentTest {
    /**
     * The Robolectric application, used as the Context for logging in and for
     * ShortcutFunctionManager.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void chatPageGetsTheChosenFileAfterACancelledChoice() throws Exception {
        // Unlike the comic and search entries, the chat entry is reached here only after a login
        // with this number.
        MainActivity main = ServiceCentre.loggedIn(app, "13800138012");
        ServiceCentre.open(main).getView().findViewById(R.id.ll_online_server).performClick();
        OnlineServiceFragment online = ServiceCentre.shown(main, OnlineServiceFragment.class);
        WebView page = online.getView().findViewById(R.id.wb_content);
        // Only the start of the address is asserted; the rest of the uid value is not checked. The
        // address itself is the failure message.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith("https://qiyukf.com/client?k=phonekey&uid=sc"));

        // Returning false leaves the load to the WebView, which is expected for the chat host.
        // Returning true for another host means the fragment took the link and started an
        // activity, recorded on the shadow activity.
        assertFalse(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://qiyukf.com/client/faq"));
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://www.example.com/notice"));
        Intent outside = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals(Uri.parse("https://www.example.com/notice"), outside.getData());

        // Collects every answer the page's file callback receives, in order, so the cancelled and
        // the successful choice can both be checked.
        List<Uri[]> answers = new ArrayList<>();
        WebChromeClient chrome = shadowOf(page).getWebChromeClient();
        // The fragment is given null FileChooserParams and must still start its chooser.
        chrome.onShowFileChooser(page, answers::add, null); // the page's upload button
        ShadowActivity.IntentForResult chooser = shadowOf(main).getNextStartedActivityForResult();
        // A cancelled result must still answer the callback, exactly once and with null.
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null); // nothing chosen
        assertEquals(1, answers.size());
        assertNull(answers.get(0));

        // A second chooser after the cancel must start again. The chosen Uri is taken from the
        // result intent's data and returned as a one-element array.
        chrome.onShowFileChooser(page, answers::add, null);
        chooser = shadowOf(main).getNextStartedActivityForResult();
        Uri picture = Uri.parse("content://media/external/images/media/7");
        shadowOf(main).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(picture));
        assertEquals(2, answers.size());
        assertArrayEquals(new Uri[]{picture}, answers.get(1));
    }

    @Test
    public void tabZerosTileOpensTheChatPageToo() throws Exception {
        // Loads the bundled tiles before launch so the grid has the online service tile to click.
        new ShortcutFunctionManager(app).initWithAssets(); // the start loads the bundled tiles
        MainActivity main = ServiceCentre.loggedIn(app, "13800138021");
        RecyclerView grid = main.findViewById(R.id.recycle_view_action_list);
        // The grid fills asynchronously, so the test waits up to 5 seconds for the tile's label
        // before clicking it.
        assertTrue(Host.idleUntil(() -> Host.texts(grid).contains("在线客服"), 5_000));
        ServiceCentre.click(grid, "在线客服");
        WebView page = ServiceCentre.shown(main, OnlineServiceFragment.class).getView().findViewById(R.id.wb_content);
        assertTrue(shadowOf(page).getLastLoadedUrl().startsWith("https://qiyukf.com/client?k=phonekey&uid=sc"));
    }
}
