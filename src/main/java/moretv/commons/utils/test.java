/*
 * Prints the classpath URL of hehe.txt, or null if absent.
 */
package moretv.commons.utils;

import java.net.URL;

public class test {

	public static void main(String[] args) {
		URL resource = test.class.getClassLoader().getResource("hehe.txt");
		System.out.println(resource);
	}
}
