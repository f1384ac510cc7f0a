/*
 * Declares the training-class operations: listing by keyword, fetching one class's intro, detail
 * and enrollment, and saving a sign-up with phone, remark and coordinates, each reporting its
 * result through an asynchronous callback listener.
 */
package com.weldano.sunmobile.core.train;

import com.weldano.sunmobile.api.IApiCallbackListener;

/**
 * Train接口行为
 */
public interface ITrainAction {
    void getTrainClassList(String keyword, IApiCallbackListener listener);

    void getTrainClassIntro(int classId, IApiCallbackListener listener);

    void getTrainClassDetail(int classId, IApiCallbackListener listener);

    void getTrainClassEnroll(int classId, IApiCallbackListener listener);

    void saveTrainClass(int classId, String remark, String mobilePhone, double lon, double lat, IApiCallbackListener listener);
}
