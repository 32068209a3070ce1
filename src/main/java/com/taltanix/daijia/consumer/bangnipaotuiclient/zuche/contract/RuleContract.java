/*
 * Describes a model whose queryRules yields a Rule list and takes no parent id.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract;

import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.Rule;

import java.util.List;

import rx.Observable;

public interface RuleContract {

    interface RuleModel {
        Observable<List<Rule>> queryRules();
    }
}
