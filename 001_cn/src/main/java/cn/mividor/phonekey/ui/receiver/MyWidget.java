package cn.mividor.phonekey.ui.receiver;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;

import cn.mividor.phonekey.ui.server.UpdateWidgetService;

/**
 * Home-screen widget showing the dynamic code. The views are drawn by UpdateWidgetService, which
 * runs while at least one widget is placed.
 */
public class MyWidget extends AppWidgetProvider {

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        context.startService(new Intent(context, UpdateWidgetService.class));
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
        // Starting an already running service only delivers a new start command.
        context.startService(new Intent(context, UpdateWidgetService.class));
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
        // The last widget was removed: nothing is left to redraw.
        context.stopService(new Intent(context, UpdateWidgetService.class));
    }
}
