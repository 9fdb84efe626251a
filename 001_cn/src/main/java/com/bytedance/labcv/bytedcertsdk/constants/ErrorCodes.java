/*
 * Catalogues the SDK's result codes. Each entry pairs a numeric code with a user-facing message in
 * an android.util.Pair, where first is the code and second is the text. Codes are grouped in
 * blocks: negative thousands from -1000 to -6000, positive 7000s for video, and 5xxxx/6xxxx values
 * under the http heading. A separate run of bare int codes from -200 to -208 carries no message.
 * The outer class has no members of its own beyond the nested ErrorEntries.
 */
package com.bytedance.labcv.bytedcertsdk.constants;

import android.util.Pair;

import java.util.HashMap;

public final class ErrorCodes {
  /**
   * Entries are static fields created once when the class loads. Pair.equals compares both the
   * code and the message, so matching an incoming numeric code should read .first alone.
   */
  public static final class ErrorEntries {

    /**
     * This block runs from -1000 to -1009 with no gaps and covers the network, face and liveness
     * flow.
     */
    public static Pair<Integer,String> networkError = new Pair<>(-1000,"网络异常，请稍后再试.");//网络异常 网络请求失败
    public static Pair<Integer,String> unknownError = new Pair<>(-1001,"未知错误");//未知错误
    public static Pair<Integer,String> faceRecognitionInterrupted = new Pair<>(-1002,"人脸识别中断，请再试一次");//人脸识别中断
    public static Pair<Integer,String> liveActionRecognitionFailed = new Pair<>(-1003,"活体识别失败，请再试一次");
    public static Pair<Integer,String> faceAlgorithmInitFailed = new Pair<>(-1004,"人脸算法初始化失败");
    public static Pair<Integer,String> algorithmParamSetFailed = new Pair<>(-1005,"算法参数设置失败");
    public static Pair<Integer,String> userCancelled = new Pair<>(-1006,"用户取消操作");//用户取消操作
    public static Pair<Integer,String> userCancelledIdRecognition = new Pair<>(-1007,"用户取消证件识别");//用户取消证件识别
    public static Pair<Integer,String> deviceVerifyPackingFailed = new Pair<>(-1008,"设备端核验请求数据封装异常");
    public static Pair<Integer,String> faceQualityTimeout = new Pair<>(-1009,"人脸质量检测超时");

    /**
     * The -2000 and -2100 ranges hold one code each: -2000 for the ID photo and -2101 for the
     * liveness type check.
     */
    public static Pair<Integer,String> idPhotoFetchFailed = new Pair<>(-2000,"身份证照片获取失败");//证件照片获取失败

    public static Pair<Integer,String> actionTypeCheckFailed = new Pair<>(-2101,"调用类型校验失败，请检查活体类型设置");//调用类型校验失败，请检查传入的活体类型参数

    public static Pair<Integer,String> liveActionSetupFailed = new Pair<>(-3000,"活体设置任务失败");//活体设置任务失败
    public static Pair<Integer,String> packetParseFailed = new Pair<>(-3001,"数据包解析失败，请稍后重试");//接口返回数据包解析失败
    public static Pair<Integer,String> multiWindowExit = new Pair<>(-3002,"请先退出多屏模式，再重试一次");//当进入多屏模式时，无法拍照及进入人脸识别
    public static Pair<Integer,String> cameraUnavailable = new Pair<>(-3003,"无法使用相机，请检查是否打开相机权限");//唤起摄像头异常，请提醒客户检查相机设置
    public static Pair<Integer,String> albumUnavailable = new Pair<>(-3004,"无法使用相册，请检查是否具备媒体访问权限");//当相册读取失败时，会回调该错误
    /**
     * -3005 has no entry, so the -3000 block jumps from -3004 to -3006. The -4000 block that
     * follows holds only -4003.
     */
    public static Pair<Integer,String> albumImageFetchFailed = new Pair<>(-3006,"相册图片获取失败");//当相册读取失败时，会回调该错误
    public static Pair<Integer,String> takePhotoFailed = new Pair<>(-3007,"拍照失败");//当拍照失败时，会回调该错误
    public static Pair<Integer,String> pageLoadFailed = new Pair<>(-3008,"页面加载失败，请稍后重试");//h5错误

    public static Pair<Integer,String> operationTooFrequent = new Pair<>(-4003,"操作太频繁，请稍后再试");//操作太频繁，请稍后再试

    /**
     * The model and algorithm codes use -5000 to -5006 for model files, -5010/-5011 for the silent
     * path and -5020/-5021 for comparison; -5002 has no entry.
     */
    public static Pair<Integer,String> modelDownloadFailed = new Pair<>(-5000,"下载模型失败，请重试");//当前模型文件下载失败
    public static Pair<Integer,String> noUpdateNeeded = new Pair<>(-5001,"无需更新");//当前模型文件已经是最新版本，无需更新
    public static Pair<Integer,String> notDownloadedYet = new Pair<>(-5003,"还未下载");
    public static Pair<Integer,String> modelNotExist = new Pair<>(-5004,"对应模型不存在");//模型不存在或者获取错误
    public static Pair<Integer,String> modelCheckFailed = new Pair<>(-5005,"模型校验失败");//模型校验失败
    public static Pair<Integer,String> newVersionRequired = new Pair<>(-5006,"需要下载新版本");
    public static Pair<Integer,String> silentAlgorithmInitFailed = new Pair<>(-5010,"静默算法初始化失败");//静默算法初始化的错误
    public static Pair<Integer,String> silentVerifyFailed = new Pair<>(-5011,"静默失败");//静默流程失败
    public static Pair<Integer, String> compareInitFailed = new Pair<>(-5020, "比对初始化失败");// 比对初始化的错误
    public static Pair<Integer, String> verifyNotPassed = new Pair<>(-5021, "验证未通过，请确认为本人操作并确保设备安全");

    public static Pair<Integer, String> tosInfoError = new Pair<>(-6000, "tos信息错误, 请检查tos配置");// tos上传信息错误
    /**
     * Unlike the blocks above, the video codes are positive (7000, 7001 and 7003, with no 7002),
     * so testing code < 0 does not catch every failure listed here.
     */
    public static Pair<Integer, String> videoLivenessFailed = new Pair<>(7000, "视频活体失败");
    public static Pair<Integer, String> videoCompareFailed = new Pair<>(7001, "视频比对失败");
    public static Pair<Integer, String> videoUploadFailed = new Pair<>(7003, "视频上传失败");

      /** http错误 */
    public static Pair<Integer,String> inputParamError = new Pair<>(50200,"输入参数错误，请检查配置");//输入参数错误
    /**
     * 50201 and 50204 carry identical message text, so only first tells these two apart when a
     * message has to be mapped back to its cause.
     */
    public static Pair<Integer,String> paramTypeError= new Pair<>(50201,"参数类型错误/参数缺失，请检查配置");//接口传入参数错误
    public static Pair<Integer,String> paramMissingError= new Pair<>(50204,"参数类型错误/参数缺失，请检查配置");//接口传入参数错误


    public static Pair<Integer,String> imageSizeExceeded= new Pair<>(50205,"图像尺寸超过限制");//请求参数中的图像尺寸超过限制
    public static Pair<Integer,String> imageNotProvided= new Pair<>(50206,"请求参数中没有获取到图像");//请求参数中没有获取到照片信息
    public static Pair<Integer,String> imageDecodeFailed= new Pair<>(50207,"图像解码错误");//请求中图片数据解码错误
    public static Pair<Integer,String> inputNotMeetRequirements= new Pair<>(50215,"由于输入的图片、视频、参数等不满足要求，导致认证失败");//由于输入的图片、视频、参数等不满足要求，导致认证失败
    public static Pair<Integer,String> permissionCheckFailed= new Pair<>(50400,"权限校验失败，没有接口权限/时间戳参数不正确/签名字段错误");//权限校验失败：1.没有该接口权限 2.时间戳参数不正确 3.签名字段错误
    public static Pair<Integer,String> serverInternalError= new Pair<>(50500,"服务器内部错误");//服务器内部错误
    public static Pair<Integer,String> inputImageError= new Pair<>(60301,"输入图片错误");//输入图片错误


    // 数值错误码
    public static int errorCodeMinus200 = -200;
    /**
     * These plain ints have no message text, unlike the Pair entries, so callers that need a
     * string must supply their own. Each value equals the number in its name, from -200 to -208.
     */
    public static int errorCodeMinus201 = -201;
    public static int errorCodeMinus202 = -202;
    public static int errorCodeMinus203 = -203;
    public static int errorCodeMinus204 = -204;
    public static int errorCodeMinus205 = -205;
    public static int errorCodeMinus206 = -206;
    public static int errorCodeMinus207 = -207;
    public static int errorCodeMinus208 = -208;


    private static HashMap<Integer, Pair<Integer,String>> errorByCode = null;

  }
}
