// Stand-in for the app's backend (see StubServer): the garage. The car catalogue (brands, their
// series, the series' models by year), plate prefixes by province with city centres, and the
// insurance companies come from stubs/data/garage.json; each user's cars are kept under the
// name "cars" (a list of maps in the JSON shape of the app's datamodel.Car), which the login's
// "hasCar" reads too.
package com.taltelio.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.IntFunction;

class GarageApi {
    /**
     * The violation query city of an id, in the JSON shape of the app's ViolationCity, or null.
     * The violation area's endpoints set it from their seed; until then a car's cityIds name no
     * city.
     */
    static IntFunction<Object> violationCity = id -> null;

    static void install(StubServer s, Backend b) {
        JsonObject seed = StubServer.seed("garage.json").getAsJsonObject();
        JsonArray brands = seed.getAsJsonArray("brands");
        JsonArray provinces = seed.getAsJsonArray("provinces");
        JsonArray companies = seed.getAsJsonArray("insuranceCompanies");
        AtomicInteger nextCarId = new AtomicInteger(1);

        // id 0: all brands, grouped by first letter (with the hot ones when hot=1); flag 0 with a
        // brand id: its series; flag 1 with a series id: its models, grouped by year.
        s.route("/car/types", (p, body) -> {
            int id = intParam(p, "id");
            int flag = intParam(p, "flag");
            Map<String, Object> data = new LinkedHashMap<>();
            List<Object> typeList = new ArrayList<>();
            if (id == 0) {
                List<Map<String, Object>> all = new ArrayList<>();
                List<Object> hot = new ArrayList<>();
                for (JsonElement e : brands) {
                    JsonObject brand = e.getAsJsonObject();
                    all.add(brandItem(brand));
                    if (brand.get("hot").getAsBoolean()) {
                        hot.add(brandItem(brand));
                    }
                }
                all.sort(Comparator.comparing(m -> (String) m.get("fw")));
                typeList.addAll(all);
                if ("1".equals(p.get("hot"))) {
                    data.put("hot", hot);
                }
            } else if (flag == 0) {
                JsonObject brand = find(brands, id);
                if (brand != null) {
                    for (JsonElement e : brand.getAsJsonArray("series")) {
                        typeList.add(seriesItem(brand, e.getAsJsonObject()));
                    }
                }
            } else {
                JsonObject[] found = findSeries(brands, id);
                if (found != null) {
                    for (JsonElement e : found[1].getAsJsonArray("years")) {
                        JsonObject year = e.getAsJsonObject();
                        Map<String, Object> group = new LinkedHashMap<>();
                        group.put("id", year.get("id").getAsInt());
                        group.put("name", year.get("name").getAsString());
                        List<Object> models = new ArrayList<>();
                        for (JsonElement m : year.getAsJsonArray("models")) {
                            models.add(modelItem(found[0], found[1], year, m.getAsJsonObject()));
                        }
                        group.put("list", models);
                        typeList.add(group);
                    }
                }
            }
            data.put("typeList", typeList);
            return data;
        });

        s.route("/car/insuranceCompanies", (p, body) -> companies);

        // The plate prefix of the city centre nearest to "latitude,longitude".
        s.route("/license/current", (p, body) -> nearest(provinces, location(p))[1].get("license").getAsString());

        // The located prefix first, then every province (its prefixes come with /provinceById).
        s.route("/license/provinces", (p, body) -> {
            JsonObject[] near = nearest(provinces, location(p));
            List<Object> list = new ArrayList<>();
            Map<String, Object> located = provinceItem(near[0]);
            located.put("license", near[1].get("license").getAsString());
            list.add(located);
            for (JsonElement e : provinces) {
                list.add(provinceItem(e.getAsJsonObject()));
            }
            return list;
        });

        s.route("/license/provinceById", (p, body) -> {
            for (JsonElement e : provinces) {
                JsonObject province = e.getAsJsonObject();
                if (province.get("areaId").getAsString().equals(p.get("provinceId"))) {
                    List<Object> list = new ArrayList<>();
                    for (JsonElement x : province.getAsJsonArray("prefixes")) {
                        Map<String, Object> prefix = new LinkedHashMap<>();
                        prefix.put("areaId", province.get("areaId").getAsString());
                        prefix.put("license", x.getAsJsonObject().get("license").getAsString());
                        list.add(prefix);
                    }
                    return list;
                }
            }
            throw new StubServer.ApiError("1001", "没有该省份");
        });

        s.route("/car/list", (p, body) -> {
            List<Object> list = new ArrayList<>();
            for (Map<String, Object> car : cars(b, p)) {
                list.add(withCities(car));
            }
            return list;
        });

        s.route("/car/isEmpty", (p, body) -> cars(b, p).isEmpty());

        s.route("/car/detail", (p, body) -> withCities(car(cars(b, p), intParam(p, "carId"))));

        // Adds a car, or with "id" replaces that car's fields by the ones sent. The first car of
        // a garage becomes the default car.
        s.route("/car/edit", (p, body) -> {
            List<Map<String, Object>> cars = cars(b, p);
            String license = p.get("license");
            if (license == null || license.isEmpty()) {
                throw new StubServer.ApiError("1001", "请填写车牌号");
            }
            JsonObject brand = find(brands, intParam(p, "brandId"));
            JsonObject[] series = findSeries(brands, intParam(p, "seriesId"));
            if (brand == null || series == null || series[0] != brand) {
                throw new StubServer.ApiError("1001", "请选择品牌车系");
            }
            Map<String, Object> car;
            if (p.containsKey("id")) {
                car = car(cars, intParam(p, "id"));
                Object isDefault = car.get("isDefaultCar");
                car.clear();
                car.put("isDefaultCar", isDefault);
            } else {
                car = new LinkedHashMap<>();
                car.put("isDefaultCar", cars.isEmpty() ? 1 : 0);
                cars.add(car);
            }
            int id = p.containsKey("id") ? intParam(p, "id") : nextCarId.getAndIncrement();
            car.put("id", id);
            car.put("license", license);
            for (String key : new String[]{"typeId", "brandId", "seriesId", "modelId", "yearId", "powerId", "insuranceCompanyId"}) {
                car.put(key, intParam(p, key));
            }
            car.put("carBrandName", brand.get("name").getAsString());
            car.put("carSeriesName", series[1].get("name").getAsString());
            car.put("brandSeries", seriesName(brand, series[1]));
            car.put("modelPowerYear", modelName(series[1], intParam(p, "typeId")));
            car.put("logo", brand.has("lg") ? brand.get("lg").getAsString() : null);
            JsonObject company = find(companies, intParam(p, "insuranceCompanyId"));
            car.put("insuranceCompany", company == null ? null : company.get("companyName").getAsString());
            car.put("insuredTimeStr", p.get("lastInsuredTime"));
            car.put("lastMaintenanceMileage", p.get("lastMaintenanceMileage"));
            for (String key : new String[]{"cityIds", "engineNum", "frameNum", "registerNum", "account", "password", "carOwner"}) {
                car.put(key, p.get(key));
            }
            return String.valueOf(id);
        });

        // The next car becomes the default when the default car is removed.
        s.route("/car/remove", (p, body) -> {
            List<Map<String, Object>> cars = cars(b, p);
            Map<String, Object> car = car(cars, intParam(p, "id"));
            cars.remove(car);
            if (Integer.valueOf(1).equals(car.get("isDefaultCar")) && !cars.isEmpty()) {
                cars.get(0).put("isDefaultCar", 1);
            }
            return true;
        });

        s.route("/car/setDefault", (p, body) -> {
            List<Map<String, Object>> cars = cars(b, p);
            Map<String, Object> chosen = car(cars, intParam(p, "carId"));
            for (Map<String, Object> car : cars) {
                car.put("isDefaultCar", car == chosen ? 1 : 0);
            }
            return String.valueOf(chosen.get("id"));
        });
    }

    static List<Map<String, Object>> cars(Backend b, Map<String, String> p) {
        return b.data(b.user(p), "cars", ArrayList::new);
    }

    /** The user's default car, or null when the user has no car. */
    static Map<String, Object> defaultCar(Backend b, String phone) {
        for (Map<String, Object> car : b.<List<Map<String, Object>>>data(phone, "cars", ArrayList::new)) {
            if (Integer.valueOf(1).equals(car.get("isDefaultCar"))) {
                return car;
            }
        }
        return null;
    }

    static Map<String, Object> car(List<Map<String, Object>> cars, int id) {
        for (Map<String, Object> car : cars) {
            if (Integer.valueOf(id).equals(car.get("id"))) {
                return car;
            }
        }
        throw new StubServer.ApiError("1004", "车辆不存在");
    }

    /** A copy of the car with its violation cities and their names, looked up from cityIds. */
    static Map<String, Object> withCities(Map<String, Object> car) {
        Map<String, Object> copy = new LinkedHashMap<>(car);
        List<Object> cities = new ArrayList<>();
        List<String> names = new ArrayList<>();
        String ids = (String) car.get("cityIds");
        if (ids != null && !ids.isEmpty()) {
            for (String id : ids.split(",")) {
                Object city = violationCity.apply(Integer.parseInt(id.trim()));
                if (city != null) {
                    cities.add(city);
                    names.add(String.valueOf(((Map<?, ?>) city).get("cityName")));
                }
            }
        }
        copy.put("violationCities", cities);
        copy.put("cityNames", String.join(",", names));
        return copy;
    }

    static int intParam(Map<String, String> p, String key) {
        String value = p.get(key);
        if (value == null || value.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            throw new StubServer.ApiError("1001", "参数错误: " + key);
        }
    }

    static double[] location(Map<String, String> p) {
        String value = p.get("location");
        String[] parts = value == null ? new String[0] : value.split(",");
        try {
            return new double[]{Double.parseDouble(parts[0]), Double.parseDouble(parts[1])};
        } catch (RuntimeException e) {
            throw new StubServer.ApiError("1001", "位置参数错误");
        }
    }

    /** The province and the prefix whose city centre is nearest to {latitude, longitude}. */
    static JsonObject[] nearest(JsonArray provinces, double[] at) {
        JsonObject[] best = null;
        double bestDistance = Double.MAX_VALUE;
        double cos = Math.cos(Math.toRadians(at[0]));
        for (JsonElement e : provinces) {
            JsonObject province = e.getAsJsonObject();
            for (JsonElement x : province.getAsJsonArray("prefixes")) {
                JsonObject prefix = x.getAsJsonObject();
                double dLat = prefix.get("lat").getAsDouble() - at[0];
                double dLng = (prefix.get("lng").getAsDouble() - at[1]) * cos;
                double distance = dLat * dLat + dLng * dLng;
                if (distance < bestDistance) {
                    bestDistance = distance;
                    best = new JsonObject[]{province, prefix};
                }
            }
        }
        return best;
    }

    static JsonObject find(JsonArray items, int id) {
        for (JsonElement e : items) {
            if (e.getAsJsonObject().get("id").getAsInt() == id) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** {brand, series} of a series id, or null. */
    static JsonObject[] findSeries(JsonArray brands, int seriesId) {
        for (JsonElement e : brands) {
            JsonObject series = find(e.getAsJsonObject().getAsJsonArray("series"), seriesId);
            if (series != null) {
                return new JsonObject[]{e.getAsJsonObject(), series};
            }
        }
        return null;
    }

    static String seriesName(JsonObject brand, JsonObject series) {
        return brand.get("name").getAsString() + " " + series.get("name").getAsString();
    }

    /** "2016款 1.6L 自动 舒适版" for a model (type) id of the series, "" for none. */
    static String modelName(JsonObject series, int typeId) {
        for (JsonElement e : series.getAsJsonArray("years")) {
            JsonObject year = e.getAsJsonObject();
            JsonObject model = find(year.getAsJsonArray("models"), typeId);
            if (model != null) {
                return year.get("name").getAsString() + " " + model.get("name").getAsString();
            }
        }
        return "";
    }

    static Map<String, Object> brandItem(JsonObject brand) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", brand.get("id").getAsInt());
        item.put("bid", brand.get("id").getAsInt());
        item.put("name", brand.get("name").getAsString());
        item.put("cname", brand.get("name").getAsString());
        item.put("fw", brand.get("fw").getAsString());
        if (brand.has("lg")) {
            item.put("lg", brand.get("lg").getAsString());
        }
        return item;
    }

    static Map<String, Object> seriesItem(JsonObject brand, JsonObject series) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", series.get("id").getAsInt());
        item.put("bid", brand.get("id").getAsInt());
        item.put("sid", series.get("id").getAsInt());
        item.put("name", series.get("name").getAsString());
        item.put("cname", seriesName(brand, series));
        item.put("fw", brand.get("fw").getAsString());
        return item;
    }

    static Map<String, Object> modelItem(JsonObject brand, JsonObject series, JsonObject year, JsonObject model) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("id", model.get("id").getAsInt());
        item.put("bid", brand.get("id").getAsInt());
        item.put("sid", series.get("id").getAsInt());
        item.put("mid", model.get("mid").getAsInt());
        item.put("yid", year.get("yid").getAsInt());
        item.put("pid", model.get("pid").getAsInt());
        item.put("name", model.get("name").getAsString());
        item.put("cname", year.get("name").getAsString() + " " + model.get("name").getAsString());
        return item;
    }

    static Map<String, Object> provinceItem(JsonObject province) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("areaId", province.get("areaId").getAsString());
        item.put("firstLetter", province.get("firstLetter").getAsString());
        item.put("province", province.get("province").getAsString());
        return item;
    }
}
