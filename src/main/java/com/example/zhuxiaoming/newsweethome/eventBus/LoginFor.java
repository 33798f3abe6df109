package com.example.zhuxiaoming.newsweethome.eventBus;

/**
 * Posted sticky when the stored login may have changed: 0 when ActivitySysMain starts, 1 after a
 * WeChat login, 3 after a logout or a phone binding. FragmentTabMy rebuilds its header from the
 * stored login and ignores the number.
 */
public class LoginFor {
    private int loginType;

    public LoginFor(int loginType) {
        this.loginType = loginType;
    }
}
