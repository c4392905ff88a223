// Stand-in for the app's backend (see StubServer): traffic violation query. The cities that
// support queries, with the fields each one requires, and the violation records per plate come
// from stubs/data/violation.json. A car's query info (cityIds, engineNum, frameNum, ...) lives on
// the garage's car (GarageApi); this area keeps, per user and car, the violation id a car gets
// once it has query cities, and the last query result. A query lists the seed records of the
// car's plate in the car's cities that are not handled yet.
package com.taltelio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ViolationApi {
    /** The query info fields of a car, as the app sends them and as its Car model reads them. */
    static final String[] INFO_KEYS = {"cityIds", "engineNum", "frameNum", "registerNum", "account", "password", "carOwner"};

    static void install(StubServer s, Backend b) {
        JsonObject seed = StubServer.seed("violation.json").getAsJsonObject();
        JsonArray cities = seed.getAsJsonArray("cities");
        JsonArray records = seed.getAsJsonArray("records");
        int defaultCityId = seed.get("defaultCityId").getAsInt();
        GarageApi.violationCity = id -> {
            JsonObject city = cityById(cities, String.valueOf(id));
            return city == null ? null : cityItem(city);
        };

        // Without a province: one entry per province; with one: that province's cities.
        s.route("/violation/cities", (p, body) -> {
            String province = p.get("province");
            List<Object> out = new ArrayList<>();
            List<String> provinces = new ArrayList<>();
            for (JsonElement e : cities) {
                JsonObject city = e.getAsJsonObject();
                String name = city.get("provinceName").getAsString();
                if (province == null || province.isEmpty()) {
                    if (!provinces.contains(name)) {
                        provinces.add(name);
                        Map<String, Object> entry = new LinkedHashMap<>();
                        entry.put("provinceName", name);
                        out.add(entry);
                    }
                } else if (name.equals(province)) {
                    out.add(cityItem(city));
                }
            }
            return out;
        });
        // The query city of the app's current city when queries are supported there, else the
        // seed's default.
        s.route("/violation/defaultCity", (p, body) -> {
            JsonObject city = cityById(cities, p.get("cityId"));
            return cityItem(city != null ? city : cityById(cities, String.valueOf(defaultCityId)));
        });
        // Saves a car's query info when it gives all that its cities require; answers the
        // car's violation id.
        s.route("/violation/edit", (p, body) -> {
            String phone = b.user(p);
            Map<String, Object> car = GarageApi.car(GarageApi.cars(b, p), GarageApi.intParam(p, "id"));
            Map<String, String> info = new HashMap<>();
            for (String key : INFO_KEYS) {
                if (p.get(key) != null && !p.get(key).isEmpty()) {
                    info.put(key, p.get(key));
                }
            }
            String missing = missing(cities, info);
            if (missing != null) {
                throw new StubServer.ApiError("1002", missing);
            }
            for (String key : INFO_KEYS) {
                car.put(key, info.get(key));
            }
            return violationId(b, phone, car);
        });
        s.route("/violation/list", (p, body) -> {
            String phone = b.user(p);
            List<Object> out = new ArrayList<>();
            for (Map<String, Object> car : GarageApi.cars(b, p)) {
                out.add(last(s, b, phone, cities, records, car));
            }
            return out;
        });
        s.route("/violation/last", (p, body) -> {
            String phone = b.user(p);
            return last(s, b, phone, cities, records, carOfViolation(b, p, phone));
        });
        s.route("/violation/new", (p, body) -> {
            String phone = b.user(p);
            Map<String, Object> car = carOfViolation(b, p, phone);
            stateOf(b, phone, car).remove("last");
            return last(s, b, phone, cities, records, car);
        });
    }

    /**
     * This area's state of one car of a user (made on first use): "violationId", and "last" with
     * "lastKey", the last query result and the plate and query info it was made for.
     */
    static Map<String, Object> stateOf(Backend b, String phone, Map<String, Object> car) {
        Map<Object, Map<String, Object>> all = b.data(phone, "violations", HashMap::new);
        return all.computeIfAbsent(car.get("id"), id -> new HashMap<>());
    }

    /** The car's violation id, given on first ask once the car has query cities; else 0. */
    static int violationId(Backend b, String phone, Map<String, Object> car) {
        Map<String, Object> state = stateOf(b, phone, car);
        if (!state.containsKey("violationId")) {
            String cityIds = (String) car.get("cityIds");
            if (cityIds == null || cityIds.isEmpty()) {
                return 0;
            }
            int[] nextId = b.data(phone, "violationNextId", () -> new int[]{1});
            state.put("violationId", nextId[0]++);
        }
        return (Integer) state.get("violationId");
    }

    /** The user's car whose violation id the request's "id" gives. */
    static Map<String, Object> carOfViolation(Backend b, Map<String, String> p, String phone) {
        for (Map<String, Object> car : GarageApi.cars(b, p)) {
            int id = violationId(b, phone, car);
            if (id != 0 && String.valueOf(id).equals(p.get("id"))) {
                return car;
            }
        }
        throw new StubServer.ApiError("1004", "没有该车辆的违章查询");
    }

    static JsonObject cityById(JsonArray cities, String cityId) {
        for (JsonElement e : cities) {
            if (e.getAsJsonObject().get("cityId").getAsString().equals(cityId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A seed city in the JSON shape of the app's ViolationCity, numbers kept as ints. */
    static Map<String, Object> cityItem(JsonObject city) {
        Map<String, Object> item = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : city.entrySet()) {
            JsonPrimitive value = e.getValue().getAsJsonPrimitive();
            item.put(e.getKey(), value.isNumber() ? (Object) value.getAsInt() : value.getAsString());
        }
        return item;
    }

    /**
     * What the chosen cities require and the info lacks, as the message the app shows, or null
     * when the info is complete. Lengths merge as the app's form merges them: any city wanting
     * the full number (negative) wants it in full, else the longest tail counts.
     */
    static String missing(JsonArray cities, Map<String, String> info) {
        String cityIds = info.get("cityIds");
        if (cityIds == null || cityIds.isEmpty()) {
            return "请选择查询城市";
        }
        int moter = 0;
        int frame = 0;
        int regist = 0;
        boolean owner = false;
        boolean account = false;
        boolean password = false;
        for (String id : cityIds.split(",")) {
            JsonObject city = cityById(cities, id);
            if (city == null) {
                return "不支持的查询城市";
            }
            moter = merge(moter, city.get("moter").getAsInt());
            frame = merge(frame, city.get("frame").getAsInt());
            regist = merge(regist, city.get("regist").getAsInt());
            owner |= city.get("owner").getAsInt() == 1;
            account |= city.get("account").getAsInt() == 1;
            password |= city.get("password").getAsInt() == 1;
        }
        if (lacks(info.get("engineNum"), moter)) {
            return moter > 0 ? "请输入发动机号后" + moter + "位" : "请输入完整发动机号";
        }
        if (lacks(info.get("frameNum"), frame)) {
            return frame > 0 ? "请输入车架号后" + frame + "位" : "请输入完整车架号";
        }
        if (lacks(info.get("registerNum"), regist)) {
            return regist > 0 ? "请输入机动车注册编号后" + regist + "位" : "请输入完整机动车注册编号";
        }
        if (owner && empty(info.get("carOwner"))) {
            return "请输入车主姓名";
        }
        if (account && empty(info.get("account"))) {
            return "请输入用户名";
        }
        if (password && empty(info.get("password"))) {
            return "请输入密码";
        }
        return null;
    }

    static int merge(int a, int b) {
        return a < 0 || b < 0 ? -1 : Math.max(a, b);
    }

    /** A wanted length n: 0 wants nothing, n > 0 at least the last n characters, n < 0 any. */
    static boolean lacks(String value, int n) {
        return n != 0 && (value == null || value.length() < Math.max(n, 1));
    }

    static boolean empty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * The car's last query result; a query makes it when there is none, or when the plate or the
     * query info changed since (the garage may edit the car).
     */
    static Object last(StubServer s, Backend b, String phone, JsonArray cities, JsonArray records, Map<String, Object> car) {
        Map<String, Object> state = stateOf(b, phone, car);
        List<Object> key = new ArrayList<>();
        key.add(car.get("license"));
        for (String k : INFO_KEYS) {
            key.add(car.get(k));
        }
        if (!state.containsKey("last") || !key.equals(state.get("lastKey"))) {
            state.put("last", query(s, b, phone, cities, records, car));
            state.put("lastKey", key);
        }
        return state.get("last");
    }

    /** The car's query result now: its pending records in its cities, newest first. */
    static Map<String, Object> query(StubServer s, Backend b, String phone, JsonArray cities, JsonArray records, Map<String, Object> car) {
        Map<String, String> info = new HashMap<>();
        for (String key : INFO_KEYS) {
            if (car.get(key) != null) {
                info.put(key, (String) car.get(key));
            }
        }
        int violationId = violationId(b, phone, car);
        String license = (String) car.get("license");
        boolean completed = violationId != 0 && missing(cities, info) == null;
        List<JsonObject> found = new ArrayList<>();
        List<String> cityNames = new ArrayList<>();
        if (completed) {
            List<String> cityIds = Arrays.asList(info.get("cityIds").split(","));
            for (String id : cityIds) {
                cityNames.add(cityById(cities, id).get("cityName").getAsString());
            }
            for (JsonElement e : records) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("plate").getAsString().equalsIgnoreCase(license)
                        && cityIds.contains(r.get("cityId").getAsString())
                        && !r.get("handled").getAsBoolean()) {
                    found.add(r);
                }
            }
            found.sort(Comparator.comparing((JsonObject r) -> r.get("time").getAsString()).reversed());
        }
        int points = 0;
        int money = 0;
        List<Object> list = new ArrayList<>();
        for (JsonObject r : found) {
            points += r.get("points").getAsInt();
            money += r.get("money").getAsInt();
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("detailId", r.get("id").getAsLong());
            item.put("address", r.get("address").getAsString());
            item.put("behavior", r.get("behavior").getAsString());
            item.put("time", r.get("time").getAsString());
            item.put("punish", "罚款" + r.get("money").getAsInt() + "元，扣" + r.get("points").getAsInt() + "分");
            list.add(item);
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("id", violationId);
        v.put("carId", car.get("id"));
        v.put("license", license);
        v.put("logo", car.get("logo"));
        v.put("isCompleted", completed);
        v.put("score", String.valueOf(points));
        v.put("money", String.valueOf(money));
        v.put("pending", found.size());
        v.put("list", list);
        v.put("fetchError", completed ? 0 : 1);
        v.put("fetchErrorMsg", completed ? null : "查询信息不完整，请补充");
        v.put("cityNames", String.join(";", cityNames));
        v.put("shareUrl", violationId == 0 ? null : s.getUrl() + "/violation/share?id=" + violationId);
        return v;
    }
}
