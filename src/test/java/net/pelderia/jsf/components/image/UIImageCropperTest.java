/*
 * Runs the image cropper on the example page. A crop that overhangs the 200 x 150 source is
 * trimmed, and its bytes match the source pixels. Malformed selections give a conversion message
 * and no cropped result. An https image source is fetched from a local HTTPS server that uses a
 * newly generated key. Every check posts through ExamplePage, which keeps the view state and
 * session cookie between requests.
 */
package net.pelderia.jsf.components.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.junit.Test;

import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import net.pelderia.jsf.example.ExamplePage;

public class UIImageCropperTest {

	@Test
	public void cropTrimsTheOverhangAndGivesThatPartOfTheSource() throws Exception {
		ExamplePage page = new ExamplePage();
		// The source image is 200 x 150: the selection overhangs it by 50 on both sides.
		page.ajax("form:cropper", "crop", "form:cropper_hiddenimagecropperfield", "150_100_100_100");
		assertEquals("cropper", page.text("lastEvent"));
		// Trimming traced: x 150 plus width 100 reaches 250, past the width of 200, so the width
		// becomes 200 − 150 = 50. Likewise y 100 plus 100 reaches 200, past the height of 150, so
		// the height becomes 50.
		assertEquals("150,100,50,50", page.text("croppedCoords"));
		// The cropped coordinates become the next initial selection.
		assertTrue(page.html().contains("setSelect:[150,100,200,150]"));

		// The page shows the cropped bytes as a base64 PNG data URL from
		// ExampleBean.getCroppedImageData, and the first such src is taken.
		Matcher data = Pattern.compile("src=\"data:image/png;base64,([^\"]*)\"").matcher(page.html());
		assertTrue(data.find());
		BufferedImage cropped = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(data.group(1))));
		BufferedImage source = ImageIO.read(new File("src/test/webapp/images/crop.png"));
		assertEquals(50, cropped.getWidth());
		assertEquals(50, cropped.getHeight());
		// Each cropped pixel (x, y) equals source pixel (150 + x, 100 + y), which checks both the
		// offset and the size.
		for (int x = 0; x < 50; x++) {
			for (int y = 0; y < 50; y++) {
				assertEquals(source.getRGB(150 + x, 100 + y), cropped.getRGB(x, y));
			}
		}
	}

	@Test
	public void badCoordinatesGiveAConversionMessage() throws Exception {
		// The three inputs are a left edge at 200, which is the right edge of the 200-pixel-wide
		// source and leaves nothing to crop; three parts instead of four; and parts that are not
		// numbers.
		for (String coords : new String[] { "200_0_10_10", "1_2_3", "a_b_c_d" }) {
			ExamplePage page = new ExamplePage();
			page.post("form:cropper_hiddenimagecropperfield", coords);
			assertTrue(coords, page.html().contains("<ul id=\"form:messages\"><li>"));
			// croppedCoords appears only once a crop has been stored, so its absence shows that
			// nothing reached the bean.
			assertFalse(coords, page.html().contains("croppedCoords"));
		}
	}

	@Test
	public void httpsSourceIsFetchedFromItsServer() throws Exception {
		// A key made for 127.0.0.1, which the server uses and this JVM trusts.
		File keys = new File("target/https-test.p12");
		// The old store is removed so that keytool writes each run's key pair into a new store.
		keys.delete();
		new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keyalg", "RSA",
				"-dname", "CN=127.0.0.1", "-ext", "SAN=ip:127.0.0.1", "-storetype", "PKCS12",
				"-keystore", keys.getPath(), "-storepass", "secret").inheritIO().start().waitFor();
		KeyStore store = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(keys)) {
			store.load(in, "secret".toCharArray());
		}
		KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keyManagers.init(store, "secret".toCharArray());
		TrustManagerFactory trustManagers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
		trustManagers.init(store);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keyManagers.getKeyManagers(), trustManagers.getTrustManagers(), null);
		// The same store serves as both key store and trust store. This factory becomes the
		// default for HttpsURLConnection in the whole JVM, which the embedded web app shares.
		HttpsURLConnection.setDefaultSSLSocketFactory(ssl.getSocketFactory());

		// Port 0 picks a free loopback port, which is read back to build the image URL.
		HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		byte[] png = Files.readAllBytes(new File("src/test/webapp/images/crop.png").toPath());
		server.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, png.length);
			exchange.getResponseBody().write(png);
			exchange.close();
		});
		server.start();
		try {
			ExamplePage page = new ExamplePage();
			page.post("form:imageSrc", "https://127.0.0.1:" + server.getAddress().getPort() + "/crop.png");
			page.ajax("form:cropper", "crop", "form:cropper_hiddenimagecropperfield", "10_20_30_40");
			assertEquals("10,20,30,40", page.text("croppedCoords"));
		} finally {
			server.stop(0);
		}
	}
}
