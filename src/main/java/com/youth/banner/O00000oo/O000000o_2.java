package com.youth.banner.O00000oo;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class O000000o_2 implements ViewPager.PageTransformer {

    protected void O00000Oo(View page, float position) {

        final float width = page.getWidth();

        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        page.setTranslationX(O00000Oo() ? 0 : -width * position);

        // pages outside the visible range are hidden
        if (O000000o()) {
            page.setAlpha(position <= -1f || position >= 1f ? 0 : 1);
        } else {
            page.setAlpha(1);
        }
    }

    protected abstract void O00000o0(View page, float position);

    protected abstract boolean O00000Oo();

    protected boolean O000000o() {
        return true;
    }

    protected void O000000o(View page, float position) {

    }

    @Override
    public void transformPage(View page, float position) {
        O00000Oo(page, position);
        O00000o0(page, position);
        O000000o(page, position);
    }

}
