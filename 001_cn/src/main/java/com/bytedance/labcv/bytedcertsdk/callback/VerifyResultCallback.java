package com.bytedance.labcv.bytedcertsdk.callback;

import com.bytedance.labcv.bytedcertsdk.dataprocess.DataInfoProcessor.DataInfo;

/**
 * Receives the outcome of a face verification run, either as a result or as an error id.
 */
public interface VerifyResultCallback {

	/**
	 * @param verifyCode 检测结果码，0 为通过
	 * @param needUpload 录下的视频是否需要上传
	 * @param dataInfo 业务数据
	 */
	void onResult(int verifyCode, boolean needUpload, DataInfo dataInfo);

	/**
	 * @param errorId 人脸识别过程中的错误id
	 */
	default void onError(int errorId) {
	}
}
