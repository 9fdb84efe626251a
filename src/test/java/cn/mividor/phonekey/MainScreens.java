package cn.mividor.phonekey;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.mividor.phonekey.business.MainActivity;
import cn.mividor.phonekey.model.AccountModel;
import standin.StandInServer;

/**
 * The main screens of a test: before it, the stand-in server and a fresh process; after it, each main screen it
 * opened ended (with the tab fragments it holds), as the system ends them. A test with more to undo calls end() first.
 */
public final class MainScreens extends ExternalResource {
    private final List<ActivityController<MainActivity>> opened = new ArrayList<>();

    @Override
    protected void before() throws Exception {
        StandInServer.start();
        Host.freshProcess();
    }

    @Override
    protected void after() {
        end();
    }

    /** Opens the main screen as the start leaves it; returns it once tab 0's code panel is there. */
    public MainActivity open() throws InterruptedException {
        new AccountModel(RuntimeEnvironment.getApplication()).loadAccountList(); // the start (splash) has opened the database before
        MainActivity main = add(Robolectric.buildActivity(MainActivity.class, new Intent()).setup());
        assertTrue(Host.idleUntil(() -> main.findViewById(R.id.tv_qks_code) != null, 10_000));
        return main;
    }

    /** A main screen opened another way, ended with the others. */
    public MainActivity add(ActivityController<MainActivity> controller) {
        opened.add(controller);
        return controller.get();
    }

    /** Ends the main screens opened so far. */
    public void end() {
        for (ActivityController<MainActivity> controller : opened) {
            controller.pause().stop().destroy();
        }
        opened.clear();
    }

    /** Taps the side menu's row of that title. */
    public static void menu(MainActivity main, int title) {
        RecyclerView list = main.findViewById(R.id.rv_menu_list);
        String text = main.getString(title);
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Host.texts(list.getChildAt(i)).contains(text)) {
                list.getChildAt(i).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu row " + text + " in " + Host.texts(list));
    }
}
