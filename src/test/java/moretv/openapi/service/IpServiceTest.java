/*
 * Tests the IP-to-location lookups against small caret-separated range files written to a
 * temporary folder, a data set read from the classpath, and the shared singletons. Each line holds
 * begin IP, end IP, area, location, ISP and three codes, though the area lookup reads lines with
 * only three fields. The file-backed services need a source path set and then init() before any
 * lookup.
 */
package moretv.openapi.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assume.assumeFalse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;

import moretv.openapi.entity.IPLocation;
import moretv.openapi.service.impl.IpServiceImpl;
import moretv.openapi.service.impl.IpServiceImpl2;
import moretv.openapi.service.impl.TaiwanIPServiceImpl;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IpServiceTest {

	@Rule
	public TemporaryFolder tmp = TemporaryFolder.builder().parentFolder(new File("target")).build();

	private File write(String... lines) throws Exception {
		File file = tmp.newFile();
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
			for (String line : lines) {
				out.write(line + "\n");
			}
		}
		return file;
	}

	@Test
	public void fileLookupFindsRangesAndSkipsBadLines() throws Exception {
		// The end octet 256, the single-field line and the empty line are expected to be skipped
		// without harming the valid ranges around them.
		File file = write("10.0.0.0^10.0.0.255^北京市^中国北京^电信^101010100^110100^110000",
				"10.0.2.0^10.0.2.256^坏行", "10.0.3.0", "", "10.0.4.0^10.0.4.9^上海市^中国上海^联通^101020100^310100^310000");
		IpServiceImpl service = new IpServiceImpl();
		service.setSourceIPfile(file.getPath());
		service.init();

		IPLocation hit = service.getLocationByIp("10.0.0.7");
		assertEquals("中国北京", hit.getLocation());
		assertEquals("电信", hit.getIsp());
		assertEquals("110000", hit.getAreaCode());
		assertEquals(167772160L, (long) hit.getBeginIpLongValue());
		assertNull(service.getLocationByIp("10.0.1.0"));
		assertNull(service.getLocationByIp("10.0.2.5"));
		assertNull(service.getLocationByIp("10.0.3.0"));
		assertNull(service.getLocationByIp("9.255.255.255"));
		// The end of a range is inclusive, and one address past it gives null.
		assertEquals("上海市", service.getLocationByIp("10.0.4.9").getAreaStr());
		assertNull(service.getLocationByIp("10.0.4.10"));

		// Appending adds a range for the gap 10.0.1.x, which only resolves after reloadIPcache
		// rereads the file.
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file, true), "UTF-8")) {
			out.write("10.0.1.0^10.0.1.255^广东省^中国广东^移动^101280101^440100^440000\n");
		}
		service.reloadIPcache();
		assertEquals("中国广东", service.getLocationByIp("10.0.1.1").getLocation());
	}

	@Test
	public void classpathLookupReadsShippedData() throws Exception {
		IpServiceImpl2 service = new IpServiceImpl2();
		IPLocation hit = service.getLocationByIp("203.0.113.7");
		// getOutPrintString rebuilds all eight fields joined by carets.
		assertEquals("203.0.113.4^203.0.113.127^上海市^中国上海^联通^101020100^310000^310000", hit.getOutPrintString());
		assertNull(service.getLocationByIp("203.0.113.200"));
	}

	@Test
	public void areaLookupGivesNearestRangeArea() throws Exception {
		TaiwanIPServiceImpl service = new TaiwanIPServiceImpl();
		service.setSourceIPfile(write("10.0.0.0^10.0.0.255^台湾省", "10.0.1.0^10.0.1.9^北京市").getPath());
		service.init();
		// Any address inside a range returns that line's area, and an address outside every range
		// returns null.
		assertEquals("台湾省", service.getAreaStrByIp("10.0.0.200"));
		assertEquals("北京市", service.getAreaStrByIp("10.0.1.9"));
		assertNull(service.getAreaStrByIp("9.0.0.1"));
		assertNull(service.getAreaStrByIp("10.0.1.10"));
	}

	@Test
	public void singletonSharesInstancesLoadedFromDeployPath() throws Exception {
		String path = "/home/moretv/appuser/file/ipSource20131119_01_result.txt";
		assertSame(Singleton.getInstance(), Singleton.getInstance());
		assertSame(Singleton.getTaiwanInstance(), Singleton.getTaiwanInstance());
		assertEquals(path, Singleton.getInstance().getSourceIPfile());
		// The rest is skipped if the deploy-path file exists, because the fallback answers below
		// hold only when it is missing.
		assumeFalse(new File(path).exists());
		// For an unmatched address getAreaString returns the text 找不到, while getAreaStr returns
		// null.
		assertEquals("找不到", Singleton.getAreaString("203.0.113.1"));
		assertNull(Singleton.getAreaStr("203.0.113.1"));
	}

	@Test
	public void locationTextRoundTrips() {
		String line = "10.0.0.0^10.0.0.255^北京市^中国北京^电信^101010100^110100^110000";
		IPLocation location = new IPLocation();
		location.setIPlocationString(line);
		assertEquals(line, location.getOutPrintString());
		assertEquals(167772415L, (long) location.getEndIpIntVluae());

		IPLocation partial = new IPLocation();
		partial.setIPlocationString("10.0.0.0^10.0.0.x^北京市");
		// Missing fields print as null, and the unparsable end IP leaves even the begin value at
		// 0.
		assertEquals("10.0.0.0^10.0.0.x^北京市^null^null^null^null^null", partial.getOutPrintString());
		assertEquals(0L, (long) partial.getBeginIpLongValue());
	}
}
