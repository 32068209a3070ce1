/*
 * Tests each rental model class against the shared BackendStub, with the expected ids and names
 * taken from the stub's data file. all() subscribes as a screen would and runs the main looper
 * until the call completes or fails. one() expects exactly one emitted value, and refusal()
 * expects a failure and returns its message. The values, error and done fields are shared by these
 * helpers, so calls run strictly one after another.
 */
package com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.model;

import android.os.Looper;

import com.taltanix.daijia.consumer.bangnipaotuiclient.http.Page;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.*;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.AppStart;
import backend.BackendStub;
import rx.Observable;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RentalModelsTest {

    private final List<Object> values = new ArrayList<>();
    private Throwable error;
    private boolean done;

    @Before
    public void setUp() throws Exception {
        BackendStub.shared();
    }

    // subscribes as a screen does and runs the main looper until the call ends
    private <T> List<T> all(Observable<T> call) throws Exception {
        // Reset for each call, since every helper call reuses the same three fields.
        values.clear();
        error = null;
        done = false;
        call.subscribe(value -> {
            // Every value must be delivered on the main looper, as a screen would receive it.
            assertSame(Looper.getMainLooper(), Looper.myLooper());
            values.add(value);
        }, e -> {
            // An error also ends the call, so done is set and loopUntil stops waiting.
            error = e;
            done = true;
        }, () -> done = true);
        // loopUntil gives up after ten seconds, and the assertTrue then turns a hang into a
        // failure.
        AppStart.loopUntil(() -> done);
        assertTrue(done);
        if (error != null) {
            // Rethrows with the same message; refusal() returns that message, for example "订单不存在:
            // 999".
            throw new AssertionError(error.getMessage(), error);
        }
        // A copy, so the next call's values.clear() does not empty a list already returned.
        @SuppressWarnings("unchecked") List<T> result = (List<T>) new ArrayList<>(values);
        return result;
    }

    private <T> T one(Observable<T> call) throws Exception {
        List<T> result = all(call);
        assertEquals(1, result.size());
        return result.get(0);
    }

    private String refusal(Observable<?> call) throws Exception {
        try {
            all(call);
        } catch (AssertionError e) {
            return e.getMessage();
        }
        throw new AssertionError("no refusal");
    }

    private static long[] ids(List<RentCar> cars) {
        return cars.stream().mapToLong(car -> car.id).toArray();
    }

    @Test
    public void queryRentCarFiltersAndPages() throws Exception {
        CarModelImp model = new CarModelImp();
        Page<RentCar> page = one(model.queryRentCar(1L, 1L, null, null, null, null, 1, 10, null, null, null));
        assertArrayEquals(new long[]{11, 15}, ids(page.rows));
        page = one(model.queryRentCar(null, null, null, null, 200L, 5L, 1, 10, 1L, null, null));
        assertArrayEquals(new long[]{11}, ids(page.rows));
        // Page 2 with 2 rows out of 5 cars gives the third and fourth, ids 13 and 14.
        page = one(model.queryRentCar(null, null, null, null, null, null, 2, 2, null, null, null));
        assertEquals(5, page.total);
        assertArrayEquals(new long[]{13, 14}, ids(page.rows));
        // nearest shop first: the Shanghai car leads near Shanghai
        page = one(model.queryRentCar(null, null, null, null, null, null, 1, 1, null, 31.2, 121.5));
        assertArrayEquals(new long[]{15}, ids(page.rows));
    }

    @Test
    public void realNameUploadsInOrderThenSubmits() throws Exception {
        File dir = Files.createTempDirectory("photos").toFile();
        File[] photos = {new File(dir, "front.jpg"), new File(dir, "back.jpg"), new File(dir, "license.jpg")};
        for (File photo : photos) {
            Files.write(photo.toPath(), photo.getName().getBytes());
        }
        RealNameModel model = new RealNameModel();
        CarModelImp cars = new CarModelImp();
        // Before any submission the real-name status is 0.
        assertEquals(0, one(cars.queryRealName("13600000000")).status);
        // Results come back in argument order, each URL ending in its file name.
        List<PhotoResult> uploaded = all(model.uploadFile(photos[0], photos[1], photos[2]));
        assertEquals(3, uploaded.size());
        for (int i = 0; i < 3; i++) {
            assertEquals(0, uploaded.get(i).code);
            assertTrue(uploaded.get(i).url.endsWith("/" + photos[i].getName()));
        }
        // A URL that was never uploaded is refused, and the message names the field licensePhoto.
        assertTrue(refusal(model.realName("13600000000", "张三", "110101199001011234", "L123",
                uploaded.get(0).url, uploaded.get(1).url, "http://elsewhere/x.jpg")).contains("licensePhoto"));
        all(model.realName("13600000000", "张三", "110101199001011234", "L123",
                uploaded.get(0).url, uploaded.get(1).url, uploaded.get(2).url));
        RealNameResult result = one(cars.queryRealName("13600000000"));
        // After a successful submission the status is 1 and the name is stored.
        assertEquals(1, result.status);
        assertEquals("张三", result.realName);
    }

    @Test
    public void createRentOrderKeepsTheOrderAndRefusesAMissingField() throws Exception {
        RentParameter parameter = new RentParameter();
        parameter.shopId = 2L;
        parameter.vehicle = 12L;
        parameter.passengerId = 3001L;
        parameter.rentTime = 2;
        parameter.totalFee = 360.0;
        parameter.memo = "机场取车";
        EModel model = new EModel();
        // Without passengerPhone the order is refused, and the message names that field.
        assertTrue(refusal(model.createRentOrder(parameter)).contains("passengerPhone"));
        parameter.passengerPhone = "13500000000";
        // The created order comes back as a map whose shopName is that of shop 2.
        assertEquals("海淀门店", ((Map<?, ?>) one(model.createRentOrder(parameter))).get("shopName"));
        // The new order is then listed for its phone and passenger, with vehicle 12 and the memo
        // kept.
        Page<RentOrder> orders = one(new OrderMangeModel().getOrders("13500000000", 3001, 1, 10));
        assertEquals(1, orders.total);
        assertEquals(12, orders.rows.get(0).vehicle);
        assertEquals("机场取车", orders.rows.get(0).memo);
    }

    @Test
    public void rentSettingAndNearestShop() throws Exception {
        EModel model = new EModel();
        RentConfig config = one(model.getRentSetting());
        assertEquals(50.0, config.insurance, 0);
        // The Beijing shop nearest to (39.95, 116.31) is id 2; a city without shops is refused
        // with a non-empty message.
        assertEquals(2, one(model.queryRentShop(39.95, 116.31, "北京")).id);
        assertTrue(refusal(model.queryRentShop(39.9, 116.4, "广州")).length() > 0);
    }

    @Test
    public void queryStoreListsTheCitysShopsNearestFirst() throws Exception {
        Page<RentStore> shops = one(new StoreModel().queryStore("北京", 39.96, 116.31));
        assertEquals(2, shops.total);
        // Shops are sorted by distance from (39.96, 116.31), so shop 2 comes before shop 1.
        assertEquals(2, shops.rows.get(0).id);
        assertEquals(1, shops.rows.get(1).id);
    }

    @Test
    public void getOrdersPagesTheUsersOrders() throws Exception {
        OrderMangeModel model = new OrderMangeModel();
        // Arguments are phone, passengerId, page and rows. The stub lists newest first, so page 2
        // with 1 row holds order id 1 out of 2.
        Page<RentOrder> page = one(model.getOrders("13800000000", 1001, 2, 1));
        assertEquals(2, page.total);
        assertEquals(1, page.rows.size());
        assertEquals(1, page.rows.get(0).id);
        assertEquals(0, one(model.getOrders("13800000000", 1002, 1, 10)).total);
    }

    @Test
    public void cancelAndPhoneOfAnOrder() throws Exception {
        OrderDetailsModel model = new OrderDetailsModel();
        RentStore shop = one(model.queryPhone(3));
        assertEquals("021-10000003", shop.phone);
        assertEquals("浦东门店", shop.name);
        all(model.cancelRentOrder(3));
        // Cancelling sets the order's status to 1, and an unknown id is refused with its id in the
        // message.
        assertEquals(1, one(new PayModel().queryRentOrderById(3)).status);
        assertEquals("订单不存在: 999", refusal(model.cancelRentOrder(999)));
    }

    @Test
    public void paymentRequestsAnswerUnpaid() throws Exception {
        PayModel model = new PayModel();
        JSONObject wx = one(model.wxPay(7, 12.5));
        assertEquals(7, wx.getLong("userId"));
        assertEquals(12.5, wx.getDouble("amount"), 0);
        assertFalse(wx.getBoolean("paid"));
        // The Alipay order info carries the user and the amount with two decimals, so 12.5 becomes
        // 12.50.
        assertEquals("user_id=7&total_amount=12.50", one(model.alipay(7, 12.5)).orderInfo);
        all(model.payment(1, 450));
        RentOrder order = one(model.queryRentOrderById(1));
        // payment() answers without marking anything paid: payed stays 0 and totalFee stays 450.
        assertEquals(0, order.payed, 0);
        assertEquals(450, order.totalFee, 0);
        assertTrue(refusal(model.payment(999, 1)).contains("999"));
    }

    @Test
    public void rateKeepsTheAmountAndMemo() throws Exception {
        all(new RentEstimateModelImp().rate(2, 360, "车况很好"));
        RentOrder order = one(new PayModel().queryRentOrderById(2));
        // Rating sets status 2 and stores the amount as payed, together with the memo.
        assertEquals(2, order.status);
        assertEquals(360, order.payed, 0);
        assertEquals("车况很好", order.memo);
    }

    @Test
    public void listsByPidAndEmptyRecords() throws Exception {
        RegulationsRecordsModel records = new RegulationsRecordsModel();
        assertEquals("超速行驶", one(records.queryRentRecords(1001)).get(0).content);
        // a success without data is an empty list
        assertTrue(one(records.queryRentRecords(4242)).isEmpty());
        List<Rule> rules = one(new RuleModel().queryRules());
        assertEquals(2, rules.size());
        assertEquals("取还车规则", rules.get(0).name);
        ScreenModelImp screens = new ScreenModelImp();
        // queryAllProperty returns both properties, and queryRentScreen(1) returns the two options
        // whose pid is 1.
        assertEquals(2, one(screens.queryAllProperty()).size());
        List<RentScreen> economy = one(screens.queryRentScreen(1));
        assertEquals(2, economy.size());
        assertEquals("商务型", economy.get(1).name);
    }
}
