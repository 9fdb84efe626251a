/*
 * Holds the look and flow settings for the verification pages in plain mutable fields. Callers
 * fill them through the ThemeConfig setters and read them back through the matching getters. The
 * constructor sets every field to a known default, so an instance with no setter calls still
 * returns defined values. Protocol text setters turn null into an empty string, while the other
 * setters store their argument as given. No field access is synchronized.
 */
package com.bytedance.labcv.bytedcertsdk.config;

import android.graphics.drawable.Drawable;

import java.util.List;
import java.util.Map;

public class ThemeConfigAdapter implements ThemeConfig {

  protected int mBeautyIntensity;
  protected boolean mIsUseGuidePage;
  protected Map<String, String> mH5map;
  protected int mFaceLiveProgressColor;

  protected int mFaceLiveProgressBgColor;
  protected float mFaceLiveProgressWidth;
  protected float mFaceLiveProgressGap;
  protected int mFaceLiveScreenBgColor;
  protected int mFaceLiveTextColor;
  protected float mFaceLiveTextSize;

  protected Drawable mFaceLiveBackImage;

  public String mGuidePageTitle;
  public String mGuidePageLinker;
  /**
   * mGuidePageNav and mOcrPageNav are boxed Boolean, but in this class they are only ever assigned
   * a primitive boolean or the false literal, so they are never null here.
   */
  public Boolean mGuidePageNav;
  public String mGuidePageNavTitle;
  public String mOcrPageTitle;
  public String mOcrPageLinker;
  public Boolean mOcrPageNav;
  public String mOcrPageNavTitle;
  /**
   * setH5PageColor overwrites this string without checking its format and stores null as null,
   * unlike the protocol setters, which map null to an empty string.
   */
  public String mH5ThemeColor = "rgba(136, 91, 210, 1)";
  protected int OCRType = 0;
  protected boolean showProvider = false;
  protected List<Map<String, String>> protocolList = null;

  public ThemeConfigAdapter() {
    mBeautyIntensity = 0;
    mIsUseGuidePage = false;
    mH5map = null;
    mFaceLiveProgressColor = 0xff387bff;
    mFaceLiveProgressBgColor = 0xfff1f3f5;
    // Width, gap and text size start at -1, and their setters accept any float without range
    // checks, so readers get -1 until a setter is called.
    mFaceLiveProgressWidth = -1;
    mFaceLiveProgressGap = -1;
    mFaceLiveScreenBgColor = 0xffffffff;
    mFaceLiveTextColor = 0xff000000;
    mFaceLiveTextSize = -1;
    mFaceLiveBackImage = null;
    mGuidePageTitle = "";
    mGuidePageLinker = "";
    mGuidePageNav = false;
    mGuidePageNavTitle = "";
    mOcrPageTitle = "";
    mOcrPageLinker = "";
    mOcrPageNav = false;
    mOcrPageNavTitle = "";
    mH5ThemeColor = "rgba(136, 91, 210, 1)";
    OCRType = 0;
    showProvider = false;
    protocolList = null;
  }

  public int getOCRType() {
    return OCRType;
  }

  //区分SDK拍照模式
  @Override
  public void setOCRType(int type) {
    OCRType = type;
  }

  @Override
  public void setGuidePageProtocol(String title, String linker) {
    // Mapping null to "" means the guide and OCR protocol fields hold no null after these setters
    // run, so code reading them needs no null test.
    mGuidePageTitle = null == title ? "" : title;
    mGuidePageLinker = null == linker ? "" : linker;
  }

  //设置文档引导页底部协议链接
  @Override
  public void setGuidePageProtocolNav(boolean guidePageNav, String guidePageNavTitle) {
    mGuidePageNav = guidePageNav;
    mGuidePageNavTitle = null == guidePageNavTitle ? "" : guidePageNavTitle;
  }

  //设置OCR识别页底部协议链接
  @Override
  public void setOcrPageProtocol(String title, String linker) {
    mOcrPageTitle = null == title ? "" : title;
    mOcrPageLinker = null == linker ? "" : linker;
  }

  //设置OCR识别页底部协议链接
  @Override
  public void setOcrPageProtocolNav(boolean ocrPageNav, String ocrPageNavTitle) {
    mOcrPageNav = ocrPageNav;
    mOcrPageNavTitle = null == ocrPageNavTitle ? "" : ocrPageNavTitle;
  }

  @Override
  public void setH5PageColor(String rgb) {
    mH5ThemeColor = rgb;
  }

  public String getmH5ThemeColor() {
    return mH5ThemeColor;
  }
  public List<Map<String, String>> getProtocolList() {
    return protocolList;
  }

  @Override
  public void setProtocolList(List<Map<String, String>> protocolList) {
    // Keeps the caller's list reference rather than a copy, so later edits to that list show
    // through getProtocolList; passing null restores the default state.
    this.protocolList = protocolList;
  }

  public boolean isShowProvider() {
    return showProvider;
  }
 @Override
  public void setShowProvider(int status) {
    // Any non-zero status turns the flag on: 1 or -1 gives true, and only 0 gives false.
    showProvider = status != 0;
  }


  /** 文档引导页是否使用默认页面 */
  public Boolean isUseGuidePage() {
    return mIsUseGuidePage;
  }

  @Override
  public void setUseGuidePage(Boolean isUseGuidePage) {
    // The boxed Boolean argument is unboxed into a primitive field, so passing null throws
    // NullPointerException; for the same reason isUseGuidePage never returns null.
    mIsUseGuidePage = isUseGuidePage;
  }

  /** 设置H5页面样式 */
  @Override
  public void setH5PageStyle(Map<String, String> h5Style) {
    // Stores the map reference itself, as with the protocol list, so a caller that changes the map
    // afterwards changes what h5PageStyle returns.
    mH5map = h5Style;
  }

  /** 获取H5页面样式 */
  public Map<String, String> h5PageStyle() {
    return mH5map;
  }

  /** 设置美颜强度 */
  @Override
  public void setBeautyIntensity(int intensity) {
    mBeautyIntensity = intensity;
  }
  /** 美颜强度 */
  @Override
  public int getBeautyIntensity() {
    return mBeautyIntensity;
  }

  /** 活体页面样式相关设置 */
  @Override
  public void setFaceLiveProgressColor(int color){mFaceLiveProgressColor = color;}
  @Override
  public void setFaceLiveProgressBgColor(int color){mFaceLiveProgressBgColor = color;}
  @Override
  public void setFaceLiveProgressWidth(float width){mFaceLiveProgressWidth = width;}
  @Override
  public void setFaceLiveProgressGap(float gap){mFaceLiveProgressGap = gap;}
  @Override
  public void setFaceLiveScreenBgColor(int color){mFaceLiveScreenBgColor = color;}
  @Override
  public void setFaceLiveTextColor(int color){mFaceLiveTextColor = color;}
  @Override
  public void setFaceLiveTextSize(float size){mFaceLiveTextSize = size;}
  @Override
  public void setFaceLiveBackImage(Drawable drawable){mFaceLiveBackImage = drawable;}

  @Override
  public int faceLiveProgressColor(){return mFaceLiveProgressColor;}
  @Override
  public int faceLiveProgressBgColor(){return mFaceLiveProgressBgColor;}
  @Override
  public float faceLiveProgressWidth(){return mFaceLiveProgressWidth;}
  @Override
  public float faceLiveProgressGap(){return mFaceLiveProgressGap;}
  @Override
  public int faceLiveScreenBgColor(){return mFaceLiveScreenBgColor;}
  @Override
  public int faceLiveTextColor(){return mFaceLiveTextColor;}
  @Override
  public float faceLiveTextSize(){return mFaceLiveTextSize;}
  @Override
  public Drawable faceLiveBackImage(){return mFaceLiveBackImage;}
}
