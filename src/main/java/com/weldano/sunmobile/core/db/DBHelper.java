/*
 * Holds one process-wide LiteOrm cascade instance over sunmobile.db, created on the first
 * getLiteOrm call; later calls only change its debug flag.
 */
package com.weldano.sunmobile.core.db;

import android.content.Context;

import com.litesuits.orm.LiteOrm;

public class DBHelper {
    public static LiteOrm liteOrm;

    public static void getLiteOrm(Context context, boolean isDebug) {
        if (liteOrm == null) {
            liteOrm = LiteOrm.newCascadeInstance(context, "sunmobile.db");
        }
        liteOrm.setDebugged(isDebug);
    }
}
