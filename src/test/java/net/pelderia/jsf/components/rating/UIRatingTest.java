/*
 * Checks the rating through the example page: an ajax change stores the posted rating and reaches
 * the listener, an empty or zero value stores 0.0, and a disabled rating ignores its posted value.
 */
package net.pelderia.jsf.components.rating;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import net.pelderia.jsf.example.ExamplePage;

public class UIRatingTest {

	@Test
	public void changeSubmitsTheRatingAndReachesTheAjaxListener() throws Exception {
		ExamplePage page = new ExamplePage();
		page.ajax("form:rating", "change", "form:rating_hiddenratingfield", "3.5");
		assertEquals("3.5", page.text("ratingValue"));
		assertEquals("rating", page.text("lastEvent"));
	}

	@Test
	public void emptyOrResetRatingGivesZero() throws Exception {
		for (String value : new String[] { "", "0" }) {
			ExamplePage page = new ExamplePage();
			page.post("form:rating_hiddenratingfield", value);
			assertEquals("0.0", page.text("ratingValue"));
		}
	}

	@Test
	public void disabledRatingIsNotDecoded() throws Exception {
		ExamplePage page = new ExamplePage();
		page.post("form:disabledRating_hiddenratingfield", "1");
		// 4.0 is the bean's starting value, so the posted 1 was not applied.
		assertEquals("4.0", page.text("disabledRatingValue"));
	}
}
