/*
 * Wraps each StudyApiImpl call in an adapter that turns API results into IActionCallbackListener
 * calls. Every request reads CoreConstants.TOKEN directly, without the preference fallback used by
 * getToken in the other action classes, so whatever that field holds is sent, even null. The five
 * list calls send the page and rp fields. In the adapters, a null listener or null response gives
 * no callback, code 0 goes to onSuccess, and API failures pass through unchanged. A non-zero code
 * becomes onFailure for the list calls, but for detail, attendance and study time it ends with no
 * callback.
 */
package com.weldano.sunmobile.core.study;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.study.IStudyApi;
import com.weldano.sunmobile.api.study.StudyApiImpl;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.StudyCatalogListApiResponse;
import com.weldano.sunmobile.model.api.StudyCourseDetailApiesponse;
import com.weldano.sunmobile.model.api.StudyCourseListApiResponse;
import com.weldano.sunmobile.model.api.StudyResAttendanceApiResponse;

public class StudyActionImpl implements IStudyAction {

    /**
     * Page number for the five list calls, starting at 1; it is public, and nothing in this class
     * changes it.
     */
    public int page = 1;
    /**
     * Page size sent with every list call, 10 unless a caller changes it.
     */
    public int rp = 10;
    private IStudyApi mIApi;
    private Context mContext;

    public StudyActionImpl(Activity activity) {
        mContext = activity.getApplicationContext();
        // The caller's simple class name is passed to StudyApiImpl.
        mIApi = new StudyApiImpl(activity.getClass().getSimpleName());
    }

    public StudyActionImpl(Fragment fragment) {
        mContext = fragment.getContext();
        mIApi = new StudyApiImpl(fragment.getClass().getSimpleName());
    }

    /**
     * The API is built without a caller name here.
     */
    public StudyActionImpl(Context context) {
        mContext = context;
        mIApi = new StudyApiImpl();
    }

    /**
     * This adapter pattern is shared by all the list calls below. The anonymous API listener
     * captures the final listener, which may be null, because nothing checks it before the request
     * is sent.
     */
    @Override
    public void getCourseListForRead(int projectId, final IActionCallbackListener listener) {
        // projectId is sent with the current page and rp.
        mIApi.getCourseListForRead(CoreConstants.TOKEN, projectId, page, rp, new IApiCallbackListener<StudyCourseListApiResponse>() {

            @Override
            public void onSuccess(StudyCourseListApiResponse response) {
                // A null response is dropped; a response whose code is not 0 is passed to
                // onFailure with that code.
                if (listener != null && response != null) {
                    if (response.getCode() == 0) {
                        // The caller receives the same response object the API produced.
                        listener.onSuccess(response);
                    } else {
                        // Example: a response with code 401 reaches the caller as onFailure("401",
                        // ""), with an empty message because no text from the response is passed.
                        listener.onFailure(String.valueOf(response.getCode()), "");
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Failures reported by the API layer are forwarded with their own code and
                // message.
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }

        });

    }

    /**
     * Same flow as getCourseListForRead, for the required-course list.
     */
    @Override
    public void getCourseListForRequired(int projectId, final IActionCallbackListener listener) {
        mIApi.getCourseListForRequired(CoreConstants.TOKEN, projectId, page, rp, new IApiCallbackListener<StudyCourseListApiResponse>() {

            @Override
            public void onSuccess(StudyCourseListApiResponse response) {
                if (listener != null && response != null) {
                    if (response.getCode() == 0) {
                        listener.onSuccess(response);
                    } else {
                        listener.onFailure(String.valueOf(response.getCode()), "");
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }

        });
    }

    /**
     * Same flow for the recommended list, with the same page and rp.
     */
    @Override
    public void getCourseListForRecommed(int projectId, final IActionCallbackListener listener) {
        mIApi.getCourseListForRecommed(CoreConstants.TOKEN, projectId, page, rp, new IApiCallbackListener<StudyCourseListApiResponse>() {

            @Override
            public void onSuccess(StudyCourseListApiResponse response) {
                if (listener != null && response != null) {
                    if (response.getCode() == 0) {
                        listener.onSuccess(response);
                    } else {
                        listener.onFailure(String.valueOf(response.getCode()), "");
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }

        });
    }

    /**
     * Sends both projectId and catalogId with paging. The result is a StudyCatalogListApiResponse
     * rather than a course list, but the code check and forwarding are the same.
     */
    @Override
    public void getCourseListForCatalog(int projectId, int catalogId, final IActionCallbackListener listener) {
        mIApi.getCourseListForCatalog(CoreConstants.TOKEN, projectId, catalogId, page, rp,
                new IApiCallbackListener<StudyCatalogListApiResponse>() {

                    @Override
                    public void onSuccess(StudyCatalogListApiResponse response) {
                        if (listener != null && response != null) {
                            if (response.getCode() == 0) {
                                listener.onSuccess(response);
                            } else {
                                listener.onFailure(String.valueOf(response.getCode()), "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (listener != null) {
                            listener.onFailure(errorCode, errorMessage);
                        }
                    }

                });
    }

    /**
     * The keyword is passed as given, with no null or empty check, along with the current page and
     * rp. A new search therefore uses whatever page was last set.
     */
    @Override
    public void getCourseListForSearch(int projectId, String keyword, final IActionCallbackListener listener) {
        mIApi.getCourseListForSearch(CoreConstants.TOKEN, projectId, keyword, page, rp, new IApiCallbackListener<StudyCourseListApiResponse>() {

                    @Override
                    public void onSuccess(StudyCourseListApiResponse response) {
                        if (listener != null && response != null) {
                            if (response.getCode() == 0) {
                                listener.onSuccess(response);
                            } else {
                                listener.onFailure(String.valueOf(response.getCode()), "");
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (listener != null) {
                            listener.onFailure(errorCode, errorMessage);
                        }
                    }

                });
    }

    @Override
    public void getCourseDetailById(int courseId, final IActionCallbackListener listener) {
        // The detail lookup sends no paging values.
        mIApi.getCourseDetailById(CoreConstants.TOKEN, courseId, new IApiCallbackListener<StudyCourseDetailApiesponse>() {

            @Override
            public void onSuccess(StudyCourseDetailApiesponse response) {
                if (listener != null && response != null) {
                    // Only code 0 calls back. Any other code returns without calling the listener
                    // at all, unlike the list calls, which report it through onFailure.
                    if (response.getCode() == 0) {
                        listener.onSuccess(response);
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }

        });
    }

    /**
     * Returns synchronously whatever the API builds from the token and course id, with no callback
     * or code check.
     */
    @Override
    public String getShareUrl(int courseId) {
        return mIApi.getShareUrl(CoreConstants.TOKEN, courseId);
    }

    @Override
    public void saveResourceAttendance(int courseId, int resourceId, int planId, int attId, final IActionCallbackListener listener) {
        // All four ids (courseId, resourceId, planId and attId) are passed on unchanged.
        mIApi.saveResourceAttendance(CoreConstants.TOKEN, courseId, resourceId, planId, attId,
                new IApiCallbackListener<StudyResAttendanceApiResponse>() {

                    @Override
                    public void onSuccess(StudyResAttendanceApiResponse response) {
                        if (listener != null && response != null) {
                            // As in getCourseDetailById, a non-zero code gives no callback.
                            if (response.getCode() == 0) {
                                listener.onSuccess(response);
                            }
                        }
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMessage) {
                        if (listener != null) {
                            listener.onFailure(errorCode, errorMessage);
                        }
                    }
                });
    }

    @Override
    public void saveStudyPeriod(int resourceId, int planId, int attId, String startTime, final IActionCallbackListener listener) {
        // startTime is a string passed on unparsed, so its format is whatever the API layer
        // accepts.
        mIApi.saveStudyPeriod(CoreConstants.TOKEN, resourceId, planId, attId, startTime, new IApiCallbackListener<ApiResponse>() {

            @Override
            public void onSuccess(ApiResponse response) {
                if (listener != null && response != null) {
                    // The response is the base ApiResponse, so only its code is checked; a
                    // non-zero code again gives no callback.
                    if (response.getCode() == 0) {
                        listener.onSuccess(response);
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }

        });
    }

}
