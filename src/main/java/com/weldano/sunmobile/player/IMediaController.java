package com.weldano.sunmobile.player;

import android.view.View;
import android.widget.MediaController;

/**
 * Mirrors the control methods of android.widget.MediaController, so implementations can stand in
 * for it.
 */
public interface IMediaController {
    /**
     * Sets the player whose playback this controller drives.
     */
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    /**
     * Set the view to which the media controller will be anchored.
     *
     * @param view The view by which to anchor (usually above) the controller
     */
    void setAnchorView(View view);

    /**
     * Exists for compatibility with the Widget.MediaController.
     */
    void setEnabled(boolean enabled);

    /**
     * Exists for compatibility with the Widget.MediaController.
     */
    void show();

    /**
     * Show the controller for the given time.
     *
     * @param timeout     The timeout in milliseconds.
     */
    void show(int timeout);

    /**
     * Exists for compatibility with the Widget.MediaController.
     */
    void hide();

    /**
     * Exists for compatibility with the Widget.MediaController.
     */
    boolean isShowing();

    /**
     * Display a one time media controller.
     *
     * @param view The view which the controller will be showed inside.
     */
    void showOnce(View view);
}
