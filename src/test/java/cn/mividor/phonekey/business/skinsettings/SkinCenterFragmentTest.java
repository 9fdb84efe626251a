/*
 * Walks the skin centre opened from the side menu: the listed skins, one withdrawn from
 * SettingsRoutes.SKINS after the list has loaded and expected to fail both on opening and on
 * applying, another applied from its details screen, and then the default again. The stored choice
 * is read through SkinModel after each apply. SKINS is a static map, so the removed entry is kept
 * in a field and put back after the test.
 */
package cn.mividor.phonekey.business.skinsettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.MainScreens;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.model.SkinModel;
import standin.SettingsRoutes;

/** The skin centre from the side menu: the published skins, one applied from its details, then back to the default. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1600dp")
public class SkinCenterFragmentTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Rule
    public final MainScreens screens = new MainScreens();
    /**
     * Holds the entry removed from SKINS; it stays null if the test stops before the removal.
     */
    private String[] withdrawn;

    @After
    public void end() {
        screens.end();
        // The entry is restored only when it was removed, so the map's other state is left as it
        // was.
        if (withdrawn != null) {
            SettingsRoutes.SKINS.put(102, withdrawn);
        }
    }

    @Test
    public void aWithdrawnSkinFailsThenOneIsAppliedThenTheDefault() throws Exception {
        MainActivity main = screens.open();

        // Three rows but two texts: row 0 is the default entry, tapped through
        // rl_skin_list_default later, and rows 1 and 2 are the published skins.
        RecyclerView skins = skinCentre(main, 3);
        assertEquals(Arrays.asList("星空", "竹林"), Host.texts(skins));
        withdrawn = SettingsRoutes.SKINS.remove(102); // the maker withdraws a skin while the list is open
        // Row 2 is tapped after its entry is gone, and both opening it and applying it must report
        // the failure toasts.
        skins.getChildAt(2).findViewById(R.id.rl_skin_list_net).performClick();
        assertTrue(Host.idleUntil(() -> "皮肤不存在".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        main.findViewById(R.id.btn_user_skin).performClick();
        assertTrue(Host.idleUntil(() -> "更换皮肤失败".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        // Going back must close the details screen, shown by its apply button disappearing.
        main.onBackPressed();

        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.btn_user_skin) == null, 3_000));
        skins.getChildAt(1).findViewById(R.id.rl_skin_list_net).performClick(); // "星空"
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.iv_skin_details) != null, 3_000));
        ImageView preview = main.findViewById(R.id.iv_skin_details);
        assertTrue(Host.idleUntil(() -> preview.getDrawable() instanceof BitmapDrawable, 10_000));
        // The pixel at (10, 10) must have the expected colour, showing the downloaded preview
        // image was decoded rather than a placeholder drawn.
        assertEquals(0xFF1A237E, ((BitmapDrawable) preview.getDrawable()).getBitmap().getPixel(10, 10));
        main.findViewById(R.id.btn_user_skin).performClick();
        assertTrue(Host.idleUntil(() -> "更换皮肤成功".equals(ShadowToast.getTextOfLatestToast()), 10_000));
        SkinModel skinModel = new SkinModel(context);
        // A published skin is stored as type "2"; the default, applied at the end, as "1".
        assertEquals("2", skinModel.loadSelectdType());
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.rv_skin_list) == null, 3_000)); // back on the main screen

        // The list is reloaded on reopening, so it now has only the default row and the remaining
        // skin.
        skins = skinCentre(main, 2); // the withdrawn skin is gone
        skins.getChildAt(0).findViewById(R.id.rl_skin_list_default).performClick();
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.btn_user_skin) != null, 3_000));
        main.findViewById(R.id.btn_user_skin).performClick();
        assertEquals("1", skinModel.loadSelectdType());
    }

    /**
     * Opens the skin centre from the side menu and waits until its list has the given number of
     * rows.
     */
    private static RecyclerView skinCentre(MainActivity main, int rows) throws InterruptedException {
        RecyclerView menu = main.findViewById(R.id.rv_menu_list);
        // The menu is measured and laid out at a fixed 600 × 2000 so its RecyclerView creates its
        // rows before they are searched.
        menu.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 600, 2000);
        String title = main.getString(R.string.txt_text_skin_center);
        // Every row whose texts include the skin centre title is clicked.
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (Host.texts(menu.getChildAt(i)).contains(title)) {
                menu.getChildAt(i).performClick();
            }
        }
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.rv_skin_list) != null
                && ((ViewGroup) main.findViewById(R.id.rv_skin_list)).getChildCount() == rows, 10_000));
        RecyclerView skins = main.findViewById(R.id.rv_skin_list);
        assertNotNull(skins);
        // A short looper pass lets the list's rows finish binding before the caller reads them.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        return skins;
    }
}
