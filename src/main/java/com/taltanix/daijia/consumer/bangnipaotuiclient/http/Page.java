/*
 * Generic page of results that arrives as the data of an HttpResult.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.http;

import java.util.List;

/**
 * 分页结果：本页的数据和总条数
 */
public class Page<T> {

    public List<T> rows;
    public long total;
}
