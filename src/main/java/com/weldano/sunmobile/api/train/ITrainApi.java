/*
 * Declares the training-class calls: relative endpoint paths for listing, intro, detail, enrolment
 * and sign-in, and one method per call. Each method reports its result through the
 * IApiCallbackListener it is given rather than through a return value.
 */
package com.weldano.sunmobile.api.train;

import com.weldano.sunmobile.api.IApiCallbackListener;

public interface ITrainApi {
	public static final String API_TRAIN_CLASS_LIST = "interfaceapi/courseintmgt/class!getClassList.action?";
	public static final String API_TRAIN_CLASS_INTRO = "interfaceapi/courseintmgt/class!getClassIntro.action?";
	public static final String API_TRAIN_CLASS_DETAIL = "interfaceapi/courseintmgt/class!getClassDetailById.action?";
	public static final String API_TRAIN_CLASS_ENROLL = "interfaceapi/courseintmgt/class!enrollClass.action?";
	public static final String API_TRAIN_CLASS_SIGN = "interfaceapi/courseintmgt/class!signClass.action?";

	public void getTrainClassList(String token, String searchContent,
			int page, int rp, IApiCallbackListener listener);

	public void getTrainClassIntro(String token, int courseId,
			IApiCallbackListener listener);

	public void getTrainClassDetail(String token, int courseId,
			IApiCallbackListener listener);

	public void getTrainClassEnroll(String token, int courseId,
			IApiCallbackListener listener);

	/**
	 * signX and signY are doubles that TrainApiImpl sends as decimal text, alongside the scanned
	 * result and the sign-in address.
	 */
	public void saveTrainClass(String token, int courseId, String scannResult,
			String signAddress, double signX, double signY,
			IApiCallbackListener listener);
}
