/*
 * Owns a single ControllerSuperPlayerView, places it into a caller's container and relays the
 * player events to one PlayEventListener. The constructor registers this object on the view as
 * both the VOD and the live play listener. Both onPlayEvent overloads forward only the event code
 * and the Bundle, and network status callbacks are ignored. playVideo moves the view into a
 * container and starts playback. onPause and onResume follow the host lifecycle, release stops and
 * detaches the view, and destroy also drops the view, after which the playback calls do nothing.
 */
package com.yr.player.manager;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.yr.player.bean.IVideoInfo;
import com.yr.player.player.ControllerSuperPlayerView;

public class ControllerPlayerManager implements ITXVodPlayListener, ITXLivePlayListener
{
    /**
     * Public, so callers can reach the view directly; it is null after destroy or when a null
     * context was given.
     */
    public ControllerSuperPlayerView playerView;
    private String videoUrl;
    private PlayEventListener playEventListener;
    private Context context;

    /**
     * A null context returns early and leaves both fields null, so hasContext is false and the
     * playback methods skip their work.
     */
    public ControllerPlayerManager(Context context)
    {
        if (context == null)
        {
            return;
        }
        this.context = context;
        playerView = new ControllerSuperPlayerView(context);

        playerView.setITXVodPlayListener(this);
        playerView.setITXLivePlayListener(this);
    }

    public boolean hasContext()
    {
        return context != null;
    }

    /**
     * release must run before the field is cleared, because it needs the view to stop it and
     * detach it from its parent.
     */
    public void destroy()
    {
        Log.e("SuperPlayer", "onDestroy");
        release();
        playerView = null;
    }

    public void onResume()
    {
        Log.e("SuperPlayer", "onResume");
        // Resumes only when getPlayState returns 1; any other state is left unchanged.
        if (playerView != null && playerView.getPlayState() == 1)
        {
            playerView.resumePlayback();
        }
    }

    public void onPause()
    {
        Log.e("SuperPlayer", "onPause");
        if (playerView != null)
        {
            playerView.pausePlayback();
        }
    }

    public void release()
    {
        Log.e("SuperPlayer", "release");
        if (playerView != null)
        {
            playerView.stopPlayback();
            // Stopping comes before detaching, and removing the view from its parent lets a later
            // playVideo add it to a different container.
            ViewParent parent = playerView.getParent();
            if (parent != null)
            {
                ViewGroup viewGroup = (ViewGroup) parent;
                if (viewGroup != null)
                {
                    viewGroup.removeView(playerView);
                }
            }
        }
    }

    @Override
    public void onPlayEvent(int event, Bundle param)
    {
        if (playEventListener != null)
        {
            playEventListener.onPlayEvent(event, param);
        }
    }

    @Override
    public void onNetStatus(Bundle status)
    {
    }

    public void playVideo(final ViewGroup rootView, IVideoInfo videoInfo)
    {
        if (rootView == null || videoInfo == null || !hasContext())
        {
            return;
        }
        Log.e("SuperPlayer", "videoURL:" + videoInfo.getVideoPath());
        // The target container is emptied even when playerView is null, as it is after destroy.
        rootView.removeAllViews();

        if (playerView == null)
        {
            return;
        }
        // addView throws if the child already has a parent, so the old parent is emptied first,
        // including any sibling views it holds.
        if (playerView.getParent() != null)
        {
            ((ViewGroup) playerView.getParent()).removeAllViews();
        }
        rootView.addView(playerView);

        videoUrl = videoInfo.getVideoPath();
        playerView.playVideo(videoUrl, videoInfo.getVideoTitle());
    }

    public interface PlayEventListener
    {
        void onPlayEvent(int event, Bundle param);
    }

    public void setPlayEventListener(PlayEventListener playEventListener)
    {
        this.playEventListener = playEventListener;
    }

    /**
     * The TXVodPlayer argument is dropped, so VOD and live events reach the listener in the same
     * form.
     */
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param)
    {
        if (playEventListener != null)
        {
            playEventListener.onPlayEvent(event, param);
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status)
    {
    }
}
