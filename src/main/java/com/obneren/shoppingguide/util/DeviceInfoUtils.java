/*
 * Collects device identifiers, build properties, network addresses and screen size into one shared
 * instance built once. It also writes a log line of them on every request. getDeviceInfo stores
 * the activity and its application context in static fields and creates the TelephonyManager. It
 * then fills the public fields from the static getters. The getters that read appContext or
 * telephonyManager therefore need getDeviceInfo to have run first. Phone-state readings check
 * READ_PHONE_STATE and give null, or "" for the software version, when it is not granted.
 */
package com.obneren.shoppingguide.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.view.Display;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * 获取android设备的一些信息
 * 
 */
public class DeviceInfoUtils {
	// 设备信息
	public String subscriberId;// 运营商代码
	public String deviceId;// 设备ID（唯一）
	public String model = ""; // 手机型号
	public String releaseVersion;// 系统版本号
	public String basebandVersion;// 基带版本号
	public String kernelVersion;// 内核版本号
	public String brand;// 手机品牌
	public String displayVersion; // 设备软件版本
	public String macAddress; // mac地址
	public String screenResolution; // 屏幕分辨率
	public String ipAddress;// Ip地址
	
	/**
	 * Created once inside getDeviceInfo and read by the SIM, line and operator getters.
	 */
	private static TelephonyManager telephonyManager; //电话信息
	/**
	 * Overwritten on every getDeviceInfo call, even once instance exists, so later getter calls
	 * use the latest activity's context.
	 */
	private static Activity activity;
	private static Context appContext;
	private static DeviceInfoUtils instance;
	/**
	 * Only the first call fills the instance. Later calls reuse its values, refresh activity and
	 * appContext, and log again. Most string fields are trimmed and have commas replaced by
	 * spaces, so "A, B" becomes "A  B".
	 */
	public static DeviceInfoUtils getDeviceInfo(Activity mActivity){
		
		activity = mActivity;
		appContext = activity.getApplicationContext();

		if(instance == null){
			
			instance = new DeviceInfoUtils();
			
			// Has to be set before the getters below, which read it.
			if(telephonyManager == null){
				
				telephonyManager = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
				
			}
			// deviceId and subscriberId are stored without the trim-and-comma cleanup the other
			// fields get.
			instance.deviceId = getDeviceId(appContext);// 设备Id
			instance.subscriberId = getSubscriberId();// 服务商代号
			instance.brand = getBrand(); // 手机品牌
			if (instance.brand != null) {
				instance.brand = instance.brand.trim().replaceAll(",", " ");
			}
			instance.model = getModel(); // 手机型号
			if (instance.model != null) {
				instance.model = instance.model.trim().replaceAll(",", " ");
			}
			instance.releaseVersion = getReleaseVersion(); // 系统版本
			if (instance.releaseVersion != null) {
				instance.releaseVersion = instance.releaseVersion.trim().replaceAll(",", " ");
			}
			instance.basebandVersion = getBasebandVersion(); // 基带版本
			if (instance.basebandVersion != null) {
				instance.basebandVersion = instance.basebandVersion.trim().replaceAll(",", " ");
			}
			instance.kernelVersion = getKernelVersion(); // 内核版本
			if (instance.kernelVersion != null) {
				instance.kernelVersion = instance.kernelVersion.trim().replaceAll(",", " ");
			}
			instance.displayVersion = getDisplayVersion(); // 设备软件版本
			if (instance.displayVersion != null) {
				instance.displayVersion = instance.displayVersion.trim().replaceAll(",", " ");
			}
			instance.macAddress = getMacAddress(appContext); // mac地址
			if (instance.macAddress != null) {
				instance.macAddress = instance.macAddress.trim().replaceAll(",", " ");
			}
			instance.ipAddress = getIpAddress(appContext); // Ip地址
			if (instance.ipAddress != null) {
				instance.ipAddress = instance.ipAddress.trim().replaceAll(",", " ");
			}
			instance.screenResolution = getScreenResolution(activity); // 分辨率
			if (instance.screenResolution != null) {
				instance.screenResolution = instance.screenResolution.trim().replaceAll(",", " ");
			}
			
		}
		
		// 打印手机设备信息
		logDeviceInfo(appContext);
		
		return instance;
		
	}	
	

	/**
	 * 获取设备软件版本
	 * 
	 * @return
	 */
	public static String getSoftwareVersion() {
		String softwareVersion = "";
		// Gives "" rather than null when the permission is missing, and depends on
		// telephonyManager from getDeviceInfo.
		if (appContext.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			softwareVersion = telephonyManager.getDeviceSoftwareVersion();
		}
		return softwareVersion;
	}

	/**
	 * 将获取的int转为ip地址，为0时返回空字符串
	 * 
	 * @param i
	 * @return
	 */
	private static String formatIpAddress(int i) {
		
		String ip = "";
		
		if (i != 0) {
			
			// The int holds the first octet in its lowest byte, so 0x0100A8C0 formats as
			// 192.168.0.1.
			ip = (i & 0xFF) + "." + ((i >> 8) & 0xFF) + "." + ((i >> 16) & 0xFF) + "."
					+ (i >> 24 & 0xFF);
			
		}
		
		return ip;
		
	}

	/**
	 * 获取设备的唯一标识符
	 */
	public static String getDeviceId(Context context) {
		String deviceId = null;
		// The permission is checked for the passed context, but the value is read through the
		// static telephonyManager, so getDeviceInfo must have run.
		if (context.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, context.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			LogUtil.log("DeviceId", telephonyManager.getDeviceId() + "");
			deviceId = telephonyManager.getDeviceId();
		} else {
			LogUtil.log("DeviceId", "no READ_PHONE_STATE permission");
			deviceId = null;
		}
		return deviceId;
	}

	public static String getPhoneNumber() {
		String phoneNumber = null;
		if (appContext.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			phoneNumber = telephonyManager.getLine1Number();
		}
		return phoneNumber;
	}

	/**
	 * 获取屏幕尺寸，但受应用可用内存的影响
	 */
	public static String getScreenResolution(Activity activity) {
		Display defaultDisplay = activity.getWindowManager().getDefaultDisplay();
		// getWidth and getHeight give the current display size in pixels, so the text follows
		// orientation, e.g. 1080x1920 in portrait and 1920x1080 in landscape.
		int width = defaultDisplay.getWidth();
		int height = defaultDisplay.getHeight();
		return width + "x" + height;
	}

	/**
	 * 获取Ip地址，WiFi开启时返回WiFi地址，否则返回第一个非回环的IPv4地址
	 * 
	 * @param context
	 * @return
	 */
	public static String getIpAddress(Context context) {
		
		// 优先使用wifiIp
		WifiManager wifiManager=null;
		try {
			wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			// With Wi-Fi enabled the Wi-Fi address is returned without falling back to the
			// interfaces, even when it formats as "" for a zero address.
			if (wifiManager.isWifiEnabled()) {
				int ipInt = wifiManager.getConnectionInfo().getIpAddress();
				return formatIpAddress(ipInt);
			} else {
				// Otherwise the first non-loopback address whose text has no "::" wins, in the
				// order the system lists interfaces and addresses.
				for (Enumeration<NetworkInterface> intf = NetworkInterface
						.getNetworkInterfaces(); intf.hasMoreElements();) {
					NetworkInterface element = intf.nextElement();
					for (Enumeration<InetAddress> enumIpAddr = element
							.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress()) {
							String ipString = inetAddress
									.getHostAddress().toString();
							if (ipString.contains("::")) {
								continue;
							}
							return ipString;
						}
					}
				}
			}
		} catch (SocketException ex) {
			LogUtil.logError("WifiPreference IpAddress", ex.toString());
		}
		
		// Null when no address qualifies or the interface list throws SocketException.
		return null;
		
	}

	/**
	 * 获取 MCC+MNC 代码 (SIM卡运营商国家代码)
	 * 
	 * 获取移动国家代码与移动网络代码
	 */
	public static String getNetworkOperator() {
		// Reads the shared telephonyManager without a permission check, as getSimOperatorName
		// does, so getDeviceInfo must have created it first.
		return telephonyManager.getNetworkOperator();
	}

	public static String getMacAddress(Context context) {
		return ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
	}

	/**
	 * 返回移动网络运营商的名字 获得服务商名称
	 */
	public static String getSimOperatorName() {
		return telephonyManager.getSimOperatorName();
	}

	/**
	 * 打印手机设备信息
	 * 
	 * @param context
	 */
	public static void logDeviceInfo(Context context) {
		// Calls each getter afresh instead of reading the cached instance, so values are
		// uncleaned. A null from a permission-guarded getter prints as the text null.
		LogUtil.logInfo("CMCC",
				"MODEL:" + getModel() 
				+ ";SDK_VERSION:" + getSdkVersion()
				+ ";RELEASE:" + getReleaseVersion() + 
				";唯一ID号:" + getDeviceId(context) + 
				";设备软件版本号:" + getSoftwareVersion() + 
				";手机号："+ getPhoneNumber() + 
				";MCC+MNC:" + getNetworkOperator() + 
				";服务商名称；" + getSimOperatorName() + ";唯一的用户ID："
				+ getSubscriberId() + 
				"；基带版本："
				+ getBasebandVersion() + 
				";内核版本号：" 
				+ getKernelVersion() + ";Ip地址："
				+ getIpAddress(context) + ";Mac地址："
				+ getMacAddress(context) + ";手机制造商："
				+ getManufacturer() + ";手机型号：" 
				+ getModel() 
				+ ";BRAND:" + getBrand());
	}

	/**
	 * 获取到运营商的用户ID 供应商代码
	 */
	public static String getSubscriberId() {
		String subscriberId = null;
		if (appContext.getPackageManager().checkPermission(Manifest.permission.READ_PHONE_STATE, appContext.getPackageName()) == PackageManager.PERMISSION_GRANTED) {
			subscriberId = telephonyManager.getSubscriberId();
		}
		return subscriberId;
	}

	/**
	 * 获取手机型号
	 * 
	 * @return
	 */
	public static String getModel() {
		return android.os.Build.MODEL;
	}

	/**
	 * 获取手机SDK版本号
	 * 
	 * @return 如 23
	 */
	public static String getSdkVersion() {
		return android.os.Build.VERSION.SDK;
	}

	/**
	 * 获取手机Android 版本（4.0、2.3）
	 * 
	 * @return
	 */
	public static String getReleaseVersion() {
		return android.os.Build.VERSION.RELEASE;
	}

	/**
	 * 获取产品名称(Build.PRODUCT)
	 * 
	 * @return
	 */
	public static String getManufacturer() {
		return android.os.Build.PRODUCT;
	}

	/**
	 * 获取手机品牌
	 */
	public static String getBrand() {
		return android.os.Build.BRAND;
	}

	/**
	 * 获取基带版本号
	 * 
	 * @return
	 */
	public static String getBasebandVersion() {
		String version = null;
		try {
			// Reaches SystemProperties by reflection. get(key, default) yields "no message" when
			// the baseband property is unset, and any reflection failure leaves the result null.
			Class<?> cl = Class.forName("android.os.SystemProperties");
			Object invoker = cl.newInstance();
			Method m = cl.getMethod("get", new Class[] { String.class, String.class });
			Object result = m.invoke(invoker, new Object[] { "gsm.version.baseband", "no message" });
			version = (String) result;
		} catch (Exception e) {
		}
		return version;
	}

	public static String getKernelVersion() {
		String kernelVersion = null;
		Process process = null;
		try {
			// Reads /proc/version through a child process; the output lines are joined with no
			// separator.
			process = Runtime.getRuntime().exec("cat /proc/version");
		} catch (IOException e) {
			e.printStackTrace();
		}
		// get the output line
		InputStream inputStream = process.getInputStream();
		InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
		BufferedReader bufferedReader = new BufferedReader(inputStreamReader, 8 * 1024);
		String content = "";
		String result = "";
		try {
			while ((content = bufferedReader.readLine()) != null) {
				result = result + content;
			}
			bufferedReader.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		process.destroy();
		// 取 "version " 之后到下一个空格之间的内容，如 "Linux version 3.0.31-a8725485 (...)" 中的 3.0.31-a8725485
		if (result != "") {
			// Adding "version".length() + 1 to the index moves past "version " itself. The second
			// substring keeps the text up to the next space.
			int start = result.indexOf("version ");
			result = result.substring(start + "version".length() + 1);
			result = result.substring(0, result.indexOf(" "));
			kernelVersion = result;
		}
		return kernelVersion;
	}

	/**
	 * 获取设备软件版本
	 * 
	 * @return
	 */
	private static String getDisplayVersion() {
		return android.os.Build.DISPLAY;
	}

}
