package com.youth.banner.O00000o;

@Deprecated
public interface O000000o_2 {

    void O000000o(int index);

}
