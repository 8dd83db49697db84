/*
 * Stand-in for SVGAPlayer-Android (com.github.yyued:SVGAPlayer-Android), which no registry serves:
 * told how an SVGAImageView's animation runs.
 */
package com.opensource.svgaplayer;

public interface SVGACallback {

    void onPause();

    void onFinished();

    void onRepeat();

    void onStep(int frame, double percentage);
}
