/*
 * Lists the signed-in user's rental orders in a plain ListView. onCreate builds the list and calls
 * onRefresh. onRefresh reads the phone and passengerId from preferences, asks OrderMangeModel for
 * page 1 of ROWS orders, and rebuilds the adapter from the returned rows.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.Page;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.model.OrderMangeModel;

import rx.Subscriber;

/**
 * 我的租车订单（启动界面）：登录用户的第一页订单
 */
public class MyOrderActivity extends BaseActivity {

    /**
     * Page size sent as rows on every refresh.
     */
    private static final int ROWS = 10;

    private final OrderMangeModel model = new OrderMangeModel();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        listView.setAdapter(adapter);
        setContentView(listView);
        onRefresh();
    }

    //重新加载第一页
    public void onRefresh() {
        SharedPreferences sp = getMyPreferences();
        showLoading(this);
        // Missing preferences fall back to an empty phone and passengerId 0, and these values are
        // still sent to the model.
        model.getOrders(sp.getString("phone", ""), sp.getLong("passengerId", 0), 1, ROWS)
                .subscribe(new Subscriber<Page<RentOrder>>() {
                    @Override
                    public void onCompleted() {
                    }

                    // Both onError and onNext hide the loading indicator that showLoading opened.
                    // onCompleted does nothing because onNext has already done the work.
                    @Override
                    public void onError(Throwable e) {
                        hideLoading(MyOrderActivity.this);
                        showMessage(MyOrderActivity.this, e.getMessage());
                    }

                    @Override
                    public void onNext(Page<RentOrder> page) {
                        hideLoading(MyOrderActivity.this);
                        // Clearing first makes a refresh replace the list rather than append to
                        // it. For example, an order with id 7, shopName A and totalFee 12.5 shows
                        // as 7 A ¥12.5.
                        adapter.clear();
                        for (RentOrder order : page.rows) {
                            adapter.add(order.id + " " + order.shopName + " ¥" + order.totalFee);
                        }
                    }
                });
    }
}
