/*
 * Holds only the application context taken from the context it is given.
 */
package com.weldano.sunmobile.service;

import android.content.Context;

/**
 * 定位服务(百度定位SDK未接入, 只保存应用Context)
 */
public class LocationService {
    private final Context mContext;

    public LocationService(Context context) {
        this.mContext = context.getApplicationContext();
    }
}
