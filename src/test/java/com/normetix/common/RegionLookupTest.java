/*
 * Walks the bundled location data from province to city to county, passing each level's id into
 * the next lookup. It also checks names without the 省 or 市 suffix and names that do not exist.
 */
package com.normetix.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.normetix.dbutil.LocationDBFactory;
import com.normetix.dbutil.model.CityModel;
import com.normetix.dbutil.model.CountyModel;
import com.normetix.dbutil.model.ProvinceModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The region look-up in the data shipped with the app, as the location and address screens use
 * it: province by name, then city, then county, each with its code.
 */
@RunWith(RobolectricTestRunner.class)
public class RegionLookupTest {
    @Test
    public void provinceCityCounty() {
        // The data holds 34 province-level entries.
        assertEquals(34, LocationDBFactory.getAllProvince().size());
        ProvinceModel province = LocationDBFactory.getProvinceByName("浙江省");
        assertEquals("330000", province.realmGet$provinceCode());
        // Cities are found by the province's id, not by its code.
        CityModel city = LocationDBFactory.getCityByProvinceIdAndCityName(province.realmGet$provinceId(), "杭州市");
        assertEquals("330100", city.getCityCode());
        CountyModel county = LocationDBFactory.getRegionByCityIdAndRegionName(city.realmGet$cityId(), "西湖区");
        assertEquals("330106", county.getCountyCode());
        // Hangzhou has 13 counties in the data.
        assertEquals(13, LocationDBFactory.getRegionListByCiyId(city.realmGet$cityId()).size());
    }

    @Test
    public void namesWithoutSuffixAndUnknownNames() {
        // "甘肃" without the 省 suffix still finds the province.
        assertEquals("620000", LocationDBFactory.getProvinceByName("甘肃").getProvinceCode());
        ProvinceModel beijing = LocationDBFactory.getProvinceByName("北京市");
        // "北京" without 市 still finds Beijing's city entry.
        CityModel city = LocationDBFactory.getCityByProvinceIdAndCityName(beijing.realmGet$provinceId(), "北京");
        assertEquals("110108", LocationDBFactory.getRegionByCityIdAndRegionName(city.realmGet$cityId(), "海淀区").getCountyCode());
        assertNull(LocationDBFactory.getProvinceByName("火星省"));
        // A real city under another province gives null, so the lookup is scoped to the province
        // id.
        assertNull(LocationDBFactory.getCityByProvinceIdAndCityName(beijing.realmGet$provinceId(), "杭州市"));
        assertEquals(11, LocationDBFactory.getCityList(LocationDBFactory.getProvinceByName("河北省").realmGet$provinceId()).size());
    }
}
