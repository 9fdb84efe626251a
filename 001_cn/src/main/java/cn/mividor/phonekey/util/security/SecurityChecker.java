/*
 * Decides whether the app should refuse to run by chaining checks on the package name, signing
 * certificate, user space, virtual environment, process ownership and a native detector, stopping
 * at the first check that reports a problem. shouldBlock and isSuspiciousEnvForTest run the same
 * sequence; the test variant also accepts a null context and logs the process and native evidence.
 * The signature check hashes the first signing certificate with SHA-256 and compares it, ignoring
 * case, with a stored hex digest. printSignature logs the MD5, SHA-1 and SHA-256 digests of every
 * certificate. Exceptions in the package and signature checks count as tampering.
 */
package cn.mividor.phonekey.util.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Log;

import java.security.MessageDigest;

public class SecurityChecker {

    private static final String TAG = "----->GYYX";

    /** 有效应用包名 */
    private static final String VALID_PACKAGE_NAME = "cn.mividor.phonekey";

    /** 有效APP签名的SHA256值（可通过logcat搜索 SHA256 获取） */
    private static final String VALID_SIGNATURE_SHA256 = "0636abf9f451578812f8ca977e0b507076ac374c5a66df416549b486a61ce03f";

    /**
     * There is no null guard here. A null context makes isPackageNameTampered catch the resulting
     * NullPointerException and report tampering, so the method returns true.
     */
    public static boolean shouldBlock(Context context) {
        if (isPackageNameTampered(context)) {
            log("包名异常，拦截");
            return true;
        }
        if (isSignatureTampered(context)) {
            log("签名异常，拦截");
            return true;
        }
        if (UserSpaceDetector.isInSecondaryUserSpace()) {
            log("系统分身，拦截");
            return true;
        }
        if (MultiOpenDetector.isRunningInVirtualEnv(context)) {
            log("虚拟框架，拦截");
            return true;
        }

        ProcessOwnershipDetector.DetectResult processDetectResult =
                ProcessOwnershipDetector.detect(context, VALID_PACKAGE_NAME);
        if (processDetectResult.isThirdPartyClone()) {
            log("进程归属检测命中三方分身，拦截。证据=" + processDetectResult.getEvidence());
            return true;
        }
        // Weak evidence alone also blocks, not just a third-party clone hit.
        if (processDetectResult.isSuspicious()) {
            log("进程归属检测命中可疑，拦截。证据=" + processDetectResult.getEvidence());
            return true;
        }

        //native检测结果
        if (NativeCloneDetector.isLibraryLoaded()) {
            int cloneType = NativeCloneDetector.detectCloneType(context);
            if (cloneType == 2
                || cloneType == 3) {
                log("Native检测命中，拦截。类型="
                        + NativeCloneDetector.typeToString(cloneType));
                return true;
            }
        } else {
            log("Native检测未启用: clone_detector库未加载");
        }

        log("检测通过，正常放行");
        return false;
    }

    /**
     * A null hash, from missing signatures or a lookup failure, counts as tampering, as does any
     * exception.
     */
    public static boolean isSignatureTampered(Context context) {
        try {
            String currentSHA256 = getSignatureSHA256(context);
            if (currentSHA256 == null) {
                log("获取签名失败，视为异常");
                return true;
            }
            boolean tampered = !VALID_SIGNATURE_SHA256.equalsIgnoreCase(currentSHA256);
            log("当前签名SHA256: " + currentSHA256);
            log("签名校验结果: " + (tampered ? "异常" : "正常"));
            return tampered;
        } catch (Exception e) {
            log("签名校验异常: " + e.getMessage());
            return true;
        }
    }

    /**
     * Hashes only signatures[0], so additional certificates are ignored. Returns a 64-character
     * lowercase hex string, or null on failure.
     */
    private static String getSignatureSHA256(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures == null || packageInfo.signatures.length == 0) {
                return null;
            }
            Signature signature = packageInfo.signatures[0];
            MessageDigest mDigest = MessageDigest.getInstance("SHA-256");
            mDigest.update(signature.toByteArray());
            return bytesToHex(mDigest.digest());
        } catch (Exception e) {
            log("getSignatureSHA256 异常: " + e.getMessage());
            return null;
        }
    }

    /**
     * Case-sensitive exact comparison; an exception counts as tampering.
     */
    public static boolean isPackageNameTampered(Context context) {
        try {
            String currentPackageName = context.getPackageName();
            log("当前包名: " + currentPackageName);
            boolean tampered = !VALID_PACKAGE_NAME.equals(currentPackageName);
            log("包名校验结果: " + (tampered ? "异常" : "正常"));
            return tampered;
        } catch (Exception e) {
            log("包名校验异常: " + e.getMessage());
            return true;
        }
    }

    /**
     * Logs at error level the MD5, SHA-1 and SHA-256 digests of each certificate. The SHA-256 line
     * gives the value format stored in VALID_SIGNATURE_SHA256.
     */
    public static void printSignature(Context context) {
        try {
            PackageInfo info = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                android.util.Log.e(TAG, "签名为空");
                return;
            }
            for (Signature si : info.signatures) {
                MessageDigest md5 = MessageDigest.getInstance("MD5");
                md5.update(si.toByteArray());
                android.util.Log.e(TAG, "签名 MD5:    " + bytesToHex(md5.digest()));

                MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
                sha1.update(si.toByteArray());
                android.util.Log.e(TAG, "签名 SHA1:   " + bytesToHex(sha1.digest()));

                MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
                sha256.update(si.toByteArray());
                android.util.Log.e(TAG, "签名 SHA256: " + bytesToHex(sha256.digest()));
            }
        } catch (Exception e) {
            android.util.Log.e(TAG, "printSignature 异常: " + e.getMessage());
        }
    }

    /**
     * Returns false for a null context, whereas shouldBlock reports true in that case. It
     * otherwise runs the same steps in the same order and also logs the process evidence before it
     * decides.
     */
    public static boolean isSuspiciousEnvForTest(Context context) {
        if (context == null) {
            log("[测试检测] 上下文为空 -> 结果: 非可疑");
            return false;
        }
        if (isPackageNameTampered(context)) {
            log("[测试检测] 命中步骤1: 包名校验异常");
            return true;
        }
        if (isSignatureTampered(context)) {
            log("[测试检测] 命中步骤2: 签名校验异常");
            return true;
        }
        if (UserSpaceDetector.isInSecondaryUserSpace()) {
            log("[测试检测] 命中步骤3: 系统分身(非主用户空间)");
            return true;
        }
        if (MultiOpenDetector.isRunningInVirtualEnv(context)) {
            log("[测试检测] 命中步骤4: 三方分身/虚拟多开环境");
            return true;
        }
        ProcessOwnershipDetector.DetectResult processDetectResult =
                ProcessOwnershipDetector.detect(context, VALID_PACKAGE_NAME);
        log("[测试检测] 进程归属检测结果: thirdParty="
                + processDetectResult.isThirdPartyClone()
                + "，suspicious=" + processDetectResult.isSuspicious());
        log("[测试检测] 进程归属证据: " + processDetectResult.getEvidence());
        if (processDetectResult.isThirdPartyClone()) {
            log("[测试检测] 命中步骤5: 进程归属/进程名校验命中三方分身");
            return true;
        }
        if (processDetectResult.isSuspicious()) {
            log("[测试检测] 命中步骤5: 进程归属/进程名校验命中可疑");
            return true;
        }
        if (NativeCloneDetector.isLibraryLoaded()) {
            int cloneType = NativeCloneDetector.detectCloneType(context);
            boolean hit = cloneType == 2
                    || cloneType == 3;
            // Native evidence is collected for the log even when the type does not block.
            String evidence = NativeCloneDetector.collectEvidence(context);
            log("[测试检测] Native检测结果: 类型="
                    + NativeCloneDetector.typeToString(cloneType) + "，是否命中可疑="
                    + hit);
            log("[测试检测] Native证据: " + evidence);
            if (hit) {
                log("[测试检测] 命中步骤6: Native检测命中");
                return true;
            }
        } else {
            log("[测试检测] Native检测未启用(步骤6): clone_detector库未加载");
        }
        log("[测试检测] 所有步骤未命中 -> 结果: 非可疑");
        return false;
    }

    /**
     * Formats each byte as two lowercase hex digits; for a Byte, %02x prints the unsigned value,
     * so -1 becomes "ff" and a 32-byte digest becomes 64 characters.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    private static void log(String msg) {
        android.util.Log.d(TAG, msg);
    }
}
