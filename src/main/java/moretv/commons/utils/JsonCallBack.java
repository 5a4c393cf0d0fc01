/*
 * Wraps a JSON string in a named function call when a usable callback name is given, and otherwise
 * returns the JSON unchanged.
 */
package moretv.commons.utils;

import java.util.Date;
import java.util.regex.Pattern;

public class JsonCallBack {

	private static final Pattern CALLBACK_NAME = Pattern.compile("[A-Za-z_$][\\w$]*(\\.[A-Za-z_$][\\w$]*)*");
	
	public static String buildCallBack(String json,String callBack){
		// The name must be dot-separated identifiers such as cb or app.handle. A name with
		// parentheses or spaces fails the match and the bare JSON is returned.
		if(callBack!=null && !"".equals(callBack) && CALLBACK_NAME.matcher(callBack).matches()){
			return callBack +"("+json+")";
		}else{
			return json;
		}
	}
	public static void main(String[] args) {
		Date da = new Date();
		System.out.println(da.getTime() / 1000 % 1000000000);
	}
}
