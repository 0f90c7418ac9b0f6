/*
 * Checks through the example page that each color picker's script carries its own mode, and that
 * an ajax change on form:color stores the posted color and reaches the bean's listener.
 */
package net.pelderia.jsf.components.colorpicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.pelderia.jsf.example.ExamplePage;

public class UIColorPickerTest {

	@Test
	public void submittedColourReachesTheBeanAndTheScriptCarriesTheMode() throws Exception {
		ExamplePage page = new ExamplePage();
		assertTrue(page.html().contains("$('#form\\\\:color').colorpicker({ mode: 'popup' })"));
		assertTrue(page.html().contains("$('#form\\\\:background').colorpicker({ mode: 'inline' })"));

		page.ajax("form:color", "change", "form:color", "#ff0000");
		assertEquals("#ff0000", page.text("colorValue"));
		assertEquals("color", page.text("lastEvent"));
	}
}
