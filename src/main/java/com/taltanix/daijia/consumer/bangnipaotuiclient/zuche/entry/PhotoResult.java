/*
 * Bare upload reply that Gson reads without an HttpResult envelope.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry;

/**
 * 上传照片的结果：code为0时url是照片地址
 */
public class PhotoResult {

    public int code;
    public String url;
}
