package net.pelderia.jsf.components.common;

import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.behavior.ClientBehavior;
import javax.faces.component.behavior.ClientBehaviorHolder;
import javax.faces.context.FacesContext;

public class Utils {

	/**
	 * Decodes the client behaviors attached to the event named by javax.faces.behavior.event, when
	 * the request's javax.faces.source is this component.
	 */
	public static void decodeBehaviors(FacesContext context, UIComponent component) {
		if (!(component instanceof ClientBehaviorHolder)) {
			return;
		}
		Map<String, String> params = context.getExternalContext().getRequestParameterMap();
		String event = params.get("javax.faces.behavior.event");
		if (event == null || !component.getClientId(context).equals(params.get("javax.faces.source"))) {
			return;
		}
		List<ClientBehavior> behaviors = ((ClientBehaviorHolder) component).getClientBehaviors().get(event);
		if (behaviors != null) {
			for (ClientBehavior behavior : behaviors) {
				behavior.decode(context, component);
			}
		}
	}

	/**
	 * Escapes the colons of a client id for a jQuery selector written inside a single-quoted JS
	 * string: "form:rating" becomes "form\\:rating" in the script text.
	 */
	public static String escapeIdForJQuery(String id) {
		return id.replace(":", "\\\\:");
	}
}
