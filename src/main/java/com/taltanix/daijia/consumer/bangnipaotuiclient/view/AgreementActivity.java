package com.taltanix.daijia.consumer.bangnipaotuiclient.view;

/**
 * 用户协议
 */
public class AgreementActivity extends BaseActivity {
}
