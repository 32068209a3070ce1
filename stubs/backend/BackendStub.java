/*
 * Serves the app's back-end calls from memory: Gson loads the data file into lists, and a JDK
 * HttpServer on a loopback port (port 0 picks a free one) sends every path to the synchronized
 * handle. Photo uploads are parsed as multipart, and all other bodies are decoded as form fields.
 * The answer method then switches on the path, and rent/ paths also need appKey. A Refusal or a
 * bad number gives code 1 with its message; a success wraps the result in code 0 and "ok", both
 * under HTTP 200. Orders, real-name results, photos and prepaid amounts are kept between calls, so
 * insertInforMation needs photo URLs that an earlier upload returned.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.taltanix.daijia.consumer.bangnipaotuiclient.http.Page;
import com.taltanix.daijia.consumer.bangnipaotuiclient.zuche.entry.*;

import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the rental back end and its payment and photo services, which can't be had here:
 * an HTTP server on 127.0.0.1 answering every path of ZuCheService, PayService and PhotoService
 * in the {code, message, data} envelope, from memory loaded from a JSON data file
 * (stubs/backend/data.json unless another is given). Payments are a billing service: it answers
 * payment requests but never marks anything paid.
 * Standalone: java -cp target/test-classes:target/classes:GSON_JAR backend.BackendStub [data.json] [port]
 */
public class BackendStub {

    /** What the data file holds; orders and photos then grow as the calls come in. */
    static class Data {
        RentConfig config;
        List<RentStore> shops;
        List<RentCar> cars;
        List<RentOrder> orders;
        List<Rule> rules;
        List<RentProperty> properties;
        List<RentScreen> screens;
        List<RentRecord> records;
    }

    static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private static BackendStub shared;

    private final Gson gson = new Gson();
    private final Data data;
    private final HttpServer server;
    private final Map<String, RealNameResult> realNames = new HashMap<>();
    private final Map<String, byte[]> photos = new LinkedHashMap<>();
    private final Map<Long, Double> prepaid = new HashMap<>();

    public BackendStub(String dataFile, int port) throws IOException {
        try (FileReader reader = new FileReader(dataFile)) {
            data = gson.fromJson(reader, Data.class);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** One stub for the whole test run, started on first use; the app's base address points at it. */
    public static synchronized BackendStub shared() throws IOException {
        if (shared == null) {
            shared = new BackendStub("stubs/backend/data.json", 0);
            System.setProperty("zuche.baseUrl", shared.url());
        }
        return shared;
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = new BackendStub(args.length > 0 ? args[0] : "stubs/backend/data.json",
                args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("back-end stand-in at " + stub.url());
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        byte[] body = exchange.getRequestBody().readAllBytes();
        Object answer;
        try {
            if (path.equals("photo/uploadFile")) {
                answer = upload(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            } else {
                Map<String, String> p = form(new String(body, StandardCharsets.UTF_8));
                if (path.startsWith("rent/")) {
                    need(p, "appKey");
                }
                answer = ok(answer(path, p));
            }
        } catch (Refusal | NumberFormatException e) {
            answer = envelope(1, e.getMessage());
        }
        byte[] out = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private Object answer(String path, Map<String, String> p) {
        switch (path) {
            case "rent/queryRentCar": {
                List<RentCar> cars = where(data.cars, car -> is(p, "typeId", car.typeId)
                        && is(p, "brandId", car.brandId) && is(p, "displacementId", car.displacementId)
                        && is(p, "transmissionId", car.transmissionId) && is(p, "seat", car.seat)
                        && is(p, "shopId", car.shopId) && (!p.containsKey("price") || car.price <= num(p, "price")));
                if (p.containsKey("lat") && p.containsKey("lng")) {
                    double lat = num(p, "lat"), lng = num(p, "lng");
                    cars.sort(Comparator.comparingDouble(car -> distance(shop(car.shopId), lat, lng)));
                }
                return page(cars, p);
            }
            case "rent/queryRealName": {
                RealNameResult result = realNames.get(need(p, "phone"));
                if (result == null) {
                    result = new RealNameResult();
                    result.phone = p.get("phone");
                }
                return result;
            }
            case "rent/insertInforMation": {
                for (String photo : new String[]{"IDCardPositive", "IDCardSide", "licensePhoto"}) {
                    if (!photos.containsKey(need(p, photo))) {
                        throw new Refusal("照片未上传: " + photo);
                    }
                }
                RealNameResult result = new RealNameResult();
                result.phone = need(p, "phone");
                result.realName = need(p, "realName");
                need(p, "IDNumber");
                need(p, "licenseNumber");
                result.status = 1;
                realNames.put(result.phone, result);
                return null;
            }
            case "rent/createRentOrder": {
                RentStore shop = shop((long) num(p, "shopId"));
                if (shop == null) {
                    throw new Refusal("门店不存在");
                }
                RentOrder order = new RentOrder();
                order.id = data.orders.stream().mapToLong(o -> o.id).max().orElse(0) + 1;
                order.shopId = shop.id;
                order.shopName = shop.name;
                order.vehicle = (long) num(p, "vehicle");
                order.passengerId = (long) num(p, "passengerId");
                order.passengerPhone = need(p, "passengerPhone");
                order.totalFee = num(p, "totalFee");
                num(p, "rentTime");
                order.memo = p.get("memo");
                data.orders.add(order);
                return order;
            }
            case "rent/getRentConfig":
                return data.config;
            case "rent/queryNearShop": {
                List<RentStore> shops = cityShops(p);
                if (shops.isEmpty()) {
                    throw new Refusal("该城市没有门店");
                }
                return shops.get(0);
            }
            case "rent/queryRentShops": {
                Page<RentStore> page = new Page<>();
                page.rows = cityShops(p);
                page.total = page.rows.size();
                return page;
            }
            case "rent/cancelRentOrder":
                order(p).status = 1;
                return null;
            case "rent/queryPhone":
                return shop(order(p).shopId);
            case "rent/queryRentOrders": {
                List<RentOrder> orders = where(data.orders, order -> order.passengerPhone.equals(need(p, "phone"))
                        && order.passengerId == num(p, "passengerId"));
                Collections.reverse(orders);
                return page(orders, p);
            }
            case "rent/queryRentOrderById":
                return order(p);
            case "rent/rateRentOrder": {
                RentOrder order = order(p);
                order.payed = num(p, "payed");
                order.memo = p.get("memo");
                order.status = 2;
                return null;
            }
            case "rent/queryRegulationsRecords": {
                // no records: a success without data
                List<RentRecord> records = where(data.records, record -> record.passengerId == num(p, "passengerId"));
                return records.isEmpty() ? null : records;
            }
            case "rent/selectCategoryByPid":
                return where(data.rules, rule -> rule.pid == num(p, "pid"));
            case "rent/queryAllProperty":
                return data.properties;
            case "rent/queryRentScreen":
                return where(data.screens, screen -> screen.pid == num(p, "pid"));
            case "pay/wxPay": {
                // a payment request worked out from the user and amount; nothing is paid here
                Map<String, Object> request = new LinkedHashMap<>();
                request.put("userId", (long) num(p, "userId"));
                request.put("amount", num(p, "amount"));
                request.put("prepayId", "wx" + p.get("userId") + "-" + Math.round(num(p, "amount") * 100));
                request.put("paid", false);
                return request;
            }
            case "pay/alipayPay": {
                APay pay = new APay();
                pay.orderInfo = "user_id=" + (long) num(p, "userId") + "&total_amount="
                        + String.format(Locale.ROOT, "%.2f", num(p, "amount"));
                return pay;
            }
            case "pay/prePay":
                prepaid.put(order(p).id, num(p, "amount"));
                return null;
            default:
                throw new Refusal("未知接口: " + path);
        }
    }

    private PhotoResult upload(String contentType, byte[] body) {
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String key = null, url = null;
        byte[] photo = null;
        for (String part : text.split(boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String headers = part.substring(0, split);
            String content = part.substring(split + 4, part.length() - 2);
            if (headers.contains("name=\"appKey\"")) {
                key = content;
            } else if (headers.contains("name=\"photo\"")) {
                String name = headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                url = url() + "photo/" + (photos.size() + 1) + "/" + name;
                photo = content.getBytes(StandardCharsets.ISO_8859_1);
            }
        }
        PhotoResult result = new PhotoResult();
        if (key == null || photo == null) {
            result.code = 1;
        } else {
            result.url = url;
            photos.put(url, photo);
        }
        return result;
    }

    private static Map<String, String> form(String body) {
        Map<String, String> p = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                p.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }

    private static String need(Map<String, String> p, String name) {
        String value = p.get(name);
        if (value == null || value.isEmpty()) {
            throw new Refusal("缺少参数: " + name);
        }
        return value;
    }

    private static double num(Map<String, String> p, String name) {
        return Double.parseDouble(need(p, name));
    }

    private static boolean is(Map<String, String> p, String name, long value) {
        return !p.containsKey(name) || value == num(p, name);
    }

    private static double distance(RentStore shop, double lat, double lng) {
        return shop == null ? Double.MAX_VALUE : Math.hypot(shop.lat - lat, shop.lng - lng);
    }

    private static JsonObject envelope(int code, String message) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("message", message);
        return result;
    }

    private JsonObject ok(Object value) {
        JsonObject result = envelope(0, "ok");
        result.add("data", gson.toJsonTree(value));
        return result;
    }

    private static <T> Page<T> page(List<T> all, Map<String, String> p) {
        int page = (int) num(p, "page"), rows = (int) num(p, "rows");
        Page<T> result = new Page<>();
        result.total = all.size();
        result.rows = new ArrayList<>(all.subList(Math.min(all.size(), Math.max(0, (page - 1) * rows)),
                Math.min(all.size(), Math.max(0, page * rows))));
        return result;
    }

    private RentStore shop(long id) {
        return data.shops.stream().filter(shop -> shop.id == id).findFirst().orElse(null);
    }

    private static <T> List<T> where(List<T> all, Predicate<T> keep) {
        return all.stream().filter(keep).collect(Collectors.toList());
    }

    private List<RentStore> cityShops(Map<String, String> p) {
        double lat = num(p, "lat"), lng = num(p, "lng");
        List<RentStore> shops = where(data.shops, shop -> shop.cityName.equals(need(p, "cityName")));
        shops.sort(Comparator.comparingDouble(shop -> distance(shop, lat, lng)));
        return shops;
    }

    private RentOrder order(Map<String, String> p) {
        long id = (long) num(p, "orderId");
        return data.orders.stream().filter(order -> order.id == id).findFirst()
                .orElseThrow(() -> new Refusal("订单不存在: " + id));
    }
}
