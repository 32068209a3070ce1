/*
 * Robolectric tests of what every BaseActivity screen shares: push broadcasts raise an alert
 * dialog whose buttons route to other screens depending on stored preferences and on which screen
 * is current, plus the snackbar, status bar, loading dialog, toasts, permission checks, crash
 * handler and activity stack. Most tests follow the same order: open() a single foreground screen,
 * push() a broadcast and take the newest dialog, then click() a button and read the intent it
 * started. The shared back-end stub must be running before any screen that loads orders is built.
 * The list of live controllers lets each open() tear the previous screen down first.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.view;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.TextView;

import com.taltanix.daijia.consumer.bangnipaotuiclient.app.App;
import com.taltanix.daijia.consumer.bangnipaotuiclient.utils.CrashHandler;
import com.taltanix.daijia.consumer.bangnipaotuiclient.utils.Utils;
import com.taltanix.daijia.consumer.bangnipaotuiclient.widget.ProgressHUD;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.RentParameter;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.model.EModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.AppStart;
import backend.BackendStub;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    /**
     * Full action prefix that push() puts in front of a short name, so "ORDER_ACCEPT" is sent as
     * PUSH + "ORDER_ACCEPT".
     */
    private static final String PUSH = "com.taltanix.daijia.consumer.bangnipaotuiclient.view.activity.";

    /**
     * Starts the shared BackendStub on first use and sets zuche.baseUrl to its address, so screens
     * and models that load data reach it; later calls return the same instance.
     */
    @Before
    public void setUp() throws Exception {
        BackendStub.shared();
    }

    /**
     * Controllers of screens started through open(), kept so the next open() can destroy them;
     * screens built directly, as in the crash-handler test, are not tracked.
     */
    private final List<ActivityController<?>> live = new ArrayList<>();

    // opens a screen as the only one started, so that only its receivers take the pushes
    private <T extends BaseActivity> T open(Class<T> screen) {
        // Takes every earlier screen through pause, stop and destroy, so that the newest dialog
        // after a push can only come from the screen just opened.
        for (ActivityController<?> controller : live) {
            controller.pause().stop().destroy();
        }
        live.clear();
        // setup() runs create, start, resume and visible, so the screen is in the foreground when
        // the push arrives.
        ActivityController<T> controller = Robolectric.buildActivity(screen).setup();
        live.add(controller);
        return controller.get();
    }

    /**
     * Runs every task queued on the main looper, so a delivered broadcast or a posted click has
     * taken effect before the test asserts.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Sends the broadcast from the screen's own context, then idles so the receiver runs and shows
     * its dialog. It returns the newest dialog Robolectric recorded, which is null when no dialog
     * was shown.
     */
    private static AlertDialog push(Activity screen, String action, Intent extras) {
        screen.sendBroadcast(extras.setAction(PUSH + action));
        idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Extras of an order push: title and message for the dialog, plus orderId as a long and
     * orderType as an int, which the tests expect to be copied into the started screen's intent.
     */
    private static Intent order(long orderId, int orderType) {
        return new Intent().putExtra("title", "订单").putExtra("message", "司机已接单")
                .putExtra("orderId", orderId).putExtra("orderType", orderType);
    }

    /**
     * Presses the given dialog button, idles, and returns the next started intent, or null when
     * the button started nothing; getNextStartedActivity removes that intent from the shadow's
     * queue.
     */
    private static Intent click(Activity screen, AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        idle();
        return shadowOf(screen).getNextStartedActivity();
    }

    /**
     * Opens a new LoginActivity, stores isAgreed and login in its preferences and pushes a notice.
     * It checks that the title and message reach the dialog, then presses OK and returns the
     * intent that was started.
     */
    private Intent notice(boolean agreed, boolean login, String action) {
        LoginActivity screen = open(LoginActivity.class);
        screen.getPreferencesEditor().putBoolean("isAgreed", agreed).putBoolean("login", login).commit();
        AlertDialog dialog = push(screen, action, new Intent().putExtra("title", "新消息").putExtra("message", "内容"));
        assertEquals("内容", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // The dialog is the support AlertDialog, so its title view has the appcompat alertTitle
        // id, not an android one.
        assertEquals("新消息", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle))
                .getText().toString());
        return click(screen, dialog, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Routing for a notice: when not agreed it goes to AgreementActivity even for a logged-in
     * user; agreed but logged out goes to LoginActivity; agreed and logged in opens
     * MessageNotifiActionActivity with message=true.
     */
    @Test
    public void newNoticeRoutesByAgreementThenLogin() {
        assertEquals(AgreementActivity.class.getName(),
                notice(false, true, "NEW_NOTICE_ARRIVED").getComponent().getClassName());
        assertEquals(LoginActivity.class.getName(),
                notice(true, false, "NEW_NOTICE_ARRIVED").getComponent().getClassName());
        Intent messages = notice(true, true, "NEW_NOTICE_ARRIVED");
        assertEquals(MessageNotifiActionActivity.class.getName(), messages.getComponent().getClassName());
        assertTrue(messages.getBooleanExtra("message", false));
    }

    /**
     * An activity push routes like a notice but opens the messages screen with message=false; with
     * both flags false it still lands on AgreementActivity.
     */
    @Test
    public void newActivityOpensMessagesWithMessageFalse() throws Exception {
        Intent messages = notice(true, true, "NEW_ACTIVITY_ARRIVED");
        assertEquals(MessageNotifiActionActivity.class.getName(), messages.getComponent().getClassName());
        assertFalse(messages.getBooleanExtra("message", true));
        assertEquals(AgreementActivity.class.getName(),
                notice(false, false, "NEW_ACTIVITY_ARRIVED").getComponent().getClassName());
    }

    @Test
    public void orderAcceptAndArriveOpenTheRunningOrder() throws Exception {
        // Both actions behave the same way. From another screen, OK starts OrderDetailRunning with
        // the push's orderId 7 and orderType 2 and leaves that screen open.
        for (String action : new String[]{"ORDER_ACCEPT", "ORDER_ARRIVE"}) {
            LoginActivity login = open(LoginActivity.class);
            Intent next = click(login, push(login, action, order(7, 2)), DialogInterface.BUTTON_POSITIVE);
            assertEquals(OrderDetailRunning.class.getName(), next.getComponent().getClassName());
            assertEquals(7, next.getLongExtra("orderId", 0));
            assertEquals(2, next.getIntExtra("orderType", 0));
            assertFalse(login.isFinishing());
            // on the running order itself it closes and reopens
            OrderDetailRunning running = open(OrderDetailRunning.class);
            next = click(running, push(running, action, order(8, 1)), DialogInterface.BUTTON_POSITIVE);
            assertEquals(OrderDetailRunning.class.getName(), next.getComponent().getClassName());
            assertEquals(8, next.getLongExtra("orderId", 0));
            assertTrue(running.isFinishing());
        }
    }

    @Test
    public void pushesFromAnotherAppShowNothing() throws Exception {
        LoginActivity screen = open(LoginActivity.class);
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        // createPackageContext throws NameNotFoundException for a package the package manager does
        // not know, so the other package is installed in the shadow first.
        shadowOf(screen.getPackageManager()).installPackage(other);
        Context foreign = screen.createPackageContext(other.packageName, 0);
        for (String action : new String[]{"NEW_NOTICE_ARRIVED", "ORDER_ACCEPT", "ORDER_CONFIRM", "ORDER_CANCEL", "ORDER_FINISHED"}) {
            foreign.sendBroadcast(order(9, 1).setAction(PUSH + action));
        }
        idle();
        // Null means that none of the five foreign broadcasts produced a dialog.
        assertNull(ShadowDialog.getLatestDialog());
    }

    /**
     * ORDER_CONFIRM gives a dialog that back and outside taps cannot cancel. On the running order,
     * OK starts PostPaid with orderId 9 and finishes the running screen.
     */
    @Test
    public void orderConfirmOpensPostPaidAndClosesTheRunningOrder() throws Exception {
        OrderDetailRunning running = open(OrderDetailRunning.class);
        AlertDialog dialog = push(running, "ORDER_CONFIRM", order(9, 0));
        assertFalse(shadowOf(dialog).isCancelable());
        Intent next = click(running, dialog, DialogInterface.BUTTON_POSITIVE);
        assertEquals(PostPaid.class.getName(), next.getComponent().getClassName());
        assertEquals(9, next.getLongExtra("orderId", 0));
        assertTrue(running.isFinishing());

        // On PostPaid itself, the same push starts nothing and the screen stays open.
        PostPaid postPaid = open(PostPaid.class);
        assertNull(click(postPaid, push(postPaid, "ORDER_CONFIRM", order(9, 0)), DialogInterface.BUTTON_POSITIVE));
        assertFalse(postPaid.isFinishing());

        running = open(OrderDetailRunning.class);
        // The negative button starts nothing but still finishes the running-order screen.
        assertNull(click(running, push(running, "ORDER_CONFIRM", order(9, 0)), DialogInterface.BUTTON_NEGATIVE));
        assertTrue(running.isFinishing());
    }

    @Test
    public void orderCancelOpensOrdersOrRefreshesThem() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // Outside MyOrderActivity, OK opens it and passes serviceType "rent" on unchanged.
        Intent next = click(login, push(login, "ORDER_CANCEL", new Intent().putExtra("serviceType", "rent")),
                DialogInterface.BUTTON_POSITIVE);
        assertEquals(MyOrderActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rent", next.getStringExtra("serviceType"));

        // MyOrderActivity queries orders by the phone and passengerId stored here; for this
        // passenger the list is expected to be empty at first.
        login.getPreferencesEditor().putString("phone", "13700000000").putLong("passengerId", 2001).commit();
        MyOrderActivity orders = open(MyOrderActivity.class);
        ListView list = (ListView) ((ViewGroup) orders.findViewById(android.R.id.content)).getChildAt(0);
        // Waits until the loading dialog closes, that is until the first query has answered,
        // before the rows are counted.
        AppStart.loopUntil(() -> !orders.dialog.isShowing());
        assertEquals(0, list.getCount());
        RentParameter parameter = new RentParameter();
        parameter.shopId = 1L;
        parameter.vehicle = 11L;
        parameter.passengerId = 2001L;
        parameter.passengerPhone = "13700000000";
        parameter.rentTime = 1;
        parameter.totalFee = 150.0;
        // Creates an order for this passenger through the model, outside the screen, so only a
        // reload can show it.
        boolean[] created = {false};
        new EModel().createRentOrder(parameter).subscribe(order -> created[0] = true);
        AppStart.loopUntil(() -> created[0]);
        // Inside MyOrderActivity, OK starts no screen; the list reloads and the new order appears
        // with the name of shop 1.
        assertNull(click(orders, push(orders, "ORDER_CANCEL", new Intent()), DialogInterface.BUTTON_POSITIVE));
        AppStart.loopUntil(() -> list.getCount() > 0);
        assertTrue(list.getItemAtPosition(0).toString().contains("朝阳门店"));
    }

    @Test
    public void orderFinishedOpensReviewUnlessReviewOrPostPaidIsShown() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // ORDER_FINISHED opens OrderDetailReview with orderId 5 from a screen that is neither
        // PostPaid nor OrderDetailReview.
        Intent next = click(login, push(login, "ORDER_FINISHED", order(5, 3)), DialogInterface.BUTTON_POSITIVE);
        assertEquals(OrderDetailReview.class.getName(), next.getComponent().getClassName());
        assertEquals(5, next.getLongExtra("orderId", 0));
        for (Class<? extends BaseActivity> screen : new Class[]{PostPaid.class, OrderDetailReview.class}) {
            BaseActivity shown = open(screen);
            // The screen must be registered as the current activity; on PostPaid and
            // OrderDetailReview, OK then starts nothing.
            assertEquals(screen.getName(), Utils.getCurrentActivityName(shown));
            assertNull(click(shown, push(shown, "ORDER_FINISHED", order(5, 3)), DialogInterface.BUTTON_POSITIVE));
        }
    }

    @Test
    public void snackBarShowsTheMessageAndHidesOnClick() throws Exception {
        LoginActivity screen = open(LoginActivity.class);
        ViewGroup content = screen.findViewById(android.R.id.content);
        screen.snackBarShow("已保存");
        // snackBarShow adds a TextView as the last child of the content view; a click on it
        // detaches it.
        TextView bar = (TextView) content.getChildAt(content.getChildCount() - 1);
        assertEquals("已保存", bar.getText().toString());
        assertEquals(View.VISIBLE, bar.getVisibility());
        bar.performClick();
        assertNull(bar.getParent());
    }

    @Test
    public void setStateBarMakesTheStatusBarTranslucent() {
        LoginActivity screen = open(LoginActivity.class);
        View child = new View(screen);
        // The content view is replaced first so the test knows which child setStateBar should mark
        // as fitting system windows.
        screen.setContentView(child);
        screen.setStateBar();
        assertTrue((screen.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
        assertTrue(child.getFitsSystemWindows());
    }

    @Test
    public void loadingMessageAndClosing() {
        LoginActivity screen = open(LoginActivity.class);
        // showLoading shows a ProgressHUD dialog, and hideLoading dismisses that same instance.
        screen.showLoading(screen);
        ProgressHUD hud = (ProgressHUD) ShadowDialog.getLatestDialog();
        assertTrue(hud.isShowing());
        screen.hideLoading(screen);
        assertFalse(hud.isShowing());
        screen.showMessage(screen, "网络错误");
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        // backAction takes a View and accepts null here; it finishes the screen.
        screen.backAction(null);
        assertTrue(screen.isFinishing());
    }

    /**
     * The Snackbar's action button appears only after main-looper work runs, so this polls for it
     * (loopUntil stops after ten seconds) and then returns it.
     */
    private static View snackbarAction(Activity screen) throws Exception {
        AppStart.loopUntil(() -> screen.findViewById(android.support.design.R.id.snackbar_action) != null);
        return screen.findViewById(android.support.design.R.id.snackbar_action);
    }

    @Test
    public void permissionCheckAcceptsRequestsOrSendsToSettings() throws Exception {
        // The preference key is notFirstLocPer plus the request code, so codes 3 and 4 are
        // remembered separately.
        String[] camera = {Manifest.permission.CAMERA};
        boolean[] accepted = {false};
        LoginActivity screen = open(LoginActivity.class);
        View root = screen.findViewById(android.R.id.content);
        // the first time: asked at once, and remembered
        screen.myCheckPermission(camera, "需要相机", "请在设置中打开相机", 3, root, () -> accepted[0] = true);
        assertEquals(3, shadowOf(screen).getLastRequestedPermission().requestCode);
        assertTrue(App.me().getSharedPreferences().getBoolean("notFirstLocPer3", false));
        // later: the bar's ensure opens the app's settings page
        screen.myCheckPermission(camera, "需要相机", "请在设置中打开相机", 3, root, () -> accepted[0] = true);
        snackbarAction(screen).performClick();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:" + screen.getPackageName(), settings.getDataString());
        // a rationale: the bar's ensure asks again
        LoginActivity second = open(LoginActivity.class);
        root = second.findViewById(android.R.id.content);
        // With a rationale due, the first call with code 4 shows the bar and does not request
        // until its action is pressed.
        shadowOf(second.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        second.myCheckPermission(camera, "需要相机", "请在设置中打开相机", 4, root, () -> accepted[0] = true);
        assertNull(shadowOf(second).getLastRequestedPermission());
        snackbarAction(second).performClick();
        assertEquals(4, shadowOf(second).getLastRequestedPermission().requestCode);
        // Requesting alone does not run the callback.
        assertFalse(accepted[0]);
        shadowOf(second.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Once the permission is granted, the check runs the callback straight away.
        second.myCheckPermission(camera, "需要相机", "请在设置中打开相机", 4, root, () -> accepted[0] = true);
        assertTrue(accepted[0]);
    }

    @Test
    public void screensJoinTheStackAndInstallTheCrashHandler() {
        // The default handler is replaced by a recorder so the test can see where CrashHandler
        // passes a crash.
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] handed = {null};
        Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> handed[0] = throwable);
        // Building a screen, here PostPaid, makes it the current activity and installs a
        // CrashHandler as the default handler.
        ActivityController<PostPaid> controller = Robolectric.buildActivity(PostPaid.class).setup();
        assertEquals(PostPaid.class.getName(), Utils.getCurrentActivityName(controller.get()));
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        RuntimeException crash = new RuntimeException("boom");
        // CrashHandler hands the throwable to the handler that was the default before it, the
        // recorder above.
        handler.uncaughtException(Thread.currentThread(), crash);
        assertSame(crash, handed[0]);
        // Destroying the screen removes it, so PostPaid is no longer the current activity.
        controller.pause().stop().destroy();
        assertNotEquals(PostPaid.class.getName(), Utils.getCurrentActivityName(controller.get()));
        // Restores the handler that was the default before the test, for the tests that follow.
        Thread.setDefaultUncaughtExceptionHandler(original);
    }

    @Test
    public void launcherListsTheUsersOrders() throws Exception {
        LoginActivity login = open(LoginActivity.class);
        // Passenger 1002 with phone 13900000000 is expected to have exactly one order, shown as
        // the row "3 浦东门店 ¥600.0".
        login.getPreferencesEditor().putString("phone", "13900000000").putLong("passengerId", 1002).commit();
        MyOrderActivity orders = open(MyOrderActivity.class);
        ListView list = (ListView) ((ViewGroup) orders.findViewById(android.R.id.content)).getChildAt(0);
        AppStart.loopUntil(() -> list.getCount() > 0);
        assertEquals(1, list.getCount());
        assertEquals("3 浦东门店 ¥600.0", list.getItemAtPosition(0));
    }
}
