/*
 * Holds the liveness-check settings for one session. They are built either locally from a liveness
 * type, with one motion chosen at random, or from a server response whose JSON overrides the field
 * defaults. Response parsing runs in a fixed order inside one try block, so the first exception
 * stops it and leaves every later field at its default. setRandomAction can replace the motions
 * afterwards, and toString serializes the version, timeout and motions into a length-prefixed
 * string.
 */
package com.bytedance.labcv.bytedcertsdk.model;

import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.labcv.bytedcertsdk.manager.BytedFaceLiveManager;
import com.bytedance.labcv.bytedcertsdk.net.BDResponse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LiveInfo {
    public static final String TAG = LiveInfo.class.getName();
    public String version = "2.0";
    public String liveType;
    public int liveTimeout = 10;
    public int maxLivenessTrial;
    public int[] motionTypes = null;//动作检测类型
    public String readNumber;
    public LiveConfig liveConf = new LiveConfig();
    public BDResponse response;
    public boolean isOffline;
    public int offlineRetryTime;
    public boolean log_mode;
    public Bitmap oriImage;
    /**
     * Keyed by the name of each liveness_config entry. A ConcurrentHashMap rejects null keys and
     * values, and optString supplies "" for a missing name.
     */
    public Map<String, LivenessConfig> livenessConfigs = new ConcurrentHashMap<>();
    public boolean ifGoReflection = false;
    public int reflectionPreFrameNum = 8;
    public int reflectionFailFrameNum = 20;
    public int reflectionTotalColorNum = 4;
    public int[] reflectionColorArray = {16719103, 1895167, 16773903, 2096921};
    public int useExtreme2 = 0;
    public boolean infoDetectEnable = false;
    public String infoDetectType = "white_balance";
    public int infoDetectFrameNum = 25;
    public double infoDetectShreshold = 2.5;
    public String infoDetectcolor = "green";
    public int infoDetectFixFrame = 10;
    public int infoDetectExtraFrame = 15;
    public String autoTestMotions;

    /**
     * Picks one motion at random from 0, 2 and 3 by shuffling a copy and taking its first element.
     * A null or empty liveType falls back to "motion".
     */
    public LiveInfo(String liveType) {
        List<Integer> motionList = new ArrayList<>(Arrays.asList(0, 2, 3));
        Collections.shuffle(motionList);//打散
        motionTypes = new int[]{motionList.get(0)};
        this.liveType = liveType;
        if (TextUtils.isEmpty(liveType)) {
            this.liveType = "motion";
        }

    }

    /**
     * Parsing only happens for a successful response that carries JSON data. Otherwise every field
     * keeps its initializer, so liveType and motionTypes stay null.
     */
    public LiveInfo(BDResponse response) {
        this.response = response;
        try {
            if (response != null && response.success && response.jsonData != null) {
                JSONObject jsonObject = response.jsonData;
                liveTimeout = jsonObject.optInt("liveness_timeout", 10);
                maxLivenessTrial = jsonObject.optInt("max_liveness_trial", 10);
                liveType = jsonObject.optString("liveness_type", "motion");
                // A still check needs no motions. For other types a list such as "0,3" becomes
                // {0,3}, and an absent or empty list keeps motionTypes null. Each part goes to
                // Integer.parseInt, so a space or non-number throws and ends the parsing.
                if (!liveType.equals("still")) {
                    String types = jsonObject.optString("motion_types", "");
                    if (!TextUtils.isEmpty(types)) {
                        String[] parts = types.split(",");
                        motionTypes = new int[parts.length];
                        for (int i = 0; i < parts.length; i++) {
                            motionTypes[i] = Integer.parseInt(parts[i]);
                        }
                    }
                }
                readNumber = jsonObject.optString("remaining_retry");
                //beauty
                int beauty = jsonObject.optInt("beauty_intensity", -1);

                // Only a value of 0 or more is pushed to the manager's shared theme config, which
                // is a side effect outside this object.
                if (beauty >= 0) {
                    BytedFaceLiveManager.getInstance().getThemeConfig().setBeautyIntensity(beauty);
                }
                //parse liveness config
                JSONArray configs = jsonObject.optJSONArray("liveness_config");
                int   configLen = configs.length();
                // Cleared before refilling so only the current response's entries remain. A
                // repeated name keeps the later entry's enum and value.
                livenessConfigs.clear();
                for (int i = 0; i < configLen; i++) {
                    JSONObject child = configs.optJSONObject(i);
                    if (child != null) {
                        livenessConfigs.put(child.optString("name"), new LivenessConfig(child.optInt("enum", -1), child.optString("value")));
                    }
                }

                // Each of these lookups needs its key. When a key is absent, get returns null and
                // the dereference throws. The catch below then leaves this field and all later
                // ones at their defaults.
                ifGoReflection = Boolean.parseBoolean(livenessConfigs.get("REFLECTION_LIVENESS_GO_REFLECTION_LIVENESS").value);
                reflectionPreFrameNum = Integer.parseInt(livenessConfigs.get("REFLECTION_LIVENESS_PER_FRAME_NUM").value);
                reflectionFailFrameNum = Integer.parseInt(livenessConfigs.get("REFLECTION_LIVENESS_FAIL_FRAME_NUM").value);
                reflectionTotalColorNum = Integer.parseInt(livenessConfigs.get("REFLECTION_LIVENESS_TOTAL_COLOR_NUM").value);
                String colorArray = livenessConfigs.get("REFLECTION_LIVENESS_COLOR_ARRAY").value;
                if (!TextUtils.isEmpty(colorArray)) {
                    // Brackets are stripped and the rest is split on commas, so "[1,2,3]" yields
                    // three entries. The total color count is clamped to that length, e.g. 4
                    // becomes 3.
                    colorArray = colorArray.replace("[", "").replace("]", "");
                    String[] parts = colorArray.split(",");
                    int colorArrayLen = parts.length;
                    if (reflectionTotalColorNum > colorArrayLen) {
                        reflectionTotalColorNum = colorArrayLen;
                    }
                    reflectionColorArray = new int[colorArrayLen];
                    for (int i = 0; i < colorArrayLen; i++) {
                        reflectionColorArray[i] = Integer.parseInt(parts[i]);
                    }
                }
                // Unlike the keys above, this one is optional, and useExtreme2 stays 0 without it.
                if (livenessConfigs.containsKey("ACTION_LIVENESS_USE_EXTREME2")) {
                    useExtreme2 = Integer.parseInt(livenessConfigs.get("ACTION_LIVENESS_USE_EXTREME2").value);
                }

                if (jsonObject.has("extra")) {
                    JSONObject extraObject = jsonObject.getJSONObject("extra");
                    // getBoolean, getString, getDouble and getInt throw on a missing or mistyped
                    // key, which stops parsing before the frame counts below.
                    if (extraObject.has("action_liveness_info_config")) {
                        JSONObject actionJson = extraObject.getJSONObject("action_liveness_info_config");
                        infoDetectEnable = actionJson.getBoolean("switch");
                        infoDetectcolor = actionJson.getString("color");
                        infoDetectType = actionJson.getString("detect_type");
                        infoDetectShreshold = actionJson.getDouble("thresh");
                        infoDetectFrameNum = actionJson.getInt("frame_num");
                    }
                }
                // Values are parsed as floats and truncated toward zero, so "10.7" gives 10. These
                // keys are also required.
                infoDetectFixFrame = (int) Float.parseFloat(livenessConfigs.get("ACTION_LIVENESS_INFO_FIX_FRAME").value);
                infoDetectExtraFrame = (int) Float.parseFloat(livenessConfigs.get("ACTION_LIVENESS_INFO_EXTRA_FRAME").value);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks count distinct motions from 0, 2 and 3 in random order. A count outside 1 to 3 leaves
     * motionTypes unchanged.
     */
    public void setRandomAction(int count) {
        if (count > 0 && count <= 3) {
            List<Integer> actionList = Arrays.asList(0, 2, 3);
            List<Integer> shareList = new ArrayList<>(actionList);
            Collections.shuffle(shareList);//打散
            this.motionTypes = new int[count];
            for (int i = 0; i < count; ++i) {
                motionTypes[i] = shareList.get(i);
            }
        }
    }

    /**
     * Masks each byte to 0..255 and pads it to two lowercase hex digits, so {0x0A, (byte) 0xFF}
     * gives "0aff". Null or empty input returns null rather than an empty string.
     */
    public static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        if (src == null || src.length <= 0) {
            return null;
        }
        for (int i = 0; i < src.length; i++) {
            int v = src[i] & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    private void motionTypeEvent(String event, String types) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("event_scene", event);
            jsonObject.put("motion_types", types);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public String getSdkData(String sdkData) {
        // Prefixes the data with a char of value 3, the length of "4.0", and then "4.0" itself.
        // This is the same length-then-version layout that toString writes.
        return new String(new char[]{3}) + "4.0" + sdkData;
    }


    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        // The version's length is written as a single char, followed by the version. With "2.0", a
        // timeout of 10 and motions {0,2}, the result is char 3 followed by
        // "2.0liveness_timeout=10&motion_types=0,2&". A null motionTypes leaves the list after
        // "motion_types=" empty.
        builder.append(String.valueOf((char) version.length()));
        builder.append(version);
        builder.append("liveness_timeout").append("=").append(liveTimeout);
        builder.append("&").append("motion_types").append("=");
        for (int i = 0; motionTypes != null && i < motionTypes.length; i++) {
            builder.append(motionTypes[i]);
            if (i != motionTypes.length - 1) {
                builder.append(",");
            }
        }
        builder.append("&");
        return builder.toString();
    }

    public static final class LiveConfig {
        public int[] intValues;
        public float[] floatValues;
    }

}
