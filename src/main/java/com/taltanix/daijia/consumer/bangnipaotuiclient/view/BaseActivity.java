/*
 * Base activity that other screens extend, giving each one push dialogs, a loading indicator,
 * shared preferences and a runtime-permission helper. Between onStart and onStop it registers
 * seven broadcast receivers that accept only senders holding PUSH_PERMISSION. Each receiver shows
 * an AlertDialog from the push extras, and its button opens a screen chosen from login and
 * agreement flags or from the current activity name. The accept, arrive, confirm and pay-complete
 * receivers share the alertDialog field, so a new order dialog first dismisses the one before it.
 * The activity also adds itself to AppManager in onCreate and removes itself in onDestroy.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.taltanix.daijia.consumer.bangnipaotuiclient.R;
import com.taltanix.daijia.consumer.bangnipaotuiclient.adapter.AppManager;
import com.taltanix.daijia.consumer.bangnipaotuiclient.app.Api;
import com.taltanix.daijia.consumer.bangnipaotuiclient.app.App;
import com.taltanix.daijia.consumer.bangnipaotuiclient.app.Application;
import com.taltanix.daijia.consumer.bangnipaotuiclient.data.ShenBuOrder;
import com.taltanix.daijia.consumer.bangnipaotuiclient.snackbar.SnackBar;
import com.taltanix.daijia.consumer.bangnipaotuiclient.utils.CrashHandler;
import com.taltanix.daijia.consumer.bangnipaotuiclient.utils.ToastUtil;
import com.taltanix.daijia.consumer.bangnipaotuiclient.utils.Utils;
import com.taltanix.daijia.consumer.bangnipaotuiclient.viewInterface.BaseViewInterface;
import com.taltanix.daijia.consumer.bangnipaotuiclient.widget.ProgressHUD;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

/**
 * 每次Activity的通用性
 */
public class BaseActivity extends FragmentActivity implements BaseViewInterface, SnackBar.OnMessageClickListener {

    /**
     * Holds the last bar built by snackBarShow, so onMessageClick can clear and hide that same
     * instance.
     */
    SnackBar snackBar;
    String message = "";

    /**
     * Each call builds a new bar and replaces the stored reference, so only the most recent bar is
     * reachable from onMessageClick.
     */
    public void snackBarShow(String message) {
        snackBar = new SnackBar.Builder(this)
                .withOnClickListener(this)
                .withMessage(message)
                .withStyle(SnackBar.Style.DEFAULT)
                .withBackgroundColorId(R.color.sb__snack_bkgnd)
                .withDuration((short) 2000)
                .show();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    protected void setStateBar() {
        // Must run after setContentView, because it reads the first child of the content frame;
        // before that the child is null and only the translucent flag is applied.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            // The translucent status flag lets content draw under the status bar; setting
            // fitsSystemWindows on the root child then pads it back so views do not sit beneath
            // the bar.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            ViewGroup mContentView = findViewById(Window.ID_ANDROID_CONTENT);
            View mChildView = mContentView.getChildAt(0);
            if (mChildView != null) {
                ViewCompat.setFitsSystemWindows(mChildView, true);
            }
        }
    }

    /**
     * Action strings for the push broadcasts; onStart registers one receiver per action, with
     * ORDER_FINISHED feeding OrderPayCompleteReceiver.
     */
    public static final String NEW_NOTICE_ARRIVED = "com.taltanix.daijia.consumer.bangnipaotuiclient.view.activity.NEW_NOTICE_ARRIVED";
    public static final String NEW_ACTIVITY_ARRIVED = "com.taltanix.daijia.consumer.bangnipaotuiclient.view.activity.NEW_ACTIVITY_ARRIVED";
    public static final String ORDER_ACCEPT = "com.taltanix.daijia.consumer.bangnipaotuiclient.view.activity.ORDER_ACCEPT";
    public static final String ORDER_ARRIVE = "com.taltanix.daijia.consumer.bangnipaotuiclient.view.activity.ORDER_ARRIVE";
    public static final String ORDER_CONFIRM = "com.taltanix.daijia.consumer.bangnipaotuiclient.view.activity.ORDER_CONFIRM";
    public static final String ORDER_CANCEL = "com.taltanix.daijia.consumer.bangnipaotuiclient.view.activity.ORDER_CANCEL";
    public static final String ORDER_FINISHED = "com.taltanix.daijia.consumer.bangnipaotuiclient.view.activity.ORDER_FINISHED";
    // 只收本应用(同签名)发出的推送广播
    public static final String PUSH_PERMISSION = "com.taltanix.daijia.consumer.bangnipaotuiclient.permission.PUSH";


    /**
     * Filled only by the findOne success callback, with the parsed order tagged with the requested
     * type.
     */
    private ShenBuOrder mOder;

    /**
     * The seven receiver fields are created fresh in each onStart and passed to unregisterReceiver
     * in onStop, so they must stay assigned between those two calls.
     */
    protected NewNoticeBroadcastReceiver newNoticeReceiver;

    protected NewActivityBroadcastReceiver newActivityReceiver;

    protected OrderAcceptBroadcastReceiver orderAcceptReceiver;

    protected OrderArriveBroadcastReceiver orderArriveReceiver;

    protected OrderCancelBroadcastReceiver orderCancelBroadcastReceiver;

    protected OrderConfirmBroadcastReceiver orderConfirmBroadcastReceiver;

    protected OrderPayCompleteReceiver orderPayCompleteReceiver;

    /**
     * Application context cast to the app's Application type; the cast fails if getContext returns
     * any other kind of object.
     */
    protected Application mApp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Pairs with removeActivity in onDestroy, so AppManager tracks this activity for its whole
        // life.
        AppManager.getAppManager().addActivity(this);
        mApp = (Application) Application.getContext();
        //未捕捉的异常
        new CrashHandler(mApp);
    }
    /**
     * Handles NEW_NOTICE_ARRIVED: shows title and message extras in a cancelable dialog that does
     * not touch the shared alertDialog field.
     */
    class NewNoticeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            // The confirm button routes by two flags from the "em" preferences, each false when
            // missing: agreement first, then login.
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SharedPreferences sp = getMyPreferences();
                    boolean isLogin = sp.getBoolean("login", false);
                    // Example: isAgreed false sends the user to AgreementActivity whatever the
                    // login flag; isAgreed true with login false opens LoginActivity; both true
                    // opens MessageNotifiActionActivity.
                    boolean isAgreed = sp.getBoolean("isAgreed", false);
                    // 判断有没有同意协议
                    if (isAgreed) {
                        // 没有登录直接去登录
                        if (isLogin) {
                            Intent i = new Intent();
                            i.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                            // The boolean "message" extra is true here and false in the
                            // new-activity receiver; it is the only thing that differs between the
                            // two flows.
                            i.putExtra("message", true);
                            startActivity(i);
                        } else {
                            Intent i = new Intent();
                            i.setClass(BaseActivity.this, LoginActivity.class);
                            startActivity(i);
                        }

                    } else {
                        Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                        startActivity(intent);
                    }
                }
            }).show();
        }
    }

    /**
     * Handles NEW_ACTIVITY_ARRIVED with the same dialog and agreement-then-login routing as the
     * notice receiver.
     */
    class NewActivityBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    SharedPreferences sp = getMyPreferences();
                    boolean isLogin = sp.getBoolean("login", false);
                    boolean isAgreed = sp.getBoolean("isAgreed", false);
                    if (isAgreed) {
                        // 判断有没有登录
                        if (isLogin) {
                            Intent i = new Intent();
                            i.setClass(BaseActivity.this, MessageNotifiActionActivity.class);
                            i.putExtra("message", false);
                            startActivity(i);
                        } else {
                            Intent i = new Intent();
                            i.setClass(BaseActivity.this, LoginActivity.class);
                            startActivity(i);
                        }
                    } else {
                        Intent intent = new Intent(BaseActivity.this, AgreementActivity.class);
                        startActivity(intent);
                    }
                }
            }).show();
        }
    }

    /**
     * Registration here must stay matched with the unregister calls in onStop; a receiver left out
     * on either side would stay registered after stop or make unregisterReceiver throw.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //注册新消息消息通道
        newNoticeReceiver = new NewNoticeBroadcastReceiver();
        IntentFilter intentFilter1 = new IntentFilter();
        intentFilter1.addAction(NEW_NOTICE_ARRIVED);
        // Passing PUSH_PERMISSION as the broadcast permission means only senders holding it reach
        // this receiver; the null handler runs onReceive on the main thread, where dialogs may be
        // built.
        registerReceiver(newNoticeReceiver, intentFilter1, PUSH_PERMISSION, null);
        //注册新活动来了提示之后的二按钮跳转
        newActivityReceiver = new NewActivityBroadcastReceiver();
        IntentFilter intentFilter2 = new IntentFilter();
        intentFilter2.addAction(NEW_ACTIVITY_ARRIVED);
        registerReceiver(newActivityReceiver, intentFilter2, PUSH_PERMISSION, null);
        //OrderAccept
        orderAcceptReceiver = new OrderAcceptBroadcastReceiver();
        IntentFilter intentFilter3 = new IntentFilter();
        intentFilter3.addAction(ORDER_ACCEPT);
        registerReceiver(orderAcceptReceiver, intentFilter3, PUSH_PERMISSION, null);
        //OrderArrive
        orderArriveReceiver = new OrderArriveBroadcastReceiver();
        IntentFilter intentFilter4 = new IntentFilter();
        intentFilter4.addAction(ORDER_ARRIVE);
        registerReceiver(orderArriveReceiver, intentFilter4, PUSH_PERMISSION, null);
        //OrderConfirm
        orderConfirmBroadcastReceiver = new OrderConfirmBroadcastReceiver();
        IntentFilter intentFilter5 = new IntentFilter();
        intentFilter5.addAction(ORDER_CONFIRM);
        registerReceiver(orderConfirmBroadcastReceiver, intentFilter5, PUSH_PERMISSION, null);
        //OrderCancel
        orderCancelBroadcastReceiver = new OrderCancelBroadcastReceiver();
        IntentFilter intentFilter6 = new IntentFilter();
        intentFilter6.addAction(ORDER_CANCEL);
        registerReceiver(orderCancelBroadcastReceiver, intentFilter6, PUSH_PERMISSION, null);
        //OrderPayComplete
        orderPayCompleteReceiver = new OrderPayCompleteReceiver();
        IntentFilter intentFilter7 = new IntentFilter();
        intentFilter7.addAction(ORDER_FINISHED);
        registerReceiver(orderPayCompleteReceiver, intentFilter7, PUSH_PERMISSION, null);
    }

    // 当前显示的订单提示框
    AlertDialog alertDialog;

    /**
     * Handles ORDER_CONFIRM with a non-cancelable dialog whose buttons decide whether to open
     * PostPaid and whether to close this screen.
     */
    class OrderConfirmBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // Closes whatever order dialog is showing, so stacked pushes leave only the newest on
            // screen.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            // Missing extras become 0 for both the order id and the order type and are passed on
            // unchanged.
            long orderId = intent.getLongExtra("orderId", 0);
            int orderType = intent.getIntExtra("orderType", 0);

            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            // Not cancelable, so the dialog closes only through its two buttons.
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // The screen check compares the name returned by Utils.getCurrentActivityName
                    // with fully qualified class names, so renaming or moving those classes
                    // silently changes these branches.
                    String currentName = Utils.getCurrentActivityName(context);
                    if (!currentName.equals("com.taltanix.daijia.consumer.bangnipaotuiclient.view.PostPaid")) {

                        Intent i = new Intent(context, PostPaid.class);
                        i.putExtra("orderId", orderId);
                        i.putExtra("orderType", orderType);
                        startActivity(i);
                    }
                    // Example: on OrderDetailRunning the confirm button first starts PostPaid with
                    // the order id and type, then finishes this activity; on PostPaid it starts
                    // nothing.
                    if (currentName.equals("com.taltanix.daijia.consumer.bangnipaotuiclient.view.OrderDetailRunning")) {
                        finish();
                    }
                }
            });
            // The cancel button opens nothing, but still finishes this activity when the current
            // screen is OrderDetailRunning.
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();

                    String currentName = Utils.getCurrentActivityName(context);
                    if (currentName.equals("com.taltanix.daijia.consumer.bangnipaotuiclient.view.OrderDetailRunning")) {
                        finish();
                    }

                }
            });

            // Keeping the shown dialog lets the next order broadcast dismiss it.
            alertDialog = builder.show();
        }
    }

    /**
     * Handles ORDER_CANCEL; this dialog is not stored in alertDialog, so later order broadcasts do
     * not dismiss it.
     */
    class OrderCancelBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            // serviceType is passed to MyOrderActivity as it is, including null when the extra is
            // absent.
            final String serviceType = intent.getStringExtra("serviceType");
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setCancelable(false);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String currentName = Utils.getCurrentActivityName(context);
                    // If this activity is already MyOrderActivity, its list is refreshed in place
                    // instead of stacking a second copy; any other activity launches
                    // MyOrderActivity.
                    if (!(BaseActivity.this instanceof MyOrderActivity)) {
                        Intent cancelIntent = new Intent(context, MyOrderActivity.class);
                        cancelIntent.putExtra("serviceType", serviceType);
                        startActivity(cancelIntent);
                    } else {
                        MyOrderActivity myActivity = (MyOrderActivity) BaseActivity.this;
                        myActivity.onRefresh();
                    }
                    if (currentName.equals("com.taltanix.daijia.consumer.bangnipaotuiclient.view.OrderDetailRunning")) {
                        finish();
                    }
                }
            });
            // Cancel only closes the dialog, with no navigation.
            builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.show();
        }
    }

    /**
     * Handles ORDER_ACCEPT: its dialog has only a confirm button and opens OrderDetailRunning for
     * the pushed order.
     */
    class OrderAcceptBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            // The accept and arrive receivers both dismiss the previous order dialog before
            // building their own.
            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            final Long orderID = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String currentName = Utils.getCurrentActivityName(context);
                    // When the current screen is not OrderDetailRunning, the detail screen is
                    // started on top of this activity.
                    if (!currentName.equals("com.taltanix.daijia.consumer.bangnipaotuiclient.view.OrderDetailRunning")) {
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderID);
                        orderAcceptIntent.putExtra("orderType", type);
                        startActivity(orderAcceptIntent);
                    } else {
                        // When OrderDetailRunning is already current, this activity finishes and a
                        // new detail screen is started with the pushed id and type, so the detail
                        // shows the order from this push.
                        Intent orderAcceptIntent = new Intent();
                        orderAcceptIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderAcceptIntent.putExtra("orderId", orderID);
                        orderAcceptIntent.putExtra("orderType", type);
                        finish();
                        startActivity(orderAcceptIntent);
                    }

                }
            });

            alertDialog = builder.show();
        }
    }

    /**
     * Handles ORDER_ARRIVE with the same flow as the accept receiver: open OrderDetailRunning, or
     * finish and reopen it when it is already current.
     */
    class OrderArriveBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            final Long orderId = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String currentName = Utils.getCurrentActivityName(context);
                    if (!currentName.equals("com.taltanix.daijia.consumer.bangnipaotuiclient.view.OrderDetailRunning")) {
                        Intent orderArriveIntent = new Intent();
                        orderArriveIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderArriveIntent.putExtra("orderId", orderId);
                        orderArriveIntent.putExtra("orderType", type);
                        startActivity(orderArriveIntent);
                    } else {
                        Intent orderArriveIntent = new Intent();
                        orderArriveIntent.setClass(BaseActivity.this, OrderDetailRunning.class);
                        orderArriveIntent.putExtra("orderId", orderId);
                        orderArriveIntent.putExtra("orderType", type);
                        finish();
                        startActivity(orderArriveIntent);
                    }
                }
            });

            alertDialog = builder.show();
        }
    }

    /**
     * Handles ORDER_FINISHED by offering the OrderDetailReview screen for the finished order.
     */
    class OrderPayCompleteReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {

            if (alertDialog != null) {
                alertDialog.dismiss();
            }

            final Long orderId = intent.getLongExtra("orderId", 0);
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            final int type = intent.getIntExtra("orderType", 0);
            AlertDialog.Builder builder = new AlertDialog.Builder(BaseActivity.this);
            builder.setTitle(title);
            builder.setMessage(message);
            builder.setPositiveButton(getResources().getString(R.string.ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    String currentName = Utils.getCurrentActivityName(context);
                    // Example: on PostPaid or on OrderDetailReview the confirm button only closes
                    // the dialog; on any other screen it starts OrderDetailReview with the order
                    // id and type.
                    if (!currentName.equals("com.taltanix.daijia.consumer.bangnipaotuiclient.view.OrderDetailReview")
                            && !currentName.equals("com.taltanix.daijia.consumer.bangnipaotuiclient.view.PostPaid")) {
                        Intent orderFinishedIntent = new Intent();
                        orderFinishedIntent.setClass(BaseActivity.this, OrderDetailReview.class);
                        orderFinishedIntent.putExtra("orderId", orderId);
                        orderFinishedIntent.putExtra("orderType", type);
                        startActivity(orderFinishedIntent);
                    }
                }
            });

            alertDialog = builder.show();
        }
    }

    /**
     * Picks one of four endpoint paths by orderType 0 to 3 and passes the type on; any other value
     * sends no request.
     */
    private void findOnOrder(long orderId, int orderType) {
        if (orderType == 0) {
            findOne("http://service.example/api/daijia/findOne?", orderId, orderType);
        } else if (orderType == 1) {
            findOne("http://service.example/api/zhuanche/findOne?", orderId, orderType);
        } else if (orderType == 2) {
            findOne("http://service.example/api/freight/findByOrderId?", orderId, orderType);
        } else if (orderType == 3) {
            findOne("http://service.example/api/errand/v2/orders/findOne?", orderId, orderType);
        }
    }

    /**
     * Shows the loading indicator, then asks Api.findOne for the order at urlHost with the given
     * id.
     */
    private void findOne(String urlHost, long orderId, final int orderType) {
        showLoading(this);
        Api.getInstance().findOne(urlHost, orderId, new Api.ApiCallbackJson1() {
            @Override
            public void doSuccess(JsonElement data) {

                // Parses the JSON into ShenBuOrder and tags it with the requested type, since that
                // type picked the endpoint.
                Gson gson = new Gson();
                mOder = gson.fromJson(data, ShenBuOrder.class);
                mOder.setType(orderType);
            }

            @Override
            public void doError(String message) {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = message;
            }

            @Override
            public void connErr() {
                Message msg = new Message();
                msg.what = 15;
                msg.obj = getResources().getString(R.string.conn_error);
            }
        });
    }

    //通用存储文件
    public SharedPreferences getMyPreferences() {
        // Every caller gets the same private "em" file, which holds the login and isAgreed flags
        // read by the push dialogs.
        return getSharedPreferences("em", MODE_PRIVATE);
    }

    /**
     * Each call returns a new Editor on the "em" file, and changes take effect only after the
     * caller calls apply or commit on it; the lint warning is suppressed for that reason.
     */
    @SuppressLint("CommitPrefEdits")
    public SharedPreferences.Editor getPreferencesEditor() {
        return getMyPreferences().edit();
    }

    ProgressHUD dialog;

    /**
     * Reuses one ProgressHUD per activity: the first call creates and shows it, and later calls
     * only reshow it if it is hidden.
     */
    @Override
    public void showLoading(Context context) {
        // Skipping a finishing activity keeps a dialog from being attached to a window that is
        // going away.
        if (!isFinishing()) {
            if (dialog == null) {
                dialog = ProgressHUD.show(context, getResources().getString(R.string.please_wait), false, true, null);
            } else if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void hideLoading(Context context) {
        // Dismisses only when the HUD exists, is showing and the activity is not finishing, so
        // calling it without showLoading first does nothing.
        if (!(null == dialog) && dialog.isShowing() && !isFinishing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void showMessage(Context context, String msg) {
        ToastUtil.showMessage(context, msg);
    }

    @Override
    public void finishActivity() {
        finish();
    }


    /**
     * The token is ignored; any click hides the bar last stored by snackBarShow.
     */
    @Override
    public void onMessageClick(Parcelable token) {
        if (snackBar != null) {
            snackBar.clear();
            snackBar.hide();
        }
    }

    /**
     * Mirrors onStart: each receiver registered there is unregistered here, so none stays
     * registered while the activity is stopped.
     */
    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(newNoticeReceiver);
        unregisterReceiver(newActivityReceiver);
        unregisterReceiver(orderAcceptReceiver);
        unregisterReceiver(orderArriveReceiver);
        unregisterReceiver(orderConfirmBroadcastReceiver);
        unregisterReceiver(orderCancelBroadcastReceiver);
        unregisterReceiver(orderPayCompleteReceiver);
    }

    @Override
    protected void onDestroy() {
        // Removes this activity from AppManager before the framework teardown in super.onDestroy.
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }


    /**
     * back
     */
    public void backAction(View view) {
        finish();
    }


    //权限回调
    public interface PermissionCallback {
        /**
         * Called by myCheckPermission only when every requested permission is already granted at
         * call time; results of the system request dialog are not routed here.
         */
        void perAccept();//权限允许
    }

    /**
     * Runs the callback at once when all permissions are granted; otherwise shows a rationale bar,
     * asks directly the first time, or sends the user to the app settings screen.
     */
    @TargetApi(Build.VERSION_CODES.M)
    protected void myCheckPermission(final String[] permissions, String shouldShowStr, String refuseStr,
                                     final int requestCode, View rootView, PermissionCallback callback) {
        // Example: for two permissions where one is granted and one denied, the AND gives canNext
        // false. An empty array leaves canNext true, so the callback runs without reading
        // permissions[0].
        int[] permissionInt = new int[permissions.length];
        boolean canNext = true;
        for (int i = 0; i < permissions.length; i++) {
            permissionInt[i] = ContextCompat.checkSelfPermission(this, permissions[i]);
            canNext &= permissionInt[i] == PackageManager.PERMISSION_GRANTED;
        }
        if (canNext) {
            //有权限 直接执行
            callback.perAccept();
        } else {//请求权限
            // The rationale check looks only at the first permission, so callers should put the
            // deciding permission first.
            boolean shouldShow = ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[0]);
            Log.e("shouldShow", shouldShow + "");
            if (shouldShow) {//弹出权限框
                Snackbar.make(rootView, shouldShowStr, Snackbar.LENGTH_LONG).setAction(R.string.ensure, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityCompat.requestPermissions(BaseActivity.this, permissions, requestCode);
                    }
                }).show();
            } else {//不再弹出提示框
                // shouldShowRequestPermissionRationale is false both before the first request and
                // after the user blocks further prompts, so a per-requestCode flag in the App
                // preferences tells these two cases apart.
                App app = App.me();
                SharedPreferences sp = app.getSharedPreferences();
                SharedPreferences.Editor editor = sp.edit();
                // Example: requestCode 3 uses the key "notFirstLocPer3"; the first call asks the
                // system directly and sets the flag, and later calls show refuseStr with a link to
                // settings.
                boolean notFirstShow = sp.getBoolean("notFirstLocPer" + requestCode, false);
                if (notFirstShow) {//不是第一次提示
                    Snackbar.make(rootView, refuseStr, Snackbar.LENGTH_LONG).setAction(R.string.ensure, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳转设置详情
                            PackageManager packageManager = getPackageManager();
                            String packageName = "";
                            try {
                                // The package name is read back through PackageManager to build
                                // the "package:" URI for the application details settings screen.
                                PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
                                packageName = packageInfo.packageName;
                            } catch (PackageManager.NameNotFoundException e) {
                                e.printStackTrace();
                            }
                            Uri packageURI = Uri.parse("package:" + packageName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                            startActivity(intent);
                        }
                    }).show();
                } else {
                    // The flag is written with apply right after the request, so the next call
                    // with the same requestCode takes the settings path whatever the user chose.
                    requestPermissions(permissions, requestCode);
                    editor.putBoolean("notFirstLocPer" + requestCode, true);
                    editor.apply();
                }
            }
        }
    }
}
