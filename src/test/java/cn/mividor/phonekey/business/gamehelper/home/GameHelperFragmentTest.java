package cn.mividor.phonekey.business.gamehelper.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.util.SparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.gamehelper.Players;
import cn.mividor.phonekey.business.webview.CommonWebViewActivity;
import cn.mividor.phonekey.model.AccountModel;
import cn.mividor.phonekey.ui.support.BaseFragment;
import cn.mividor.phonekey.view.fragment.FragmentFactory;
import cn.mividor.phonekey.view.fragment.assistantgame.PlayerRankListFragment;
import standin.HelperRoutes;
import standin.StandInServer;

/** Tab 2 of the main screen: the official services, the function list the server publishes (or the cached copy), the SMS notice switch. */
@RunWith(RobolectricTestRunner.class)
public class GameHelperFragmentTest {
    /**
     * The application context, shared with Players and the account model for stored data.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Holds each opened main activity so that helperTab and the rule can end it.
     */
    @Rule
    public final MainScreens screens = new MainScreens();

    @Before
    public void start() throws Exception {
        // The static is changed during the test, so each test starts from the published list.
        HelperRoutes.functionList = HelperRoutes.FUNCTION_LIST;
    }

    @Test
    public void officialTilesThePublishedListItsCachedCopyAndTheSmsNotice() throws Exception {
        Players.phoneLoggedIn(context, "13500135000");
        // With no list published, the tab falls back to the official services alone.
        HelperRoutes.functionList = null; // nothing published yet: the official services stay
        MainActivity main = helperTab();
        RecyclerView grid = main.findViewById(R.id.rv_game_helper_official_service);
        // Nothing is cached yet, so the first list request asks for version 0.
        assertTrue(Host.idleUntil(() -> StandInServer.SEEN.stream().anyMatch(r -> r.contains("/quickFunction/list/expand?version=0")), 5_000));
        assertTrue(Host.idleUntil(() -> Collections.singletonList("玩家排行榜").equals(Host.texts(grid)), 5_000));
        tile(grid, 0).performClick();
        assertTrue(Host.idleUntil(() -> main.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PlayerRankListFragment), 5_000));

        View smsNotice = main.findViewById(R.id.ll_sms_notify_status);
        smsNotice.performClick(); // no game account yet
        // With no game account the switch changes nothing and shows this toast.
        assertEquals(context.getString(R.string.toast_text_change_sms_state), ShadowToast.getTextOfLatestToast());
        // Time of the refused tap, from which the wait before the next tap is measured.
        long mistake = System.currentTimeMillis();

        // Binds gh2001 to a new phone and makes it current; the returned token must survive all
        // later restarts.
        String account = Players.accountLoggedIn(context, "13500135001", "gh2001");
        HelperRoutes.functionList = HelperRoutes.FUNCTION_LIST;
        MainActivity next = helperTab();
        RecyclerView list = next.findViewById(R.id.rv_game_helper_official_service);
        List<String> names = Arrays.asList("玩家排行榜", "问道官网", "道可道论坛", "游戏动态", "奇宝斋", "问道口袋版", "客服电话", "周年庆");
        assertTrue(Host.idleUntil(() -> names.equals(Host.texts(list)), 5_000));
        // Index 7 is the last of the eight names, whose tile opens a web page.
        tile(list, 7).performClick();
        Intent web = shadowOf(next).getNextStartedActivity();
        assertEquals(CommonWebViewActivity.class.getName(), web.getComponent().getClassName());
        // The tile passes its address to the web activity through the url extra.
        assertEquals("https://game-portal.example/event/anniversary", web.getStringExtra("url"));

        View icon = next.findViewById(R.id.iv_sms_notify_status);
        // The icon's tag holds the switch state as a Boolean; TRUE means notices are on.
        assertTrue(Host.idleUntil(() -> Boolean.TRUE.equals(icon.getTag()), 5_000)); // the account's notices: on
        // Sleeps only for what remains of 2,100 ms since the refused tap. If 1,500 ms have passed
        // it sleeps 600 ms, and once 2,100 ms or more have passed it sleeps 0.
        Thread.sleep(Math.max(0, 2_100 - (System.currentTimeMillis() - mistake))); // the person taps again after a moment
        next.findViewById(R.id.ll_sms_notify_status).performClick();
        assertTrue(Host.idleUntil(() -> Boolean.FALSE.equals(icon.getTag()), 5_000));

        int seen = StandInServer.SEEN.size();
        // Here the list request is expected to carry version=3 where the first run sent version=0.
        MainActivity again = helperTab(); // the newest list is kept: the server sends none, the cached copy shows
        RecyclerView cached = again.findViewById(R.id.rv_game_helper_official_service);
        assertTrue(Host.idleUntil(() -> StandInServer.SEEN.subList(seen, StandInServer.SEEN.size()).stream()
                .anyMatch(r -> r.contains("/quickFunction/list/expand?version=3")) && names.equals(Host.texts(cached)), 5_000));
        View off = again.findViewById(R.id.iv_sms_notify_status);
        assertTrue(Host.idleUntil(() -> Boolean.FALSE.equals(off.getTag()), 5_000)); // as the server keeps it
        // The account token stored before the restarts is still the current one.
        assertEquals(account, new AccountModel(context).loadAccountToken());
    }

    private static View tile(RecyclerView grid, int index) {
        // The clickable content view of the tile at the given position in the grid.
        return grid.getChildAt(index).findViewById(R.id.rl_community_security_item_content);
    }

    /** Starts the program anew (the preferences kept) after the last run and opens its game-helper tab. */
    private MainActivity helperTab() throws InterruptedException {
        // Ends the previously opened main activity before the next start.
        screens.end();
        // Replaces FragmentFactory's static fragment map with an empty one, so the new activity
        // does not find the ended one's fragments there.
        ReflectionHelpers.setStaticField(FragmentFactory.class, "fragments", new SparseArray<BaseFragment>());
        // Players.helperTab starts the program and opens tab 2; add registers the controller so it
        // is ended later.
        MainActivity main = screens.add(Players.helperTab(context));
        // The condition never holds, so this always idles the looper for 100 ms before the tab is
        // checked.
        Host.idleUntil(() -> false, 100);
        return main;
    }
}
