/*
 * Holds one IP-range record whose fields come from a caret-separated line. setIPlocationString
 * fills the text fields by position, then derives numeric range bounds when both IPs validate.
 * getOutPrintString writes the eight text fields back in the same order, without the numeric
 * bounds.
 */
package moretv.openapi.entity;

import java.io.Serializable;

import moretv.commons.utils.IPUtils;

public class IPLocation implements Serializable{
	
	
	private static final long serialVersionUID = -6970967506712260305L;
	String beingIp;
	String endIp;
	/**
	 * These stay 0 on a new object until setIPlocationString validates both IPs.
	 */
	long beginIpLongValue;
	long endIpLongVluae;
	String areaStr;
	String location;
	String areaCode;
	String weatherCode;
	String parentAreaCode;
	String isp;
	
	public String getBeingIp() {
		return beingIp;
	}
	public void setBeingIp(String beingIp) {
		this.beingIp = beingIp;
	}
	public String getEndIp() {
		return endIp;
	}
	public void setEndIp(String endIp) {
		this.endIp = endIp;
	}

	public Long getBeginIpLongValue() {
		return beginIpLongValue;
	}
	
	public void setBeginIpIntValue(long beginIpLongValue) {
		this.beginIpLongValue = beginIpLongValue;
	}
	public Long getEndIpIntVluae() {
		return endIpLongVluae;
	}
	public void setEndIpIntVluae(long endIpLongVluae) {
		this.endIpLongVluae = endIpLongVluae;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getAreaStr() {
		return areaStr;
	}
	public void setAreaStr(String areaStr) {
		this.areaStr = areaStr;
	}
	
	public String getAreaCode() {
		return areaCode;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public String getParentAreaCode(){
		return parentAreaCode;
	}
	public void setParentAreaCode(String parentAreaCode){
		this.parentAreaCode=parentAreaCode;
	}
	public void setIPlocationString(String ipstr){
		if(ipstr!=null){
			String[] ipStrSplits=ipstr.split("\\^");
			for(int i=0;i<ipStrSplits.length;i++){
				switch(i){
					case 0:setBeingIp(ipStrSplits[i]);break;
					case 1:setEndIp(ipStrSplits[i]);break;
					case 2:setAreaStr(ipStrSplits[i]);break;
					case 3:setLocation(ipStrSplits[i]);break;
					case 4:setIsp(ipStrSplits[i]);break;
					case 5:setWeatherCode(ipStrSplits[i]);break;
					case 6:setAreaCode(ipStrSplits[i]);break;
					case 7:setParentAreaCode(ipStrSplits[i]);break;
				} 
			}
			//设置BeginIP值，EndIP值的整型接口
			if(IPUtils.validateIP(getBeingIp()) && IPUtils.validateIP(getEndIp())){
				setBeginIpIntValue(IPUtils.parseLongValue(getBeingIp()));
				setEndIpIntVluae(IPUtils.parseLongValue(getEndIp()));
			}
		}
	}
	
	/**
	 * Null fields are appended as the text "null".
	 */
	public String getOutPrintString(){
		StringBuffer result=new StringBuffer();
		result.append(getBeingIp());
		result.append("^");
		result.append(getEndIp());
		result.append("^");
		result.append(getAreaStr());
		result.append("^");
		result.append(getLocation());
		result.append("^");
		result.append(getIsp());
		result.append("^");
		result.append(getWeatherCode());
		result.append("^");
		result.append(getAreaCode());
		result.append("^");
		result.append(getParentAreaCode());
		return result.toString();
	}
	public String getWeatherCode() {
		return weatherCode;
	}
	public void setWeatherCode(String weatherCode) {
		this.weatherCode = weatherCode;
	}
	public String getIsp() {
		return isp;
	}
	public void setIsp(String isp) {
		this.isp = isp;
	}
}
