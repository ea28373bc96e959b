/*
 * Checked exception that carries the underlying cause; HttpInvoker.post wraps each IOException in
 * it.
 */
package com.dev.commonlib.exception;

/**
 * 请求没能完成（连接、读写出错）。
 */
public class MyInvokeException extends Exception {

    public MyInvokeException(Throwable cause) {
        super(cause);
    }
}
