package com.taltanix.daijia.consumer.bangnipaotuiclient.view;

/**
 * 订单待确认付款
 */
public class PostPaid extends BaseActivity {
}
