/*
 * Checks the shared static helpers by fixed inputs and expected outputs. The properties test
 * writes real files beside the build output and loads a copied class in its own loader. The last
 * test captures System.out to read what a main method prints.
 */
package moretv.commons.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;

public class UtilsTest {

	@Test
	public void jsonCallBackWrapsOnlyIdentifierNames() {
		assertEquals("a.b_c$({})", JsonCallBack.buildCallBack("{}", "a.b_c$"));
		// A name with parentheses or a semicolon gets no wrapper, and the JSON comes back bare; a
		// null name behaves the same.
		assertEquals("{}", JsonCallBack.buildCallBack("{}", "alert(1);x"));
		assertEquals("{}", JsonCallBack.buildCallBack("{}", null));
	}

	@Test
	public void propertiesAreReadFromConfBesideClasspathRoot() throws Exception {
		// Resolves the classpath root folder, then writes conf/config.properties into that
		// folder's parent, which is where readValueByConf is expected to find it.
		File root = new File(PropertiesUtils.class.getResource("/").toURI());
		File conf = new File(root.getParentFile(), "conf/config.properties");
		conf.getParentFile().mkdirs();
		try (FileWriter out = new FileWriter(conf)) {
			out.write("img.host=pic\n");
		}
		assertEquals("pic", PropertiesUtils.readValueByConf("img.host"));
		assertNull(PropertiesUtils.readValueByConf("missing"));
		// A properties file that does not exist yields null rather than an exception.
		assertNull(PropertiesUtils.readValue(new File(root, "none.properties").getPath(), "img.host"));

		// The same class deployed under a folder whose name has a space.
		File deployed = new File(root.getParentFile(), "deployed app/classes");
		File copy = new File(deployed, "moretv/commons/utils/PropertiesUtils.class");
		copy.getParentFile().mkdirs();
		Files.copy(new File(root.getParentFile(), "classes/moretv/commons/utils/PropertiesUtils.class").toPath(),
				copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
		new File(deployed.getParentFile(), "conf").mkdirs();
		Files.copy(conf.toPath(), new File(deployed.getParentFile(), "conf/config.properties").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		// A null parent stops delegation to the normal classpath, so the copy under the folder
		// with a space is the one loaded and must locate its conf folder from that path.
		try (URLClassLoader loader = new URLClassLoader(new URL[] { deployed.toURI().toURL() }, null)) {
			assertEquals("pic", loader.loadClass(PropertiesUtils.class.getName())
					.getMethod("readValueByConf", String.class).invoke(null, "img.host"));
		}
	}

	@Test
	public void imageUrlsAreRewritten() {
		// The expected values tie the number to the chosen host: 23 gives img3 and 40 gives img10,
		// while changeImage with 0 leaves the URL as it was.
		assertEquals("http://img3.tvsite.example/cdn.example/a.jpg", UrlUtil.moretvImage(23, "http://cdn.example/a.jpg"));
		assertEquals("http://img.tvsite.example/a.jpg", UrlUtil.filterUrlHttpPrefix(23, "http://img.tvsite.example/a.jpg"));
		assertEquals("http://img10.tvsite.example/", UrlUtil.randomImg1_9MoretvComCn(40, null));
		assertEquals("http://mimg.tvsite.example/mimg/x335x200/cdn.example/a.jpg", UrlUtil.changeImage(2, "http://cdn.example/a.jpg"));
		assertEquals("http://cdn.example/a.jpg", UrlUtil.changeImage(0, "http://cdn.example/a.jpg"));
		assertEquals("http://cdn.example/a.jpg", UrlUtil.resizeImage("http://cdn.example/a.jpg", "w200"));
		assertEquals("http://mimg.tvsite.example/mimg/w200/a/b.jpg", UrlUtil.resizeImage2("http://img.tvsite.example/a/b.jpg", "w200"));
		// A blank size leaves the URL unchanged.
		assertEquals("http://img.tvsite.example/a/b.jpg", UrlUtil.resizeImage2("http://img.tvsite.example/a/b.jpg", " "));
		assertEquals("/dir/a.png", UrlUtil.getUrlPath("http://www.tvsite.example/dir/a.png"));
		// A URL that is not http gives an empty path.
		assertEquals("", UrlUtil.getUrlPath("ftp://x/a.png"));
	}

	@Test
	public void uniqueNumberComesFromTheMd5() {
		// md5 d7db1534c1dc99bd..., 0xd7db1534 = 3621459252, last digit 2 + 1
		assertEquals(3, UrlUtil.stringToUniqueNumber("http://img.tvsite.example/a.jpg"));
		// A null input still yields 1 instead of throwing.
		assertEquals(1, UrlUtil.stringToUniqueNumber(null));
	}

	@Test
	public void versionsCompare() {
		// Segments compare as numbers, so 10 is greater than 9, and equal versions do not count as
		// greater.
		assertTrue(VersionUtils.compare("2.10.0", "2.9.9"));
		assertFalse(VersionUtils.compare("2.2.1", "2.2.1"));
		assertFalse(VersionUtils.compare("2.2.1", "2.2.2"));
		assertTrue(judgeUtil.compareVersionNumber("5.1.10", "5.1.9"));
		assertFalse(judgeUtil.compareVersionNumber("5.1.1", "5.2.0"));
	}

	@Test
	public void macRangeIncludesBoundsInBothForms() {
		String begin = "00:0D:FE:00:00:00", end = "00:0D:FE:FF:FF:FF";
		// Bounds are inclusive, and the tested address may be written with colons or as bare hex.
		assertTrue(judgeUtil.judgeMacIfInScope(begin, end, "00:0D:FE:00:00:00"));
		assertFalse(judgeUtil.judgeMacIfInScope(begin, end, "00:0E:00:00:00:00"));
		assertTrue(judgeUtil.judgeMacIfInScope(begin, end, "000DFE7471A3"));
		assertFalse(judgeUtil.judgeMacIfInScope(begin, end, "000DFD7471A3"));
		// Here a begin bound without colons makes the result false even though the address lies
		// inside the range.
		assertFalse(judgeUtil.judgeMacIfInScope("000DFE000000", end, "000DFE7471A3"));
	}

	@Test
	public void testMainFindsHehe() {
		// The original stream is kept and restored in finally, so a throwing main cannot leave
		// later tests printing into the buffer.
		PrintStream old = System.out;
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buf));
		try {
			test.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		// Only the end of the printed text is checked, so earlier output lines do not matter.
		assertTrue(buf.toString().trim().endsWith("hehe.txt"));
	}
}
