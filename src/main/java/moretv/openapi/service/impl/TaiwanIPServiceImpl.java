package moretv.openapi.service.impl;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Map;
import java.util.TreeMap;

import moretv.commons.utils.IPUtils;
import moretv.openapi.entity.IPLocation;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;

/**
 * Reuses the parent's map and source file field, but fills the map with area strings only.
 */
public class TaiwanIPServiceImpl extends IpServiceImpl {

	/** Numeric end IP of each range, keyed by its begin IP like the area map. */
	TreeMap<Long, Long> endIpMap = new TreeMap<Long, Long>();

	/**
	 * Reads the file without checking for it first. A missing file ends in the exception handler
	 * with nothing loaded.
	 */
	@Override
	public void init() {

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

				// Lines with an invalid begin or end IP are dropped.
				if (IPUtils.validateIP(ipLocation.getBeingIp())
						&& IPUtils.validateIP(ipLocation.getEndIp())) {
					ipLocation.setBeginIpIntValue(IPUtils.parseLongValue(ipLocation
									.getBeingIp()));
					ipLocation.setEndIpIntVluae(IPUtils.parseLongValue(ipLocation
									.getEndIp()));
					// 只缓存地区名称
					ipMap.put(ipLocation.getBeginIpLongValue(), ipLocation
									.getAreaStr());
					endIpMap.put(ipLocation.getBeginIpLongValue(), ipLocation.getEndIpIntVluae());
				}

			}

		} catch (Exception ex) {
			ex.printStackTrace();
			return;
		} finally {
			IOUtils.closeQuietly(br);
		}

	}

	public String getAreaStrByIp(String ip) throws Exception {
		long ipIntValue = IPUtils.parseLongValue(ip);

		// Returns the area of the closest range whose begin IP is not above the given IP. Returns
		// null when no range starts at or below it, or when the IP lies past that range's end IP.
		Map.Entry<Long, String> entry = ipMap.floorEntry(ipIntValue);
		Map.Entry<Long, Long> endEntry = endIpMap.floorEntry(ipIntValue);
		if (entry == null || endEntry == null || ipIntValue > endEntry.getValue()) {
			return null;
		}

		return entry.getValue();
	}
}
