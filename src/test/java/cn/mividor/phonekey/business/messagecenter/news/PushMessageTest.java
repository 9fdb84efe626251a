/*
 * Checks the message centre's news and other tabs. Two news pushes are sent with no account token,
 * the phone logs in, and the centre opens from the main screen held by the MainScreens rule. The
 * news list must show both, and the other tab must show its empty view. Clicking the newest opens
 * PushMessageDetailActivity on its URL. Back first steps back in the page's history and only then
 * closes the screen.
 */
package cn.mividor.phonekey.business.messagecenter.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.messagecenter.MessageCenterFragment;
import cn.mividor.phonekey.business.messagecenter.MessageCentreScreens;
import standin.MessageRoutes;

/** The message centre's news and other tabs: the pushes the server sent to every phone, and a news detail. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Holds the main screens the test adds, for the rule to close.
     */
    @Rule
    public final MainScreens screens = new MainScreens();

    @Test
    public void newsListItsDetailAndAnEmptyOtherTab() throws Exception {
        // No account token: the push goes to every phone; one body is HTML, the next a URL.
        MessageRoutes.send(null, "news", "新区开放", "新区今日开放", "<p>新区今日十点开放</p>");
        MessageRoutes.send(null, "news", "版本更新", "新版本上线", "https://news.example/update");
        MessageCentreScreens.loggedIn("13700137102", "news01");
        MainActivity main = screens.add(MessageCentreScreens.openMain());
        MessageCenterFragment centre = MessageCentreScreens.openCentre(main);
        MessageNewsFragment news = MessageCentreScreens.find(centre.getChildFragmentManager(), MessageNewsFragment.class);
        MessageOtherFragment other = MessageCentreScreens.find(centre.getChildFragmentManager(), MessageOtherFragment.class);
        RecyclerView list = news.getView().findViewById(R.id.rlv_news_list);
        // Polls up to 10 s for at least both items in the adapter.
        assertTrue(Host.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 2, 10_000));
        assertTrue(Host.idleUntil(() -> other.getView().findViewById(R.id.rl_no_news).getVisibility() == View.VISIBLE, 10_000));

        // Lays the list out so its rows exist for the text check and getChildAt.
        MessageCentreScreens.layOut(list);
        assertTrue(Host.texts(list).containsAll(Arrays.asList("版本更新", "新版本上线", "新区开放")));
        // The first row is the later push, 版本更新, which the server records as a click under "News
        // 版本更新".
        list.getChildAt(0).findViewById(R.id.layout_content).performClick();
        assertTrue(Host.idleUntil(() -> MessageRoutes.CLICKS.contains("News 版本更新"), 10_000));
        Activity detail = Host.openNextStarted();
        assertEquals(PushMessageDetailActivity.class, detail.getClass());
        WebView page = detail.findViewById(R.id.wb_webview_content);
        // A URL body is loaded as the page itself.
        assertEquals("https://news.example/update", shadowOf(page).getLastLoadedUrl());

        // A link followed inside the page: back returns to the message, and only the next back closes the screen.
        shadowOf(page).pushEntryToHistory("https://news.example/update");
        shadowOf(page).pushEntryToHistory("https://news.example/update/notes");
        detail.onBackPressed();
        assertFalse(detail.isFinishing());
        // The first back must go back once in the page rather than close.
        assertEquals(1, shadowOf(page).getGoBackInvocations());
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }
}
