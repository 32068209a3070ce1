/*
 * Fetches the rule list as an Observable. The category request runs on the IO scheduler and the
 * list of Rule arrives on the main thread.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.model;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.RxSchedulers;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.api.Api;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.contract.RuleContract;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.Rule;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RuleModel implements RuleContract.RuleModel {
    @Override
    public Observable<List<Rule>> queryRules() {
        // The parent id is fixed at 4, so every call asks for the same category with no input from
        // the caller.
        return Api.getInstance().zuCheService.selectCategoryByPid(4, "YOUR_APP_KEY")
                .subscribeOn(Schedulers.io())
                .compose(RxSchedulers.<List<Rule>>sTransformer2())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
