// Stand-in for SoulPermission's com.qw.soul.permission.bean.Permission: one permission with the answer it got.
package com.qw.soul.permission.bean;

import android.content.pm.PackageManager;

public class Permission {

    private final String permissionName;
    private final int grantResult;

    public Permission(String permissionName, int grantResult) {
        this.permissionName = permissionName;
        this.grantResult = grantResult;
    }

    public boolean isGranted() {
        return grantResult == PackageManager.PERMISSION_GRANTED;
    }
}
