/*
 * Renders and decodes a star-rating component whose value travels through a hidden input named
 * after the client id plus _hiddenratingfield. The generated script sets up the rateit plugin on
 * an empty div. It copies each rated or reset value into that input and fires the input's change
 * event when a change behavior is attached. decode reads the same request parameter back into the
 * submitted value.
 */
package net.pelderia.jsf.components.rating;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.behavior.ClientBehavior;
import javax.faces.component.behavior.ClientBehaviorContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.FacesRenderer;
import javax.faces.render.Renderer;

import net.pelderia.jsf.components.common.Utils;

@FacesRenderer (componentFamily = "net.pelderia.jsf.components", rendererType = "net.pelderia.jsf.components.rating.UIRatingRenderer")
public class UIRatingRenderer extends Renderer {
	// Suffix shared by the hidden input's id and name and by the request parameter read in decode;
	// for client id f:r the field is f:r_hiddenratingfield.
	private static String HIDDEN_INPUT = "_hiddenratingfield";
	// Value the reset handler writes into the hidden input; decode treats it the same as a missing
	// value.
	private static String RESET_RATING = "0";
	
	@Override
	public void decode(FacesContext context, UIComponent component) {
		UIRating rating = (UIRating) component;
		
		// A disabled rating gets no submitted value and skips behavior decoding.
		if (rating.isDisabled()) {
			return;
		}
		
		String clientId = rating.getClientId();	
		String value = context.getExternalContext().getRequestParameterMap().get(clientId + HIDDEN_INPUT);

		// Null, empty and "0" all give 0.0; anything else goes through Double.parseDouble, so
		// "3.5" gives 3.5 and non-numeric text throws NumberFormatException.
		if (value != null && !"".equals(value) && !RESET_RATING.equals(value)) {
			rating.setSubmittedValue(Double.parseDouble(value));
		} else {
			rating.setSubmittedValue(0.0);
		}			
		
		Utils.decodeBehaviors(context, component);
	}
	
    @Override
    public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
		UIRating rating = (UIRating) component;
		encodeMarkup(context, rating);
    }	

	private void encodeMarkup(FacesContext context, UIRating rating) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		String clientId = rating.getClientId(context);
		
		writer.startElement("span", rating);
		writer.writeAttribute("id", clientId, "id");
		
		String onchange = null;
		// Only the first behavior attached to the change event is turned into a script.
		ClientBehaviorContext behaviorContext = ClientBehaviorContext.createClientBehaviorContext(context, rating, "change", clientId, null);
		Map<String,List<ClientBehavior>> behaviors = rating.getClientBehaviors();
		if (behaviors.containsKey("change")) {
			onchange = behaviors.get("change").get(0).getScript(behaviorContext);
		}		

		// Hidden input for form submission
		writer.startElement("input", null);
		writer.writeAttribute("id", clientId + HIDDEN_INPUT, "id");
		writer.writeAttribute("name", clientId + HIDDEN_INPUT, "name");
		
		Object hiddenInputValue = rating.getValue();
		if (hiddenInputValue != null){
			writer.writeAttribute("value", hiddenInputValue.toString(), null);		
		}

		if (onchange != null) {
			writer.writeAttribute("onchange", onchange, null);
		}		
		
		writer.writeAttribute("type", "hidden", null);		
		writer.endElement("input");
		
		writer.startElement("div", null);
		String divId = clientId + "_div";
		writer.writeAttribute("id", divId, null);		
		writer.endElement("div");
			
		writer.startElement("script", null);

		writer.write(
			"pf_jQuery('#" + Utils.escapeIdForJQuery(divId) + "')" +
			".rateit({ ");
		
		writer.write("max: " + rating.getTotalStars());
		writer.write(", step: " + rating.getStep());
		writer.write(", readonly: " + rating.isDisabled());		
		writer.write(", backingfld: '#" + Utils.escapeIdForJQuery(clientId + HIDDEN_INPUT) + "'");
		
		writer.write("}); \n");
		
		// Setting the field's value from script does not fire change in the browser, so the
		// handler triggers it itself when an onchange script exists.
		writer.write("pf_jQuery('#" + Utils.escapeIdForJQuery(divId) + "')" + ".bind");
		writer.write("('rated', function (event, value) { \n");
		writer.write("document.getElementById('" + clientId + HIDDEN_INPUT + "').value = value; \n");

		if (onchange != null) {
			writer.write("pf_jQuery('#" + Utils.escapeIdForJQuery(clientId + HIDDEN_INPUT) + "').change(); ");	
		}		
		
		writer.write("});");

		writer.write("pf_jQuery('#" + Utils.escapeIdForJQuery(divId) + "')" + ".bind");
		writer.write("('reset', function (event, value) { \n");
		writer.write("document.getElementById('" + clientId + HIDDEN_INPUT + "').value = " + RESET_RATING + "; \n");

		if (onchange != null) {
			writer.write("pf_jQuery('#" + Utils.escapeIdForJQuery(clientId + HIDDEN_INPUT) + "').change(); ");	
		}		
		
		writer.write("});");
		
		writer.endElement("script");
		
		writer.endElement("span");
	}

}
