package com.taltanix.daijia.consumer.bangnipaotuiclient.view;

/**
 * 消息和活动
 */
public class MessageNotifiActionActivity extends BaseActivity {
}
