/*
 * Checks the shortcut editor reached from tab 0's grid: the grid starts with five shortcuts plus
 * "更多", the editor refuses a sixth, and delete, add, drag, finish and cancel then decide what the
 * grid shows after going back. The final assertion compares the grid's texts in order, so it
 * checks both which tiles were kept and the result of the drag. The helpers advance the main
 * looper and search nested RecyclerViews for a tile by its exact text.
 */
package cn.mividor.phonekey.business.shortcutfunction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.ShortcutFunctionManager;
import cn.mividor.phonekey.business.servercenter.ServiceCentre;
import cn.mividor.phonekey.business.shortcutfunction.widget.ShortcutSelectedTouchHelperCallback;
import cn.mividor.phonekey.business.shortcutfunction.widget.ShortcutSelectedAdapter;
import cn.mividor.phonekey.model.AccountModel;

/** The shortcut editor, opened from tab 0's "更多" tile: add, remove, reorder, save, discard; the tab's grid follows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp") // a tall phone: the editor shows every group
public class ShortcutFunctionFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();

    @Test
    public void editSaveAndTheGridFollows() throws Exception {
        // The bundled shortcut list and the account list are loaded before the activity is built,
        // so the grid has data on its first layout.
        new ShortcutFunctionManager(context).initWithAssets(); // the start loads the bundled list
        new AccountModel(context).loadAccountList();
        MainActivity main = screens.add(Robolectric.buildActivity(MainActivity.class, new Intent()).setup());
        RecyclerView grid = main.findViewById(R.id.recycle_view_action_list);
        // Six children: the five saved shortcuts and the "更多" tile at index 5.
        assertTrue(Host.idleUntil(() -> grid != null && grid.getChildCount() == 6, 10_000));
        grid.getChildAt(5).performClick(); // "更多"
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.rl_bar_edit) != null, 5_000));

        main.findViewById(R.id.rl_bar_edit).performClick();
        RecyclerView selected = main.findViewById(R.id.recycle_view_selected_action_list);
        // Each change is followed by a looper pass so RecyclerView children match the adapter
        // before they are read by index.
        layout(main);
        View unselected = tile(main.findViewById(R.id.recycle_view_group_function_list), "子乾坤管理");
        unselected.findViewById(R.id.iv_add).performClick(); // all five slots are taken
        assertEquals("快捷功能列表已达上限", ShadowToast.getTextOfLatestToast());

        selected.getChildAt(0).findViewById(R.id.iv_delete).performClick(); // "更换乾坤锁" out
        layout(main);
        tile(main.findViewById(R.id.recycle_view_group_function_list), "子乾坤管理").findViewById(R.id.iv_add).performClick();
        layout(main);
        // dragged: the first tile onto the second
        new ShortcutSelectedTouchHelperCallback((ShortcutSelectedAdapter) selected.getAdapter())
                .onMove(selected, selected.getChildViewHolder(selected.getChildAt(0)), selected.getChildViewHolder(selected.getChildAt(1)));
        main.findViewById(R.id.rl_bar_finish).performClick();
        layout(main);
        selected.getChildAt(0).performClick(); // "账号管理" opened from the editor: no account logged in, so the login prompt
        assertTrue(Host.idleUntil(() -> Host.dialog() != null && Host.dialog().findViewById(R.id.tv_login) != null, 3_000));
        Host.dialog().dismiss();
        main.findViewById(R.id.rl_bar_edit).performClick(); // changes made and discarded, then 编辑/完成 with none
        // Index 4 is the last slot, where the tile added before the first save sits.
        selected.getChildAt(4).findViewById(R.id.iv_delete).performClick(); // "子乾坤管理" out
        layout(main);
        tile(main.findViewById(R.id.recycle_view_group_function_list), "自助封停").findViewById(R.id.iv_add).performClick();
        // Cancelling with pending changes raises a dialog; the final grid, which keeps "子乾坤管理" and
        // lacks "自助封停", shows this second round was not saved.
        main.findViewById(R.id.iv_bar_cancel).performClick();
        ServiceCentre.click(Host.dialog().getWindow().getDecorView(), "取消");
        main.findViewById(R.id.rl_bar_edit).performClick();
        main.findViewById(R.id.rl_bar_finish).performClick();
        main.findViewById(R.id.iv_bar_back).performClick();

        // The grid must be attached again and show the saved set before its texts are compared.
        assertTrue(Host.idleUntil(() -> grid.isAttachedToWindow() && Host.texts(grid).contains("子乾坤管理"), 5_000));
        // "账号管理" before "认证手机" is the outcome of the drag; "子乾坤管理" is the tile added in the first
        // round.
        assertEquals(Arrays.asList("账号管理", "认证手机", "游戏日志", "在线客服", "子乾坤管理", "更多"), Host.texts(grid));
    }

    /**
     * Runs main-looper work due within the next 200 ms so adapter changes are laid out.
     */
    private static void layout(MainActivity main) {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200));
    }

    /** The tile of that name in a list of tiles, or of groups of tiles. */
    private static View tile(ViewGroup list, String name) {
        List<View> found = new ArrayList<>();
        find(list, name, found);
        // A failure lists the texts that were found, which shows what the list held instead.
        if (found.isEmpty()) {
            throw new AssertionError("no tile " + name + " in " + Host.texts(list));
        }
        return found.get(0);
    }

    /**
     * Depth-first search: a view matches only when its direct parent is a RecyclerView and its
     * texts are exactly the one name, and a match is not searched further. A group row holding a
     * title and several tiles has more than one text, so it does not match and the search goes on
     * into its inner tiles.
     */
    private static void find(View view, String name, List<View> found) {
        if (view.getParent() instanceof RecyclerView && Host.texts(view).equals(Arrays.asList(name))) {
            found.add(view);
            return;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), name, found);
            }
        }
    }
}
