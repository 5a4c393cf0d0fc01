/*
 * Maps IPv4 addresses to location records using a table of IP ranges read from a text file.
 * setSourceIPfile must be called before init, which loads the file, if it is an existing regular
 * file, into ipMap: a sorted map from each range's numeric begin IP to a serialized location
 * string. getLocationByIp takes the nearest range starting at or below the address, rebuilds an
 * IPLocation from the stored string and rejects addresses past that range's end. reloadIPcache
 * re-reads the same file into the existing map.
 */
package moretv.openapi.service.impl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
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
public class IpServiceImpl implements IIpService {
	String sourceIPfile;

	String targetWetherCodes;

	/**
	 * Sorted so floorEntry can find the candidate range for an address; values are the strings
	 * built by getOutPrintString at load time.
	 */
	TreeMap<Long, String> ipMap = new TreeMap<Long, String>();

	private static final Log log = LogFactory.getLog(IpServiceImpl.class);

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
		// With ranges beginning at 100 and 200, address 150 picks the entry at 100, while address
		// 50 has nothing at or below it and returns null here.
		if (entry == null) {
			return null;
		}

		String ipString = entry.getValue();

		log.debug("the fing IPstr is :" + ip + " . result " + ipString);
		if (ipString != null && StringUtils.isNotEmpty(ip)) {
			// Parsing the stored string back gives the range's end value for the bound check; for
			// range 100..120, address 150 matches key 100 but exceeds 120, so null is returned.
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

		// Only prints a notice; loading still proceeds into the current map, replacing entries
		// with equal begin keys.
		if (ipMap != null && ipMap.size() > 0) {
			System.out
					.print("ipMap is not null,please use reloadIPcache function");
		}
		File file = new File(sourceIPfile);
		if (file != null && file.isFile() && file.exists()) {

			loadIpTocache();
		}
	}

	public void reloadIPcache() {
		File file = new File(sourceIPfile);
		if (file != null && file.isFile() && file.exists()) {

			loadIpTocache();
		}
	}

	public void loadIpTocache() {
		String buffer = null;
		FileInputStream input = null;
		BufferedReader br = null;
		try {
			input = new FileInputStream(sourceIPfile);
			br = new BufferedReader(new InputStreamReader(input, "UTF-8"));
			while ((buffer = br.readLine()) != null) {
				buffer = buffer.trim();
				if (StringUtils.isEmpty(buffer)) {
					continue;
				}

				IPLocation ipLocation = new IPLocation();
				// Fields are split on '^' in the order begin IP, end IP, area, location, ISP,
				// weather code, area code, parent area code; extra fields are ignored and missing
				// trailing ones stay unset.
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

				// Only rows with two valid IPs are cached, and a later row with the same begin IP
				// overwrites the earlier one.
				if (IPUtils.validateIP(ipLocation.getBeingIp())
						&& IPUtils.validateIP(ipLocation.getEndIp())) {
					ipLocation.setBeginIpIntValue(IPUtils.parseLongValue(ipLocation.getBeingIp()));
					ipLocation.setEndIpIntVluae(IPUtils.parseLongValue(ipLocation.getEndIp()));
					ipMap.put(ipLocation.getBeginIpLongValue(), ipLocation.getOutPrintString());
				}

			}

		} catch (Exception ex) {
			// A read or parse error stops loading at that row; rows already put remain in the map.
			ex.printStackTrace();
			return;
		} finally {
			IOUtils.closeQuietly(br);
		}

	}

	public String getSourceIPfile() {
		return sourceIPfile;
	}

	public void setSourceIPfile(String sourceIPfile) {
		this.sourceIPfile = sourceIPfile;
	}

	public String getTargetWetherCodes() {
		return targetWetherCodes;
	}

	public void setTargetWetherCodes(String targetWetherCodes) {
		this.targetWetherCodes = targetWetherCodes;
	}

	public static void main(String[] args) throws Exception {
		IpServiceImpl ipService = new IpServiceImpl();
		IPLocation ipLocation = new IPLocation();

		ipService
				.setSourceIPfile("D:/moretv/ip/ipSource20131119_01_result.txt");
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

		System.out.println(ipService.getLocationByIp("203.0.113.7")
				.getLocation());
	}
}
