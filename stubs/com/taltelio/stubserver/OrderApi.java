// Stand-in for the app's backend (see StubServer): appointments, orders and the photos of order
// comments. A user's appointments (kept under "appointments") are made by booking a shop of
// stubs/data/shops.json with the user's default car. A user's orders (kept under "orders") are
// made on first use from stubs/data/orders.json for the default car, their times counted from
// that moment; an order's status follows those times (created, completed, paid) and its comment.
// Photos are uploaded as the Upyun stand-in sends them, to /upyun/<bucket>, and kept by the
// save-key of their policy.
package com.taltelio.stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

class OrderApi {
    /** The bucket the app's uploader names. */
    static final String BUCKET = "sample-img-bucket";
    private static final long HOUR = 60L * 60 * 1000;

    static void install(StubServer s, Backend b) {
        JsonObject shopSeed = StubServer.seed("shops.json").getAsJsonObject();
        JsonArray orderSeed = StubServer.seed("orders.json").getAsJsonObject().getAsJsonArray("orders");
        AtomicInteger nextAppointId = new AtomicInteger(5001);
        AtomicInteger nextOrderId = new AtomicInteger(8001);
        // save-key -> the file's bytes
        Map<String, byte[]> uploads = new HashMap<>();

        // Books the shop "userGlobalId" at "appointDate" (ms) for the service "serviceId" (0: no
        // particular service) with the user's default car; answers the new appointment's id.
        s.route("/appoint/create", (p, body) -> {
            String phone = b.user(p);
            List<Map<String, Object>> cars = GarageApi.cars(b, p);
            if (cars.isEmpty()) {
                throw new StubServer.ApiError("1005", "请先添加车辆");
            }
            JsonObject shop = find(shopSeed.getAsJsonArray("shops"), "userGlobalId", p.get("userGlobalId"));
            int serviceId = GarageApi.intParam(p, "serviceId");
            JsonObject service = serviceId == 0 ? null : find(shopSeed.getAsJsonArray("services"), "serviceId", String.valueOf(serviceId));
            if (shop == null || (service != null && !offers(shop, serviceId))) {
                throw new StubServer.ApiError("7004", "该门店暂不能预约此服务");
            }
            if (serviceId != 0 && service == null) {
                throw new StubServer.ApiError("7004", "该服务已下架");
            }
            long appointTime = longParam(p, "appointDate");
            if (appointTime < startOfToday()) {
                throw new StubServer.ApiError("1001", "请选择预约时间");
            }
            Map<String, Object> car = GarageApi.defaultCar(b, phone);
            if (car == null) {
                car = cars.get(0);
            }
            Map<String, Object> a = new LinkedHashMap<>();
            int id = nextAppointId.getAndIncrement();
            a.put("id", id);
            a.put("status", 1);
            a.put("cancelReason", null);
            a.put("orderId", 0);
            a.put("serviceId", serviceId);
            a.put("cateId", service == null ? 0 : service.get("categoryId").getAsInt());
            a.put("canAppoint", true);
            a.put("shopName", shop.get("companyName").getAsString());
            a.put("userGlobalId", shop.get("userGlobalId").getAsString());
            a.put("shopMobile", shop.get("mobilePhone").getAsString());
            a.put("addr", shop.get("address").getAsString());
            a.put("latitude", shop.get("latitude").getAsString());
            a.put("longitude", shop.get("longitude").getAsString());
            a.put("appointTime", appointTime);
            a.put("ctime", System.currentTimeMillis());
            Object owner = car.get("carOwner");
            a.put("contactName", owner == null || "".equals(owner) ? phone : owner);
            a.put("contactMobile", phone);
            a.put("license", car.get("license"));
            a.put("model", car.get("brandSeries") + " " + car.get("modelPowerYear"));
            a.put("content", service == null ? null : service.get("serviceName").getAsString());
            a.put("amount", service == null ? null : service.get("servicePrice").getAsString());
            a.put("couponNotices", shop.get("couponNotices"));
            appointments(b, phone).add(0, a);
            return id;
        });

        // Newest first, as the list items (the app's ServiceNotification).
        s.route("/appoint/list", (p, body) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> a : StubServer.page(appointments(b, b.user(p)), p)) {
                list.add(notification(a, "atime", "appointTime"));
            }
            return list;
        });

        // The service notifications: the user's appointments and orders, newest first. An order
        // reads status 2 (created, with its expected finish), 3 (completed) or 4 (paid).
        s.route("/message/serviceNotifications", (p, body) -> {
            String phone = b.user(p);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> a : appointments(b, phone)) {
                list.add(notification(a, "atime", "appointTime"));
            }
            for (Map<String, Object> o : orders(b, phone, orderSeed, shopSeed, nextOrderId)) {
                Map<String, Object> v = view(o);
                int status = "c".equals(v.get("status")) ? 2 : "f".equals(v.get("status")) ? 3 : 4;
                Map<String, Object> n = notification(v, "ftime", status == 2 ? "finishTime" : "completedTime");
                n.put("status", status);
                n.put("addr", o.get("shopAddress"));
                n.put("content", o.get("cnt"));
                n.put("items", o.get("items"));
                list.add(n);
            }
            list.sort((x, y) -> Long.compare((Long) y.get("ctime"), (Long) x.get("ctime")));
            return StubServer.page(list, p);
        });

        s.route("/appoint/detail", (p, body) -> appointment(appointments(b, b.user(p)), p));

        // Submitted (1) and confirmed (6) appointments can be cancelled; the reason is kept.
        s.route("/appoint/cancel", (p, body) -> {
            Map<String, Object> a = appointment(appointments(b, b.user(p)), p);
            int status = (Integer) a.get("status");
            if (status != 1 && status != 6) {
                throw new StubServer.ApiError("7001", "该预约不能取消");
            }
            String reason = p.get("reason");
            if (reason == null || reason.isEmpty()) {
                throw new StubServer.ApiError("1001", "请选择取消原因");
            }
            a.put("status", 7);
            a.put("cancelReason", reason);
            a.put("cancelOpinion", p.get("sReason"));
            return true;
        });

        // Only cancelled appointments can be deleted.
        s.route("/appoint/delete", (p, body) -> {
            List<Map<String, Object>> list = appointments(b, b.user(p));
            Map<String, Object> a = appointment(list, p);
            if (!Integer.valueOf(7).equals(a.get("status"))) {
                throw new StubServer.ApiError("7002", "该预约不能删除");
            }
            list.remove(a);
            return true;
        });

        s.route("/order/list", (p, body) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> o : StubServer.page(orders(b, b.user(p), orderSeed, shopSeed, nextOrderId), p)) {
                list.add(view(o));
            }
            return list;
        });

        s.route("/order/detail", (p, body) -> view(order(orders(b, b.user(p), orderSeed, shopSeed, nextOrderId), p)));

        s.route("/order/status", (p, body) -> {
            Map<String, Object> o = view(order(orders(b, b.user(p), orderSeed, shopSeed, nextOrderId), p));
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("id", String.valueOf(o.get("id")));
            status.put("status", o.get("status"));
            status.put("evalue", o.get("evaluated"));
            return status;
        });

        // A paid order that has no comment yet takes three grades, the text and the URLs of
        // photos uploaded before ("descImg", comma separated).
        s.route("/order/evaluate", (p, body) -> {
            List<Map<String, Object>> orders = orders(b, b.user(p), orderSeed, shopSeed, nextOrderId);
            Map<String, String> byId = new HashMap<>();
            byId.put("id", p.get("orderId"));
            Map<String, Object> o = order(orders, byId);
            if (!"s".equals(view(o).get("status")) || o.get("evaluation") != null) {
                throw new StubServer.ApiError("7003", "该工单不能评价");
            }
            String feedback = p.get("feedback");
            if (feedback == null || feedback.trim().isEmpty()) {
                throw new StubServer.ApiError("1001", "请填写评价内容");
            }
            List<String> photos = new ArrayList<>();
            String descImg = p.get("descImg");
            if (descImg != null && !descImg.isEmpty()) {
                for (String url : descImg.split(",")) {
                    if (uploads.keySet().stream().noneMatch(url::endsWith)) {
                        throw new StubServer.ApiError("1001", "图片未上传: " + url);
                    }
                    photos.add(url);
                }
            }
            Map<String, Object> evaluation = new LinkedHashMap<>();
            for (String key : new String[]{"techGrade", "serGrade", "envGrade"}) {
                int grade = GarageApi.intParam(p, key);
                if (grade < 0 || grade > 5) {
                    throw new StubServer.ApiError("1001", "参数错误: " + key);
                }
                evaluation.put(key, grade);
            }
            evaluation.put("feedback", feedback);
            evaluation.put("descImg", photos);
            evaluation.put("time", System.currentTimeMillis());
            o.put("evaluation", evaluation);
            return "";
        });

        // The Upyun stand-in's form upload: the file's bytes in the body, the policy (Base64 JSON
        // with bucket, expiration in s and save-key) and its signature in the query. Answers
        // {"url": save-key}.
        s.routeRaw("/upyun/" + BUCKET, (p, body) -> {
            String policy = p.get("policy");
            // The signature only has to be present in this stub; its value is never compared with
            // anything, so any string passes. Upyun, by contrast, rejects a form upload whose
            // signature does not match the policy signed with the bucket's credentials.
            if (policy == null || p.get("signature") == null) {
                throw new StubServer.ApiError("401", "缺少policy或signature");
            }
            JsonObject json = new Gson().fromJson(new String(Base64.getDecoder().decode(policy), StandardCharsets.UTF_8), JsonObject.class);
            if (!BUCKET.equals(json.get("bucket").getAsString())) {
                throw new StubServer.ApiError("401", "bucket不符");
            }
            if (json.get("expiration").getAsLong() < System.currentTimeMillis() / 1000) {
                throw new StubServer.ApiError("401", "policy已过期");
            }
            if (body.length == 0) {
                throw new StubServer.ApiError("400", "文件为空");
            }
            String saveKey = json.get("save-key").getAsString();
            uploads.put(saveKey, body);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("url", saveKey);
            return answer;
        });
    }

    /** An appointment or an order as a list item; "time" takes the value of its "from" key. */
    private static Map<String, Object> notification(Map<String, Object> a, String time, String from) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (String key : new String[]{"id", "status", "shopName", "ctime", "addr", "content", "amount", "userGlobalId", "cateId"}) {
            item.put(key, a.get(key));
        }
        item.put(time, a.get(from));
        return item;
    }

    static List<Map<String, Object>> appointments(Backend b, String phone) {
        return b.data(phone, "appointments", ArrayList::new);
    }

    /** The user's orders, newest first, made from the seed on first use. */
    static List<Map<String, Object>> orders(Backend b, String phone, JsonArray seed, JsonObject shopSeed, AtomicInteger nextId) {
        return b.data(phone, "orders", () -> {
            long now = System.currentTimeMillis();
            // the car serviced: the user's default car when the orders are made
            Map<String, Object> car = GarageApi.defaultCar(b, phone);
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : seed) {
                JsonObject o = e.getAsJsonObject();
                JsonObject shop = find(shopSeed.getAsJsonArray("shops"), "userGlobalId", o.get("shop").getAsString());
                Map<String, Object> order = new LinkedHashMap<>();
                order.put("id", nextId.getAndIncrement());
                order.put("shopName", shop.get("companyName").getAsString());
                order.put("shopAddress", shop.get("address").getAsString());
                order.put("shopPhone", shop.get("mobilePhone").getAsString());
                order.put("userGlobalId", shop.get("userGlobalId").getAsString());
                order.put("license", car == null ? null : car.get("license"));
                order.put("latitude", shop.get("latitude").getAsString());
                order.put("longitude", shop.get("longitude").getAsString());
                order.put("cateId", o.get("cateId").getAsInt());
                order.put("cnt", o.get("cnt").getAsString());
                List<String> names = new ArrayList<>();
                double amount = 0;
                for (JsonElement item : o.getAsJsonArray("items")) {
                    names.add(item.getAsJsonObject().get("sname").getAsString());
                    amount += item.getAsJsonObject().get("price").getAsDouble();
                }
                for (String key : new String[]{"goods", "otherGoods"}) {
                    for (JsonElement g : o.getAsJsonArray(key)) {
                        amount += g.getAsJsonObject().get("count").getAsInt() * g.getAsJsonObject().get("price").getAsDouble();
                    }
                }
                for (JsonElement addition : o.getAsJsonArray("additions")) {
                    amount += addition.getAsJsonObject().get("price").getAsDouble();
                }
                order.put("items", String.join(",", names));
                order.put("amount", String.format("￥%.2f", amount));
                order.put("realAmount", String.format("￥%.2f", amount));
                order.put("ilist", o.get("items"));
                order.put("glist", o.get("goods"));
                order.put("ogList", o.get("otherGoods"));
                order.put("addList", o.get("additions"));
                order.put("createTime", now + o.get("createdHours").getAsLong() * HOUR);
                order.put("finishTime", now + o.get("finishHours").getAsLong() * HOUR);
                order.put("completedTime", now + o.get("completedHours").getAsLong() * HOUR);
                order.put("payTime", now + o.get("paidHours").getAsLong() * HOUR);
                if (o.has("evaluation")) {
                    JsonObject seedEvaluation = o.getAsJsonObject("evaluation");
                    Map<String, Object> evaluation = new Gson().fromJson(seedEvaluation, new TypeToken<LinkedHashMap<String, Object>>() {
                    }.getType());
                    evaluation.remove("hours");
                    evaluation.put("time", now + seedEvaluation.get("hours").getAsLong() * HOUR);
                    order.put("evaluation", evaluation);
                }
                list.add(order);
            }
            list.sort((x, y) -> Long.compare((Long) y.get("createTime"), (Long) x.get("createTime")));
            return list;
        });
    }

    /**
     * The order as the app reads it (datamodel.Order): its status from the times reached and the
     * comment, times not reached yet as 0.
     */
    static Map<String, Object> view(Map<String, Object> o) {
        long now = System.currentTimeMillis();
        Map<String, Object> v = new LinkedHashMap<>(o);
        v.remove("evaluation");
        for (String key : new String[]{"completedTime", "payTime"}) {
            if ((Long) v.get(key) > now) {
                v.put(key, 0L);
            }
        }
        @SuppressWarnings("unchecked")
        Map<String, Object> evaluation = (Map<String, Object>) o.get("evaluation");
        v.put("evaluated", evaluation != null);
        v.put("evaluateTime", evaluation == null ? 0L : evaluation.get("time"));
        v.put("ctime", v.get("createTime"));
        String status;
        String describe;
        if ((Long) v.get("payTime") > 0) {
            status = "s";
            describe = evaluation == null ? "待评价" : "已评价";
        } else if ((Long) v.get("completedTime") > 0) {
            status = "f";
            describe = "服务完成";
        } else {
            status = "c";
            describe = "服务中";
        }
        v.put("status", status);
        v.put("statusDescribe", describe);
        return v;
    }

    static Map<String, Object> appointment(List<Map<String, Object>> list, Map<String, String> p) {
        int id = GarageApi.intParam(p, "id");
        for (Map<String, Object> a : list) {
            if (Integer.valueOf(id).equals(a.get("id"))) {
                return a;
            }
        }
        throw new StubServer.ApiError("7000", "预约不存在");
    }

    static Map<String, Object> order(List<Map<String, Object>> list, Map<String, String> p) {
        int id = GarageApi.intParam(p, "id");
        for (Map<String, Object> o : list) {
            if (Integer.valueOf(id).equals(o.get("id"))) {
                return o;
            }
        }
        throw new StubServer.ApiError("7000", "工单不存在");
    }

    private static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    private static boolean offers(JsonObject shop, int serviceId) {
        for (JsonElement e : shop.getAsJsonArray("services")) {
            if (e.getAsInt() == serviceId) {
                return true;
            }
        }
        return false;
    }

    private static long longParam(Map<String, String> p, String key) {
        try {
            return Long.parseLong(p.get(key));
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError("1001", "参数错误: " + key);
        }
    }

    private static long startOfToday() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
