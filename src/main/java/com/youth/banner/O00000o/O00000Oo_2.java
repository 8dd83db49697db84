package com.youth.banner.O00000o;

public interface O00000Oo_2 {

    void O000000o(int oldPosition);

}
