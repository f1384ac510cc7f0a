/*
 * Declares the study-course calls of the client: relative endpoint paths, the API version string
 * sent with each request, the course-type values the server filters by, and one method per call.
 * Every method except getShareUrl returns nothing and hands its result to the IApiCallbackListener
 * it is given; getShareUrl builds and returns a link directly.
 */
package com.weldano.sunmobile.api.study;

import com.weldano.sunmobile.api.IApiCallbackListener;

public interface IStudyApi {
	public static final String API_VERSION = "1.0.1";

	/**
	 * Endpoint paths are relative and end in "?"; StudyApiImpl hands the list, detail and save
	 * paths to HttpEngine as they are.
	 */
	public static final String API_COURSELISTFORTYPE ="interfaceapi/courseintmgt/activity!getCourseListForType.action?";
	
	public static final String API_COURSELISTFORCATALOG ="interfaceapi/courseintmgt/activity!getCourseListForCatalog.action?";
	
	/**
	 * These are the values sent as courseType. The read, required and recommended wrappers each
	 * pick one of them, while search and all both send ALL, with search also adding its text.
	 */
	public static final String COURSE_TYPE_READ = "READ";
	public static final String COURSE_TYPE_REQUIRED = "REQUIRED";
	public static final String COURSE_TYPE_RECOMMED = "RECOMMED";
	public static final String COURSE_TYPE_ALL = "ALL";
	
	public static final String API_COURSEDETAILBYID ="interfaceapi/courseintmgt/activity!getCourseDetailById.action?";
	
	public static final String API_SAVERESOURCEATTENDANCE ="interfaceapi/courseintmgt/activity!saveResourceAttendance.action?";
	
	public static final String API_SAVESTUDYPERIOD ="interfaceapi/courseintmgt/activity!saveStudyPeriod.action?";
	public static final String API_SHARE_URL ="interfaceapi/weixin/share!detail.action?";
	
	public void getCourseListForType(String token, int projectId,
			String courseType, String searchContent, int page,int rp,IApiCallbackListener listener);
	
	public void getCourseListForRead(String token, int projectId,
			int page,int rp,IApiCallbackListener listener);
	
	public void getCourseListForRequired(String token, int projectId,
			int page,int rp,IApiCallbackListener listener);
	
	public void getCourseListForRecommed(String token, int projectId,
			int page,int rp,IApiCallbackListener listener);
	
	public void getCourseListForSearch(String token, int projectId,
			String searchContent,int page,int rp,IApiCallbackListener listener);
	
	public void getCourseListForAll(String token, int projectId,
			int page,int rp,IApiCallbackListener listener);
	
	public void getCourseListForCatalog(String token, int projectId,
			int id, int page, int rp,IApiCallbackListener listener);

	public String getShareUrl(String token, int id);
	public void getCourseDetailById(String token, int id, IApiCallbackListener listener);
	public void saveResourceAttendance(String token, int courseId,
			int resourceId, int planId, int attId, IApiCallbackListener listener);
	
	public void saveStudyPeriod(String token, int resourceId,
			int planId, int attId, String startTime, IApiCallbackListener listener);
}
