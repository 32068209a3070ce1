/*
 * Generic reply envelope that Gson fills; T types the payload carried in data.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.http;

/**
 * 后台统一的返回包：code为0表示成功，否则message为失败原因
 */
public class HttpResult<T> {

    public int code;
    public String message;
    public T data;

    public boolean isSuccess() {
        return code == 0;
    }
}
