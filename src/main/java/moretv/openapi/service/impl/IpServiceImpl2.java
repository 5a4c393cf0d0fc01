/*
 * Performs the same range-based IP lookup as the file-based service, but reads the range table
 * from a classpath resource and loads it in the constructor, so a new instance is ready for
 * getLocationByIp. ipMap maps each range's numeric begin IP to its serialized location string.
 * Lookups take the nearest begin at or below the address and reject addresses past that range's
 * end. init and reloadIPcache both reload the resource into the existing map.
 */
package moretv.openapi.service.impl;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;

import moretv.commons.utils.IPUtils;
import moretv.openapi.entity.IPLocation;
import moretv.openapi.service.IIpService;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * IP地点服务类 
 */
public class IpServiceImpl2 implements IIpService {
	String targetWetherCodes;

	TreeMap<Long, String> ipMap = new TreeMap<Long, String>();

	private static final Log log = LogFactory.getLog(IpServiceImpl2.class);

	public IpServiceImpl2() {
		// A load error here only prints a stack trace and leaves the map empty, after which every
		// lookup returns null.
		init();
	}

	/**
	 * 根据IP获取地点信息
	 * 
	 * @param ip
	 *            输入ip
	 */
	@Override
	public IPLocation getLocationByIp(String ip) throws Exception {
		log.debug("the fing IPstr is :" + ip);
		long ipIntValue = IPUtils.parseLongValue(ip);
		IPLocation ipLocation = new IPLocation();

		// 查找起始IP不大于该IP的最近区段
		Map.Entry<Long, String> entry = ipMap.floorEntry(ipIntValue);
		if (entry == null) {
			return null;
		}

		String ipString = entry.getValue();

		log.debug("the fing IPstr is :" + ip + " . result " + ipString);
		if (ipString != null && StringUtils.isNotEmpty(ip)) {
			// For range 100..120 stored under key 100, address 110 returns its location, while
			// address 130 finds key 100 but exceeds 120 and returns null.
			ipLocation.setIPlocationString(ipString);
			// 超出区段结束IP则视为未找到
			if (ipIntValue > ipLocation.getEndIpIntVluae()) {
				return null;
			}
			// A stored parent area code replaces the area code in the result.
			if (ipLocation.getParentAreaCode() != null) {
				ipLocation.setAreaCode(ipLocation.getParentAreaCode());
			}
			return ipLocation;
		} else {
			return null;
		}

	}

	public void init() {

		if (ipMap != null && ipMap.size() > 0) {
			System.out
					.print("ipMap is not null,please use reloadIPcache function");
		}
		loadIpTocache();

	}

	public void reloadIPcache() {

		loadIpTocache();

	}

	public void loadIpTocache() {
		String buffer = null;
		InputStream input = null;
		BufferedReader br = null;
		try {
			// If the resource is absent this stream is null, so building the reader throws and the
			// catch block leaves nothing loaded.
			input = getClass().getClassLoader().getResourceAsStream(
					"ipSource20131119_01_result.txt");
			br = new BufferedReader(new InputStreamReader(input, "UTF-8"));
			while ((buffer = br.readLine()) != null) {
				buffer = buffer.trim();
				if (StringUtils.isEmpty(buffer)) {
					continue;
				}

				IPLocation ipLocation = new IPLocation();
				// Fields are split on '^' in the order begin IP, end IP, area, location, ISP,
				// weather code, area code, parent area code; extra fields are ignored.
				String[] ipStrSplits = buffer.split("\\^");

				for (int i = 0; i < ipStrSplits.length; i++) {

					switch (i) {
					case 0:
						ipLocation.setBeingIp(ipStrSplits[i]);
						break;
					case 1:
						ipLocation.setEndIp(ipStrSplits[i]);
						break;
					case 2:
						ipLocation.setAreaStr(ipStrSplits[i]);
						break;
					case 3:
						ipLocation.setLocation(ipStrSplits[i]);
						break;
					case 4:
						ipLocation.setIsp(ipStrSplits[i]);
						break;
					case 5:
						ipLocation.setWeatherCode(ipStrSplits[i]);
						break;
					case 6:
						ipLocation.setAreaCode(ipStrSplits[i]);
						break;
					case 7:
						ipLocation.setParentAreaCode(ipStrSplits[i]);
						break;

					default:
						break;
					}

				}

				// Only rows with two valid IPs are cached, and a repeated begin IP overwrites the
				// earlier row.
				if (IPUtils.validateIP(ipLocation.getBeingIp())
						&& IPUtils.validateIP(ipLocation.getEndIp())) {
					ipLocation.setBeginIpIntValue(IPUtils.parseLongValue(ipLocation
									.getBeingIp()));
					ipLocation.setEndIpIntVluae(IPUtils.parseLongValue(ipLocation
									.getEndIp()));
					ipMap.put(ipLocation.getBeginIpLongValue(), ipLocation
									.getOutPrintString());
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		} finally {
			IOUtils.closeQuietly(br);
		}

	}

	public String getTargetWetherCodes() {
		return targetWetherCodes;
	}

	public void setTargetWetherCodes(String targetWetherCodes) {
		this.targetWetherCodes = targetWetherCodes;
	}

	public static void main(String[] args) throws Exception {
		IpServiceImpl2 ipService = new IpServiceImpl2();
		IPLocation ipLocation = new IPLocation();

		// The constructor already loaded the resource, so this reads it a second time into the
		// same map, replacing entries with equal begin keys.
		ipService.init();

		System.out.println("begin :" + System.currentTimeMillis());
		for (int i = 0; i < 1; i++) {
			try {
				ipLocation = ipService.getLocationByIp("203.0.113.7");

			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (ipLocation != null) {
				System.out.println(i + ":" + ipLocation.getOutPrintString());
			} else {
				System.out.println("not find ip location");
			}
			System.out.println(i + ":" + System.currentTimeMillis());
		}
		System.out.println("end :" + System.currentTimeMillis());
		System.out.println(ipService.getLocationByIp("203.0.113.7")
				.getLocation());
	}
}
