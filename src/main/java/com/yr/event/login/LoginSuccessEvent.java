package com.yr.event.login;

/**
 * Posted after a login. It extends the common LoginEvent so that subscribers of either type (the
 * IM among them) receive it.
 */
public class LoginSuccessEvent extends com.yr.common.event.LoginEvent {
}
