package com.youth.banner.O00000oo;

import android.view.View;

public class O00000Oo_2 extends O000000o_2 {

    @Override
    public boolean O00000Oo() {
        return true;
    }

    @Override
    protected void O00000o0(View page, float position) {

    }

}
