// Stand-in for the app's backend (see StubServer): login by SMS code and the user's own pages.
package com.taltelio.stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class UserApi {
    static void install(StubServer s, Backend b) {
        s.route("/user/sendLoginCode", (p, body) -> {
            String mobile = p.get("mobile");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw new StubServer.ApiError("1001", "手机号码格式不正确");
            }
            // the code goes by SMS; this stand-in keeps it for whoever asks the server
            b.issueCode(mobile);
            return null;
        });
        s.route("/user/login", (p, body) -> {
            String mobile = p.get("mobile");
            String token = b.login(mobile, p.get("code"));
            if (token == null) {
                throw new StubServer.ApiError("1000", "验证码错误");
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("token", token);
            List<?> cars = b.data(mobile, "cars", java.util.ArrayList::new);
            data.put("hasCar", !cars.isEmpty());
            data.put("alias", "u" + mobile);
            return data;
        });
        s.route("/user/init", (p, body) -> userInit(s, b, p));
        s.route("/app/redInit", (p, body) -> {
            String phone = b.phone(p);
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("carNewsRedPoint", phone != null && !DiscoverApi.unlisted(b, phone, true).isEmpty());
            data.put("discoveryRedPoint", phone != null && !DiscoverApi.unlisted(b, phone, false).isEmpty());
            data.put("messageRedPoint", phone != null && (Integer) s.call("/message/unreadCount", p) > 0);
            return data;
        });
        s.route("/app/time", (p, body) -> System.currentTimeMillis());
        s.route("/user/feedback", (p, body) -> {
            String content = p.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.ApiError("1001", "请输入反馈内容");
            }
            Map<String, String> item = new LinkedHashMap<>();
            item.put("content", content);
            item.put("mobile", p.get("mobile"));
            b.feedback.add(item);
            return true;
        });
        s.route("/user/inviteCode", (p, body) -> {
            String phone = b.user(p);
            String code = "YX" + phone.substring(phone.length() - 6);
            Map<String, String> data = new LinkedHashMap<>();
            data.put("inviteCode", code);
            data.put("detail", "好友注册时填写邀请码" + code + "，双方各得一张洗车券");
            data.put("title", "邀请你一起养车");
            data.put("content", "我的邀请码" + code);
            data.put("url", s.getUrl() + "/h5/share?inviteCode=" + code);
            data.put("imgurl", s.getUrl() + "/img/share.png");
            return data;
        });
    }

    /** The user's marks and default car, as the start page stores them. */
    private static Map<String, Object> userInit(StubServer s, Backend b, Map<String, String> p) {
        String phone = b.user(p);
        Map<String, Object> data = new LinkedHashMap<>();
        Map<String, Object> car = GarageApi.defaultCar(b, phone);
        data.put("defaultCarInfo", car == null ? "" : String.valueOf(car.get("brandSeries")));
        data.put("defaultCarLicence", car == null ? "" : String.valueOf(car.get("license")));
        data.put("appointMark", !b.<List<?>>data(phone, "appointments", java.util.ArrayList::new).isEmpty());
        Map<String, String> all = new LinkedHashMap<>(p);
        all.put("offset", "0");
        all.put("pageSize", String.valueOf(Integer.MAX_VALUE));
        // an order not yet commented: still in service or unpaid, or paid and awaiting its comment
        boolean orderMark = false;
        for (Object order : (List<?>) s.call("/order/list", all)) {
            orderMark |= !Boolean.TRUE.equals(((Map<?, ?>) order).get("evaluated"));
        }
        data.put("orderMark", orderMark);
        int usable = 0;
        for (Object coupon : (List<?>) s.call("/coupon/list", all)) {
            if (Integer.valueOf(1).equals(((Map<?, ?>) coupon).get("status"))) {
                usable++;
            }
        }
        data.put("couponRedMark", usable > 0);
        data.put("memberCardRedMark", !((List<?>) ((Map<?, ?>) s.call("/card/outletList", p)).get("outletCouponListVOList")).isEmpty());
        data.put("unUsedCouponInfo", usable == 0 ? "" : usable + "张可用");
        return data;
    }
}
