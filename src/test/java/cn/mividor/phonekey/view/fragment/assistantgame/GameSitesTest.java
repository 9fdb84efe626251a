/*
 * Checks the web pages that the game-helper tiles open, for a user logged in by phone. For each
 * tile it taps, it reads the address the opened fragment's web view last loaded, then presses back
 * and waits for the helper tab to show again. The static HelperRoutes.forumUrl is shared across
 * tests and changed by this one, so both start and end set it back to FORUM_URL. The forum tile is
 * tapped twice: first with the route null, which gives the fallback page, then with the route
 * restored.
 */
package cn.mividor.phonekey.view.fragment.assistantgame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.gamehelper.Players;
import cn.mividor.phonekey.view.fragment.GyWebViewFragment;
import cn.mividor.phonekey.view.fragment.assistantgame.forum.ForumFragment;
import cn.mividor.phonekey.view.fragment.assistantgame.forum.WdOfficialWebFragment;
import standin.HelperRoutes;

/** The game's pages from the game-helper tiles: player ranking, the official site, the forum (and its fallback page), game news. */
@RunWith(RobolectricTestRunner.class)
public class GameSitesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();

    @Before
    public void start() throws Exception {
        // The field is static, so a value left by an earlier test would change which forum page
        // opens.
        HelperRoutes.forumUrl = HelperRoutes.FORUM_URL;
    }

    @After
    public void end() {
        // The rule's screens are ended here, and the forum route is restored even when the test
        // failed part way.
        screens.end();
        HelperRoutes.forumUrl = HelperRoutes.FORUM_URL;
    }

    @Test
    public void eachTileOpensItsPage() throws Exception {
        Players.phoneLoggedIn(context, "13300133000");
        MainActivity main = screens.add(Players.helperTab(context));

        Players.tapTile(main, "玩家排行榜");
        assertEquals("http://activity.example/wdrank/index", page(main, PlayerRankListFragment.class, R.id.wb_webview_content));
        back(main);
        Players.tapTile(main, "问道官网");
        assertEquals("http://official.example/", page(main, WdOfficialWebFragment.class, R.id.web_forum));

        HelperRoutes.forumUrl = null; // the forum service is down: its fallback page opens
        Players.tapTile(main, "道可道论坛");
        assertEquals("http://forum.example/apph5.html", page(main, ForumFragment.class, R.id.web_forum));
        back(main);
        HelperRoutes.forumUrl = HelperRoutes.FORUM_URL;
        Players.tapTile(main, "道可道论坛");
        // page returns the first address it finds, so this condition calls page again on each poll
        // until the loaded address equals the route, for up to 5 seconds.
        assertTrue(Host.idleUntil(() -> HelperRoutes.FORUM_URL.equals(page(main, ForumFragment.class, R.id.web_forum)), 5_000));
        back(main);

        Players.tapTile(main, "游戏动态");
        assertTrue(Host.idleUntil(() -> "https://game-portal.example/news/list?gameId=2".equals(
                page(main, GyWebViewFragment.class, R.id.web_event_details)), 5_000));
    }

    /** The person goes back to the tab. */
    private static void back(MainActivity main) throws InterruptedException {
        main.onBackPressed();
        // The result is not asserted: if the tab's list is not shown within 2 seconds, the next
        // tap or check is what fails.
        Host.idleUntil(() -> main.findViewById(R.id.rv_game_helper_official_service).isShown(), 2_000);
    }

    /** The address the newest fragment of the type loaded into its web view, once it has opened. */
    private static String page(MainActivity main, Class<? extends Fragment> type, int webViewId) {
        AtomicReference<String> url = new AtomicReference<>();
        try {
            Host.idleUntil(() -> {
                // Every matching fragment that has a view overwrites url, so the one latest in
                // getFragments() order wins. Fragments whose view is not created yet are skipped.
                for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                    if (type.isInstance(fragment) && fragment.getView() != null) {
                        // Robolectric's shadow reports the last address passed to the WebView. It
                        // is null until the fragment loads one, which keeps the poll going.
                        url.set(shadowOf((WebView) fragment.getView().findViewById(webViewId)).getLastLoadedUrl());
                    }
                }
                return url.get() != null;
            }, 5_000);
        } catch (InterruptedException e) {
            // page is also called inside idleUntil conditions, so the checked interruption is
            // rethrown as a test failure.
            throw new AssertionError(e);
        }
        // Null if no matching fragment loaded an address within 5 seconds, which makes the
        // caller's assertion fail.
        return url.get();
    }
}
