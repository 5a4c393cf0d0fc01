/*
 * Reads single keys from a properties file. Each lookup reloads the file from disk, and any read
 * failure is printed and turned into a null value.
 */
package moretv.commons.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;
import java.util.Properties;

public class PropertiesUtils {
	
	/**
	 * 根据文件绝对路径，读取参数
	 * @param filePath
	 * @param key
	 * @return
	 */
	public static String readValue(String filePath, String key){
		String value = null;
		try {
			// The result is null when the file cannot be opened or read, and also when the key is
			// absent.
			value = createProperties(filePath).getProperty(key);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return value;
	}
	
	/**
	 * 阅读配置文件，根据WEB-INF目录(自动找到项目根路路径)
	 * 
	 * @param key
	 * @return
	 */
	public static String readValueByConf(String key){
		// If the classpath root is /app/WEB-INF/classes/, its parent gives
		// /app/WEB-INF/conf/config.properties as the file to read.
		String filePath = URI.create(PropertiesUtils.class.getResource("/").toString()).getPath();
		filePath = new File(filePath).getParent()+"/conf/config.properties";
		return readValue(filePath, key);
	}

	private static Properties createProperties(String filePath) throws FileNotFoundException, IOException {
		Properties properties = new Properties();
		
		// try-with-resources closes the stream even when load throws.
		try (FileInputStream in = new FileInputStream(filePath)) {
			properties.load(in);
		}
		
		return properties;
	}
}
