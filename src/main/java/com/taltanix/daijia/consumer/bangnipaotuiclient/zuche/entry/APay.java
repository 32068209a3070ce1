/*
 * Holds orderInfo, the data returned by PayService.alipayPay.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry;

/**
 * 支付宝的支付请求
 */
public class APay {

    public String orderInfo;
}
