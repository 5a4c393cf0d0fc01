package moretv.commons.utils;

/**
 * 版本号大小对比。 例如 2.2.2 与 2.2.1 比较 返回 2.2.2 > 2.2.1
 * 
 */
public class VersionUtils {

	/**
	 * @param num1 第一个版本号 num1 > num2
	 * @param num2 第二个版本号
	 * @return
	 */
	public static boolean compare(String num1, String num2) {
		boolean flag = false;
		//转成数组进行解析  "2.2.2".split("\\.")  返回   ["2","2","2"]  
		String num_1[] = num1.split("\\.");
		String num_2[] = num2.split("\\.");
		
		//转换成整数
		Integer num_1_1 = Integer.parseInt(num_1[0]);
		Integer num_1_2 = Integer.parseInt(num_1[1]);
		Integer num_1_3 = Integer.parseInt(num_1[2]);
		
		Integer num_2_1 = Integer.parseInt(num_2[0]);
		Integer num_2_2 = Integer.parseInt(num_2[1]);
		Integer num_2_3 = Integer.parseInt(num_2[2]);
		
		//首先比较个位 
		if(num_1_1 > num_2_1){
			flag = true;
		}else if(num_1_1.equals(num_2_1)){ //个位相同看迟位       个位和迟位合起来看才能防止小数点后的两者位数不一样
			if(num_1_2 > num_2_2){
				flag = true;
			}else if(num_1_2.equals(num_2_2)){ //接着出位相同 看尾数
				if(num_1_3 > num_2_3){
					flag = true;
				}else if(num_1_3.equals(num_2_3)){
					//数相等  返回false
					flag = false; //相同版本号不需要升级，直接返回false;
				}else{
					flag = false;
				}
			}else{
				flag = false;
			}
		}else{
			flag = false;
		}
		
		return flag; 
	}
}
