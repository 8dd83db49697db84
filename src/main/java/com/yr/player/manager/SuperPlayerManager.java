/*
 * Owns a single SuperPlayerView, places it into a caller's container and relays the Tencent VOD
 * and live play events to one PlayEventListener. The constructor subscribes this object to both
 * kinds of event on the view. Both onPlayEvent overloads forward only the code and the Bundle, and
 * network status is ignored. playVideo reparents the view, remembers the URL for getVideoUrl and
 * starts playback. onPause, onResume, release and destroy follow the host lifecycle, and destroy
 * leaves the view null, so later calls that touch the view do nothing.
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
import com.yr.player.player.SuperPlayerView;

public class SuperPlayerManager implements ITXVodPlayListener, ITXLivePlayListener
{

    private SuperPlayerView playerView;
    private Context context;
    private String videoUrl;
    private PlayEventListener playEventListener;

    public void setPlayEventListener(PlayEventListener playEventListener)
    {
        this.playEventListener = playEventListener;
    }

    /**
     * With a null context nothing is created, so hasContext returns false and the methods that
     * need the view return early.
     */
    public SuperPlayerManager(Context context)
    {
        if (context == null)
        {
            return;
        }
        this.context = context;
        playerView = new SuperPlayerView(context);

        playerView.setITXVodPlayListener(this);
        playerView.setITXLivePlayListener(this);
    }

    /**
     * Returns null once destroy has run or when no view was built, so callers must check the
     * result.
     */
    public TXVodPlayer getVodPlayer()
    {
        return playerView == null ? null : playerView.getVodPlayer();
    }

    /**
     * Stops and detaches through release before clearing the view; calling it again only logs,
     * since release then finds no view.
     */
    public void destroy()
    {
        Log.e("SuperPlayer", "onDestroy");
        release();
        playerView = null;
    }

    public boolean hasContext()
    {
        return context != null;
    }

    public void onPause()
    {
        Log.e("SuperPlayer", "onPause");
        if (playerView != null)
        {
            playerView.pause();
        }
    }

    public void onResume()
    {
        Log.e("SuperPlayer", "onResume");
        // Only a getPlayState value of 1 triggers resume; other states are left unchanged.
        if (playerView != null && playerView.getPlayState() == 1)
        {
            playerView.resume();
        }
    }

    public void release()
    {
        Log.e("SuperPlayer", "release");
        if (playerView != null)
        {
            playerView.stop();
            // Stops first, then removes the view from whichever parent holds it so it can be
            // attached elsewhere on the next play.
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

    /**
     * The URL is not checked for null or empty; it is logged, stored and passed straight to the
     * view.
     */
    public void playVideo(final ViewGroup rootView, String videoURL)
    {
        if (rootView == null || !hasContext())
        {
            return;
        }
        Log.e("SuperPlayer", "videoURL:" + videoURL);
        // The container is cleared before the null check, so after destroy the target ends up
        // empty with no player in it.
        rootView.removeAllViews();

        if (playerView == null)
        {
            return;
        }
        // Android rejects adding a view that already has a parent, so the previous parent is
        // emptied entirely first.
        if (playerView.getParent() != null)
        {
            ((ViewGroup) playerView.getParent()).removeAllViews();
        }
        rootView.addView(playerView);

        // It stays set after release and destroy, so getVideoUrl keeps returning the last URL
        // requested here.
        videoUrl = videoURL;
        playerView.play(videoURL);
    }

    public interface PlayEventListener
    {
        public void onPlayEvent(int event, Bundle param);
    }

    /**
     * The player reference is discarded, so the listener receives VOD and live events with the
     * same signature.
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

    public String getVideoUrl()
    {
        return videoUrl;
    }

    /**
     * Passed to the view unchanged; it is ignored without error once the view is null.
     */
    public void setRenderMode(int renderMode)
    {
        if (playerView != null)
        {
            playerView.setRenderMode(renderMode);
        }
    }
}
