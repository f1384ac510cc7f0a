/*
 * Measures how long the app stays in the foreground and uploads each session. startTimer creates
 * one shared instance and registers a background listener on the application. A foreground
 * callback records a start time in memory. A background callback or stopTimer pairs that start
 * with the current time, keeps the pair if it is over 5 s, and persists it to a private file named
 * per user. saveTraceTimer then sends every stored pair, and a successful upload posts a handler
 * message that empties the map and rewrites the file.
 */
package com.weldano.sunmobile.base.app;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.weldano.sunmobile.app.BaseApplication;
import com.weldano.sunmobile.core.IActionCallbackListener;
import com.weldano.sunmobile.core.app.AppActionImpl;
import com.weldano.sunmobile.model.api.ApiResponse;
import com.weldano.sunmobile.utils.AppConstants;
import com.weldano.sunmobile.utils.log.MyLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Set;

/**
 * 类描述： app计时工具
 */

public class AppTraceTimer {
    
    /**
     * Used for file I/O and for building the upload action; startTimer passes the application
     * context.
     */
    private Context mContext;
    
    /**
     * Shared instance, created lazily by startTimer and used by the listener callbacks.
     */
    public static AppTraceTimer mTraceTimer;
    
    /**
     * Maps session start (epoch ms) to session stop (epoch ms); null until readObjHashMap first
     * loads it from disk.
     */
    private HashMap<Long, Long> mHashMap;
    
    /**
     * app开始时间
     */
    private long mCurrentTime;
    
    /**
     * Base file name; the logged-in user's id is appended, so each user keeps a separate file.
     */
    private static String APP_TIME = "APP_TIME.obj";
    
    /**
     * A no-argument Handler binds to the looper of the thread that builds this object; any message
     * clears every stored session and saves the empty map.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mHashMap != null) {
                mHashMap.clear();
                writeObjHashMap();
            }
        }
    };
    
    private AppTraceTimer(Context context) {
        this.mContext = context;
    }
    
    /**
     * Loads only while the map is null; a missing or unreadable file leaves it null, and an empty
     * map is then created and written so the file exists.
     */
    private void readObjHashMap() {
        String suffix = "";
        if (AppConstants.loginUserEntity != null) {
            suffix += AppConstants.loginUserEntity.getUserId();
        }
        if (mHashMap == null) {
            FileInputStream fis = null;
            ObjectInputStream ois = null;
            try {
                // For a user id of 42, the file opened is "APP_TIME.obj42".
                fis = mContext.openFileInput(APP_TIME + suffix);
                ois = new ObjectInputStream(fis);
                mHashMap = (HashMap<Long, Long>) ois.readObject();
            } catch (Exception e) {
            } finally {
                try {
                    if (fis != null) {
                        fis.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException ex) {
                }
            }
            if (mHashMap == null) {
                mHashMap = new HashMap<>();
                writeObjHashMap();
            }
        }
    }
    
    /**
     * Overwrites the whole file; write errors are swallowed, so disk and memory can differ.
     */
    private void writeObjHashMap() {
        String suffix = "";
        if (AppConstants.loginUserEntity != null) {
            suffix += AppConstants.loginUserEntity.getUserId();
        }
        if (mHashMap != null) {
            FileOutputStream fos = null;
            ObjectOutputStream oos = null;
            try {
                fos = mContext.openFileOutput(APP_TIME + suffix, Context.MODE_PRIVATE);
                oos = new ObjectOutputStream(fos);
                oos.writeObject(mHashMap);
                oos.flush();
            } catch (Exception e) {
            } finally {
                try {
                    if (fos != null) {
                        fos.close();
                    }
                    if (oos != null) {
                        oos.close();
                    }
                } catch (IOException ex) {
                }
            }
        }
    }
    
    /**
     * 保存开始时间
     */
    private void saveStartTime() {
        // The start time is kept only in memory until saveStopTime pairs it with a stop.
        if (mHashMap == null) {
            readObjHashMap();
        }
        mCurrentTime = System.currentTimeMillis();
    }
    
    /**
     * 保存结束时间
     */
    private void saveStopTime() {
        if (mHashMap == null) {
            readObjHashMap();
        }
        // Only sessions over 5000 ms are kept: a start of 10000 and a stop of 14000 give 4000 ms,
        // so nothing is stored.
        long currentTime = System.currentTimeMillis();
        //大于5s才保存值
        if (currentTime - mCurrentTime > 5 * 1000) {
            // Keyed by start time, so a second stop for the same start replaces the earlier stop.
            mHashMap.put(mCurrentTime, currentTime);
            writeObjHashMap();
        }
    }
    
    private static AppTraceTimer newInstance(Context context) {
        return new AppTraceTimer(context);
    }
    
    /**
     * 开始计时
     */
    public static void startTimer() {
        // Created with the application context so it does not hold an activity.
        if (mTraceTimer == null) {
            mTraceTimer = AppTraceTimer.newInstance(BaseApplication.CONTEXT);
        }
        // stopTimer removes the listener, so each start sets it again
        ((BaseApplication) BaseApplication.CONTEXT).setBackgroundListener(new OnBackgroundListener() {
            @Override
            public void inBackground() {
                //后台
                MyLog.i("inBackground----App进入后台");
                // Close the session first so the upload below includes it.
                mTraceTimer.saveStopTime();
                mTraceTimer.saveTraceTimer();
            }
            
            @Override
            public void inProscenium() {
                //前台
                MyLog.i("inProscenium----App进入前台");
                // Restarts the session clock each time the app returns to the foreground.
                mTraceTimer.saveStartTime();
            }
        });
        // Uploads sessions left from earlier runs before the new session begins.
        mTraceTimer.saveTraceTimer();
        mTraceTimer.saveStartTime();
    }
    
    /**
     * 结束计时
     */
    public static void stopTimer() {
        // Does nothing if startTimer never ran; otherwise removes the listener, then records and
        // uploads the final session.
        if (mTraceTimer != null) {
            ((BaseApplication) BaseApplication.CONTEXT).setBackgroundListener(null);
            mTraceTimer.saveStopTime();
            mTraceTimer.saveTraceTimer();
        }
    }
    
    /**
     * 将在线时间保存到服务器
     */
    private void saveTraceTimer() {
        // Sends one upload per stored pair. Duration uses integer seconds: 10000 to 16500 ms gives
        // 6 s and is sent, while anything under 1000 ms gives 0 and is skipped. Entries stay in
        // the map until a success clears it.
        if (mHashMap == null) {
            readObjHashMap();
        }
        if (mHashMap != null && mHashMap.size() > 0) {
            AppActionImpl iAppImpl = new AppActionImpl(mContext);
            Set<Long> startSets = mHashMap.keySet();
            for (Long startTime : startSets) {
                long stropTime = mHashMap.get(startTime);
                //大于0s才保存
                long time = (stropTime - startTime) / 1000;
                if (time > 0) {
                    iAppImpl.saveMonitoringTime(startTime, stropTime, new IActionCallbackListener<ApiResponse>() {
                        @Override
                        public void onSuccess(ApiResponse data, Object... params) {
                            //发送handler清空hashMap
                            if (mHandler != null) {
                                // One successful upload clears the whole map through the handler.
                                mHandler.sendEmptyMessage(0);
                            }
                            MyLog.a("保存在线时间上传成功");
                        }
                        
                        @Override
                        public void onFailure(String errCode, String msg) {
                        }
                    });
                    MyLog.a("保存在线时间 : " + time + "s");
                }
            }
        }
    }
    
    /**
     * Callbacks that startTimer registers with BaseApplication for the background and foreground
     * transitions.
     */
    public interface OnBackgroundListener {
        //后台
        void inBackground();
        
        //前台
        void inProscenium();
    }
}
