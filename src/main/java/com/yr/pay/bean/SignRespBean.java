package com.yr.pay.bean;

/** The answer to a sign-in, make-up or continuous claim (task/sign): the app reads only that it came. */
public class SignRespBean {
}
