package cn.mividor.phonekey.business.gamehelper;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.mividor.phonekey.Host;
import cn.mividor.phonekey.R;
import cn.mividor.phonekey.TestAccounts;
import cn.mividor.phonekey.business.MainActivity;

/** A player as the login pages leave one: the phone logged in and a game account bound, as the app stores them. */
public final class Players {
    private Players() {
    }

    /** The phone-login page's part: the phone token and the AES phone number and secret stored; returns the token. */
    public static String phoneLoggedIn(Context context, String phone) throws Exception {
        return TestAccounts.phoneWithAccounts(context, phone);
    }

    /**
     * Registers the account with the phone, logs the phone in and binds the account through the account-login page's
     * calls (the uplink message sent, the dynamic code of the minute); stores it as the current account; returns its token.
     */
    public static String accountLoggedIn(Context context, String phone, String account) throws Exception {
        return TestAccounts.accountLoggedIn(context, phone, TestAccounts.phoneWithAccounts(context, phone, account), account, "");
    }

    /** Starts the program (its start chain fetches the request key), opens the main screen and its game-helper tab; the caller ends the controller. */
    public static ActivityController<MainActivity> helperTab(Context context) throws InterruptedException {
        Intent routed = Host.startProgram();
        if (!MainActivity.class.getName().equals(routed.getComponent().getClassName())) {
            throw new AssertionError("the start routed to " + routed);
        }
        while (shadowOf((Application) context.getApplicationContext()).getNextStartedService() != null) {
            // the start's own services (the emulator check) are not the test's
        }
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, routed).setup();
        MainActivity main = controller.get();
        Host.idleUntil(() -> main.findViewById(R.id.ll_tab_game_helper) != null, 10_000);
        main.findViewById(R.id.ll_tab_game_helper).performClick();
        return controller;
    }

    /** Taps the tile of the official-services grid that bears the name, once the grid shows it. */
    public static void tapTile(MainActivity main, String name) throws InterruptedException {
        RecyclerView grid = main.findViewById(R.id.rv_game_helper_official_service);
        if (!Host.idleUntil(() -> Host.texts(grid).contains(name), 5_000)) {
            throw new AssertionError(name + " not in " + Host.texts(grid));
        }
        grid.getChildAt(Host.texts(grid).indexOf(name)).findViewById(R.id.rl_community_security_item_content).performClick();
    }
}
