/*
 * Process-wide HTTP entry point: a lazily created singleton holds one OkHttpClient with one-minute
 * connect, read and write timeouts and a Handler on the main looper through which every callback
 * is posted. init must be called with the Application before getContext or getDownloadDir, which
 * throw otherwise; building the client does not need it. get and post are static factories for
 * request builders, which take the client and handler from getInstance only when they run.
 * setCertificates replaces the client with a TLS-configured copy, so a Call created earlier keeps
 * the old client. cancelTag finds calls through the tag each request carries.
 */
package com.weldano.sunmobile.okhttp;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.weldano.sunmobile.okhttp.request.GetRequest;
import com.weldano.sunmobile.okhttp.request.PostRequest;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口（在 okhttp 3.14.9 上的精简实现）：持有全局 OkHttpClient，
 * 创建 Get/Post 请求，回调通过主线程 Handler 分发。
 */
public class OkHttpUtils {
    private static final String TAG = "OkHttpUtils";
    /**
     * Milliseconds: 60000 is one minute, used for all three timeouts.
     */
    public static final long DEFAULT_MILLISECONDS = 60000;

    /**
     * Static and set only by init; it holds the Application rather than an Activity, so keeping it
     * for the life of the process does not pin a screen.
     */
    private static Application context;
    private final Handler mDelivery;
    /**
     * Not final because setCertificates swaps in a rebuilt client.
     */
    private OkHttpClient okHttpClient;

    private OkHttpUtils() {
        mDelivery = new Handler(Looper.getMainLooper());
        okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS)
                .build();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE once, on the first call to getInstance, under
     * class-initialization locking and without explicit synchronization.
     */
    private static class Holder {
        private static final OkHttpUtils INSTANCE = new OkHttpUtils();
    }

    public static OkHttpUtils getInstance() {
        return Holder.INSTANCE;
    }

    /** 必须在 Application 中初始化 */
    public static void init(Application app) {
        context = app;
    }

    public static Context getContext() {
        if (context == null) throw new IllegalStateException("请先在 Application 中调用 OkHttpUtils.init()");
        return context;
    }

    /** 下载文件的默认目录：外部存储的应用目录，不可用时使用内部 files 目录 */
    public static File getDownloadDir() {
        // getExternalFilesDir returns null when external storage is not available; the internal
        // files directory is used then.
        File dir = getContext().getExternalFilesDir("download");
        if (dir == null) dir = new File(getContext().getFilesDir(), "download");
        // The result of mkdirs is not checked; if creation fails, the directory returned does not
        // exist and later file writes into it fail.
        if (!dir.exists()) dir.mkdirs();
        return dir;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public static GetRequest get(String url) {
        return new GetRequest(url);
    }

    public static PostRequest post(String url) {
        return new PostRequest(url);
    }

    /**
     * https 证书：bksFile 为客户端证书（双向认证），certificates 为信任的 CA 证书（单向认证）。
     * 证书无法读取时只记录日志，继续使用默认配置。
     */
    public OkHttpUtils setCertificates(InputStream bksFile, String password, InputStream... certificates) {
        try {
            KeyManager[] keyManagers = null;
            // The client store is BKS and is opened with the same password for the store and its
            // keys; without bksFile, keyManagers stays null and no client certificate is offered.
            if (bksFile != null) {
                KeyStore clientStore = KeyStore.getInstance("BKS");
                clientStore.load(bksFile, password.toCharArray());
                KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
                kmf.init(clientStore, password.toCharArray());
                keyManagers = kmf.getKeyManagers();
            }
            KeyStore trustStore = null;
            // With no certificates, trustStore stays null and TrustManagerFactory.init(null) falls
            // back to the platform's default trusted CAs.
            if (certificates != null && certificates.length > 0) {
                trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
                // load(null) creates an empty store that entries can then be added to.
                trustStore.load(null);
                CertificateFactory factory = CertificateFactory.getInstance("X.509");
                int index = 0;
                for (InputStream in : certificates) {
                    // Null streams are skipped without using up an index, so aliases stay
                    // consecutive: streams A, null, B become entries "0" and "1".
                    if (in == null) continue;
                    Certificate cert = factory.generateCertificate(in);
                    trustStore.setCertificateEntry(Integer.toString(index++), cert);
                    // Each stream is closed after it is read; if one fails to parse, the catch
                    // leaves that stream and any later ones open.
                    in.close();
                }
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trustStore);
            TrustManager[] trustManagers = tmf.getTrustManagers();
            // OkHttp's sslSocketFactory needs the matching X509TrustManager, so anything other
            // than exactly one such manager aborts into the catch.
            if (trustManagers.length != 1 || !(trustManagers[0] instanceof X509TrustManager))
                throw new IllegalStateException("Unexpected trust managers: " + Arrays.toString(trustManagers));
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(keyManagers, trustManagers, null);
            // newBuilder shares the old client's connection pool, dispatcher and timeouts; only
            // the socket factory and trust manager change.
            okHttpClient = okHttpClient.newBuilder()
                    .sslSocketFactory(sslContext.getSocketFactory(), (X509TrustManager) trustManagers[0])
                    .build();
        } catch (Exception e) {
            // Any failure leaves okHttpClient unchanged, since the field is only assigned as the
            // very last step.
            Log.e(TAG, "setCertificates failed, default https settings kept", e);
        }
        return this;
    }

    /** 根据 tag 取消排队中和执行中的请求 */
    public void cancelTag(Object tag) {
        // A null tag returns at once, so requests built without a tag cannot be cancelled through
        // here.
        if (tag == null) return;
        // Queued and running calls are both checked; a call matches when its request tag is equal
        // by equals to the one given, as set in BaseRequest.getCall.
        for (Call call : okHttpClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : okHttpClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
