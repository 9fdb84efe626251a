package com.bytedance.labcv.bytedcertsdk.callback;

import com.bytedance.labcv.bytedcertsdk.dataprocess.DataInfoProcessor.DataInfo;

/**
 * Receives the outcome of a face verification run, either as a result or as an error id.
 */
public interface VerifyResultCallback {

	/**
	 * @param ztMISN 任务id
	 * @param isEqual 人脸比对结果
	 * @param dataInfo 业务数据
	 */
	void onResult(int ztMISN, boolean isEqual, DataInfo dataInfo);

	/**
	 * @param errorId 人脸识别过程中的错误id
	 */
	default void onError(int errorId) {
	}
}
