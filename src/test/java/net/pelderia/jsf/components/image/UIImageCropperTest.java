package net.pelderia.jsf.components.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import org.junit.Test;

import net.pelderia.jsf.example.ExamplePage;

public class UIImageCropperTest {

	@Test
	public void cropTrimsTheOverhangAndGivesThatPartOfTheSource() throws Exception {
		ExamplePage page = new ExamplePage();
		// The source image is 200 x 150: the selection overhangs it by 50 on both sides.
		page.ajax("form:cropper", "crop", "form:cropper_hiddenimagecropperfield", "150_100_100_100");
		assertEquals("cropper", page.text("lastEvent"));
		assertEquals("150,100,50,50", page.text("croppedCoords"));
		// The cropped coordinates become the next initial selection.
		assertTrue(page.html().contains("setSelect:[150,100,200,150]"));

		Matcher data = Pattern.compile("src=\"data:image/png;base64,([^\"]*)\"").matcher(page.html());
		assertTrue(data.find());
		BufferedImage cropped = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(data.group(1))));
		BufferedImage source = ImageIO.read(new File("src/test/webapp/images/crop.png"));
		assertEquals(50, cropped.getWidth());
		assertEquals(50, cropped.getHeight());
		for (int x = 0; x < 50; x++) {
			for (int y = 0; y < 50; y++) {
				assertEquals(source.getRGB(150 + x, 100 + y), cropped.getRGB(x, y));
			}
		}
	}

	@Test
	public void badCoordinatesGiveAConversionMessage() throws Exception {
		for (String coords : new String[] { "200_0_10_10", "1_2_3", "a_b_c_d" }) {
			ExamplePage page = new ExamplePage();
			page.post("form:cropper_hiddenimagecropperfield", coords);
			assertTrue(coords, page.html().contains("<ul id=\"form:messages\"><li>"));
			assertFalse(coords, page.html().contains("croppedCoords"));
		}
	}
}
