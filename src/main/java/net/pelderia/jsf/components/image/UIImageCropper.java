/*
 * Holds the settings of an image crop input, which its renderer writes out for Jcrop, and declares
 * the jQuery, Jcrop script and Jcrop style resources it needs. Each setting is kept in the
 * component's StateHelper under a PropertyKeys constant, so it travels with the view state and may
 * also be given as an expression. The second argument of each getter's eval is the value returned
 * when nothing is set. Client behaviors attach only to the crop event, which is also the event an
 * f:ajax without an event name uses.
 */
package net.pelderia.jsf.components.image;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;

import javax.faces.application.ResourceDependencies;
import javax.faces.application.ResourceDependency;
import javax.faces.component.FacesComponent;
import javax.faces.component.UIInput;
import javax.faces.component.behavior.ClientBehaviorHolder;

/**
 * Crops an image with Jcrop. The submitted "x_y_w_h" selection converts to a CroppedImage.
 */
@FacesComponent(UIImageCropper.COMPONENT_TYPE)
@ResourceDependencies ({
    @ResourceDependency(name="jquery.js", library="pfjs"),
    @ResourceDependency(name="pf.no.conflicts.js", library="pfjs"),
    @ResourceDependency(name="jquery.Jcrop.js", library="pfjs"),
    @ResourceDependency(name="jquery.Jcrop.css", library="css")
})
public class UIImageCropper extends UIInput implements ClientBehaviorHolder {

	// The name under which @FacesComponent registers this class, used by tags and by
	// Application.createComponent.
	public static final String COMPONENT_TYPE = "net.pelderia.jsf.components.image.UIImageCropper";
    public static final String COMPONENT_FAMILY = "net.pelderia.jsf.components";
    public static final String DEFAULT_RENDERER = "net.pelderia.jsf.components.image.UIImageCropperRenderer";
    private static final String DEFAULT_EVENT = "crop";

    // "crop", fired when a selection is made, is the only event client behaviors can attach to.
    private static final Collection<String> EVENT_NAMES =
            Collections.unmodifiableCollection(Arrays.asList(DEFAULT_EVENT));

    // The constant names are the attribute names. toString returns an explicit string only when
    // one is given, and no constant here passes one, so each key's string is the constant's own
    // name.
    protected enum PropertyKeys {
    	imageSrc,
    	imageAltText,
    	minSize,
    	maxSize,
    	backgroundColor,
    	aspectRatio,
    	allowSelect,
    	allowMove,
    	allowResize,
    	initialCoords,
        backgroundOpacity;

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
	// UIImageCropperRenderer.
	public UIImageCropper() {
		setRendererType(DEFAULT_RENDERER);
    }

    // Together with the renderer type, this family is what JSF uses to look up the renderer.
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

    public String getImageSrc() {
        return (String) getStateHelper().eval(PropertyKeys.imageSrc, null);
    }

    public void setImageSrc(String imageSrc) {
        getStateHelper().put(PropertyKeys.imageSrc, imageSrc);
    }

    public String getImageAltText() {
        return (String) getStateHelper().eval(PropertyKeys.imageAltText, null);
    }

    public void setImageAltText(String imageAltText) {
        getStateHelper().put(PropertyKeys.imageAltText, imageAltText);
    }

    // "width,height". Null leaves the option out, so Jcrop's own default applies; the same holds
    // for maxSize and backgroundColor.
    public String getMinSize() {
        return (String) getStateHelper().eval(PropertyKeys.minSize, null);
    }

    public void setMinSize(String minSize) {
        getStateHelper().put(PropertyKeys.minSize, minSize);
    }

    public String getMaxSize() {
        return (String) getStateHelper().eval(PropertyKeys.maxSize, null);
    }

    public void setMaxSize(String maxSize) {
        getStateHelper().put(PropertyKeys.maxSize, maxSize);
    }

    public String getBackgroundColor() {
        return (String) getStateHelper().eval(PropertyKeys.backgroundColor, null);
    }

    public void setBackgroundColor(String backgroundColor) {
        getStateHelper().put(PropertyKeys.backgroundColor, backgroundColor);
    }

    // Double.MIN_VALUE means unset: the renderer then writes no aspect ratio.
    public double getAspectRatio() {
        return (Double) getStateHelper().eval(PropertyKeys.aspectRatio, Double.MIN_VALUE);
    }

    public void setAspectRatio(double aspectRatio) {
        getStateHelper().put(PropertyKeys.aspectRatio, aspectRatio);
    }

    public boolean isAllowSelect() {
        // Select, move and resize each default to true, so the selection is fully editable unless
        // a page turns one of them off.
        return (Boolean) getStateHelper().eval(PropertyKeys.allowSelect, true);
    }

    public void setAllowSelect(boolean allowSelect) {
        getStateHelper().put(PropertyKeys.allowSelect, allowSelect);
    }

    public boolean isAllowMove() {
        return (Boolean) getStateHelper().eval(PropertyKeys.allowMove, true);
    }

    public void setAllowMove(boolean allowMove) {
        getStateHelper().put(PropertyKeys.allowMove, allowMove);
    }

    public boolean isAllowResize() {
        return (Boolean) getStateHelper().eval(PropertyKeys.allowResize, true);
    }

    public void setAllowResize(boolean allowResize) {
        getStateHelper().put(PropertyKeys.allowResize, allowResize);
    }

    // "x,y,w,h", the selection shown while no CroppedImage is bound.
    public String getInitialCoords() {
        return (String) getStateHelper().eval(PropertyKeys.initialCoords, null);
    }

    public void setInitialCoords(String initialCoords) {
        getStateHelper().put(PropertyKeys.initialCoords, initialCoords);
    }

    public double getBackgroundOpacity() {
        // When unset, 0.6 is returned. The value is passed on as given, with no range check here.
        return (Double) getStateHelper().eval(PropertyKeys.backgroundOpacity, 0.6);
    }

    public void setBackgroundOpacity(double backgroundOpacity) {
        getStateHelper().put(PropertyKeys.backgroundOpacity, backgroundOpacity);
    }
}
