package com.taltanix.daijia.consumer.bangnipaotuiclient.view;

/**
 * 订单评价
 */
public class OrderDetailReview extends BaseActivity {
}
