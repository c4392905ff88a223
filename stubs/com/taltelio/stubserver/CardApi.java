// Stand-in for the app's backend (see StubServer): the user's coupons (卡券), exchange codes that
// turn into a coupon once, and the member cards the user holds at franchisee shops, seeded from
// stubs/data/cards.json.
package com.taltelio.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves the coupon and member-card endpoints from per-user lists that Backend.data builds on
 * first use: coupons from the seed's newUserCoupons, member cards from its memberCards, with every
 * date set as now plus the seed's day offsets. Coupon status and service type are computed per
 * request, so a stored available coupon past its endDate is reported as 2 without being changed.
 * Exchange codes and the coupon-code counter live in install, shared by all users, so each code
 * redeems once across the server. outletDetail answers null for an unknown memberId and pages only
 * services of the asked type, 1 by default.
 */
class CardApi {
    private static final long DAY = 24L * 60 * 60 * 1000;

    static void install(StubServer s, Backend b) {
        JsonObject seed = StubServer.seed("cards.json").getAsJsonObject();
        Map<String, JsonObject> exchangeCodes = new HashMap<>();
        for (JsonElement e : seed.getAsJsonArray("exchangeCodes")) {
            exchangeCodes.put(e.getAsJsonObject().get("code").getAsString(), e.getAsJsonObject().getAsJsonObject("coupon"));
        }
        Set<String> usedCodes = new HashSet<>();
        long[] nextCode = {880000000001L};

        s.route("/coupon/list", (p, body) -> {
            List<Map<String, Object>> coupons = coupons(b, b.user(p), seed, nextCode);
            long now = System.currentTimeMillis();
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> c : StubServer.page(coupons, p)) {
                Map<String, Object> card = new LinkedHashMap<>(c);
                card.put("status", status(c, now));
                page.add(card);
            }
            return page;
        });
        s.route("/coupon/exchange", (p, body) -> {
            List<Map<String, Object>> coupons = coupons(b, b.user(p), seed, nextCode);
            String code = p.get("couponCode") == null ? "" : p.get("couponCode").trim();
            if (code.isEmpty()) {
                throw new StubServer.ApiError("3001", "请输入兑换码");
            }
            JsonObject template = exchangeCodes.get(code);
            if (template == null) {
                throw new StubServer.ApiError("3002", "兑换码不存在");
            }
            if (!usedCodes.add(code)) {
                throw new StubServer.ApiError("3003", "兑换码已被使用");
            }
            Map<String, Object> coupon = coupon(template, nextCode);
            coupons.add(0, coupon);
            return "兑换成功，已放入卡券包：" + coupon.get("title");
        });
        s.route("/card/outletList", (p, body) -> {
            String phone = b.user(p);
            long now = System.currentTimeMillis();
            int available = 0;
            for (Map<String, Object> c : coupons(b, phone, seed, nextCode)) {
                if (status(c, now) == 1) {
                    available++;
                }
            }
            Map<String, Object> yxCard = new LinkedHashMap<>();
            yxCard.put("cardName", seed.get("yxCardName").getAsString());
            yxCard.put("desc", available + "张可用");
            List<Map<String, Object>> outlets = new ArrayList<>();
            for (Map<String, Object> m : memberCards(b, phone)) {
                Map<String, Object> outlet = new LinkedHashMap<>();
                for (String key : new String[]{"memberId", "shopName", "userGlobalId", "cardNumber", "amount"}) {
                    outlet.put(key, m.get(key));
                }
                List<String> descs = new ArrayList<>();
                for (Map<String, Object> service : services(m)) {
                    if (type(service, now) == 1) {
                        descs.add(service.get("serviceName") + " 剩余" + service.get("serviceCount") + "次");
                    }
                }
                outlet.put("serviceDescList", descs);
                outlets.add(outlet);
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("yxCard", yxCard);
            data.put("outletCouponListVOList", outlets);
            return data;
        });
        s.route("/card/outletDetail", (p, body) -> {
            String phone = b.user(p);
            Map<String, Object> card = null;
            for (Map<String, Object> m : memberCards(b, phone)) {
                if (String.valueOf(m.get("memberId")).equals(p.get("memberId"))) {
                    card = m;
                }
            }
            if (card == null) {
                // the app reads no card as an invalid member card
                return null;
            }
            int type = p.get("type") == null ? 1 : Integer.parseInt(p.get("type"));
            long now = System.currentTimeMillis();
            List<Map<String, Object>> ofType = new ArrayList<>();
            for (Map<String, Object> service : services(card)) {
                if (type(service, now) == type) {
                    Map<String, Object> dto = new LinkedHashMap<>();
                    dto.put("serviceName", service.get("serviceName"));
                    dto.put("serviceCount", service.get("serviceCount"));
                    dto.put("type", type);
                    dto.put("gmtCreate", service.get("gmtCreate"));
                    dto.put("expireTime", service.get("expireTime"));
                    ofType.add(dto);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            for (String key : new String[]{"shopName", "userGlobalId", "cardNumber", "levelName", "levelPercent", "amount"}) {
                data.put(key, card.get(key));
            }
            data.put("serviceList", StubServer.page(ofType, p));
            return data;
        });
    }

    /** The user's coupons, newest first; a new user starts with the seed's newUserCoupons. */
    private static List<Map<String, Object>> coupons(Backend b, String phone, JsonObject seed, long[] nextCode) {
        return b.data(phone, "coupons", () -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("newUserCoupons")) {
                list.add(coupon(e.getAsJsonObject(), nextCode));
            }
            return list;
        });
    }

    /** A coupon made from a seed template, with a new coupon code and dates from today. */
    private static Map<String, Object> coupon(JsonObject t, long[] nextCode) {
        long now = System.currentTimeMillis();
        Map<String, Object> c = new LinkedHashMap<>();
        for (String key : new String[]{"title", "description", "itemNames", "couponTag", "colour"}) {
            c.put(key, t.get(key).getAsString());
        }
        c.put("code", String.valueOf(nextCode[0]++));
        c.put("status", t.get("status").getAsInt());
        c.put("startDate", now + t.get("startDays").getAsLong() * DAY);
        c.put("endDate", now + t.get("endDays").getAsLong() * DAY);
        return c;
    }

    /** 1 可用, 2 已过期 (an available coupon past its end), 3 已使用, 4 已作废. */
    private static int status(Map<String, Object> c, long now) {
        int status = (Integer) c.get("status");
        return status == 1 && (Long) c.get("endDate") < now ? 2 : status;
    }

    /**
     * The fields of a shop item (ShopApi) from the user's member card of that shop: its id, number,
     * level, balance and count of usable services; empty when the user holds none there.
     */
    static Map<String, Object> shopCard(Backend b, String phone, String shopId) {
        Map<String, Object> fields = new LinkedHashMap<>();
        long now = System.currentTimeMillis();
        for (Map<String, Object> m : memberCards(b, phone)) {
            if (shopId.equals(m.get("userGlobalId"))) {
                fields.put("memberCardId", m.get("memberId"));
                for (String key : new String[]{"cardNumber", "levelName", "amount"}) {
                    fields.put(key, m.get(key));
                }
                fields.put("couponCount", services(m).stream().filter(service -> type(service, now) == 1).count());
            }
        }
        return fields;
    }

    /** The member cards the user holds, copied from the seed on first use. */
    private static List<Map<String, Object>> memberCards(Backend b, String phone) {
        return b.data(phone, "memberCards", () -> {
            long now = System.currentTimeMillis();
            List<Map<String, Object>> list = new ArrayList<>();
            for (JsonElement e : StubServer.seed("cards.json").getAsJsonObject().getAsJsonArray("memberCards")) {
                JsonObject m = e.getAsJsonObject();
                Map<String, Object> card = new LinkedHashMap<>();
                card.put("memberId", m.get("memberId").getAsLong());
                for (String key : new String[]{"shopName", "userGlobalId", "cardNumber", "amount", "levelName"}) {
                    card.put(key, m.get(key).getAsString());
                }
                card.put("levelPercent", m.get("levelPercent").getAsFloat());
                List<Map<String, Object>> services = new ArrayList<>();
                for (JsonElement se : m.getAsJsonArray("services")) {
                    JsonObject so = se.getAsJsonObject();
                    Map<String, Object> service = new LinkedHashMap<>();
                    service.put("serviceName", so.get("serviceName").getAsString());
                    service.put("serviceCount", so.get("serviceCount").getAsInt());
                    service.put("used", so.get("used").getAsBoolean());
                    service.put("gmtCreate", now + so.get("startDays").getAsLong() * DAY);
                    service.put("expireTime", now + so.get("endDays").getAsLong() * DAY);
                    services.add(service);
                }
                card.put("services", services);
                list.add(card);
            }
            return list;
        });
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> services(Map<String, Object> card) {
        return (List<Map<String, Object>>) card.get("services");
    }

    /** 1 未使用, 2 已过期, 3 已使用: the type values the app sends to ask for one tab. */
    private static int type(Map<String, Object> service, long now) {
        if ((Boolean) service.get("used")) {
            return 3;
        }
        return (Long) service.get("expireTime") < now ? 2 : 1;
    }
}
