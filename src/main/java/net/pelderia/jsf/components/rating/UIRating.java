/*
 * Declares a star rating input for the rateit plugin, together with its jQuery, plugin script and
 * style resources. Its three settings are kept in the StateHelper, so they travel with the view
 * state and may be given as expressions. change is both the only event behaviors can attach to and
 * the default event.
 */
package net.pelderia.jsf.components.rating;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.faces.application.ResourceDependencies;
import javax.faces.application.ResourceDependency;
import javax.faces.component.FacesComponent;
import javax.faces.component.UIInput;
import javax.faces.component.behavior.ClientBehaviorHolder;

@FacesComponent(UIRating.COMPONENT_TYPE)
@ResourceDependencies ({
    @ResourceDependency(name="jquery.js", library="pfjs"),
    @ResourceDependency(name="pf.no.conflicts.js", library="pfjs"),
    @ResourceDependency(name="jquery.rateit.js", library="pfjs"),
    @ResourceDependency(name="rateit.css", library="css")
})
public class UIRating extends UIInput implements ClientBehaviorHolder {

	public static final String COMPONENT_TYPE = "net.pelderia.jsf.components.rating.UIRating";
    public static final String COMPONENT_FAMILY = "net.pelderia.jsf.components";
    public static final String DEFAULT_RENDERER = "net.pelderia.jsf.components.rating.UIRatingRenderer";
    private static final String DEFAULT_EVENT = "change";

    // "change" is the only event client behaviors can attach to, and also the default event.
    private static final Collection<String> EVENT_NAMES =
            Collections.unmodifiableCollection(Arrays.asList(DEFAULT_EVENT));

    // The constant names are the attribute names. No constant passes a custom string, so toString
    // gives each constant's own name.
    protected enum PropertyKeys {
    	totalStars,
    	step,
        disabled;

        String toString;

        PropertyKeys(String toString) {
            this.toString = toString;
        }

        PropertyKeys() {}

        public String toString() {
            return ((this.toString != null) ? this.toString : super.toString());
        }
    }

	// Sets the renderer type at construction, so a page needs no rendererType attribute to get
	// UIRatingRenderer.
	public UIRating() {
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

    // The defaults are the rating plugin's own: 5 stars, half-star steps, enabled.
    public int getTotalStars() {
        return (Integer) getStateHelper().eval(PropertyKeys.totalStars, 5);
    }

    public void setTotalStars(int totalStars) {
        getStateHelper().put(PropertyKeys.totalStars, totalStars);
    }

    public double getStep() {
        return (Double) getStateHelper().eval(PropertyKeys.step, 0.5);
    }

    public void setStep(double step) {
        getStateHelper().put(PropertyKeys.step, step);
    }

    // The rating test shows that a disabled rating keeps its bean value when a value is posted for
    // it.
    public boolean isDisabled() {
        return (Boolean) getStateHelper().eval(PropertyKeys.disabled, false);
    }

    public void setDisabled(boolean disabled) {
        getStateHelper().put(PropertyKeys.disabled, disabled);
    }
}
