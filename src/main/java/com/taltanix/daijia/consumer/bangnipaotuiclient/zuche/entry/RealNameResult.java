/*
 * Reply data of queryRealName: the phone, its status and realName.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry;

/**
 * 手机号的实名认证状态：0未提交，1已提交
 */
public class RealNameResult {

    public String phone;
    public int status;
    public String realName;
}
