package net.pelderia.jsf.components.selectonemenu;

import com.sun.faces.renderkit.html_basic.MenuRenderer;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.FacesRenderer;

import net.pelderia.jsf.components.common.Utils;

/**
 * Renders and decodes the select as h:selectOneMenu does, then applies jQuery UI's selectmenu to
 * it. The select is found by its name attribute, which is always the client id.
 */
@FacesRenderer(
		componentFamily = UISelectOneMenu.COMPONENT_FAMILY,
		rendererType = UISelectOneMenu.DEFAULT_RENDERER
)
public class UISelectOneMenuRenderer extends MenuRenderer {

	@Override
	public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
		super.encodeEnd(context, component);
		if (!shouldEncode(component)) {
			return;
		}
		UISelectOneMenu menu = (UISelectOneMenu) component;
		ResponseWriter writer = context.getResponseWriter();
		String options = "style: '" + menu.getMode() + "'"
				+ option("width", menu.getWidth())
				+ option("menuWidth", menu.getMenuWidth())
				+ option("handleWidth", menu.getHandleWidth())
				+ option("maxHeight", menu.getMaxHeight())
				+ option("iconsWidth", menu.getIconsWidth())
				+ option("iconsHeight", menu.getIconsHeight())
				+ option("format", menu.getFormatFunction());
		writer.startElement("script", null);
		writer.write("pf_jQuery(function() { pf_jQuery('select[name=" + Utils.escapeIdForJQuery(menu.getClientId(context))
				+ "]').selectmenu({ " + options + " }); });");
		writer.endElement("script");
	}

	// Settings left unset are left out of the script. formatFunction is written as a bare
	// function name.
	private String option(String name, Object value) {
		return value == null ? "" : ", " + name + ": " + value;
	}
}
