/*
 * Named category with a parent id, pid; categories are selected by that pid.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry;

/**
 * 规则分类
 */
public class Rule {

    public long id;
    public long pid;
    public String name;
}
