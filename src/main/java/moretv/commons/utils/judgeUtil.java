/*
 * Checks whether a MAC address lies inside an inclusive range given by two bounds, and compares
 * dotted three-part version strings. Both checks work by turning the text into a number: MACs are
 * read as 48-bit hex values, and versions become weighted sums.
 */
package moretv.commons.utils;

public class judgeUtil {
	
	//mac分为两个部分看：
	//一部分带冒号，一部分不带冒号
	//每部分数字的长度规范
	public static int MAC_LENGTH = 17;
	public static int MAC_LENGTH_WITHOUT_COLON = 12;
	
	//展开mac地址的范围，进行全范围比较
	public static boolean judgeMacIfInScope(String beginMac,String endMac,String versionMac){
		// Both bounds must be in the 17-character colon form. The device MAC may be in colon form
		// or in the 12-character bare form. Any other length returns false.
		boolean flag = false;
		
		if((beginMac.length() == MAC_LENGTH) && (endMac.length() == MAC_LENGTH)){
			if(versionMac.length() == MAC_LENGTH){//如果三个字符串的长度都符合规定，证明都是 00:0A:FE:00:00:00 这种的mac
				String[] beginArray = beginMac.split(":");
				String[] endArray = endMac.split(":");
				String[] macArray = versionMac.split(":");
				
				long beginNumber = computeMacForSeventeen(beginArray[0],beginArray[1],beginArray[2],beginArray[3],beginArray[4],beginArray[5]);
				long endNumber = computeMacForSeventeen(endArray[0],endArray[1],endArray[2],endArray[3],endArray[4],endArray[5]);
				
				long number = computeMacForSeventeen(macArray[0],macArray[1],macArray[2],macArray[3],macArray[4],macArray[5]);
				
				// The range is inclusive at both ends.
				if((beginNumber <= number) && (endNumber >= number)){
					flag = true;
				}
				
			}else if(versionMac.length() == MAC_LENGTH_WITHOUT_COLON){//输入的是000DFE7471A3 这样的mac，不是00:0A:FE:00:00:00 这样的
				String[] beginArray = beginMac.split(":");
				String beginMacWithoutColon = beginArray[0] + beginArray[1] + beginArray[2] + beginArray[3] + beginArray[4] + beginArray[5];
				
				String[] endArray = endMac.split(":");
				String endMacWithoutColon = endArray[0] + endArray[1] + endArray[2] + endArray[3] + endArray[4] + endArray[5];
			
				long beginNumber = computeMacForTwelve(beginMacWithoutColon);
				long endNumber = computeMacForTwelve(endMacWithoutColon);
				
				long number = computeMacForTwelve(versionMac);
				
				if((beginNumber <= number) && (endNumber >= number)){
					flag = true;
				}
			}
		}
		
		return flag;
	}
	
	public static long computeMacForSeventeen(String mac_a, String mac_b, String mac_c, String mac_d, String mac_e, String mac_f){
		String macWithoutColon = mac_a + mac_b + mac_c + mac_d + mac_e + mac_f;
		long number = computeMacForTwelve(macWithoutColon);
		return number;
	}
	
	/**
	 * Twelve hex digits fit in a long. A non-hex character throws NumberFormatException.
	 */
	public static Long computeMacForTwelve(String mac){
		long number = Long.valueOf(mac, 16);
		return number;
	}
	
	
	//展开版本号，进行定性的比较
	//Version=5.1.1
	public static boolean compareVersionNumber(String serverVersion, String clientVersion){
		
		boolean flag = false;
		
		String serverArray[] = serverVersion.split("\\.");
		String clientArray[] = clientVersion.split("\\.");
		
		double serverNumber = computeVersionNumber(serverArray[0],serverArray[1],serverArray[2]);
		double clientNumber = computeVersionNumber(clientArray[0],clientArray[1],clientArray[2]);
		
		if(serverNumber > clientNumber){
			flag = true;
		}
		
		return flag;
	}
	
	/**
	 * 5.1.1 becomes 5,001,001. The ordering is exact only while the minor and patch parts stay
	 * within 0..999.
	 */
	public static double computeVersionNumber(String version_a,String version_b,String version_c){
		//a体现在百万位，b在千分位，c在个位，给系数后相加算出实际数字
		double major = Integer.parseInt(version_a) * Math.pow(10, 6);
		double minor = Integer.parseInt(version_b) * Math.pow(10, 3);
		double patch = Integer.parseInt(version_c) * Math.pow(10, 0);
		
		double number = major + minor + patch;
		
		return number;
	}

	public static void main(String[] args) {
		System.out.println(Long.valueOf("000DFE7471A3", 16));
	}
}
