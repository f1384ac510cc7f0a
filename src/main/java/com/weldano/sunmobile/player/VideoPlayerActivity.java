/*
 * Plays a video URL in its own activity. A PlayerConfig from configPlayer collects scale type,
 * landscape-only mode, title and watermark text, and play() passes them as Intent extras. onCreate
 * reads them back to build the layout, a ScaleVideoView inside the video container and a
 * MediaController. onPause records the position and whether to keep playing, onResume seeks back
 * and restarts, and onDestroy stops playback.
 */
package com.weldano.sunmobile.player;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.weldano.sunmobile.R;

/**
 * 视频播放：VideoPlayerActivity.configPlayer(context).setTitle(..).play(url)
 */
public class VideoPlayerActivity extends Activity {

    /** 保持比例，完整显示在屏幕内 */
    public static final String SCALETYPE_FITPARENT = "fitParent";
    /** 拉伸铺满屏幕 */
    public static final String SCALETYPE_FITXY = "fitXY";

    /**
     * The keys are private, so the Intent can only be built through PlayerConfig.play.
     */
    private static final String EXTRA_URL = "url";
    private static final String EXTRA_SCALE_TYPE = "scaleType";
    private static final String EXTRA_FULL_SCREEN_ONLY = "fullScreenOnly";
    private static final String EXTRA_TITLE = "title";
    private static final String EXTRA_LOGO_TEXT = "logoText";

    private ScaleVideoView mVideoView;
    private View mLoading;
    /**
     * Last playback position in milliseconds, saved in onPause; 0 means there is nothing to seek
     * to.
     */
    private int mPosition;
    /**
     * Starts true so that the first onResume after onCreate begins playback at once.
     */
    private boolean mWasPlaying = true;
    /**
     * Set by the prepared listener and read in onPause to decide mWasPlaying.
     */
    private boolean mPrepared;

    public static PlayerConfig configPlayer(Context context) {
        return new PlayerConfig(context);
    }

    public static class PlayerConfig {
        private final Context mContext;
        /**
         * Any value other than SCALETYPE_FITXY also ends up as fit-parent, because onCreate only
         * compares against fitXY.
         */
        private String mScaleType = SCALETYPE_FITPARENT;
        private boolean mFullScreenOnly;
        private String mTitle;
        private String mLogoText;

        private PlayerConfig(Context context) {
            mContext = context;
        }

        public PlayerConfig setScaleType(String scaleType) {
            mScaleType = scaleType;
            return this;
        }

        /** 只横屏全屏播放 */
        public PlayerConfig setFullScreenOnly(boolean fullScreenOnly) {
            mFullScreenOnly = fullScreenOnly;
            return this;
        }

        public PlayerConfig setTitle(String title) {
            mTitle = title;
            return this;
        }

        /** 画面上的水印文字 */
        public PlayerConfig setLogoText(String logoText) {
            mLogoText = logoText;
            return this;
        }

        public void play(String url) {
            Intent intent = new Intent(mContext, VideoPlayerActivity.class);
            intent.putExtra(EXTRA_URL, url);
            intent.putExtra(EXTRA_SCALE_TYPE, mScaleType);
            intent.putExtra(EXTRA_FULL_SCREEN_ONLY, mFullScreenOnly);
            intent.putExtra(EXTRA_TITLE, mTitle);
            intent.putExtra(EXTRA_LOGO_TEXT, mLogoText);
            // Starting an activity from a context that is not an Activity, such as the application
            // context, needs FLAG_ACTIVITY_NEW_TASK or the platform throws.
            if (!(mContext instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            mContext.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Only when fullScreenOnly is set is the screen locked to landscape, either way round as
        // the sensor decides, and the status bar hidden.
        if (intent.getBooleanExtra(EXTRA_FULL_SCREEN_ONLY, false)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.player_act_video);

        ((TextView) findViewById(R.id.player_tv_title)).setText(intent.getStringExtra(EXTRA_TITLE));
        String logoText = intent.getStringExtra(EXTRA_LOGO_TEXT);
        RotateTextLayout logo = (RotateTextLayout) findViewById(R.id.player_rtl_logo);
        // Null or empty watermark text hides the logo view completely.
        if (logoText == null || logoText.length() == 0) {
            logo.setVisibility(View.GONE);
        } else {
            logo.setText(logoText);
        }
        findViewById(R.id.player_tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mLoading = findViewById(R.id.player_pb_loading);

        FrameLayout container = (FrameLayout) findViewById(R.id.player_fl_video);
        mVideoView = new ScaleVideoView(this);
        // Only exactly "fitXY" stretches; a missing extra or any other value keeps the aspect
        // ratio.
        mVideoView.mFitXY = SCALETYPE_FITXY.equals(intent.getStringExtra(EXTRA_SCALE_TYPE));
        container.addView(mVideoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        MediaController controller = new MediaController(this);
        // Anchoring to the container places the controller over the video area.
        controller.setAnchorView(container);
        mVideoView.setMediaController(controller);
        mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mPrepared = true;
                mLoading.setVisibility(View.GONE);
            }
        });
        mVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                mLoading.setVisibility(View.GONE);
                Toast.makeText(VideoPlayerActivity.this, "视频无法播放", Toast.LENGTH_SHORT).show();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and the toast is the only signal.
                return true;
            }
        });
        String url = intent.getStringExtra(EXTRA_URL);
        // With no URL nothing is loaded and the loading view stays visible.
        if (url != null) {
            mVideoView.setVideoURI(Uri.parse(url));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume, when nothing has been saved yet.
        if (mPosition > 0) {
            mVideoView.seekTo(mPosition);
        }
        if (mWasPlaying) {
            // VideoView remembers a start() called before preparation and begins playing once the
            // video is prepared.
            mVideoView.start();
        }
    }

    @Override
    protected void onPause() {
        // 还没准备好时保持自动播放
        mWasPlaying = !mPrepared || mVideoView.isPlaying();
        // For example, leaving while playing at 12000 ms stores true and 12000, and the next
        // onResume seeks to 12000 and plays. If the user had paused, it only seeks.
        mPosition = mVideoView.getCurrentPosition();
        mVideoView.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Releases the underlying MediaPlayer when the activity goes away.
        mVideoView.stopPlayback();
        super.onDestroy();
    }

    /** fitXY 时铺满容器，否则按视频比例缩放（VideoView 默认） */
    static class ScaleVideoView extends VideoView {
        /**
         * Set by onCreate before the view is added, so the first measure pass already sees it.
         */
        boolean mFitXY;

        ScaleVideoView(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            if (mFitXY) {
                // getDefaultSize with a preferred size of 0 takes the full size offered by EXACTLY
                // or AT_MOST specs. With MATCH_PARENT the view therefore fills the container and
                // the picture stretches to it.
                setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }
        }
    }
}
