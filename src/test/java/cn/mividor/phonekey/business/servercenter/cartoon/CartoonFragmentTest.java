/*
 * Drives MainActivity under Robolectric to the service centre's comic page and back. It starts
 * from a fresh process with StandInServer started. The test checks three things. The comic
 * fragment's WebView first loads the bundled list asset. A link passed to its WebViewClient loads
 * into the same view. Back presses unwind first through the comic's pages and then out to the
 * centre.
 */
package cn.mividor.phonekey.business.servercenter.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.business.servercenter.ServiceCentre;
import cn.mividor.phonekey.business.servercenter.home.ServerCenterFragment;
import standin.StandInServer;

/** The service comic: the bundled list page, its links inside the same view, back through them to the centre. */
@RunWith(RobolectricTestRunner.class)
public class CartoonFragmentTest {
    /**
     * Runs before each test method, so every test begins with StandInServer started and a fresh
     * process from Host.
     */
    @Before
    public void start() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Test
    public void comicListOpensItsLinksInPlaceAndBackLeadsToTheCentre() throws Exception {
        MainActivity main = Host.launch(MainActivity.class, new Intent());
        // Waits up to 10 seconds for the main pager view; the service centre holding the comic
        // entry is opened from it.
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.vp_conentmain) != null, 10_000));
        ServiceCentre.open(main).getView().findViewById(R.id.iv_cartoon).performClick(); // needs no login
        CartoonFragment comic = ServiceCentre.shown(main, CartoonFragment.class);
        WebView page = comic.getView().findViewById(R.id.wv_cartoonlist);
        String list = "file:///android_asset/servicecomics/list.html";
        // The shadow WebView only records the address it was given. Reading the asset directly
        // confirms that the page exists and carries the expected heading.
        assertEquals(list, shadowOf(page).getLastLoadedUrl());
        try (InputStream in = main.getAssets().open("servicecomics/list.html")) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("客服漫画"));
        }

        // Calls the client as a tapped link would; the next check shows the fragment loads the
        // link in its own view.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "file:///android_asset/servicecomics/1.html");
        assertEquals("file:///android_asset/servicecomics/1.html", shadowOf(page).getLastLoadedUrl());
        // The first press goes back from the linked page to the list and leaves the comic visible.
        // The second leaves the comic, and the centre fragment must be shown again.
        main.onBackPressed(); // back to the list, still in the comic
        assertTrue(comic.isVisible());
        main.onBackPressed();
        ServiceCentre.shown(main, ServerCenterFragment.class);
    }
}
