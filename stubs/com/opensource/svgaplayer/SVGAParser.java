/*
 * Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android), which no registry serves.
 * The real parser reads SVGA files (from assets or a URL) into frames to render. This stand-in
 * renders nothing: each parse calls back onComplete on the main thread, right after the current
 * message, with an SVGAVideoEntity naming the source.
 */
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.net.URL;

public class SVGAParser {

    private final Handler handler = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    /** An animation from the app's assets, by file name. */
    public void decodeFromAssets(String name, ParseCompletion callback) {
        complete("assets/" + name, callback);
    }

    public void decodeFromURL(URL url, ParseCompletion callback) {
        complete(String.valueOf(url), callback);
    }

    /** An animation from the app's assets, by file name. */
    public void parse(String assetsName, ParseCompletion callback) {
        decodeFromAssets(assetsName, callback);
    }

    private void complete(final String source, final ParseCompletion callback) {
        if (callback == null) {
            return;
        }
        // Never calls onError, even for a missing asset or URL, whereas the library reports a
        // failed parse through it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(new SVGAVideoEntity(source));
            }
        });
    }

    public interface ParseCompletion {

        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }
}
