/*
 * Generic single-method callback that hands one result value of type T to the listener.
 */
package com.dj.xny.common;

/**
 * 带一个值的回调
 */
public interface IValueCallback<T> {
    void onResult(T value);
}
