package com.fenriria.app.http.model;

/**
 * 接口请求的结果: code 为 0 表示成功, 失败时 msg 为错误信息.
 */
public class ApiResponse<T> {
    private final T data;
    private final int code;
    private final String msg;

    public ApiResponse(T data, int code, String msg) {
        this.data = data;
        this.code = code;
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == 0;
    }

    // 失败时抛出异常, 由调用方捕获
    public void throwIfError() {
        if (!isSuccess()) {
            throw new IllegalStateException("code=" + code + ", msg=" + msg);
        }
    }
}
