/*
 * Defines a textarea component that keeps the standard HTML textarea behaviour and adds settings
 * for client-side auto-resizing and a prompt text. Each setting is stored in the component's
 * StateHelper under a PropertyKeys constant, so it lasts from one request to the next. Each getter
 * falls back to a fixed default when nothing has been stored. The constructor points the component
 * at the renderer registered under DEFAULT_RENDERER, which reads these getters to build its
 * script, and the annotations ask the page to load the listed scripts from the pfjs library.
 */
package net.pelderia.jsf.components.inputtextarea;

import javax.faces.application.ResourceDependencies;
import javax.faces.application.ResourceDependency;
import javax.faces.component.FacesComponent;
import javax.faces.component.html.HtmlInputTextarea;

@FacesComponent(UIInputTextArea.COMPONENT_TYPE)
@ResourceDependencies({
	@ResourceDependency(name="jquery.js", library="pfjs"),
	@ResourceDependency(name="pf.no.conflicts.js", library="pfjs"),
	@ResourceDependency(name="jquery.autoresize.js", library="pfjs"),
	@ResourceDependency(name="jquery.color.js", library="pfjs"),
	@ResourceDependency(name = "jquery.prompttext.js", library="pfjs")
})
public class UIInputTextArea extends HtmlInputTextarea {
	
	public static final String COMPONENT_TYPE = "net.pelderia.jsf.components.inputtextarea.UIInputTextArea";
	public static final String COMPONENT_FAMILY = "net.pelderia.jsf.components";
	public static final String DEFAULT_RENDERER = "net.pelderia.jsf.components.inputtextarea.UIInputTextAreaRenderer";    

    // Keys for the StateHelper. Every constant uses the no-argument constructor, so toString
    // yields the constant's own name, for example "promptText"; the String constructor would let a
    // key report another name.
    protected enum PropertyKeys
    {
    	promptText,
    	promptColor,
    	animate,
    	animateDuration,
    	extraSpace,
    	minHeight,
    	maxHeight;

        String toString;

        PropertyKeys(String toString)
        {
            this.toString = toString;
        }

        PropertyKeys()
        {
        }

        public String toString()
        {
            return ((this.toString != null) ? this.toString : super.toString());
        }
    }	
	
	public UIInputTextArea() {
		// Without this the component would keep the renderer type set by HtmlInputTextarea and
		// would be drawn without the auto-resize and prompt script.
		setRendererType(DEFAULT_RENDERER);
	}

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}
	
    public boolean isAnimate() {
    	return (Boolean)getStateHelper().eval(PropertyKeys.animate, false);
    }

    public void setAnimate(boolean animate) {
    	getStateHelper().put(PropertyKeys.animate, animate);
    }	
	
    // A default of 0 makes the renderer leave minHeight out of the script, because it only emits
    // heights above zero.
    public Integer getMinHeight() {
    	return (Integer)getStateHelper().eval(PropertyKeys.minHeight, 0);
    }

    public void setMinHeight(Integer minHeight) {
    	getStateHelper().put(PropertyKeys.minHeight, minHeight);
    }    
	
    public Integer getMaxHeight() {
    	return (Integer)getStateHelper().eval(PropertyKeys.maxHeight, 500);
    }

    public void setMaxHeight(Integer maxHeight) {
    	getStateHelper().put(PropertyKeys.maxHeight, maxHeight);
    }    
    
    public String getPromptText() {
    	return (String)getStateHelper().eval(PropertyKeys.promptText, "");
    }

    public void setPromptText(String promptText) {
    	getStateHelper().put(PropertyKeys.promptText, promptText);
    }
    
    public String getPromptColor() {
    	return (String)getStateHelper().eval(PropertyKeys.promptColor, "#999999");
    }

    public void setPromptColor(String promptColor) {
    	getStateHelper().put(PropertyKeys.promptColor, promptColor);
    }    
    
    // Unboxes the stored Integer; the renderer sends this duration only when isAnimate is true,
    // and otherwise sends animate : false.
    public int getAnimateDuration() {
    	return (Integer)getStateHelper().eval(PropertyKeys.animateDuration, 200);
    }

    // The animateDuration setter; stores under the same key that getAnimateDuration reads.
    public void setAnimateDuration(int animateDuration) {
    	getStateHelper().put(PropertyKeys.animateDuration, animateDuration);
    }    
    
    public int getExtraSpace() {
    	return (Integer)getStateHelper().eval(PropertyKeys.extraSpace, 10);
    }

    public void setExtraSpace(int extraSpace) {
    	getStateHelper().put(PropertyKeys.extraSpace, extraSpace);
    }		
	
}
