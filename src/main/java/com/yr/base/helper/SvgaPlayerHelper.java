/*
 * Plays SVGA animations from URLs one after another in a single SVGAImageView. setup must run
 * before enqueue, because it creates the parser and the queue and installs the view callback. The
 * head of pendingUrls is the animation currently loading or playing, and parsing starts only when
 * enqueue takes the queue from empty to one entry. A finished animation is removed and the next
 * one is parsed, and a decode error skips to the next. Once the queue empties, finishPlayback
 * stops the view and notifies the listener.
 */
package com.yr.base.helper;

import android.content.Context;
import android.util.Log;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.URL;
import java.util.ArrayList;

public class SvgaPlayerHelper {

  private Context context;
  private SVGAParser parser;
  private SVGAImageView imageView;
  private ArrayList<String> pendingUrls;
  private SvgaParseListener listener;

  public SvgaPlayerHelper(Context context,  SVGAImageView imageView) {
    this.context = context;
    this.imageView = imageView;
  }

  /**
   * svga播放回调接口监听
   */
  public void setOnSvgaParseListener(SvgaParseListener listener) {
    this.listener = listener;
  }

  private void parseFirst() {
    // The head URL stays in the list until it finishes or fails, so enqueue sees a non-empty queue
    // while something is active and does not start a second decode.
    if (pendingUrls.size() > 0) {

      try {
        parser.decodeFromURL(new URL(pendingUrls.get(0)),
            new SVGAParser.ParseCompletion() {
              @Override
              public void onComplete(final SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                imageView.setImageDrawable(drawable);
                imageView.startAnimation();
              }

              @Override
              public void onError() {
                // The failed head is dropped and the next URL is tried; this recursion continues
                // until one decodes or the list is empty.
                if (pendingUrls.size() > 0) {
                  pendingUrls.remove(0);
                  //播放下一个动画
                  parseFirst();
                }else{
                  finishPlayback();
                }
              }
            });
      } catch (Exception e) {
        //播放当前动画异常
        pendingUrls.remove(0);
        // For example, a malformed URL string makes new URL throw; the head is removed just above,
        // so parsing moves on to the next entry.
        parseFirst();
      }
    } else {
      finishPlayback();
    }
  }

  private void finishPlayback(){
    // The view is stopped only when nothing remains queued, but the listener is notified on every
    // call.
    if (imageView.isAnimating() && pendingUrls.size() == 0) {
      imageView.stopAnimation();
    }
    if (listener != null){
      listener.onStop();
    }
  }

  public void setup() {
    parser = new SVGAParser(context);
    pendingUrls = new ArrayList<>();

    imageView.setCallback(new SVGACallback() {
      @Override
      public void onStep(int i, double percentage) {
      }

      @Override
      public void onFinished() {
        // The finished head is removed and the next one is parsed. For example, with queue [a, b]:
        // when a finishes the queue becomes [b] and b is decoded; when b finishes the queue
        // becomes [] and finishPlayback runs.
        if (pendingUrls != null && pendingUrls.size() > 0) {
          pendingUrls.remove(0);
          if (pendingUrls != null && pendingUrls.size() > 0) {
            try {
              parseFirst();
            } catch (Exception ex) {
              //播放异常
              finishPlayback();
            }
          } else {
            finishPlayback();
          }
        } else {
          finishPlayback();
        }
      }

      @Override
      public void onRepeat() {
        // A repeat does not remove the head URL; it only logs the queue size and calls
        // finishPlayback.
        Log.e("setCallback", "onRepeat=" + pendingUrls.size());
        finishPlayback();
      }

      @Override
      public void onPause() {
        Log.e("setCallback", "onPause");
      }
    });
  }

  public void enqueue(String url) {
    pendingUrls.add(pendingUrls.size(), url);
    // Only the change from empty to one entry triggers parsing; later entries wait for onFinished
    // or onError to move the queue forward.
    if (pendingUrls.size() == 1) {
      parseFirst();
    }
  }

  /**
   * svga播放回调接口监听
   */
  public interface SvgaParseListener {
    void onStop();
  }
}
