/*
 * Checks that the text area's prompt script carries its animation time and an escaped prompt text,
 * and that posting the prompt text stores nothing while any other text is stored.
 */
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
		// The apostrophe of the prompt is escaped in the script's single-quoted string.
		assertTrue(page.html().contains(".prompt({ text: 'Write what you\\'d like here',"));

		page.post("form:text", "Write what you'd like here");
		// A null value prints as empty text on the page.
		assertEquals("", page.text("textValue"));

		page.post("form:text", "Hello there");
		assertEquals("Hello there", page.text("textValue"));
	}
}
