/*
 * Checked exception for a non-200 reply; for example, 404 gives the message "HTTP status 404".
 */
package com.dev.commonlib.exception;

/**
 * 服务器返回的HTTP状态码不是200。
 */
public class MyServerStatusException extends Exception {

    public MyServerStatusException(int status) {
        super("HTTP status " + status);
    }
}
