// Stand-in for the app's backend (see StubServer): shops, their services, packages, images and
// comments per city, the shop list with its filters, search suggestions and recommended keywords,
// the open cities with keyword search, and each user's favourite shops. Seeded from
// stubs/data/shops.json; image paths there are served under this server's URL.
package com.taltelio.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

class ShopApi {
    private static final long DAY = 24L * 60 * 60 * 1000;
    /** A located city is one whose centre lies within this many metres. */
    private static final double CITY_RADIUS = 100000;

    private final StubServer s;
    private final Backend b;
    final List<JsonObject> cities;
    final List<JsonObject> categories;
    final Map<Integer, JsonObject> services = new LinkedHashMap<>();
    final List<JsonObject> shops;
    private final List<JsonObject> comments;
    final List<JsonObject> banners;
    private final long seededAt = System.currentTimeMillis();

    private ShopApi(StubServer s, Backend b) {
        this.s = s;
        this.b = b;
        JsonObject seed = StubServer.seed("shops.json").getAsJsonObject();
        cities = StubServer.objects(seed, "cities");
        categories = StubServer.objects(seed, "categories");
        for (JsonObject service : StubServer.objects(seed, "services")) {
            services.put(service.get("serviceId").getAsInt(), service);
        }
        shops = StubServer.objects(seed, "shops");
        comments = StubServer.objects(seed, "comments");
        banners = StubServer.objects(seed, "banners");
    }

    /** Installs the routes; answers the instance, whose seed and helpers MapApi shares. */
    static ShopApi install(StubServer s, Backend b) {
        ShopApi api = new ShopApi(s, b);
        s.route("/shop/list", (p, body) -> api.shopList(p));
        s.route("/shop/detail", (p, body) -> api.shopDetail(p));
        // POST adds the favourite, DELETE (parameters in the URL, no body) removes it
        s.route("/shop/favor", (p, body) -> api.favor(p, body.length > 0));
        s.route("/shop/favorList", (p, body) -> api.favorList(p));
        s.route("/shop/evaluationCount", (p, body) -> api.evaluationCount(api.shop(p.get("shopId"))));
        s.route("/shop/evaluations", (p, body) -> api.evaluations(p));
        s.route("/search/suggest", (p, body) -> api.suggest(p));
        s.route("/search/recommend", (p, body) -> api.recommend(p));
        s.route("/city/open", (p, body) -> api.openCities(p));
        s.route("/city/search", (p, body) -> api.searchCities(p));
        s.route("/city/openProvinces", (p, body) -> api.openProvinces());
        s.route("/app/startInit", (p, body) -> api.startInit(p));
        s.route("/home/init", (p, body) -> api.homeInit(p));
        return api;
    }

    // 启动：定位所在城市是否开通，服务器时间，登录是否过期；首页：轮播、分类、附近门店

    private Object startInit(Map<String, String> p) {
        JsonObject start = StubServer.seed("start.json").getAsJsonObject();
        JsonObject located = locatedCity(location(p));
        boolean open = located != null;
        JsonObject city = open ? located : city(p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cityId", city.get("id").getAsLong());
        data.put("cityName", city.get("name").getAsString());
        data.put("cityIsOpen", open);
        data.put("cachedCityIsOpen", intParam(p, "cityId", 0) == 0 || city(p).get("id").getAsLong() == intParam(p, "cityId", 0));
        data.put("adImg", url(start.get("adImg").getAsString()));
        data.put("servicePackageUrl", url(start.get("servicePackageUrl").getAsString()));
        data.put("t", System.currentTimeMillis());
        data.put("expire", p.get("token") != null && b.phone(p) == null);
        data.put("inviteConfig", start.get("inviteConfig"));
        return data;
    }

    private Object homeInit(Map<String, String> p) {
        JsonObject city = city(p);
        List<JsonObject> inCity = new ArrayList<>(shopsOf(city));
        sort(inCity, 1, p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("banners", banners(city));
        List<Object> items = new ArrayList<>();
        for (JsonObject category : categories) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("name", category.get("name").getAsString());
            item.put("imageUrl", url(category.get("imageUrl").getAsString()));
            item.put("url", url("/shop/list?cateId=" + category.get("id").getAsInt()));
            items.add(item);
        }
        data.put("items", items);
        List<Object> shopList = new ArrayList<>();
        for (JsonObject shop : inCity.subList(0, Math.min(3, inCity.size()))) {
            shopList.add(shopItem(shop, p, 0));
        }
        data.put("shopList", shopList);
        data.put("total", inCity.size());
        data.put("servicePackageUrl", url(StubServer.seed("start.json").getAsJsonObject().get("servicePackageUrl").getAsString()));
        return data;
    }

    // 门店列表：城市内按分类、区域、关键字筛选，按综合/距离/工单数排序，分页

    private Object shopList(Map<String, String> p) {
        JsonObject city = city(p);
        int cateId = intParam(p, "cateId", 0);
        int districtId = intParam(p, "districtId", 0);
        String keywords = p.get("keywords") == null ? "" : p.get("keywords").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject shop : shopsOf(city)) {
            if ((cateId == 0 || hasCategory(shop, cateId))
                    && (districtId == 0 || shop.get("districtId").getAsInt() == districtId)
                    && (keywords.isEmpty() || matches(shop, keywords))) {
                found.add(shop);
            }
        }
        sort(found, intParam(p, "sort", 0), p);
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("districtFilter", districtFilter(city));
        data.put("cateFilter", cateFilter());
        int offset = intParam(p, "offset", 0);
        data.put("banners", offset == 0 ? banners(city) : new ArrayList<>());
        List<Object> list = new ArrayList<>();
        for (JsonObject shop : StubServer.page(found, p)) {
            list.add(shopItem(shop, p, cateId));
        }
        data.put("shopList", list);
        return data;
    }

    boolean hasCategory(JsonObject shop, int cateId) {
        for (JsonElement e : shop.getAsJsonArray("services")) {
            if (services.get(e.getAsInt()).get("categoryId").getAsInt() == cateId) {
                return true;
            }
        }
        return false;
    }

    /** The keyword is found in the shop's name or address, or in the name of a service it offers. */
    private boolean matches(JsonObject shop, String keyword) {
        if (shop.get("companyName").getAsString().contains(keyword) || shop.get("address").getAsString().contains(keyword)) {
            return true;
        }
        for (JsonElement e : shop.getAsJsonArray("services")) {
            if (services.get(e.getAsInt()).get("serviceName").getAsString().contains(keyword)) {
                return true;
            }
        }
        return false;
    }

    /** sort 1: nearest first; 2: most orders first; else (综合): best grade first, then nearest. */
    private void sort(List<JsonObject> list, int sort, Map<String, String> p) {
        Comparator<JsonObject> byDistance = Comparator.comparingDouble(shop -> distance(shop, p));
        if (sort == 1) {
            list.sort(byDistance);
        } else if (sort == 2) {
            list.sort(Comparator.comparingInt((JsonObject shop) -> shop.get("orders").getAsInt()).reversed());
        } else {
            list.sort(Comparator.comparingDouble((JsonObject shop) -> shop.get("grade").getAsDouble()).reversed().thenComparing(byDistance));
        }
    }

    private List<Object> districtFilter(JsonObject city) {
        List<JsonObject> inCity = shopsOf(city);
        List<Object> list = new ArrayList<>();
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("id", 0);
        all.put("name", "全部区域");
        all.put("count", inCity.size());
        list.add(all);
        for (JsonElement e : city.getAsJsonArray("districts")) {
            JsonObject district = e.getAsJsonObject();
            int count = 0;
            for (JsonObject shop : inCity) {
                if (shop.get("districtId").getAsInt() == district.get("id").getAsInt()) {
                    count++;
                }
            }
            Map<String, Object> d = new LinkedHashMap<>();
            d.put("id", district.get("id").getAsInt());
            d.put("name", district.get("name").getAsString());
            d.put("count", count);
            list.add(d);
        }
        return list;
    }

    List<Object> cateFilter() {
        List<Object> list = new ArrayList<>();
        Map<String, Object> all = new LinkedHashMap<>();
        all.put("id", 0);
        all.put("name", "全部分类");
        list.add(all);
        for (JsonObject category : categories) {
            list.add(category(category, null));
        }
        return list;
    }

    private List<Object> banners(JsonObject city) {
        List<Object> list = new ArrayList<>();
        for (JsonObject banner : banners) {
            if (banner.get("cityId").getAsLong() == city.get("id").getAsLong()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("imageUrl", url(banner.get("imageUrl").getAsString()));
                m.put("jumpUrl", url(banner.get("jumpUrl").getAsString()));
                list.add(m);
            }
        }
        return list;
    }

    /**
     * A shop as the lists show it. Its recommended services are those of the filtered category, or
     * the shop's own picks when no category is chosen.
     */
    private Map<String, Object> shopItem(JsonObject shop, Map<String, String> p, int cateId) {
        Map<String, Object> m = new LinkedHashMap<>();
        String id = shop.get("userGlobalId").getAsString();
        m.put("userGlobalId", id);
        for (String key : new String[]{"companyName", "address", "mobilePhone", "levelName", "tagStr", "saName"}) {
            m.put(key, shop.get(key).getAsString());
        }
        m.put("saImg", url(shop.get("saImg").getAsString()));
        m.put("grade", shop.get("grade").getAsFloat());
        m.put("evaluationCount", commentsOf(id, -1).size());
        m.put("latitude", shop.get("latitude").getAsDouble());
        m.put("longitude", shop.get("longitude").getAsDouble());
        m.put("distance", distanceText(distance(shop, p)));
        m.put("shopPic", url(shop.getAsJsonArray("images").get(0).getAsJsonObject().get("imgUrl").getAsString()));
        List<Object> recommend = new ArrayList<>();
        if (cateId == 0) {
            for (JsonElement e : shop.getAsJsonArray("recommendService")) {
                recommend.add(service(services.get(e.getAsInt())));
            }
        } else {
            for (JsonElement e : shop.getAsJsonArray("services")) {
                JsonObject service = services.get(e.getAsInt());
                if (service.get("categoryId").getAsInt() == cateId) {
                    recommend.add(service(service));
                }
            }
        }
        m.put("recommendService", recommend);
        List<Object> notices = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("couponNotices")) {
            JsonObject notice = e.getAsJsonObject();
            Map<String, Object> n = new LinkedHashMap<>();
            for (String key : new String[]{"couponName", "startTime", "endTime", "couponDesc"}) {
                n.put(key, notice.get(key).getAsString());
            }
            n.put("icon", url(notice.get("icon").getAsString()));
            notices.add(n);
        }
        m.put("couponNotices", notices);
        String phone = b.phone(p);
        m.put("isFavor", phone != null && favorites(phone).contains(id));
        Map<String, Object> card = phone == null ? new LinkedHashMap<>() : CardApi.shopCard(b, phone, id);
        m.put("isMember", !card.isEmpty());
        m.putAll(card);
        return m;
    }

    // 门店详情

    private Object shopDetail(Map<String, String> p) {
        JsonObject shop = shop(p.get("shopId"));
        Map<String, Object> m = shopItem(shop, p, 0);
        String id = shop.get("userGlobalId").getAsString();
        List<Object> rootItems = new ArrayList<>();
        for (JsonObject category : categories) {
            List<Object> subService = new ArrayList<>();
            for (JsonElement e : shop.getAsJsonArray("services")) {
                JsonObject service = services.get(e.getAsInt());
                if (service.get("categoryId").getAsInt() == category.get("id").getAsInt()) {
                    subService.add(service(service));
                }
            }
            if (!subService.isEmpty()) {
                rootItems.add(category(category, subService));
            }
        }
        m.put("shopRootItems", rootItems);
        m.put("itemEvaluationAmount", evaluationCount(shop));
        List<Object> images = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("images")) {
            Map<String, Object> image = new LinkedHashMap<>();
            image.put("imgUrl", url(e.getAsJsonObject().get("imgUrl").getAsString()));
            image.put("remarks", e.getAsJsonObject().get("remarks").getAsString());
            images.add(image);
        }
        m.put("shopImg", images);
        for (String key : new String[]{"headCount", "workingTime", "beginTime", "endTime"}) {
            m.put(key, shop.get(key).getAsString());
        }
        List<String> logos = new ArrayList<>();
        for (String logo : shop.get("majorCarBrandLogo").getAsString().split(",")) {
            if (!logo.isEmpty()) {
                logos.add(url(logo));
            }
        }
        m.put("majorCarBrandLogo", String.join(",", logos));
        m.put("shareUrl", s.getUrl() + "/h5/share?shopId=" + id);
        return m;
    }

    // 收藏

    private Object favor(Map<String, String> p, boolean add) {
        List<String> favorites = favorites(b.user(p));
        String id = shop(p.get("shopId")).get("userGlobalId").getAsString();
        favorites.remove(id);
        if (add) {
            favorites.add(0, id);
        }
        return true;
    }

    /** The user's favourite shops, newest first. */
    private Object favorList(Map<String, String> p) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : favorites(b.user(p))) {
            list.add(shop(id));
        }
        List<Object> page = new ArrayList<>();
        for (JsonObject shop : StubServer.page(list, p)) {
            page.add(shopItem(shop, p, 0));
        }
        return page;
    }

    private List<String> favorites(String phone) {
        return b.data(phone, "favoriteShops", ArrayList::new);
    }

    // 评价

    /** "全部" (item -1) first, then each service item the shop has comments for. */
    private List<Object> evaluationCount(JsonObject shop) {
        String id = shop.get("userGlobalId").getAsString();
        List<Object> list = new ArrayList<>();
        list.add(commentCount(-1, "全部", commentsOf(id, -1).size()));
        Map<Integer, Integer> counts = new TreeMap<>();
        for (JsonObject comment : commentsOf(id, -1)) {
            counts.merge(comment.get("itemId").getAsInt(), 1, Integer::sum);
        }
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            list.add(commentCount(e.getKey(), services.get(e.getKey()).get("serviceName").getAsString(), e.getValue()));
        }
        return list;
    }

    private Map<String, Object> commentCount(int itemId, String name, int count) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("ii", itemId);
        m.put("ec", count);
        m.put("in", name);
        return m;
    }

    private Object evaluations(Map<String, String> p) {
        String id = shop(p.get("shopId")).get("userGlobalId").getAsString();
        List<Object> list = new ArrayList<>();
        for (JsonObject comment : StubServer.page(commentsOf(id, intParam(p, "itemId", -1)), p)) {
            Map<String, Object> m = new LinkedHashMap<>();
            int grade = comment.get("g").getAsInt();
            m.put("l", grade >= 4 ? "好评" : grade == 3 ? "中评" : "差评");
            m.put("cb", comment.get("cb").getAsString());
            m.put("cs", comment.get("cs").getAsString());
            m.put("f", comment.get("f").getAsString());
            List<String> images = new ArrayList<>();
            for (String image : comment.get("di").getAsString().split(",")) {
                if (!image.isEmpty()) {
                    images.add(url(image));
                }
            }
            m.put("di", String.join(",", images));
            m.put("in", services.get(comment.get("itemId").getAsInt()).get("serviceName").getAsString());
            m.put("g", grade);
            m.put("ct", seededAt - comment.get("daysAgo").getAsLong() * DAY);
            list.add(m);
        }
        return list;
    }

    /** A shop's comments, newest first; itemId -1 means all items. */
    private List<JsonObject> commentsOf(String shopId, int itemId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (comment.get("shopId").getAsString().equals(shopId)
                    && (itemId < 0 || comment.get("itemId").getAsInt() == itemId)) {
                list.add(comment);
            }
        }
        list.sort(Comparator.comparingLong(comment -> comment.get("daysAgo").getAsLong()));
        return list;
    }

    // 搜索

    /** Names of the city's shops and of the services they offer that contain the keyword. */
    private Object suggest(Map<String, String> p) {
        String keyword = p.get("keywords") == null ? "" : p.get("keywords").trim();
        List<Object> list = new ArrayList<>();
        if (keyword.isEmpty()) {
            return list;
        }
        Set<String> serviceNames = new LinkedHashSet<>();
        for (JsonObject shop : shopsOf(city(p))) {
            String name = shop.get("companyName").getAsString();
            if (name.contains(keyword)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userGlobalId", shop.get("userGlobalId").getAsString());
                m.put("companyName", name);
                list.add(m);
            }
            for (JsonElement e : shop.getAsJsonArray("services")) {
                String serviceName = services.get(e.getAsInt()).get("serviceName").getAsString();
                if (serviceName.contains(keyword)) {
                    serviceNames.add(serviceName);
                }
            }
        }
        for (String name : serviceNames) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("companyName", name);
            list.add(m);
        }
        return list;
    }

    /** The services most of the city's shops offer, as keywords, at most six. */
    private Object recommend(Map<String, String> p) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        for (JsonObject shop : shopsOf(city(p))) {
            for (JsonElement e : shop.getAsJsonArray("services")) {
                counts.merge(services.get(e.getAsInt()).get("serviceName").getAsString(), 1, Integer::sum);
            }
        }
        List<String> names = new ArrayList<>(counts.keySet());
        names.sort(Comparator.comparingInt((String name) -> counts.get(name)).reversed());
        return names.subList(0, Math.min(6, names.size()));
    }

    // 城市

    /** The located city (the open city nearest the location, if close enough), hot cities, all by letter. */
    private Object openCities(Map<String, String> p) {
        Map<String, Object> data = new LinkedHashMap<>();
        JsonObject current = locatedCity(location(p));
        data.put("current", current == null ? null : city(current));
        List<Object> hot = new ArrayList<>();
        Map<String, List<Object>> byLetter = new TreeMap<>();
        for (JsonObject city : cities) {
            if (city.get("hot").getAsBoolean()) {
                hot.add(city(city));
            }
            byLetter.computeIfAbsent(city.get("letter").getAsString(), l -> new ArrayList<>()).add(city(city));
        }
        data.put("hot", hot);
        List<Object> cityList = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byLetter.entrySet()) {
            Map<String, Object> group = new LinkedHashMap<>();
            group.put("letter", e.getKey());
            group.put("list", e.getValue());
            cityList.add(group);
        }
        data.put("cityList", cityList);
        return data;
    }

    /** Cities whose name contains the keyword or whose pinyin starts with it. */
    private Object searchCities(Map<String, String> p) {
        String keyword = p.get("keywords") == null ? "" : p.get("keywords").trim().toLowerCase();
        List<Object> list = new ArrayList<>();
        if (keyword.isEmpty()) {
            return list;
        }
        for (JsonObject city : cities) {
            if (city.get("name").getAsString().contains(keyword) || city.get("pinyin").getAsString().startsWith(keyword)) {
                list.add(city(city));
            }
        }
        return list;
    }

    /** The open cities by province, with their centres. */
    private Object openProvinces() {
        Map<String, List<Object>> byProvince = new LinkedHashMap<>();
        for (JsonObject city : cities) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("name", city.get("name").getAsString());
            m.put("latitude", city.get("latitude").getAsDouble());
            m.put("longitude", city.get("longitude").getAsDouble());
            byProvince.computeIfAbsent(city.get("province").getAsString(), n -> new ArrayList<>()).add(m);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, List<Object>> e : byProvince.entrySet()) {
            Map<String, Object> province = new LinkedHashMap<>();
            province.put("name", e.getKey());
            province.put("list", e.getValue());
            list.add(province);
        }
        return list;
    }

    private Map<String, Object> city(JsonObject city) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", city.get("id").getAsLong());
        m.put("name", city.get("name").getAsString());
        return m;
    }

    /**
     * The request's city: the cityId every request carries, else the open city nearest the given
     * location, else the first seeded city.
     */
    private JsonObject city(Map<String, String> p) {
        long cityId = intParam(p, "cityId", 0);
        for (JsonObject city : cities) {
            if (city.get("id").getAsLong() == cityId) {
                return city;
            }
        }
        double[] location = location(p);
        return location == null ? cities.get(0) : nearestCity(location);
    }

    /** The open city nearest the location if its centre lies within CITY_RADIUS, else null. */
    JsonObject locatedCity(double[] location) {
        JsonObject nearest = location == null ? null : nearestCity(location);
        return nearest != null && distance(nearest, location) <= CITY_RADIUS ? nearest : null;
    }

    private JsonObject nearestCity(double[] location) {
        JsonObject nearest = cities.get(0);
        for (JsonObject city : cities) {
            if (distance(city, location) < distance(nearest, location)) {
                nearest = city;
            }
        }
        return nearest;
    }

    // 共用

    private JsonObject shop(String id) {
        for (JsonObject shop : shops) {
            if (shop.get("userGlobalId").getAsString().equals(id)) {
                return shop;
            }
        }
        throw new StubServer.ApiError("4001", "门店不存在");
    }

    private List<JsonObject> shopsOf(JsonObject city) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject shop : shops) {
            if (shop.get("cityId").getAsLong() == city.get("id").getAsLong()) {
                list.add(shop);
            }
        }
        return list;
    }

    private Map<String, Object> service(JsonObject service) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("serviceId", service.get("serviceId").getAsInt());
        for (String key : new String[]{"serviceName", "servicePrice", "serviceNote"}) {
            m.put(key, service.get(key).getAsString());
        }
        m.put("url", url(service.get("url").getAsString()));
        m.put("marketingFlagList", service.get("marketingFlagList"));
        m.put("qualityFlagList", service.get("qualityFlagList"));
        return m;
    }

    private Map<String, Object> category(JsonObject category, List<Object> subService) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", category.get("id").getAsInt());
        m.put("name", category.get("name").getAsString());
        m.put("imageUrl", url(category.get("imageUrl").getAsString()));
        if (subService != null) {
            m.put("subService", subService);
        }
        return m;
    }

    static int intParam(Map<String, String> p, String name, int fallback) {
        String value = p.get(name);
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** {latitude, longitude} of the request, or null when it sends none (or 0,0: no fix yet). */
    static double[] location(Map<String, String> p) {
        try {
            double latitude = Double.parseDouble(p.get("latitude"));
            double longitude = Double.parseDouble(p.get("longitude"));
            return latitude == 0 && longitude == 0 ? null : new double[]{latitude, longitude};
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    /** Metres from the request's location to the place, or -1 without a location. */
    private static double distance(JsonObject place, Map<String, String> p) {
        double[] location = location(p);
        return location == null ? -1 : distance(place, location);
    }

    static double distance(JsonObject place, double[] location) {
        double lat1 = Math.toRadians(location[0]);
        double lat2 = Math.toRadians(place.get("latitude").getAsDouble());
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(place.get("longitude").getAsDouble() - location[1]);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    /** "850m", "3.2km"; empty without a location. */
    static String distanceText(double metres) {
        if (metres < 0) {
            return "";
        }
        return metres < 1000 ? Math.round(metres) + "m" : String.format(Locale.ROOT, "%.1fkm", metres / 1000);
    }

    /** Seeded paths live on this server; an empty path stays empty. */
    String url(String path) {
        return path.isEmpty() ? "" : s.getUrl() + path;
    }
}
