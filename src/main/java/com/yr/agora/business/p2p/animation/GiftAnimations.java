/*
 * Loads the gift entry and exit animations from anim resources, and each call inflates a new
 * instance.
 */
package com.yr.agora.business.p2p.animation;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

import com.yr.agora.R;

public class GiftAnimations {

    // 加载输入动画
    public static Animation loadGiftIn(Context context) {
        // The cast needs the resource's root element to be a translate; any other root throws
        // ClassCastException.
        TranslateAnimation animationIn = (TranslateAnimation) AnimationUtils.loadAnimation(context, R.anim.agora_gift_in);
        return animationIn;
    }

    // 加载输出动画
    public static AnimationSet loadGiftOut(Context context) {
        // Here the root element must be a set, or the cast fails.
        AnimationSet animationOut = (AnimationSet) AnimationUtils.loadAnimation(context, R.anim.agora_gift_out);
        return animationOut;
    }
}
