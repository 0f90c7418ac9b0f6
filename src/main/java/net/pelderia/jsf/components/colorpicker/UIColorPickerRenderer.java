/*
 * Decodes and renders a color picker as a text input whose id and name are both the client id,
 * followed by a script that applies a jQuery colorpicker plugin to that input in the component's
 * mode. decode reads the text back under that same client id, then lets Utils.decodeBehaviors
 * decode any behavior named by the request. encodeEnd writes the first change behavior's script as
 * the input's onchange, so a change on the client posts back to decode.
 */
package net.pelderia.jsf.components.colorpicker;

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

@FacesRenderer(componentFamily = UIColorPicker.COMPONENT_FAMILY, rendererType = UIColorPicker.DEFAULT_RENDERER)
public class UIColorPickerRenderer extends Renderer {

	@Override
	public void decode(FacesContext context, UIComponent component) {
		UIColorPicker colorPicker = (UIColorPicker) component;
		// The text input is named with the client id.
		String value = context.getExternalContext().getRequestParameterMap().get(colorPicker.getClientId(context));
		// An absent parameter leaves the submitted value unset, but an empty string is still set,
		// so a cleared field is submitted as an empty value.
		if (value != null) {
			colorPicker.setSubmittedValue(value);
		}
		// Behaviors are decoded after the value, and only when the request names this component as
		// its source.
		Utils.decodeBehaviors(context, component);
	}

	@Override
	public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
		UIColorPicker colorPicker = (UIColorPicker) component;
		ResponseWriter writer = context.getResponseWriter();
		String clientId = colorPicker.getClientId(context);

		writer.startElement("input", colorPicker);
		writer.writeAttribute("type", "text", null);
		writer.writeAttribute("id", clientId, "id");
		writer.writeAttribute("name", clientId, null);

		// A submitted value that failed conversion or validation is shown again as typed.
		Object value = colorPicker.getSubmittedValue() != null ? colorPicker.getSubmittedValue() : colorPicker.getValue();
		if (value != null) {
			writer.writeAttribute("value", value.toString(), "value");
		}
		Object style = colorPicker.getAttributes().get("style");
		if (style != null) {
			writer.writeAttribute("style", style, "style");
		}
		Object styleClass = colorPicker.getAttributes().get("styleClass");
		if (styleClass != null) {
			writer.writeAttribute("class", styleClass, "styleClass");
		}

		// Only the first change behavior is used. Its script becomes the input's onchange.
		Map<String, List<ClientBehavior>> behaviors = colorPicker.getClientBehaviors();
		if (behaviors.containsKey("change")) {
			ClientBehaviorContext behaviorContext = ClientBehaviorContext.createClientBehaviorContext(context, colorPicker, "change", clientId, null);
			writer.writeAttribute("onchange", behaviors.get("change").get(0).getScript(behaviorContext), null);
		}
		writer.endElement("input");

		writer.startElement("script", null);
		// Inside the ready callback, $ is the jQuery object passed in as the argument, which is
		// pf_jQuery. The colons in the id are escaped, so form:color becomes #form\\:color in the
		// script text.
		writer.write("pf_jQuery(function($) { $('#" + Utils.escapeIdForJQuery(clientId) + "').colorpicker({ mode: '"
				+ colorPicker.getMode() + "' }); });");
		writer.endElement("script");
	}
}
