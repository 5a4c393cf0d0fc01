/*
 * Keeps one lazily built, shared instance of each IP lookup service, both loaded from the same
 * source file, and offers static helpers over them. The getters are synchronized, so the first
 * caller builds and loads a service and later calls reuse it.
 */
package moretv.openapi.service;

import moretv.openapi.entity.IPLocation;
import moretv.openapi.service.impl.IpServiceImpl;
import moretv.openapi.service.impl.TaiwanIPServiceImpl;

public class Singleton {

	private static IpServiceImpl instance = null;
	private static TaiwanIPServiceImpl taiwan = null;

	public static synchronized IpServiceImpl getInstance() {
		if (instance == null) {
			instance = new IpServiceImpl();
			instance.setSourceIPfile("/home/moretv/appuser/file/ipSource20131119_01_result.txt");
			instance.init();
		}

		return instance;
	}

	@Deprecated
	public static String getAreaString(String ip) throws Exception {
		// Returns the first two characters of the matched range's area string, or a fixed fallback
		// text when no range covers the IP.
		IPLocation ipLocation = getInstance().getLocationByIp(ip);
		String str = null;
		if (ipLocation != null) {
			str = ipLocation.getAreaStr().substring(0, 2);
		} else {
			str = "找不到";
		}
		return str;
	}

	public static synchronized TaiwanIPServiceImpl getTaiwanInstance() {
		if (taiwan == null) {
			taiwan = new TaiwanIPServiceImpl();
			taiwan.setSourceIPfile("/home/moretv/appuser/file/ipSource20131119_01_result.txt");
			taiwan.init();
		}

		return taiwan;
	}
	
	public static String getAreaStr(String ip) throws Exception {
		// Delegates to the area-only service, which yields null when no range covers the IP.
		String areaStr = getTaiwanInstance().getAreaStrByIp(ip);
		return areaStr;
	}

	public static void main(String[] args) throws Exception {
		String[] str = { "203.0.113.1", "203.0.113.2", "203.0.113.3",
				"203.0.113.4", "203.0.113.5" };
		for (String ip : str) {
			System.out.println(getAreaString(ip));
		}

	}
}
