// Stand-in for xUtils 2 (com.lidroid.xutils): the checked DbException.
package com.lidroid.xutils.exception;

/**
 * Only two constructors here; xUtils 2 also has no-argument and message-plus-cause ones.
 */
public class DbException extends Exception {
    public DbException(String message) {
        super(message);
    }

    public DbException(Throwable cause) {
        super(cause);
    }
}
