/*
 * Gathers device, app, telephony, screen and network facts once into a lazily created singleton
 * whose public fields callers read directly. The private constructor takes everything from
 * BaseApplication.curContext, so that context must be set before the first getInstance call.
 * Network state is cached in networkType by resetNetWorkType and mapped to coarse categories by
 * getStatNetWorkType; hasNetwork probes again only when the cache says no network. A generated
 * identifier is stored through FileUtil under a fixed key and reused whenever it can be read back.
 */
package www.dapeibuluo.com.dapeibuluo.beans;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.support.annotation.RequiresPermission;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.util.FileUtil;
import www.dapeibuluo.com.dapeibuluo.util.LogUtil;
import www.dapeibuluo.com.dapeibuluo.util.MD5;

public class ClientInfo {

	public static final String UNKNOWN = "unknown";
	public static final boolean CHECK_NET = false;
	/**
	 * Detailed codes kept in networkType; the numbers are not in speed order, since WIFI is 3 and
	 * MOBILE_4G is 4.
	 */
	public static final int NONET = 0;
	public static final int MOBILE_3G = 1;
	public static final int MOBILE_2G = 2;
	public static final int WIFI = 3;
	public static final int MOBILE_4G = 4;

	/** 未连接网络 */
	public static final int NET_STAT_NONET = 0;
	/** 使用wifi网络 */
	public static final int NET_STAT_WIFI = 1;
	/** 使用移动网络* */
	public static final int NET_STAT_MOBILE = 2;
	/** 使用移其它网络 (网络已打开，但不是WIFI也不是手机网络) */
	public static final int NET_STAT_OTHER = 3;
	/** 未知网络 */
	public static final int NET_STAT_UNKNOW = 4;

	/**
	 * Key under which the generated identifier is read and saved through FileUtil.
	 */
	private static final String ANDOROID_ID = "CSM_WELIAN_CI_ANDOROID_ID";
	private static ClientInfo instance;

	public int width, height;
	public float density;
	public float scaledDensity;

	public String packageName = null;
	public String androidVer = null;
	public String apkVerName = null;
	/**
	 * Stays 1, with apkVerName null, if the package lookup below throws.
	 */
	public int apkVerCode = 1;
	public String manufacturer = null;
	public String productModel = null;
	public String DEVICE_NAME;

	private TelephonyManager telephonyManager;
	public String android_id = null;
	public String imei = null;
	public String imsi = null;
	public String deviceId = null;
	/**
	 * Default kept when the WLCHANNEL asset is missing, empty or unreadable.
	 */
	public String channelID = "weLianWeb";
	public String screenSize = null;
	public String language;
	private int networkType;
	public int phoneType;

	private ClientInfo() {
		Context context = BaseApplication.curContext;
		packageName = context.getPackageName();
		androidVer = Build.VERSION.RELEASE;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
			apkVerName = packageInfo.versionName;
			apkVerCode = packageInfo.versionCode;
		} catch (Exception e) {
		}

		manufacturer = Build.MANUFACTURER;
		productModel = Build.MODEL;
		// Avoids repeating the maker: manufacturer "abc" with model "abc Z2" gives "Abc Z2", and
		// "abc" with model "Z2" also gives "Abc Z2".
		if (productModel.startsWith(manufacturer)) {
			DEVICE_NAME = capitalize(productModel).trim();
		} else {
			DEVICE_NAME = (capitalize(manufacturer) + " " + productModel).trim();
		}

		language = Locale.getDefault().getLanguage();
		// Any throwable here is swallowed; imei and imsi then fall back to UNKNOWN below, while
		// deviceId may stay null.
		try {
			telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			imei = telephonyManager.getDeviceId();
			imsi = telephonyManager.getSubscriberId();
			deviceId = telephonyManager.getDeviceId();
			phoneType = telephonyManager.getPhoneType();
		} catch (Throwable e) {
			;
		}

		if (TextUtils.isEmpty(imei))
			imei = UNKNOWN;

		if (TextUtils.isEmpty(imsi)) {
			imsi = UNKNOWN;
		}
		resetNetWorkType(context);

		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		density = dm.density;
		scaledDensity = dm.scaledDensity;
		width = dm.widthPixels;
		height = dm.heightPixels;
		// Smaller side first, so the string does not depend on orientation: 1920 by 1080 pixels in
		// landscape still gives "1080x1920".
		if (width > height)
			screenSize = height + "x" + width;
		else
			screenSize = width + "x" + height;

		setChannelID(context);

		// When nothing is stored, deviceId (possibly "null" as text), the current time and a
		// random number are joined, hashed to lowercase MD5 and saved under ANDOROID_ID.
		android_id = FileUtil.getFixedInfo(ANDOROID_ID);
		if (www.dapeibuluo.com.dapeibuluo.util.TextUtils.isEmpty(android_id)) {
			android_id = deviceId + System.currentTimeMillis() + String.valueOf(Math.random());
			android_id = MD5.toLowMD5String(android_id);
			FileUtil.saveFixedInfo(ANDOROID_ID, android_id);
		}
	}

	public int getNetworkType() {
		return networkType;
	}

	
// 统计SDK使用的网络类型
 public int getStatNetWorkType() {
 int stats = NET_STAT_UNKNOW;
 LogUtil.i("networkType:" + networkType);
 // Every branch assigns, so the initial NET_STAT_UNKNOW is never returned; all three mobile
 // generations collapse to NET_STAT_MOBILE and any unlisted code becomes NET_STAT_OTHER.
 switch (networkType) {
 case NONET:
stats = NET_STAT_NONET;
 break;
 case MOBILE_3G:
 case MOBILE_2G:
 case MOBILE_4G:
stats = NET_STAT_MOBILE;
break;
 case WIFI:
 stats = NET_STAT_WIFI;
break;
 default:
stats = NET_STAT_OTHER;
break;
 }
 return stats;
 }


	/**
	 * Maps the radio type to MOBILE_2G, MOBILE_3G or MOBILE_4G: NETWORK_TYPE_UNKNOWN counts as 2G,
	 * any unlisted type as 3G, and a null context yields 0, which equals NONET.
	 */
	private static int check2GOr3GNet(Context context) {
		int network = 0;
		if (context != null) {
			TelephonyManager telMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

			int networkType = telMgr.getNetworkType();
			switch (networkType) {
			case TelephonyManager.NETWORK_TYPE_GPRS:
			case TelephonyManager.NETWORK_TYPE_EDGE:
			case TelephonyManager.NETWORK_TYPE_CDMA:
			case TelephonyManager.NETWORK_TYPE_1xRTT:
			case TelephonyManager.NETWORK_TYPE_IDEN:
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
				network = MOBILE_2G;
				break;
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				network = MOBILE_3G;
				break;
			case TelephonyManager.NETWORK_TYPE_LTE:
				network = MOBILE_4G;
				break;
			default:
				network = MOBILE_3G;
				break;
			}
		}
		return network;
	}

	public static ClientInfo getInstance() {
		if (instance == null)
			instance = new ClientInfo();
		return instance;
	}

	/**
	 * Calls getInstance only so that the constructor's probes run now instead of on first use.
	 */
	public static void initClientInfo() {
		ClientInfo.getInstance();
	}

	private static String intToIp(int address) {
		return (address & 0xFF) + "." + (address >> 8 & 0xFF) + "." + (address >> 16 & 0xFF) + "."
				+ (address >> 24 & 0xFF);
	}

	/**
	 * Probes again only when the cached type is NONET, so losing a connection after a positive
	 * check goes unnoticed until resetNetWorkType runs again.
	 */
	public static boolean hasNetwork() {
		if (ClientInfo.getInstance().networkType == 0)
			ClientInfo.getInstance().resetNetWorkType(BaseApplication.curContext);
		return ClientInfo.getInstance().networkType != 0;
	}

	/**
	 * Local time formatted with Locale.US so the digits stay ASCII; an empty string is returned if
	 * formatting throws.
	 */
	public static String deviceTime() {
		String str = "";
		try {
			str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
		} catch (Exception e) {
		}
		return str;
	}

	/**
	 * Prefers the telephony deviceId and falls back to the generated android_id when deviceId is
	 * null or empty.
	 */
	public String getAndoroidId() {
		return www.dapeibuluo.com.dapeibuluo.util.TextUtils.isEmpty(deviceId) ? android_id : deviceId;
	}

	private void setChannelID(Context context) {
		BufferedReader br = null;
		try {
			br = new BufferedReader(new InputStreamReader(context.getAssets().open("WLCHANNEL")));
			// Only the first line is used, trimmed; an empty file makes readLine return null, the
			// resulting exception is caught, and the default stays.
			channelID = br.readLine().trim();
		} catch (Exception e) {

		} finally {
			try {
				if (br != null)
					br.close();
			} catch (Exception e) {
			}
		}
	}

	public void resetNetWorkType(Context context) {
		// Set first so that every path finding no connected network, or a null context, leaves
		// NONET.
		networkType = NONET;
		if (context != null) {
			ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
			if ((networkInfo != null) && (networkInfo.getState() == NetworkInfo.State.CONNECTED)) {
				int nType = networkInfo.getType();
				if (nType == android.net.ConnectivityManager.TYPE_MOBILE) {
					networkType = check2GOr3GNet(context);
				} else if (nType == android.net.ConnectivityManager.TYPE_WIFI) {
					networkType = WIFI;
				} else {
					// Any other valid connection type, such as ethernet, is reported as MOBILE_3G;
					// an invalid type stays NONET.
					boolean flag = ConnectivityManager.isNetworkTypeValid(nType);
					if (flag)
						networkType = MOBILE_3G;
				}

			}

		}

	}


	/**
	 * Returns the Wi-Fi interface address as a dotted quad, or an empty string if any step throws.
	 */
	@RequiresPermission("android.permission.ACCESS_WIFI_STATE")
	public String getIP() {
		String ip = "";
		try {
			WifiManager wifiManager = (WifiManager) BaseApplication.curContext.getSystemService(Context.WIFI_SERVICE);
			ip = intToIp(wifiManager.getConnectionInfo().getIpAddress());
		} catch (Exception e) {
		}

		return ip;
	}

	/**
	 * Uses the telephonyManager captured by the constructor; if that stayed null, the exception is
	 * caught and "" is returned, as it is for a null number.
	 */
	@RequiresPermission("android.permission.READ_PHONE_STATE")
	public String getPhoneNum() {
		String str = "";
		try {
			str = telephonyManager.getLine1Number();

			if (str == null)
				str = "";
		} catch (Exception e) {
		}

		return str;
	}

	/**
	 * Uppercases only the first character, so "abc z" becomes "Abc z"; text already starting
	 * upper-case is returned as is, and null or empty gives "".
	 */
	private String capitalize(String text) {
		String str = "";
		if ((text == null) || (text.length() == 0))
			return str;

		char[] chars = text.toCharArray();

		if (!Character.isUpperCase(chars[0])) {
			chars[0] = Character.toUpperCase(chars[0]);
			str = new String(chars);
		} else {
			str = text;
		}

		return str;
	}

}
