/*
 * Hashes UTF-8 text with MD5 and returns the digest as lowercase hexadecimal.
 */
package moretv.commons.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5摘要，32位十六进制小写
 */
public class Md5PasswordEncoder {

	public static String encode(String text) throws NoSuchAlgorithmException {
		byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
		// Signum 1 keeps the number positive, and %032x puts back leading zero digits so the
		// result is always 32 characters.
		return String.format("%032x", new BigInteger(1, digest));
	}
}
