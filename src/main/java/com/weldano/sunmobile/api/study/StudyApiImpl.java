/*
 * Turns each study call into a string parameter map and posts it through the shared HttpEngine,
 * tagged with requestTag and with a Gson TypeToken naming the expected response model. The read,
 * required, recommended, search and all lists funnel into getCourseListForType and differ only in
 * the courseType and searchContent they fill in. The catalog list, detail and the two save calls
 * build their own maps, each starting with version and token. getShareUrl makes no request and
 * only builds a string.
 */
package com.weldano.sunmobile.api.study;

import com.google.gson.reflect.TypeToken;
import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.net.HttpEngine;
import com.weldano.sunmobile.api.utils.ApiConstants;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.StudyCatalogListApiResponse;
import com.weldano.sunmobile.model.api.StudyCourseDetailApiesponse;
import com.weldano.sunmobile.model.api.StudyCourseListApiResponse;
import com.weldano.sunmobile.model.api.StudyResAttendanceApiResponse;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class StudyApiImpl implements IStudyApi {
	/**
	 * Taken from HttpEngine.getInstance() in the no-argument constructor, which the tagged
	 * constructor runs first through this().
	 */
	private HttpEngine mHttpEngine;

	/**
	 * Passed as the first argument of every postHandle call; it stays null when the no-argument
	 * constructor is used.
	 */
	private String requestTag;

	public StudyApiImpl() {
		mHttpEngine = HttpEngine.getInstance();
	}

	public StudyApiImpl(String requestTag) {
		this();
		this.requestTag = requestTag;
	}
	
	@Override
	public void getCourseListForType(String token, int projectId,
			String courseType, String searchContent, int page, int rp, IApiCallbackListener listener) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("vs", IStudyApi.API_VERSION);
		params.put("token", token);
		params.put("projectId", String.valueOf(projectId));
		params.put("courseType", courseType);
		params.put("searchContent", searchContent);
		params.put("page", String.valueOf(page));
		params.put("rp", String.valueOf(rp));

		// The anonymous TypeToken subclass keeps the generic type at runtime, so getType() yields
		// the StudyCourseListApiResponse type that is handed to the engine with the request.
		Type type = new TypeToken<StudyCourseListApiResponse>() {
		}.getType();

		mHttpEngine.postHandle(requestTag, API_COURSELISTFORTYPE, params, type, listener);
	}

	@Override
	public void getCourseListForRead(String token, int projectId, int page,
			int rp, IApiCallbackListener listener) {
		// The fixed-type wrappers send an empty searchContent, so the request still carries that
		// key but with no text.
		getCourseListForType(token, projectId, COURSE_TYPE_READ, "", page, rp, listener);
	}

	@Override
	public void getCourseListForRequired(String token, int projectId,
			int page, int rp, IApiCallbackListener listener) {
		getCourseListForType(token, projectId, COURSE_TYPE_REQUIRED, "", page, rp, listener);
	}

	@Override
	public void getCourseListForRecommed(String token, int projectId,
			int page, int rp, IApiCallbackListener listener) {
		getCourseListForType(token, projectId, COURSE_TYPE_RECOMMED, "", page, rp, listener);
	}

	@Override
	public void getCourseListForSearch(String token, int projectId,
			String searchContent, int page, int rp, IApiCallbackListener listener) {
		// Search reuses the ALL type and differs from getCourseListForAll only by sending the
		// caller's text instead of an empty string.
		getCourseListForType(token, projectId, COURSE_TYPE_ALL, searchContent, page, rp, listener);
	}

	@Override
	public void getCourseListForAll(String token, int projectId, int page,
			int rp, IApiCallbackListener listener) {
		getCourseListForType(token, projectId, COURSE_TYPE_ALL, "", page, rp, listener);
	}

	
	@Override
	public String getShareUrl(String token, int id) {
		
		// No request is made here. For id 42 the result is ApiConstants.API_URL followed by
		// "interfaceapi/weixin/share!detail.action?&type=COURSE&id=42".
		return ApiConstants.API_URL + API_SHARE_URL + "&type=COURSE&id=" + id;
	}
	
	@Override
	public void getCourseListForCatalog(String token, int projectId, int id,
			int page, int rp, IApiCallbackListener listener) {

		Map<String, String> params = new HashMap<String, String>();
		params.put("vs", IStudyApi.API_VERSION);
		params.put("token", token);
		params.put("projectId", String.valueOf(projectId));
		// The catalog id goes out as catalogId, and unlike the typed lists no courseType or
		// searchContent is sent.
		params.put("catalogId", String.valueOf(id));
		params.put("page", String.valueOf(page));
		params.put("rp", String.valueOf(rp));

		Type type = new TypeToken<StudyCatalogListApiResponse>() {
		}.getType();

		mHttpEngine.postHandle(requestTag, API_COURSELISTFORCATALOG, params, type, listener);
	}

	@Override
	public void getCourseDetailById(String token, int id, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("vs", IStudyApi.API_VERSION);
		params.put("token", token);
		// The id parameter is sent under the key courseId.
		params.put("courseId", String.valueOf(id));


		Type type = new TypeToken<StudyCourseDetailApiesponse>() {
		}.getType();
		
		mHttpEngine.postHandle(requestTag, API_COURSEDETAILBYID, params, type, listener);
		
	}

	@Override
	public void saveResourceAttendance(String token, int courseId,
			int resourceId, int planId, int attId, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("vs", IStudyApi.API_VERSION);
		params.put("token", token);
		params.put("courseId", String.valueOf(courseId));
		// Server keys differ from the parameter names: resourceId goes as resId, planId as
		// moduleId and attId as actAttId; saveStudyPeriod uses the same mapping.
		params.put("resId", String.valueOf(resourceId));
		params.put("moduleId", String.valueOf(planId));
		params.put("actAttId", String.valueOf(attId));

		Type type = new TypeToken<StudyResAttendanceApiResponse>() {
		}.getType();
		
		mHttpEngine.postHandle(requestTag, API_SAVERESOURCEATTENDANCE, params, type, listener);

	}

	@Override
	public void saveStudyPeriod(String token, int resourceId, int planId,
			int attId, String startTime, IApiCallbackListener listener) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("vs", IStudyApi.API_VERSION);
		params.put("token", token);
		params.put("resId", String.valueOf(resourceId));
		params.put("moduleId", String.valueOf(planId));
		params.put("actAttId", String.valueOf(attId));
		// startTime is already a String, so String.valueOf resolves to the Object overload and a
		// null startTime is sent as the text "null" rather than being left out.
		params.put("startTimestamp", String.valueOf(startTime));

		// Unlike the other calls, this one expects the plain ApiResponse model.
		Type type = new TypeToken<ApiResponse>() {
		}.getType();
		
		mHttpEngine.postHandle(requestTag, API_SAVESTUDYPERIOD, params, type, listener);
	}

}
