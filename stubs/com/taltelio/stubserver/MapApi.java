// Stand-in for the app's backend (see StubServer): the map's endpoints. Shops near a point within
// RADIUS metres (computed from the shops' coordinates), filtered by service category; the service
// categories offered near a point; the city of a point; the H5 promotions of a city. Reads the
// shops, categories, services, cities and banners ShopApi has read from stubs/data/shops.json, so
// both agree on ids and coordinates. The open cities by province are ShopApi's.
package com.taltelio.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MapApi {
    /** A shop is near a point when it lies within this many metres. */
    static final double RADIUS = 10000;

    private final ShopApi shopApi;

    private MapApi(ShopApi shopApi) {
        this.shopApi = shopApi;
    }

    static void install(StubServer s, ShopApi shopApi) {
        MapApi api = new MapApi(shopApi);
        s.route("/shop/listInMap", (p, body) -> api.shopListInMap(p));
        s.route("/map/shopList", (p, body) -> api.mapShopList(p));
        s.route("/map/firstServiceList", (p, body) -> api.firstServiceList(p));
        s.route("/map/h5PromotionList", (p, body) -> api.h5Promotions(p));
        s.route("/city/code", (p, body) -> api.cityCode(p));
    }

    /**
     * The shops near the request's point, nearest first, of the category cateId (0: all), with
     * the category filter. Without a point (none sent, or 0,0) no shop is near.
     */
    private Object shopListInMap(Map<String, String> p) {
        int cateId = ShopApi.intParam(p, "cateId", 0);
        List<Object> list = new ArrayList<>();
        double[] point = ShopApi.location(p);
        for (JsonObject shop : near(point)) {
            if (cateId == 0 || shopApi.hasCategory(shop, cateId)) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("userGlobalId", shop.get("userGlobalId").getAsString());
                for (String key : new String[]{"companyName", "address", "mobilePhone", "levelName"}) {
                    m.put(key, shop.get(key).getAsString());
                }
                m.put("grade", shop.get("grade").getAsFloat());
                m.put("latitude", shop.get("latitude").getAsDouble());
                m.put("longitude", shop.get("longitude").getAsDouble());
                m.put("distance", ShopApi.distanceText(ShopApi.distance(shop, point)));
                m.put("notices", notices(shop));
                list.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("cateFilter", shopApi.cateFilter());
        data.put("shopList", list);
        return data;
    }

    /** The shops near the point with the services each offers (cir, fci being the category). */
    private Object mapShopList(Map<String, String> p) {
        List<Object> list = new ArrayList<>();
        for (JsonObject shop : near(ShopApi.location(p))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("ugi", shop.get("userGlobalId").getAsString());
            m.put("cn", shop.get("companyName").getAsString());
            m.put("aw", shop.get("address").getAsString());
            m.put("mp", shop.get("mobilePhone").getAsString());
            m.put("g", shop.get("grade").getAsFloat());
            m.put("lat", shop.get("latitude").getAsDouble());
            m.put("lon", shop.get("longitude").getAsDouble());
            List<Object> cir = new ArrayList<>();
            for (JsonElement e : shop.getAsJsonArray("services")) {
                JsonObject service = shopApi.services.get(e.getAsInt());
                JsonObject category = category(service.get("categoryId").getAsInt());
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("si", service.get("serviceId").getAsInt());
                c.put("sn", service.get("serviceName").getAsString());
                c.put("scn", service.get("serviceName").getAsString());
                c.put("sp", service.get("servicePrice").getAsString());
                c.put("url", shopApi.url(service.get("url").getAsString()));
                c.put("fci", category.get("id").getAsInt());
                c.put("fcn", category.get("name").getAsString());
                cir.add(c);
            }
            m.put("cir", cir);
            list.add(m);
        }
        return list;
    }

    /**
     * The city of the point and the categories the shops near it offer, in seed order; the first
     * is the default. A category has an activity when a shop near offering it has a coupon notice.
     */
    private Object firstServiceList(Map<String, String> p) {
        double[] point = ShopApi.location(p);
        List<JsonObject> near = near(point);
        List<Object> rootItems = new ArrayList<>();
        for (JsonObject category : shopApi.categories) {
            int id = category.get("id").getAsInt();
            boolean offered = false;
            boolean hasActivity = false;
            for (JsonObject shop : near) {
                if (shopApi.hasCategory(shop, id)) {
                    offered = true;
                    hasActivity |= shop.getAsJsonArray("couponNotices").size() > 0;
                }
            }
            if (offered) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", id);
                m.put("name", category.get("name").getAsString());
                m.put("icon", shopApi.url(category.get("imageUrl").getAsString()));
                m.put("isDefault", rootItems.isEmpty());
                m.put("hasActivity", hasActivity);
                rootItems.add(m);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        JsonObject city = shopApi.locatedCity(point);
        data.put("cityId", city == null ? 0 : city.get("id").getAsInt());
        data.put("rootItems", rootItems);
        return data;
    }

    /** The promotions of the request's city: its banners that link to a page. */
    private Object h5Promotions(Map<String, String> p) {
        long cityId = ShopApi.intParam(p, "cityId", 0);
        List<Object> list = new ArrayList<>();
        for (JsonObject banner : shopApi.banners) {
            if (banner.get("cityId").getAsLong() == cityId && !banner.get("jumpUrl").getAsString().isEmpty()) {
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("link", shopApi.url(banner.get("jumpUrl").getAsString()));
                m.put("pic", shopApi.url(banner.get("imageUrl").getAsString()));
                list.add(m);
            }
        }
        return list;
    }

    /** The code of the open city the point is in. */
    private Object cityCode(Map<String, String> p) {
        JsonObject city = shopApi.locatedCity(ShopApi.location(p));
        if (city == null) {
            throw new StubServer.ApiError("3001", "当前城市暂未开通");
        }
        return city.get("id").getAsInt();
    }

    /** The shops within RADIUS of the point, nearest first; none without a point. */
    private List<JsonObject> near(double[] point) {
        List<JsonObject> list = new ArrayList<>();
        if (point == null) {
            return list;
        }
        for (JsonObject shop : shopApi.shops) {
            if (ShopApi.distance(shop, point) <= RADIUS) {
                list.add(shop);
            }
        }
        list.sort(Comparator.comparingDouble(shop -> ShopApi.distance(shop, point)));
        return list;
    }

    private JsonObject category(int id) {
        for (JsonObject category : shopApi.categories) {
            if (category.get("id").getAsInt() == id) {
                return category;
            }
        }
        throw new IllegalStateException("no category " + id);
    }

    /** The shop's coupon notices by name, "；"-joined; empty when it has none. */
    private static String notices(JsonObject shop) {
        List<String> names = new ArrayList<>();
        for (JsonElement e : shop.getAsJsonArray("couponNotices")) {
            names.add(e.getAsJsonObject().get("couponName").getAsString());
        }
        return String.join("；", names);
    }
}
