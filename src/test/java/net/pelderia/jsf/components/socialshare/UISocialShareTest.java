/*
 * Checks the script that each of four share layouts writes. Layouts 0 and 1 list their enabled
 * networks in one sharrre call on the component's div. Layouts 2 and 3 write one call per enabled
 * network, on ids ending in the network name, and a network that is not enabled gets no call.
 */
package net.pelderia.jsf.components.socialshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.pelderia.jsf.example.ExamplePage;

public class UISocialShareTest {

	@Test
	public void eachLayoutWritesItsScriptForTheEnabledNetworks() throws Exception {
		ExamplePage page = new ExamplePage();

		String layout0 = section(page, "share0");
		// The \n in the expected text matches the newline the renderer writes after each opening
		// brace.
		assertTrue(layout0.contains("$('#form_share0').sharrre({ \nshare: { \ngooglePlus: true , twitter: true }"));

		String layout1 = section(page, "share1");
		assertTrue(layout1.contains("$('#form_share1').sharrre({ \nshare: { \nfacebook: true , twitter: true , linkedin: true }"));

		String layout2 = section(page, "share2");
		assertTrue(layout2.contains("$('#form_share2_twitter').sharrre({"));
		assertFalse(layout2.contains("_facebook').sharrre("));

		String layout3 = section(page, "share3");
		assertTrue(layout3.contains("$('#form_share3_twitter').sharrre({"));
		assertTrue(layout3.contains("$('#form_share3_facebook').sharrre({"));
		// Each template is one single-quoted JS string, with no single quote inside.
		assertEquals(2, layout3.split("template: '[^']*',\n", -1).length - 1);
	}

	// From the component's div to the end of the style that its layout writes.
	private String section(ExamplePage page, String id) {
		int start = page.html().indexOf("<div id=\"form_" + id + "\"");
		// Searching for the end from start picks the first </style> after this div, so styles
		// written by earlier layouts stay out of the section.
		return page.html().substring(start, page.html().indexOf("</style>", start));
	}
}
