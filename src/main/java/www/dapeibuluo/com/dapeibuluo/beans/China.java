/*
 * Holds a list of provinces, each with its cities, and answers lookups by nested linear scan: city
 * name to code, code to city name, code to province name, or code to City object. Each lookup
 * returns the first match in province-then-city order, and returns null for a null or empty
 * argument or when nothing matches.
 */
package www.dapeibuluo.com.dapeibuluo.beans;

import java.util.ArrayList;
import java.util.Iterator;

import www.dapeibuluo.com.dapeibuluo.util.TextUtils;

public class China {

	/**
	 * Must be filled before any lookup with a non-empty argument, since every loop iterates it and
	 * each province's citys directly.
	 */
	public ArrayList<Province> provinces;

	/**
	 * Exact, case-sensitive comparison against City.city; if two cities share a name, the one in
	 * the earlier province wins.
	 */
	public String getCityCode(String cityname) {
		String cityCode = null;
		if (!TextUtils.isEmpty(cityname)) {
			for (Province province : provinces) {
				for (City city : province.citys) {
					if (cityname.equals(city.city)) {
						cityCode = city.code;
						return cityCode;
					}
				}
			}
		}
		return cityCode;
	}

	public String getCityName(String code) {
		String cityname = null;
		if (!TextUtils.isEmpty(code)) {
			for (Province province : provinces) {
				for (City city : province.citys) {
					if (code.equals(city.code)) {
						cityname = city.city;
						return cityname;
					}
				}
			}
		}
		return cityname;
	}

	/**
	 * Same scan as getCityName but returns the enclosing Province's province field instead of the
	 * city name.
	 */
	public String getProvinceNameByCityCode(String code) {
		String provinceName = null;
		if (!TextUtils.isEmpty(code)) {

			for (Province province : provinces) {
				for (City city : province.citys) {
					if (code.equals(city.code)) {
						provinceName = province.province;
						return provinceName;
					}
				}
			}
		}
		return provinceName;
	}

	public City getCity(String code) {
		if (!TextUtils.isEmpty(code)) {
			for (Province province : provinces) {
				for (City city : province.citys) {
					if (code.equals(city.code)) {
						return city;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Single name accessor: Province returns its province field and City its city field.
	 */
	public static interface Info {
		public String getName();
	}

	public static class Province implements Info {
		public String province;
		public String code;
		public ArrayList<City> citys;

		@Override
		public String getName() {
			return province;
		}
	}

	public static class City implements Info {
		public String city;
		public String code;

		@Override
		public String getName() {
			return city;
		}
	}
}
