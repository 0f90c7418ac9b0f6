package net.pelderia.jsf.components.inputtextarea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.pelderia.jsf.example.ExamplePage;

public class UIInputTextAreaTest {

	@Test
	public void promptTextBecomesNullOtherTextIsStored() throws Exception {
		ExamplePage page = new ExamplePage();
		assertTrue(page.html().contains("animate : 300"));

		page.post("form:text", "Write something here");
		assertEquals("", page.text("textValue"));

		page.post("form:text", "Hello there");
		assertEquals("Hello there", page.text("textValue"));
	}
}
