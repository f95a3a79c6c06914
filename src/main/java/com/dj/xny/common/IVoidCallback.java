/*
 * Single-method callback with no arguments and no result, used for plain notifications.
 */
package com.dj.xny.common;

/**
 * 无参数回调
 */
public interface IVoidCallback {
    void call();
}
