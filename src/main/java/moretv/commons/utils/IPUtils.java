/*
 * Validates dotted IPv4 text with a regular expression and converts it into its unsigned 32-bit
 * value, held in a long so it never goes negative.
 */
package moretv.commons.utils;

import java.util.regex.Pattern;

/**
 * IPv4地址校验与转换
 */
public class IPUtils {

	/**
	 * One octet from 0 to 255 with no leading zero, so "01" and "256" both fail to match.
	 */
	private static final String IP_PART = "(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)";
	private static final Pattern IP_PATTERN = Pattern.compile("(" + IP_PART + "\\.){3}" + IP_PART);

	/**
	 * 是否为点分四段的IPv4地址，每段0-255；null与空串为false
	 */
	public static boolean validateIP(String ip) {
		return ip != null && IP_PATTERN.matcher(ip).matches();
	}

	/**
	 * IP转成无符号32位整数 a*2^24 + b*2^16 + c*2^8 + d
	 */
	public static long parseLongValue(String ip) {
		String[] parts = ip.split("\\.");
		return (Long.parseLong(parts[0]) << 24) + (Long.parseLong(parts[1]) << 16)
				+ (Long.parseLong(parts[2]) << 8) + Long.parseLong(parts[3]);
	}
}
