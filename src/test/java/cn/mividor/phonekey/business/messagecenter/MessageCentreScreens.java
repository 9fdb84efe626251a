package cn.mividor.phonekey.business.messagecenter;

import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.view.fragment.FragmentContentMain;
import cn.mividor.phonekey.view.fragment.QuickLoginMainFragment;

/** The screens on the way to the message centre: the main screen, its first tab's news icon, the centre. */
public final class MessageCentreScreens {
    private MessageCentreScreens() {
    }

    /** The phone logs in and binds a new account through the login pages (their part done here); returns its token. */
    public static String loggedIn(String phone, String account) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        return TestAccounts.accountLoggedIn(app, phone, TestAccounts.phoneWithAccounts(app, phone, account), account, "");
    }

    public static ActivityController<MainActivity> openMain() throws InterruptedException {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        assertTrue(Host.idleUntil(() -> tab0(main.get()) != null && tab0(main.get()).getView() != null, 10_000));
        return main;
    }

    public static QuickLoginMainFragment tab0(MainActivity main) {
        FragmentContentMain content = find(main.getSupportFragmentManager(), FragmentContentMain.class);
        return content == null ? null : find(content.getChildFragmentManager(), QuickLoginMainFragment.class);
    }

    public static Toolbar toolbar(MainActivity main) {
        return tab0(main).getView().findViewById(R.id.toolbar);
    }

    /** Taps the news icon; returns the message centre once it shows. */
    public static MessageCenterFragment openCentre(MainActivity main) throws InterruptedException {
        toolbar(main).getMenu().performIdentifierAction(R.id.item_news, 0);
        assertTrue(Host.idleUntil(() -> find(main.getSupportFragmentManager(), MessageCenterFragment.class) != null, 5_000));
        return find(main.getSupportFragmentManager(), MessageCenterFragment.class);
    }

    /** Lays a list out on a phone-sized screen, as the next frame would; returns its message rows. */
    public static int layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        int rows = 0;
        for (int i = 0; i < list.getChildCount(); i++) {
            rows += list.getChildAt(i).findViewById(R.id.layout_content) != null ? 1 : 0;
        }
        return rows;
    }

    public static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        return manager.getFragments().stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }
}
