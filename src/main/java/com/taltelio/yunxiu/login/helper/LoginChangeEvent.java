/*
 * Event carrying one flag that tells whether the user is now logged in.
 */
package com.taltelio.yunxiu.login.helper;

import com.renrevan.plib.core.PEvent;

public class LoginChangeEvent extends PEvent{
    boolean loggedIn;

    public LoginChangeEvent(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
