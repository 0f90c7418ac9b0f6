/*
 * Checks that the select menu's script finds the select by its escaped name and lists only the
 * options set on the page, and that a posted option reaches the bean.
 */
package net.pelderia.jsf.components.selectonemenu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import net.pelderia.jsf.example.ExamplePage;

public class UISelectOneMenuTest {

	@Test
	public void submittedOptionReachesTheBeanAndTheScriptCarriesTheSetOptionsOnly() throws Exception {
		ExamplePage page = new ExamplePage();
		// menuWidth is not set on the page, so it is left out.
		assertTrue(page.html().contains("pf_jQuery('select[name=form\\\\:fruit]').selectmenu({ style: 'dropdown', width: 200, "
				+ "handleWidth: 26, maxHeight: 150, iconsWidth: 16, iconsHeight: 16, format: formatFruit });"));

		page.post("form:fruit", "pear");
		assertEquals("pear", page.text("fruitValue"));
	}
}
