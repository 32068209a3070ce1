package com.taltanix.daijia.consumer.bangnipaotuiclient.view;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity {
}
