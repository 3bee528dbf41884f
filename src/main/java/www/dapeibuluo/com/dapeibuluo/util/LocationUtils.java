/*
 * Turns the device's most recent known position into a city name. getLastKnownLocation asks every
 * enabled provider for its cached fix and keeps the newest one. getCNBylocation reverse-geocodes
 * that fix in the Chinese locale and removes a trailing "市". Neither method requests a new
 * location fix.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * 定位工具
 */
public class LocationUtils {

    /**
     * 由系统最近一次定位得到当前城市的中文名（去掉末尾的"市"，如 "北京"）。
     * 无定位权限、无定位结果或地址解析失败时返回 null
     */
    public static String getCNBylocation(Context context) {
        Location location = getLastKnownLocation(context);
        if (location == null) {
            return null;
        }
        try {
            // Geocoder may block on a network lookup, so this belongs off the main thread. Only
            // one address is requested.
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses == null || addresses.isEmpty()) {
                return null;
            }
            String city = addresses.get(0).getLocality();
            // For example, "北京市" becomes "北京"; a null locality is returned as null.
            if (city != null && city.endsWith("市")) {
                city = city.substring(0, city.length() - 1);
            }
            return city;
        } catch (IOException e) {
            LogUtil.e("LocationUtils", e);
            return null;
        }
    }

    private static Location getLastKnownLocation(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        // Only enabled providers are listed.
        for (String provider : manager.getProviders(true)) {
            Location location;
            try {
                location = manager.getLastKnownLocation(provider);
            } catch (SecurityException e) {
                continue;
            }
            // Fix times are compared, so the most recent cached fix wins whichever provider
            // supplied it.
            if (location != null && (best == null || location.getTime() > best.getTime())) {
                best = location;
            }
        }
        return best;
    }
}
