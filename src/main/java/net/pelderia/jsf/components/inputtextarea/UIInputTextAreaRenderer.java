/*
 * Renders the textarea component as the usual textarea element wrapped in a span, followed inside
 * that span by a script that turns on auto-resizing and the prompt text using the component's
 * getters. On decoding, a submitted value equal to the prompt text is turned into null before
 * normal conversion, so the prompt is not kept as the value.
 */
package net.pelderia.jsf.components.inputtextarea;

import com.sun.faces.renderkit.Attribute;
import com.sun.faces.renderkit.AttributeManager;
import com.sun.faces.renderkit.RenderKitUtils;
import com.sun.faces.renderkit.html_basic.TextareaRenderer;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.convert.ConverterException;
import javax.faces.render.FacesRenderer;

import net.pelderia.jsf.components.common.Utils;

@FacesRenderer(
		componentFamily = UIInputTextArea.COMPONENT_FAMILY, 
		rendererType = UIInputTextArea.DEFAULT_RENDERER
)
public class UIInputTextAreaRenderer extends TextareaRenderer {
	
	/**
	 * The pass-through attribute set used for standard textareas, so the same HTML attributes are
	 * copied onto this textarea.
	 */
	private static final Attribute[] ATTRIBUTES = AttributeManager.getAttributes(AttributeManager.Key.INPUTTEXTAREA);

	private void encodeScript(FacesContext context, UIInputTextArea inputTextarea) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		String clientId = inputTextarea.getClientId(context);
		// Finds the textarea by its name attribute, which getEndTextToRender sets to the client
		// id; the id is escaped for jQuery selector syntax.
		String jquerySelector = "pf_jQuery('textarea[name=" + Utils.escapeIdForJQuery(clientId) + "]')";
		writer.startElement("script", null);

		String animate = "";
		if(inputTextarea.isAnimate()){
			animate = "animate : " + inputTextarea.getAnimateDuration() + ", \n" ;
		} else {
			animate = "animate : false, \n" ;
		}
		
		// With the defaults (animate false, minHeight 0, maxHeight 500, extraSpace 10) the options
		// become maxHeight: 500, animate : false, extraSpace : 10, and minHeight is dropped
		// because it is not above zero.
		String minHeight = "";
		if(inputTextarea.getMinHeight() > 0)
			minHeight = "minHeight: " + inputTextarea.getMinHeight() + ", \n";
		
		String maxHeight = "";
		if(inputTextarea.getMaxHeight() > 0)
			maxHeight = "maxHeight: " + inputTextarea.getMaxHeight() + ", \n";
		
		writer.write("pf_jQuery(function() { " + jquerySelector + ".autoResize({ " + minHeight + maxHeight + animate  + "extraSpace : " + inputTextarea.getExtraSpace() + "});");
		// Backslashes are doubled before quotes are escaped, so the backslash added for a quote is
		// not doubled again; it's becomes it\'s inside the single-quoted string.
		writer.write(jquerySelector + ".prompt({ text: '" + inputTextarea.getPromptText().replace("\\", "\\\\").replace("'", "\\'") + "'," 
							+ "color: '" + inputTextarea.getPromptColor() + "'});");
		writer.write("});");
		writer.endElement("script");
	}
	
	/**
	 * Replaces the superclass's textarea output with a span whose id and name are the client id
	 * plus _span_placeholder, holding the textarea and then its script.
	 */
	@Override
	protected void getEndTextToRender(FacesContext context,
			UIComponent component, String currentValue) throws IOException {
		
	    ResponseWriter writer = context.getResponseWriter();
	    assert (writer != null);
	    String styleClass = (String) component.getAttributes().get("styleClass");
	    UIInputTextArea textarea = (UIInputTextArea)component;
	   
	    writer.startElement("span", null);
	    
	    String placeholder = textarea.getClientId() + "_span_placeholder";
	    writer.writeAttribute("id", placeholder, null);
	    writer.writeAttribute("name", placeholder, null);
	    
	    writer.startElement("textarea", component);
	    writeIdAttributeIfNecessary(context, writer, component);
	    writer.writeAttribute("name", component.getClientId(context), "clientId");
	    if (null != styleClass) {
	      writer.writeAttribute("class", styleClass, "styleClass");
	    }
	    
	    RenderKitUtils.renderPassThruAttributes(context, writer, component, ATTRIBUTES);
	    
	    RenderKitUtils.renderXHTMLStyleBooleanAttributes(writer, component);
	    
	    RenderKitUtils.renderOnchange(context, component, false);
	    
	    if (currentValue != null) {
	      writer.writeText(currentValue, component, "value");
	    }
	    
	    writer.endElement("textarea");
	    
		encodeScript(context, textarea);
		
		writer.endElement("span");			
	}
	
	@Override
	public Object getConvertedValue(FacesContext context, UIComponent component, Object submittedValue)
			throws ConverterException {

		String submittedText = (String) submittedValue;
		UIInputTextArea textArea = (UIInputTextArea)component;
		
		// With the default empty prompt text, an empty submission also returns null here instead
		// of going through the superclass conversion.
		if (textArea.getPromptText() != null && submittedText != null && submittedText.equals(textArea.getPromptText()))
			return null;
		else
			return super.getConvertedValue(context, component, submittedValue);
	}	
}
