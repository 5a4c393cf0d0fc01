package moretv.openapi.service;

import moretv.openapi.entity.IPLocation;

/**
 * IP地点服务类
 */
public interface IIpService {
	/**
	 * 根据IP获取地点信息
	 * 
	 * @param ip
	 *            输入ip
	 */
	IPLocation getLocationByIp(String ip) throws Exception;
}
