/*
 * Gates the liveness page on the camera permission. onCreate either starts the page at once or
 * asks for the permission. The permission result then either starts the page or reports the
 * failure to the manager. Every path calls finish, so this activity never stays on the back stack.
 */
package com.bytedance.labcv.bytedcertsdk.activities;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.bytedance.labcv.bytedcertsdk.constants.ErrorCodes;
import com.bytedance.labcv.bytedcertsdk.manager.BytedFaceLiveManager;
import com.bytedance.labcv.bytedcertsdk.net.BDResponse;

/**
 * Entry of the liveness page: makes sure the camera may be used, then opens FaceLiveSDKActivity
 * (passing "textSpeech" on) and closes. Without the camera permission the flow ends with
 * cameraUnavailable.
 */
public class FaceLivePreActivity extends Activity {

    /**
     * Matched in onRequestPermissionsResult, which ignores results carrying any other code.
     */
    private static final int REQUEST_CAMERA = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (checkSelfPermission(Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startLive();
        } else {
            requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA) {
            return;
        }
        // An empty grantResults, as when the request is interrupted, is handled like a denial.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLive();
        } else {
            BytedFaceLiveManager.getInstance().onFaceLiveFinish(new BDResponse(ErrorCodes.ErrorEntries.cameraUnavailable));
            finish();
        }
    }

    private void startLive() {
        Intent intent = new Intent(this, FaceLiveSDKActivity.class);
        // Passes the caller's flag on unchanged, and false when the caller set none.
        intent.putExtra("textSpeech", getIntent().getBooleanExtra("textSpeech", false));
        startActivity(intent);
        finish();
    }
}
