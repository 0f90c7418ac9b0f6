/*
 * A JSF input component for picking a color. It declares jQuery, a no-conflicts script, a
 * colorpicker script and its stylesheet as page resources, and it binds itself to its renderer
 * type when constructed. It exposes one client behavior event, "change", which is both its only
 * event and its default, so behaviors attached without an event name go to "change". The mode
 * property is kept in the state helper and defaults to "popup".
 */
package net.pelderia.jsf.components.colorpicker;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.faces.application.ResourceDependencies;
import javax.faces.application.ResourceDependency;
import javax.faces.component.FacesComponent;
import javax.faces.component.UIInput;
import javax.faces.component.behavior.ClientBehaviorHolder;

@FacesComponent(UIColorPicker.COMPONENT_TYPE)
@ResourceDependencies ({
    @ResourceDependency(name="jquery.js", library="pfjs"),
    @ResourceDependency(name="pf.no.conflicts.js", library="pfjs"),
    @ResourceDependency(name="jquery.colorpicker.js", library="pfjs"),
    @ResourceDependency(name="jquery.colorpicker.css", library="css")
})
public class UIColorPicker extends UIInput implements ClientBehaviorHolder {
    
	public static final String COMPONENT_TYPE = "net.pelderia.jsf.components.colorpicker.UIColorPicker";
    public static final String COMPONENT_FAMILY = "net.pelderia.jsf.components";
    public static final String DEFAULT_RENDERER = "net.pelderia.jsf.components.colorpicker.UIColorPickerRenderer";
    private static final String DEFAULT_EVENT = "change";
    
    // The list is unmodifiable because it is one static instance shared by every component;
    // callers cannot add event names to it.
    private static final Collection<String> EVENT_NAMES =
            Collections.unmodifiableCollection(Arrays.asList(DEFAULT_EVENT));
    
    // These constants are the state helper keys. toString returns a custom string only when one
    // was given, and none of these constants give one, so each key is its enum name.
    protected enum PropertyKeys {
    	mode,
        style,
        styleClass;
        
        String toString;

        PropertyKeys(String toString) {
            this.toString = toString;
        }

        PropertyKeys() {}

        public String toString() {
            return ((this.toString != null) ? this.toString : super.toString());
        }
    }
    
	// Setting the renderer type here means pages need not name a renderer for this component.
	public UIColorPicker() {
		setRendererType(DEFAULT_RENDERER);
    }
	
    public String getFamily() {
		return COMPONENT_FAMILY;
    }
    
    @Override
    public Collection<String> getEventNames() {
        return EVENT_NAMES;
    }
 
    @Override
    public String getDefaultEventName() {
        return DEFAULT_EVENT;
    }
    
    public String getMode() {
        // "popup" is returned when neither a local value nor a value expression sets mode.
        return (String) getStateHelper().eval(PropertyKeys.mode, "popup");
    }
  
    public void setMode(String mode) {
        getStateHelper().put(PropertyKeys.mode, mode);
    }
}
