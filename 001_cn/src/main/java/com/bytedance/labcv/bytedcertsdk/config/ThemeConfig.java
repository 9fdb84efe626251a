/*
 * Declares how the app tunes the SDK's pages: the OCR type, the protocol links and nav bars of the
 * guide and ID card pages, the H5 colour, style and protocol list, and the liveness screen's
 * progress indicator, colours, text and back image. The beauty intensity and each liveness-screen
 * value also have a getter, through which the SDK reads the value back.
 */
package com.bytedance.labcv.bytedcertsdk.config;

import android.graphics.drawable.Drawable;

import java.util.List;
import java.util.Map;

/**
 * Page and theme settings of the SDK. THEME_CONFIG is the one instance the SDK reads.
 */
public interface ThemeConfig {

    /**
     * As an interface field it is implicitly public static final and is built when ThemeConfig is
     * first initialised; callers cannot replace it, only change its settings.
     */
    ThemeConfig THEME_CONFIG = new ThemeConfigAdapter();

    void setOCRType(int type);

    void setGuidePageProtocol(String title, String linker);

    void setGuidePageProtocolNav(boolean guidePageNav, String guidePageNavTitle);

    void setOcrPageProtocol(String title, String linker);

    void setOcrPageProtocolNav(boolean ocrPageNav, String ocrPageNavTitle);

    void setH5PageColor(String rgb);

    void setProtocolList(List<Map<String, String>> protocolList);

    void setShowProvider(int status);

    void setUseGuidePage(Boolean isUseGuidePage);

    void setH5PageStyle(Map<String, String> h5Style);

    void setBeautyIntensity(int intensity);

    int getBeautyIntensity();

    void setFaceLiveProgressColor(int color);

    void setFaceLiveProgressBgColor(int color);

    void setFaceLiveProgressWidth(float width);

    void setFaceLiveProgressGap(float gap);

    void setFaceLiveScreenBgColor(int color);

    void setFaceLiveTextColor(int color);

    void setFaceLiveTextSize(float size);

    void setFaceLiveBackImage(Drawable drawable);

    int faceLiveProgressColor();

    int faceLiveProgressBgColor();

    float faceLiveProgressWidth();

    float faceLiveProgressGap();

    int faceLiveScreenBgColor();

    int faceLiveTextColor();

    float faceLiveTextSize();

    Drawable faceLiveBackImage();
}
