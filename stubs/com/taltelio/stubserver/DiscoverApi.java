// Stand-in for the app's backend (see StubServer): the discovery feed (with its filters, thumbs,
// favourites and comments), the car news list, the car status tab's condition of each of the
// user's cars, and the H5 pages of the web view. Discoveries, comments, the maintenance and
// insurance data and the page texts are seeded from stubs/data/discover.json; a discovery's shop
// and the recommended shop come from stubs/data/shops.json, the cars from the garage (GarageApi)
// and a car's violations from ViolationApi. Thumbs and favourites are kept per user ("discoverThumbs",
// "discoverFavs"), comments per discovery.
package com.taltelio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.BiFunction;

class DiscoverApi {
    private static final long DAY = 24L * 60 * 60 * 1000;

    static void install(StubServer s, Backend b) {
        JsonObject seed = StubServer.seed("discover.json").getAsJsonObject();
        JsonObject shopSeed = StubServer.seed("shops.json").getAsJsonObject();
        JsonObject violationSeed = StubServer.seed("violation.json").getAsJsonObject();
        JsonArray filters = seed.getAsJsonArray("filters");
        JsonArray discoveries = seed.getAsJsonArray("discoveries");
        JsonObject condition = seed.getAsJsonObject("carCondition");
        JsonObject pages = seed.getAsJsonObject("pages");
        // favourites and thumbs of all users per discovery id, on top of the seeded counts
        Map<Integer, Integer> favs = new HashMap<>();
        Map<Integer, Integer> thumbs = new HashMap<>();
        // comments per discovery id, newest first
        Map<Integer, List<Map<String, Object>>> comments = new HashMap<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            comments.computeIfAbsent(c.get("discoveryId").getAsInt(), id -> new ArrayList<>())
                    .add(comment(b, c.get("phone").getAsString(), c.get("f").getAsString(),
                            now - c.get("daysAgo").getAsLong() * DAY));
        }

        // One discovery as the app's DiscoverData.Discover, seen by the user of the request.
        BiFunction<Map<String, String>, JsonObject, Map<String, Object>> view = (p, d) -> {
            String phone = b.phone(p);
            int id = d.get("id").getAsInt();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", id);
            item.put("title", d.get("title").getAsString());
            item.put("summary", d.get("summary").getAsString());
            item.put("banner", s.getUrl() + d.get("banner").getAsString());
            JsonObject shop = shop(shopSeed, d.get("shopId").getAsString());
            if (shop != null) {
                item.put("shopId", shop.get("userGlobalId").getAsString());
                item.put("shopName", shop.get("companyName").getAsString());
                item.put("shopIcon", s.getUrl() + shop.getAsJsonArray("images").get(0).getAsJsonObject().get("imgUrl").getAsString());
            }
            item.put("shareUrl", s.getUrl() + "/h5/discoveryDetail?discoveryId=" + id);
            item.put("shareIcon", item.get("banner"));
            item.put("favNum", d.get("favNum").getAsInt() + favs.getOrDefault(id, 0));
            item.put("reviewNum", comments.getOrDefault(id, new ArrayList<>()).size());
            item.put("thumbNum", d.get("thumbNum").getAsInt() + thumbs.getOrDefault(id, 0));
            item.put("isLoved", phone != null && favList(b, phone).contains(id));
            item.put("thumbed", phone != null && thumbSet(b, phone).contains(id));
            item.put("canFav", d.get("canFav").getAsBoolean());
            item.put("canReview", d.get("canReview").getAsBoolean());
            return item;
        };

        // A page of the feed, of one filter (0: all); the filters come with the first page of all.
        s.route("/discovery/list", (p, body) -> {
            int filterId = GarageApi.intParam(p, "filterId");
            List<Map<String, Object>> all = new ArrayList<>();
            for (JsonElement e : discoveries) {
                JsonObject d = e.getAsJsonObject();
                if (filterId == 0 || d.get("filterId").getAsInt() == filterId) {
                    all.add(view.apply(p, d));
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("list", listed(b, p, false, StubServer.page(all, p)));
            if (filterId == 0 && GarageApi.intParam(p, "offset") == 0) {
                data.put("filter", filters);
            }
            return data;
        });

        // The app adds with POST (a form body) and removes with DELETE (the parameters in the
        // query, no body). Answers whether the state changed.
        s.route("/discovery/thumb", (p, body) -> {
            Set<Integer> mine = thumbSet(b, b.user(p));
            int id = discovery(discoveries, p).get("id").getAsInt();
            boolean changed = body.length > 0 ? mine.add(id) : mine.remove(id);
            if (changed) {
                thumbs.merge(id, body.length > 0 ? 1 : -1, Integer::sum);
            }
            return changed;
        });

        s.route("/discovery/fav", (p, body) -> {
            List<Integer> mine = favList(b, b.user(p));
            JsonObject d = discovery(discoveries, p);
            int id = d.get("id").getAsInt();
            boolean changed;
            if (body.length > 0) {
                if (!d.get("canFav").getAsBoolean()) {
                    throw new StubServer.ApiError("1001", "该内容不能收藏");
                }
                changed = !mine.contains(id) && mine.add(id);
            } else {
                changed = mine.remove(Integer.valueOf(id));
            }
            if (changed) {
                favs.merge(id, body.length > 0 ? 1 : -1, Integer::sum);
            }
            return changed;
        });

        // The user's favourites, the last favourited first.
        s.route("/discovery/favList", (p, body) -> {
            List<Integer> mine = favList(b, b.user(p));
            List<Map<String, Object>> all = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                all.add(view.apply(p, find(discoveries, mine.get(i))));
            }
            return StubServer.page(all, p);
        });

        s.route("/discovery/comments", (p, body) ->
                StubServer.page(comments.getOrDefault(discovery(discoveries, p).get("id").getAsInt(), new ArrayList<>()), p));

        s.route("/discovery/addComment", (p, body) -> {
            String phone = b.user(p);
            JsonObject d = discovery(discoveries, p);
            String content = p.get("content");
            if (content == null || content.trim().isEmpty()) {
                throw new StubServer.ApiError("1001", "评论不能为空");
            }
            if (!d.get("canReview").getAsBoolean()) {
                throw new StubServer.ApiError("1001", "该内容不能评论");
            }
            comments.computeIfAbsent(d.get("id").getAsInt(), id -> new ArrayList<>())
                    .add(0, comment(b, phone, content, System.currentTimeMillis()));
            return true;
        });

        // The discoveries marked as news, a page at a time.
        s.route("/car/news", (p, body) -> {
            List<Map<String, Object>> all = new ArrayList<>();
            for (JsonElement e : discoveries) {
                JsonObject d = e.getAsJsonObject();
                if (d.get("news").getAsBoolean()) {
                    all.add(view.apply(p, d));
                }
            }
            return listed(b, p, true, StubServer.page(all, p));
        });

        // Each of the user's cars (GarageApi) as the app's CarStatus.
        s.route("/car/condition", (p, body) -> {
            String phone = b.user(p);
            JsonObject recommended = recommendedShop(shopSeed, GarageApi.intParam(p, "cityId"),
                    condition.get("maintainCategoryId").getAsInt());
            Map<String, String> all = new LinkedHashMap<>(p);
            all.put("offset", "0");
            all.put("pageSize", String.valueOf(Integer.MAX_VALUE));
            List<?> orders = (List<?>) s.call("/order/list", all);
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> car : GarageApi.cars(b, p)) {
                Map<String, Object> status = new LinkedHashMap<>();
                for (String key : new String[]{"id", "license", "logo", "brandSeries", "modelPowerYear",
                        "insuranceCompany", "lastMaintenanceMileage"}) {
                    status.put(key, car.get(key));
                }
                status.put("insuredEndTimeStr", car.get("insuredTimeStr"));
                JsonElement insurancePhone = condition.getAsJsonObject("insurancePhones")
                        .get(String.valueOf(car.get("insuranceCompanyId")));
                status.put("insuranceCompanyMobile", insurancePhone == null ? null : insurancePhone.getAsString());
                String mileage = (String) car.get("lastMaintenanceMileage");
                if (mileage != null && mileage.matches("\\d+")) {
                    status.put("nextMaintenanceMileage",
                            String.valueOf(Integer.parseInt(mileage) + condition.get("maintenanceInterval").getAsInt()));
                    status.put("maintainItems", condition.get("maintainItems").getAsString());
                }
                status.put("maintainId", condition.get("maintainCategoryId").getAsInt());
                if (recommended != null) {
                    status.put("recommendShopId", recommended.get("userGlobalId").getAsString());
                    status.put("recommendShopName", recommended.get("companyName").getAsString());
                }
                // the car's orders not yet paid
                int orderCount = 0;
                for (Object order : orders) {
                    if (car.get("license").equals(((Map<?, ?>) order).get("license")) && !"s".equals(((Map<?, ?>) order).get("status"))) {
                        orderCount++;
                    }
                }
                status.put("orderCount", orderCount);
                // -1: the car lacks the query info, so its violations are not known
                int violationId = ViolationApi.violationId(b, phone, car);
                Map<?, ?> last = (Map<?, ?>) ViolationApi.last(s, b, phone, violationSeed.getAsJsonArray("cities"),
                        violationSeed.getAsJsonArray("records"), car);
                status.put("violationId", violationId);
                status.put("pending", Boolean.TRUE.equals(last.get("isCompleted")) ? (Integer) last.get("pending") : -1);
                list.add(status);
            }
            return list;
        });

        // The web view's pages, as HTML.
        s.route("/h5/discoveryDetail", (p, body) -> {
            JsonObject d = discovery(discoveries, p);
            int id = d.get("id").getAsInt();
            StringBuilder html = new StringBuilder();
            for (String paragraph : d.get("content").getAsString().split("\\|")) {
                html.append("<p>").append(esc(paragraph)).append("</p>");
            }
            html.append("<p><button onclick=\"Taltelio.setDiscoveryCollect('").append(id)
                    .append("', true, 'onCollected')\">收藏</button> <button onclick=\"Taltelio.jump2Comment('")
                    .append(id).append("')\">评论</button> <button onclick=\"Taltelio.share('")
                    .append(esc(d.get("title").getAsString())).append("', '").append(esc(d.get("summary").getAsString()))
                    .append("', '").append(s.getUrl()).append(d.get("banner").getAsString()).append("', '")
                    .append(s.getUrl()).append("/h5/discoveryDetail?discoveryId=").append(id).append("')\">分享</button></p>");
            List<Map<String, Object>> list = comments.getOrDefault(id, new ArrayList<>());
            html.append("<h3>评论(").append(list.size()).append(")</h3>");
            for (Map<String, Object> c : list) {
                html.append("<p>").append(esc((String) c.get("l"))).append(": ").append(esc((String) c.get("f"))).append("</p>");
            }
            html.append("<script>function onCollected(ok) { Taltelio.showToast(ok ? '已收藏' : '收藏失败'); }</script>");
            return html(d.get("title").getAsString(), html.toString());
        });

        s.route("/h5/agreement", (p, body) -> {
            JsonObject page = pages.getAsJsonObject("agreement");
            StringBuilder html = new StringBuilder();
            for (String paragraph : page.get("body").getAsString().split("\\|")) {
                html.append("<p>").append(esc(paragraph)).append("</p>");
            }
            return html(page.get("title").getAsString(), html.toString());
        });

        s.route("/h5/share", (p, body) -> {
            JsonObject page = pages.getAsJsonObject("share");
            return html(page.get("title").getAsString(), "<p>" + esc(page.get("body").getAsString())
                    + "</p><p><button onclick=\"Taltelio.share('" + esc(page.get("shareTitle").getAsString()) + "', '"
                    + esc(page.get("shareText").getAsString()) + "', '" + s.getUrl() + page.get("shareIcon").getAsString()
                    + "', '" + s.getUrl() + "/h5/share')\">分享</button></p>");
        });

        // By "id" (a banner), else the activity of "cityId" (the map's promotion).
        s.route("/h5/activity", (p, body) -> {
            for (JsonElement e : pages.getAsJsonArray("activities")) {
                JsonObject a = e.getAsJsonObject();
                if (p.containsKey("id") ? a.get("id").getAsString().equals(p.get("id"))
                        : a.get("cityId").getAsString().equals(p.get("cityId"))) {
                    return html(a.get("title").getAsString(), "<p>" + esc(a.get("body").getAsString()) + "</p>");
                }
            }
            return html("活动", "<p>当前没有活动</p>");
        });

        // A service (package) of the shops' seed.
        s.route("/h5/serviceDetail", (p, body) -> {
            for (JsonElement e : shopSeed.getAsJsonArray("services")) {
                JsonObject service = e.getAsJsonObject();
                if (service.get("serviceId").getAsString().equals(p.get("serviceId"))) {
                    return html(service.get("serviceName").getAsString(), "<p>"
                            + esc(service.get("serviceNote").getAsString()) + "</p><p>"
                            + esc(service.get("servicePrice").getAsString()) + "</p>");
                }
            }
            return html("服务详情", "<p>该服务不存在</p>");
        });
    }

    /** Notes the listed items (news: of the car news) as seen by the user of the request. */
    static List<Map<String, Object>> listed(Backend b, Map<String, String> p, boolean news, List<Map<String, Object>> page) {
        String phone = b.phone(p);
        if (phone != null) {
            for (Map<String, Object> item : page) {
                unlisted(b, phone, news).remove(item.get("id"));
            }
        }
        return page;
    }

    /** The ids of the feed's items (news: the car news) that the user has not listed yet; all at first. */
    static Set<Integer> unlisted(Backend b, String phone, boolean news) {
        return b.data(phone, news ? "newsUnlisted" : "discoverUnlisted", () -> {
            Set<Integer> ids = new HashSet<>();
            for (JsonElement e : StubServer.seed("discover.json").getAsJsonObject().getAsJsonArray("discoveries")) {
                JsonObject d = e.getAsJsonObject();
                if (!news || d.get("news").getAsBoolean()) {
                    ids.add(d.get("id").getAsInt());
                }
            }
            return ids;
        });
    }

    static List<Integer> favList(Backend b, String phone) {
        return b.data(phone, "discoverFavs", ArrayList::new);
    }

    static Set<Integer> thumbSet(Backend b, String phone) {
        return b.data(phone, "discoverThumbs", HashSet::new);
    }

    static JsonObject find(JsonArray discoveries, int id) {
        return GarageApi.find(discoveries, id);
    }

    /** The discovery of the request's "discoveryId". */
    static JsonObject discovery(JsonArray discoveries, Map<String, String> p) {
        JsonObject d = find(discoveries, GarageApi.intParam(p, "discoveryId"));
        if (d == null) {
            throw new StubServer.ApiError("1004", "该内容不存在");
        }
        return d;
    }

    static JsonObject shop(JsonObject shopSeed, String shopId) {
        for (JsonElement e : shopSeed.getAsJsonArray("shops")) {
            if (e.getAsJsonObject().get("userGlobalId").getAsString().equals(shopId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The best graded shop of the city that offers a service of the category, or null. */
    static JsonObject recommendedShop(JsonObject shopSeed, int cityId, int categoryId) {
        Set<Integer> services = new HashSet<>();
        for (JsonElement e : shopSeed.getAsJsonArray("services")) {
            if (e.getAsJsonObject().get("categoryId").getAsInt() == categoryId) {
                services.add(e.getAsJsonObject().get("serviceId").getAsInt());
            }
        }
        JsonObject best = null;
        for (JsonElement e : shopSeed.getAsJsonArray("shops")) {
            JsonObject shop = e.getAsJsonObject();
            boolean offers = false;
            for (JsonElement id : shop.getAsJsonArray("services")) {
                offers |= services.contains(id.getAsInt());
            }
            if (offers && shop.get("cityId").getAsInt() == cityId
                    && (best == null || shop.get("grade").getAsDouble() > best.get("grade").getAsDouble())) {
                best = shop;
            }
        }
        return best;
    }

    /**
     * A comment as the app's Comment: the writer's phone masked and the brand and series of the
     * writer's default car (GarageApi), no score.
     */
    static Map<String, Object> comment(Backend b, String phone, String text, long time) {
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("l", phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4));
        Map<String, Object> car = GarageApi.defaultCar(b, phone);
        c.put("cb", car == null ? "" : car.get("carBrandName"));
        c.put("cs", car == null ? "" : car.get("carSeriesName"));
        c.put("f", text);
        c.put("g", -1);
        c.put("ct", time);
        return c;
    }

    /** A small HTML page; the StubServer sends a byte[] answer as it is. */
    static byte[] html(String title, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title) + "</title></head><body><h2>"
                + esc(title) + "</h2>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    static String esc(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
