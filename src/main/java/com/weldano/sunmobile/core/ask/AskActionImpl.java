/*
 * Wraps the question-and-answer calls of AskApiImpl behind the IAskAction interface used by the
 * core layer. Each public method sends its arguments to the matching AskApiImpl method along with
 * CoreConstants.TOKEN, and the list-style calls also send the shared page and rp fields. Replies
 * come back through an anonymous IApiCallbackListener. It relays a success to the caller's
 * IActionCallbackListener only when the response exists and reports code 0, and it passes every
 * failure on unchanged. Because page and rp belong to the instance, callers set them before a
 * request, and every later request on the same object reuses those values.
 */
package com.weldano.sunmobile.core.ask;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.weldano.sunmobile.api.IApiCallbackListener;
import com.weldano.sunmobile.api.ask.AskApiImpl;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.utils.CoreConstants;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.model.api.AskCatalogApiResponse;
import com.weldano.sunmobile.model.api.AskPreSaveQuestionApiResponse;
import com.weldano.sunmobile.model.api.AskQuestionListApiResponse;
import com.weldano.sunmobile.model.api.AskWhoUserApiResponse;
import com.weldano.sunmobile.model.app.ask.KnowQuestionDetailEntity;

import java.io.File;
import java.util.List;

/**
 * One instance owns one AskApiImpl and one pair of paging fields, so two screens that must page on
 * their own need separate instances.
 */
public class AskActionImpl implements IAskAction {

    /**
     * Set once in a constructor; the Activity form stores the application context, so the instance
     * does not keep the Activity itself.
     */
    private Context mContext;
    /**
     * All requests go through this client; the Activity and Fragment constructors pass it the
     * caller's simple class name, while the plain-Context constructor uses the no-argument form.
     */
    private AskApiImpl mIAskApi;


    /**
     * Page number sent with the paged requests, starting at 1; nothing in this class advances it,
     * so paging code sets it, for example page = 2 before calling getFAQList again asks for page 2
     * with rp still 10.
     */
    public int page = 1;
    /**
     * Page size sent next to page; like page it is public, and a new value applies to every later
     * paged call on this instance.
     */
    public int rp = 10;


    /**
     * Keeps the application context rather than the Activity and labels the client with the
     * Activity's simple class name.
     */
    public AskActionImpl(Activity activity) {
        mContext = activity.getApplicationContext();
        mIAskApi = new AskApiImpl(activity.getClass().getSimpleName());
    }

    /**
     * Fragment.getContext() returns null while the fragment is not attached to a host, so building
     * this before attach leaves mContext null.
     */
    public AskActionImpl(Fragment fragment) {
        mContext = fragment.getContext();
        mIAskApi = new AskApiImpl(fragment.getClass().getSimpleName());
    }

    /**
     * For callers that have only a Context; the client is built without a caller name.
     */
    public AskActionImpl(Context mContext) {
        this.mContext = mContext;
        mIAskApi = new AskApiImpl();
    }
    /**
     * Sends token, page and rp; the listener parameter is final so the anonymous callback can
     * capture it, a pattern every method below repeats.
     */
    @Override
    public void getKnowQuestionListForAll(final IActionCallbackListener listener) {
        mIAskApi.getKnowQuestionListForAll(CoreConstants.TOKEN, page, rp, new IApiCallbackListener<AskQuestionListApiResponse>() {
            @Override
            public void onSuccess(AskQuestionListApiResponse response) {
                // A null listener drops the result; a null response, or one whose code is not 0,
                // leads to no call on the listener at all, neither onSuccess nor onFailure.
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage) {
                // Error code and message are passed through exactly as the API layer reported
                // them; with a null listener they are ignored.
                if (listener != null) {
                    listener.onFailure(errorCode, errorMessage);
                }
            }
        });
    }

    /**
     * Same flow and paging as the full list, but through AskApiImpl.getFAQList.
     */
    @Override
    public void getFAQList(final IActionCallbackListener listener) {
        mIAskApi.getFAQList(CoreConstants.TOKEN, page, rp, new IApiCallbackListener<AskQuestionListApiResponse>() {
            @Override
            public void onSuccess(AskQuestionListApiResponse response) {
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
     * No user id is passed, so whose items come back depends on the token alone.
     */
    @Override
    public void getKnowQuestionListForMyProvide(final IActionCallbackListener listener) {
        mIAskApi.getKnowQuestionListForMyProvide(CoreConstants.TOKEN, page, rp, new IApiCallbackListener<AskQuestionListApiResponse>() {
            @Override
            public void onSuccess(AskQuestionListApiResponse response) {
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
     * Identified by token only, like getKnowQuestionListForMyProvide; it uses the same page and
     * rp.
     */
    @Override
    public void getKnowQuestionListForMyAnswer(final IActionCallbackListener listener) {
        mIAskApi.getKnowQuestionListForMyAnswer(CoreConstants.TOKEN, page, rp, new IApiCallbackListener<AskQuestionListApiResponse>() {
            @Override
            public void onSuccess(AskQuestionListApiResponse response) {
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
     * The solved and pending lists differ from the other list calls only in the AskApiImpl method
     * they invoke.
     */
    @Override
    public void getKnowQuestionListForSolved(final IActionCallbackListener listener) {
        mIAskApi.getKnowQuestionListForSolved(CoreConstants.TOKEN, page, rp, new IApiCallbackListener<AskQuestionListApiResponse>() {
            @Override
            public void onSuccess(AskQuestionListApiResponse response) {
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
     * Reuses the current page value, so a page advanced on another list carries over here unless
     * the caller resets it.
     */
    @Override
    public void getKnowQuestionListForPending(final IActionCallbackListener listener) {
        mIAskApi.getKnowQuestionListForPending(CoreConstants.TOKEN, page, rp, new IApiCallbackListener<AskQuestionListApiResponse>() {
            @Override
            public void onSuccess(AskQuestionListApiResponse response) {
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
     * Calls the generic getKnowQuestionList with the fixed type "ALL" and questionName as the
     * query text; an empty or null questionName is forwarded unchanged.
     */
    @Override
    public void getKnowQuestionListForSearch(final String questionName, final IActionCallbackListener listener) {
        mIAskApi.getKnowQuestionList(CoreConstants.TOKEN, "ALL", questionName, page, rp, new IApiCallbackListener<AskQuestionListApiResponse>() {
            @Override
            public void onSuccess(AskQuestionListApiResponse response) {
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
     * Details also carry page and rp, so the paging fields shape this request too; reset page
     * before opening another question if it was advanced.
     */
    @Override
    public void getKnowQuestionDetails(int questionId, final IActionCallbackListener listener) {
        mIAskApi.getKnowQuestionDetails(CoreConstants.TOKEN, questionId, page, rp, new IApiCallbackListener<KnowQuestionDetailEntity>() {
            @Override
            public void onSuccess(KnowQuestionDetailEntity response) {
                // KnowQuestionDetailEntity is filtered the same way, so only a code of 0 reaches
                // the caller.
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
     * Both ids are sent as given with no local check; the caller learns of success only through a
     * code-0 ApiResponse.
     */
    @Override
    public void deleteAnswer(int knowQuestionId, int answerId, final IActionCallbackListener listener) {
        mIAskApi.deleteAnswer(CoreConstants.TOKEN, knowQuestionId, answerId, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
     * Takes no paging arguments; the listener again hears nothing if the server answers with a
     * non-zero code.
     */
    @Override
    public void deleteQuestion(int knowQuestionId, final IActionCallbackListener listener) {
        mIAskApi.deleteQuestion(CoreConstants.TOKEN, knowQuestionId, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
     * toUserIds travels as one String and files as the given list; nothing is validated here, so
     * an empty name or an empty file list reaches the API unchanged.
     */
    @Override
    public void saveQuestion(String questionName, int goldCoins, int catalogId, String toUserIds, List<File> files, final IActionCallbackListener listener) {
        mIAskApi.saveQuestion(CoreConstants.TOKEN, questionName, goldCoins, catalogId, toUserIds, files, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
     * parentId selects which level of the catalog is requested; the AskCatalogApiResponse is
     * forwarded whole on code 0.
     */
    @Override
    public void getQuestionCatalog(int parentId, final IActionCallbackListener listener) {
        mIAskApi.getQuestionCatalog(CoreConstants.TOKEN, parentId, new IApiCallbackListener<AskCatalogApiResponse>() {
            @Override
            public void onSuccess(AskCatalogApiResponse response) {
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
     * The answer text and attachments go to AskApiImpl.saveAnswer as given, under the same token.
     */
    @Override
    public void saveAnswer(int knowQuestionId, String answerContent, List<File> files, final IActionCallbackListener listener) {
        mIAskApi.saveAnswer(CoreConstants.TOKEN, knowQuestionId, answerContent, files, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
     * appendText is sent for the given question id without trimming or length checks.
     */
    @Override
    public void saveQuestionAddText(int knowQuestionId, String appendText, final IActionCallbackListener listener) {
        mIAskApi.saveQuestionAddText(CoreConstants.TOKEN, knowQuestionId, appendText, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
     * Needs both the question id and the chosen answer id; the success callback carries only the
     * generic ApiResponse.
     */
    @Override
    public void setBestAnswer(int knowQuestionId, int answerId, final IActionCallbackListener listener) {
        mIAskApi.setBestAnswer(CoreConstants.TOKEN, knowQuestionId, answerId, new IApiCallbackListener<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse response) {
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
     * Sends only the token; the AskPreSaveQuestionApiResponse reaches the listener on code 0.
     */
    @Override
    public void preSaveQuestion(final IActionCallbackListener listener) {
        mIAskApi.preSaveQuestion(CoreConstants.TOKEN, new IApiCallbackListener<AskPreSaveQuestionApiResponse>() {
            @Override
            public void onSuccess(AskPreSaveQuestionApiResponse response) {
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
    public void getAskWhoList(String searchType, final IActionCallbackListener listener) {
        // rp is passed before page here, the reverse of the other paged calls; keep that position
        // if either argument changes.
        mIAskApi.getAskWhoList(CoreConstants.TOKEN, searchType, rp, page, new IApiCallbackListener<AskWhoUserApiResponse>() {
            @Override
            public void onSuccess(AskWhoUserApiResponse response) {
                if (listener != null && response != null && response.getCode() == 0) {
                    listener.onSuccess(response);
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
