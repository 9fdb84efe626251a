// Stand-in for SoulPermission's com.qw.soul.permission.SoulPermission: answers a permission request with the
// permission's current state in the running application (ContextCompat.checkSelfPermission); it shows no
// system prompt, so a permission not yet granted is reported denied.
package com.qw.soul.permission;

import android.app.ActivityThread;
import android.content.Context;

import androidx.core.content.ContextCompat;

import com.qw.soul.permission.bean.Permission;
import com.qw.soul.permission.callbcak.CheckRequestPermissionListener;

public class SoulPermission {

    private static final SoulPermission INSTANCE = new SoulPermission();

    private SoulPermission() {
    }

    public static SoulPermission getInstance() {
        return INSTANCE;
    }

    public void checkAndRequestPermission(String permissionName, CheckRequestPermissionListener listener) {
        Context context = ActivityThread.currentApplication();
        Permission permission = new Permission(permissionName, ContextCompat.checkSelfPermission(context, permissionName));
        if (permission.isGranted()) {
            listener.onPermissionOk(permission);
        } else {
            listener.onPermissionDenied(permission);
        }
    }
}
