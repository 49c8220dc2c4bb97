/*
 * Reads the region tree once from a bundled JSON asset and serves it from three flat in-memory
 * lists. load runs before every lookup and fills the lists on the first call. After that,
 * provinces, cities and counties are linked only by the parent id each child took from its place
 * in the tree. Name lookups scan the children of one parent and return an exact match at once.
 * Otherwise they fall back to the first name that matches once shortName has dropped the suffix on
 * both sides.
 */
package com.normetix.dbutil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.normetix.base.application.NormetixApp;
import com.normetix.common.utils.GsonFactory;
import com.normetix.dbutil.model.CityModel;
import com.normetix.dbutil.model.CountyModel;
import com.normetix.dbutil.model.ProvinceModel;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The administrative regions of China (provinces, their cities, the cities' counties, with their
 * codes), read once from the data file assets/regions.json that ships with the app: the whole
 * country's, made from the national codes by build/regions.js. Ids are the numeric codes. Names
 * match whole, or without the administrative suffix (浙江 finds 浙江省).
 */
public class LocationDBFactory {
    private static final String FILE = "regions.json";
    /**
     * The three caches stay null until load succeeds; provinces being non-null is the sign that
     * all three are filled.
     */
    private static List<ProvinceModel> provinces;
    private static List<CityModel> cities;
    private static List<CountyModel> counties;

    public static List<ProvinceModel> getAllProvince() {
        load();
        // A copy, so callers cannot change the cache.
        return new ArrayList<>(provinces);
    }

    public static List<CityModel> getCityList(int provinceId) {
        load();
        List<CityModel> result = new ArrayList<>();
        for (CityModel city : cities) {
            if (city.realmGet$provinceId() == provinceId) {
                result.add(city);
            }
        }
        return result;
    }

    public static List<CountyModel> getRegionListByCiyId(int cityId) {
        load();
        List<CountyModel> result = new ArrayList<>();
        for (CountyModel county : counties) {
            if (county.realmGet$cityId() == cityId) {
                result.add(county);
            }
        }
        return result;
    }

    /**
     * The province of that name; null when there is none.
     */
    public static ProvinceModel getProvinceByName(String name) {
        load();
        ProvinceModel loose = null;
        for (ProvinceModel province : provinces) {
            // An exact match wins even after a loose match was seen earlier in the scan; a null or
            // empty name matches nothing and gives null.
            if (province.getName().equals(name)) {
                return province;
            }
            if (loose == null && sameShortName(province.getName(), name)) {
                loose = province;
            }
        }
        return loose;
    }

    /**
     * The city of that name in the province; null when there is none.
     */
    public static CityModel getCityByProvinceIdAndCityName(int provinceId, String name) {
        CityModel loose = null;
        for (CityModel city : getCityList(provinceId)) {
            if (city.getName().equals(name)) {
                return city;
            }
            if (loose == null && sameShortName(city.getName(), name)) {
                loose = city;
            }
        }
        return loose;
    }

    /**
     * The county of that name in the city; null when there is none.
     */
    public static CountyModel getRegionByCityIdAndRegionName(int cityId, String name) {
        CountyModel loose = null;
        for (CountyModel county : getRegionListByCiyId(cityId)) {
            if (county.getName().equals(name)) {
                return county;
            }
            if (loose == null && sameShortName(county.getName(), name)) {
                loose = county;
            }
        }
        return loose;
    }

    private static boolean sameShortName(String regionName, String name) {
        return name != null && !name.isEmpty() && shortName(regionName).equals(shortName(name));
    }

    /**
     * The name without its administrative suffix: 浙江省 → 浙江, 广西壮族自治区 → 广西壮族, 杭州市 → 杭州.
     */
    private static String shortName(String name) {
        String[] suffixes = {"特别行政区", "自治区", "自治州", "自治县", "省", "市", "区", "县"};
        for (String suffix : suffixes) {
            // The length guard leaves at least two characters, so a name of one character plus 市
            // is kept whole. Longer suffixes are tried first, so 香港特别行政区 becomes 香港 instead of
            // being cut only at 区.
            if (name.length() > suffix.length() + 1 && name.endsWith(suffix)) {
                return name.substring(0, name.length() - suffix.length());
            }
        }
        return name;
    }

    private static synchronized void load() {
        if (provinces != null) {
            return;
        }
        List<ProvinceModel> provinceList = new ArrayList<>();
        List<CityModel> cityList = new ArrayList<>();
        List<CountyModel> countyList = new ArrayList<>();
        try (Reader reader = new InputStreamReader(
                NormetixApp.getAppComponent().getApplication().getAssets().open(FILE), StandardCharsets.UTF_8)) {
            JsonObject root = GsonFactory.newGson().fromJson(reader, JsonObject.class);
            for (JsonElement p : root.getAsJsonArray("provinces")) {
                JsonObject province = p.getAsJsonObject();
                // Children get their parent's id from the nesting they sit in, not from a field of
                // their own.
                int provinceId = province.get("id").getAsInt();
                provinceList.add(new ProvinceModel(provinceId, province.get("code").getAsString(), province.get("name").getAsString()));
                for (JsonElement c : arrayOf(province, "cities")) {
                    JsonObject city = c.getAsJsonObject();
                    int cityId = city.get("id").getAsInt();
                    cityList.add(new CityModel(cityId, city.get("code").getAsString(), city.get("name").getAsString(), provinceId));
                    for (JsonElement k : arrayOf(city, "counties")) {
                        JsonObject county = k.getAsJsonObject();
                        countyList.add(new CountyModel(county.get("id").getAsInt(), county.get("code").getAsString(),
                                county.get("name").getAsString(), cityId));
                    }
                }
            }
        } catch (IOException e) {
            // On a read failure the caches stay null, so the next lookup tries to load again.
            throw new IllegalStateException("region data " + FILE + " is missing", e);
        }
        cities = cityList;
        counties = countyList;
        // provinces is assigned last, so the check at the top of load only passes once cities and
        // counties are already set.
        provinces = provinceList;
    }

    private static JsonArray arrayOf(JsonObject object, String name) {
        // A missing array counts as no children.
        return object.has(name) ? object.getAsJsonArray(name) : new JsonArray();
    }
}
