/*
 * Defines a select-one menu component that keeps the standard HTML select behaviour and adds
 * display settings: mode, widths, maximum height, icon size and a format function name. Each
 * setting is kept in the component's StateHelper under a PropertyKeys constant and read back with
 * a default, so values last from one request to the next. The constructor selects the renderer
 * registered under DEFAULT_RENDERER, and the annotations request the listed jQuery UI scripts and
 * stylesheets.
 */
package net.pelderia.jsf.components.selectonemenu;

import javax.faces.application.ResourceDependencies;
import javax.faces.application.ResourceDependency;
import javax.faces.component.FacesComponent;
import javax.faces.component.html.HtmlSelectOneMenu;

@FacesComponent(UISelectOneMenu.COMPONENT_TYPE)
@ResourceDependencies({
	@ResourceDependency(name = "jquery.js", library="pfjs"),
	@ResourceDependency(name = "pf.no.conflicts.js", library="pfjs"),
	@ResourceDependency(name = "jquery.ui.core.js", library="pfjs"),
	@ResourceDependency(name = "jquery.ui.widget.js", library="pfjs"),
	@ResourceDependency(name = "jquery.ui.position.js", library="pfjs"),
	@ResourceDependency(name = "jquery.ui.selectmenu.js", library="pfjs"),
	@ResourceDependency(name = "jquery.ui.core.css", library="css"),
	@ResourceDependency(name = "jquery.ui.theme.css", library="css"),
	@ResourceDependency(name = "jquery.ui.selectmenu.css", library="css")	
})
public class UISelectOneMenu extends HtmlSelectOneMenu {

	public static final String COMPONENT_TYPE = "net.pelderia.jsf.components.selectonemenu.UISelectOneMenu";
	public static final String COMPONENT_FAMILY = "net.pelderia.jsf.components";
	public static final String DEFAULT_RENDERER = "net.pelderia.jsf.components.selectonemenu.UISelectOneMenuRenderer";    

    // Every constant uses the no-argument constructor, so each key's toString is its own name,
    // such as "menuWidth".
    protected enum PropertyKeys
    {
    	mode,
    	width,
    	menuWidth,
    	handleWidth,
    	maxHeight,
    	iconsWidth,
    	iconsHeight,
    	formatFunction;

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
	
	public UISelectOneMenu() {
		// Replaces the renderer type set by HtmlSelectOneMenu, so this component is drawn by the
		// renderer named in DEFAULT_RENDERER.
		setRendererType(DEFAULT_RENDERER);
	}

	@Override
	public String getFamily() {
		return COMPONENT_FAMILY;
	}
	
    public String getMode() {
    	// Falls back to "dropdown" when no mode has been stored.
    	return (String )getStateHelper().eval(PropertyKeys.mode, "dropdown");
    }

    public void setMode(String mode) {
    	getStateHelper().put(PropertyKeys.mode, mode);
    }

    public String getFormatFunction() {
    	// A null default means no format function is set unless a page supplies one.
    	return (String )getStateHelper().eval(PropertyKeys.formatFunction, null);
    }

    public void setFormatFunction(String formatFunction) {
    	getStateHelper().put(PropertyKeys.formatFunction, formatFunction);
    }    
    
    public Integer getWidth() {
    	// Returns null when unset, so unboxing the result without a check would throw
    	// NullPointerException.
    	return (Integer)getStateHelper().eval(PropertyKeys.width, null);
    }

    public void setWidth(Integer width) {
    	getStateHelper().put(PropertyKeys.width, width);
    }    
    
    public Integer getMenuWidth() {
    	return (Integer)getStateHelper().eval(PropertyKeys.menuWidth, null);
    }

    public void setMenuWidth(Integer menuWidth) {
    	getStateHelper().put(PropertyKeys.menuWidth, menuWidth);
    }		
    
    public Integer getHandleWidth() {
    	// The only size setting here with a non-null default, 26.
    	return (Integer)getStateHelper().eval(PropertyKeys.handleWidth, 26);
    }

    public void setHandleWidth(Integer handleWidth) {
    	getStateHelper().put(PropertyKeys.handleWidth, handleWidth);
    }    
    
    // Uses the same key name as the textarea's maxHeight but defaults to null instead of 500.
    public Integer getMaxHeight() {
    	return (Integer)getStateHelper().eval(PropertyKeys.maxHeight, null);
    }

    public void setMaxHeight(Integer maxHeight) {
    	getStateHelper().put(PropertyKeys.maxHeight, maxHeight);
    }    
    
    public Integer getIconsWidth() {
    	return (Integer)getStateHelper().eval(PropertyKeys.iconsWidth, null);
    }

    public void setIconsWidth(Integer iconsWidth) {
    	getStateHelper().put(PropertyKeys.iconsWidth, iconsWidth);
    }
    
    public Integer getIconsHeight() {
    	return (Integer)getStateHelper().eval(PropertyKeys.iconsHeight, null);
    }

    public void setIconsHeight(Integer iconsHeight) {
    	getStateHelper().put(PropertyKeys.iconsHeight, iconsHeight);
    }    
}
