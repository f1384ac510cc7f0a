/*
 * Builds a string parameter map for each training-class call and posts it through the shared
 * HttpEngine, with the instance's requestTag and a Gson TypeToken naming the expected response
 * model. Every map carries the token and the version "1.0.1". Intro, detail and enrolment send
 * only courseId on top of that and differ just in endpoint and response type. The list call adds
 * search text and paging, and the sign call adds scan result, address and coordinates.
 */
package com.weldano.sunmobile.api.train;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.model.api.TrainClassDetailApiResponse;
import com.weldano.sunmobile.model.api.TrainClassEnrollApiResponse;
import com.weldano.sunmobile.model.api.TrainClassIntroApiResponse;
import com.weldano.sunmobile.model.api.TrainClassListApiResponse;
import com.weldano.sunmobile.model.api.TrainClassSignApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class TrainApiImpl implements ITrainApi {

	/**
	 * Obtained from HttpEngine.getInstance() by the no-argument constructor, which the tagged
	 * constructor calls first.
	 */
	private HttpEngine mHttpEngine;

	/**
	 * Given to every postHandle call; it is null unless the tagged constructor was used.
	 */
	private String requestTag;

	public TrainApiImpl() {
		mHttpEngine = HttpEngine.getInstance();
	}

	public TrainApiImpl(String requestTag) {
		this();
		this.requestTag = requestTag;
	}

	@Override
	public void getTrainClassList(String token, String searchContent,
			int page, int rp, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		// The version is written inline here with the same text as IStudyApi.API_VERSION, so
		// changing that constant does not change what these requests send.
		params.put("vs", "1.0.1");

		params.put("searchContent", searchContent);
		params.put("page", Integer.toString(page));
		params.put("rp", Integer.toString(rp));

		Type type = new TypeToken<TrainClassListApiResponse>() {
		}.getType();
		mHttpEngine.postHandle(requestTag, API_TRAIN_CLASS_LIST, params, type,
				listener);
	}

	@Override
	public void getTrainClassIntro(String token, int courseId,
			IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("vs", "1.0.1");

		params.put("courseId", Integer.toString(courseId));

		Type type = new TypeToken<TrainClassIntroApiResponse>() {
		}.getType();
		mHttpEngine.postHandle(requestTag, API_TRAIN_CLASS_INTRO, params, type,
				listener);
	}

	@Override
	public void getTrainClassDetail(String token, int courseId,
			IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("vs", "1.0.1");

		params.put("courseId", Integer.toString(courseId));

		Type type = new TypeToken<TrainClassDetailApiResponse>() {
		}.getType();
		mHttpEngine.postHandle(requestTag, API_TRAIN_CLASS_DETAIL, params,
				type, listener);
	}

	@Override
	public void getTrainClassEnroll(String token, int courseId,
			IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("vs", "1.0.1");

		params.put("courseId", Integer.toString(courseId));

		Type type = new TypeToken<TrainClassEnrollApiResponse>() {
		}.getType();
		// Although the method is named get, this call posts to the enrolment endpoint with just
		// courseId.
		mHttpEngine.postHandle(requestTag, API_TRAIN_CLASS_ENROLL, params,
				type, listener);
	}

	@Override
	public void saveTrainClass(String token, int courseId, String scannResult,
			String signAddress, double signX, double signY,
			IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("token", token);
		params.put("vs", "1.0.1");

		params.put("courseId", String.valueOf(courseId));
		params.put("scannResult", scannResult);
		params.put("signAddress", signAddress);
		// String.valueOf on a double gives Double.toString output: 31.25 becomes "31.25", but a
		// magnitude below 0.001 switches to exponent form, so 0.0001 becomes "1.0E-4".
		params.put("signX", String.valueOf(signX));
		params.put("signY", String.valueOf(signY));

		Type type = new TypeToken<TrainClassSignApiResponse>() {
		}.getType();
		mHttpEngine.postHandle(requestTag, API_TRAIN_CLASS_SIGN, params, type,
				listener);
	}

}
