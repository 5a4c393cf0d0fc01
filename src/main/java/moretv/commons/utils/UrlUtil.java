package moretv.commons.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UrlUtil {
	private static final String IMG_DOMAIN = "http://img.tvsite.example/";
	private static final String PIC_IMG_DOMAIN = "http://pic.tvsite.example/";
	private static final String MING_DOMAIN = "http://mimg.tvsite.example/mimg/";
	private static final String ICON_1 = "http://mimg.tvsite.example/mimg/w200/";// 200*300
	private static final String ICON_2 = "http://mimg.tvsite.example/mimg/x335x200/";// 335*200
	private static final String ICON_3 = "http://mimg.tvsite.example/mimg/x670x400/";// 670*400
	private static final String ICON_4 = "http://mimg.tvsite.example/mimg/x200x200/"; // 200*200
	private static final String ICON_5 = "http://mimg.tvsite.example/mimg/x400x400/"; // 400*400

	/**
	 * 根据传入资源ID分配http://img[x].tvsite.example/
	 * 
	 * @param sid
	 * @return
	 */
	public static String moretvImage(int sid, String url) {
		if (url != null && !url.startsWith(PIC_IMG_DOMAIN) && url.indexOf(".tvsite.example/") == -1) {
			String s = randomImg1_9MoretvComCn(sid, url);
			url = url.replace("http://", s);
		}
		return url;
	}

	/**
	 * 取图片
	 * 
	 * @param sid
	 * @return
	 */
	public static String changeImage(int imageType, String url) {
		if (url != null && !"".equals(url)) {
			switch (imageType) {
			case 0:
				// 不加处理
				break;
			case 1:
				// 200*300
				url = url.replace("http://", ICON_1);
				break;
			case 2:
				// 335*200
				url = url.replace("http://", ICON_2);
				break;
			case 3:
				// 670*400
				url = url.replace("http://", ICON_3);
				break;
			case 4:
				// 200*200
				url = url.replace("http://", ICON_4);
				break;
			case 5:
				// 400*400
				url = url.replace("http://", ICON_5);
				break;
			default:
				break;
			}
		}
		return url;
	}
	
	/**
	 * 原样返回图片地址
	 */
	public static String resizeImage(String url,String size){
		return url;
	}
	
	/**
	 * 获得图片路径
	 * @param url
	 * @param size
	 * @return
	 */
	public static String resizeImage2(String url,String size){
		if (url != null && !url.equals("") && size != null && !"".equals(size.trim())) {
			StringBuffer temp = new StringBuffer(150);
			temp.append(MING_DOMAIN);
			temp.append(size);
			url = url.replace(IMG_DOMAIN, "http://");
			temp.append(url.replace("http://", "/"));
			return temp.toString();
		}else{
			return url;
		}
	}
	/**
	 * 将URL转换成 此URL 的路径部分的 String。所以 url="http://www.tvsite.example/sdfsdfsdf.png" --> "/sdfsdfsdf.png"
	 * @param url
	 * @return
	 */
	public static String getUrlPath(String url){
		String path = "";
		
		try {
			// Only http URLs match, and everything after the host is captured. A null url makes
			// the matcher throw, which is caught here, so the method returns "".
			Pattern p = Pattern.compile("http://[^/]*(.*)"); // (.*)＝由除行结束符之外的任意字符组成的捕获组，可为空。
			Matcher m = p.matcher(url);

			if (m.find()) {
				path = m.group(1);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return path;
	}
	static String DEFULT_IMG_PREFIX = "http://img.tvsite.example/";

	public static String filterUrlHttpPrefix(int sid, String url) {
		return moretvImage(sid, url);
	}

	/**
	 * 根据资源ID分配 http://img[x].tvsite.example/
	 * 
	 * @param url
	 * @return
	 */
	public static String randomImg1_9MoretvComCn(int sid, String url) {
		// 1-10 其他域名
		int n = sid % 10;
		// For a non-negative sid, n falls in 1..10, so a last digit of 0 maps to img10.
		if (n == 0) {
			n = 10;
		}
		return "http://img" + n + ".tvsite.example/";
	}
	
	/**
	 * 字符串转输入转整数，取后一位数字+1
	 * @param url
	 * @return
	 */
	public static int stringToUniqueNumber(String url){
		// Falls back to 1 if encoding or parsing throws.
		int uniqueNumber = 1;
		
		try{
			String md5 = Md5PasswordEncoder.encode(url);
			// The first quarter of the encoded string is read as hex. The last decimal digit plus
			// one gives 1..10, so a hex prefix ff gives 255 and then 6.
			md5 = md5.substring(0,md5.length()/4);
			String numStr = Long.parseLong(md5,16) + "";
		    uniqueNumber = Integer.parseInt(numStr.substring(numStr.length()-1))+1;
		}
		catch(Exception ex){
			System.out.println("img domain: " + ex.getMessage());
		}
		
		return uniqueNumber;
	}

	

	public static void main(String[] args) {
	}

}
