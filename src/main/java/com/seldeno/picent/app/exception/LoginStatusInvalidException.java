/*
 * Checked exception whose fixed message says the login has lapsed and asks the user to log in
 * again.
 */
package com.seldeno.picent.app.exception;

public class LoginStatusInvalidException extends Exception {

    private static final long serialVersionUID = -7856514936993716734L;

    public LoginStatusInvalidException() {
        super("登录状态失效，请重新登录");
    }
}
