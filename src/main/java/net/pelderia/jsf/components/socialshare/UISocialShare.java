/*
 * Defines a JSF output component that holds the settings for a social share widget: the shared
 * url, text, title, a numeric layout and four per-network show flags. Each setter stores its value
 * in the component's StateHelper under a PropertyKeys constant, and each getter reads it back with
 * eval, which also resolves a bound value expression and falls back to a default. The constructor
 * assigns the renderer type, so the renderer registered under that type produces the markup.
 * Declared resource dependencies pull three scripts from the pfjs library into any page that uses
 * the component.
 */
package net.pelderia.jsf.components.socialshare;

import javax.faces.application.ResourceDependencies;
import javax.faces.application.ResourceDependency;
import javax.faces.component.FacesComponent;
import javax.faces.component.UIOutput;

/**
 * jsf component social share
 *
 * Attributes: url, text, title, layout, showTwitter="true|false",
 * showFacebook="true|false", showGooglePlus="true|false",
 * showLinkedIn="true|false"
 */
@FacesComponent(value = UISocialShare.COMPONENT_TYPE)
@ResourceDependencies({@ResourceDependency(name = "jquery.js", library = "pfjs"),
    @ResourceDependency(name = "pf.no.conflicts.js", library = "pfjs"),
    @ResourceDependency(name = "jquery.sharrre-1.3.4.js", library = "pfjs")})
public class UISocialShare extends UIOutput {

    // Registered through @FacesComponent, so tag configuration and component creation refer to the
    // component by this exact string.
    public static final String COMPONENT_TYPE = "net.pelderia.jsf.components.socialshare.UISocialShare";
    public static final String COMPONENT_FAMILY = "net.pelderia.jsf.components";
    // Must equal the renderer type under which the renderer is registered, or no renderer is found
    // for this component.
    public static final String DEFAULT_RENDERER = "net.pelderia.jsf.components.socialshare.UISocialShareRenderer";
    private static final String DEFAULT_EVENT = "change";

    // Each constant's string form is the key under which its value is kept in component state.
    protected enum PropertyKeys {

        layout,
        url,
        text,
        title,
        showGooglePlus,
        showFacebook,
        showTwitter,
        showLinkedIn;
        /**
         * Every constant uses the no-argument constructor, so this stays null and toString returns
         * the plain constant name, for example "showTwitter".
         */
        String toString;

        PropertyKeys(String toString) {
            this.toString = toString;
        }

        PropertyKeys() {
        }

        @Override
        public String toString() {
            return ((this.toString != null) ? this.toString : super.toString());
        }
    }

    public UISocialShare() {
        setRendererType(DEFAULT_RENDERER);
    }

    @Override
    public String getFamily() {
        return COMPONENT_FAMILY;
    }

    public String getDefaultEventName() {
        return DEFAULT_EVENT;
    }

    public Integer getLayout() {
        // Falls back to 0 when no layout value or expression has been set.
        return (Integer) getStateHelper().eval(PropertyKeys.layout, 0);
    }

    public void setLayout(Integer layout) {
        getStateHelper().put(PropertyKeys.layout, layout);
    }

    public String getUrl() {
        // An unset url, text or title yields an empty string rather than null.
        return (String) getStateHelper().eval(PropertyKeys.url, "");
    }

    public void setUrl(String url) {
        getStateHelper().put(PropertyKeys.url, url);
    }

    public String getText() {
        return (String) getStateHelper().eval(PropertyKeys.text, "");
    }

    public void setText(String text) {
        getStateHelper().put(PropertyKeys.text, text);
    }

    public String getTitle() {
        return (String) getStateHelper().eval(PropertyKeys.title, "");
    }

    public void setTitle(String title) {
        getStateHelper().put(PropertyKeys.title, title);
    }

    public void setShowGooglePlus(Boolean value) {
        getStateHelper().put(PropertyKeys.showGooglePlus, value);
    }

    public Boolean isShowGooglePlus() {
        // Defaults to false, so each network's button is off unless its attribute is set to true.
        return (Boolean) getStateHelper().eval(PropertyKeys.showGooglePlus, false);
    }

    public void setShowFacebook(Boolean value) {
        getStateHelper().put(PropertyKeys.showFacebook, value);
    }

    public Boolean isShowFacebook() {
        return (Boolean) getStateHelper().eval(PropertyKeys.showFacebook, false);
    }

    public void setShowTwitter(Boolean value) {
        getStateHelper().put(PropertyKeys.showTwitter, value);
    }

    public Boolean isShowTwitter() {
        return (Boolean) getStateHelper().eval(PropertyKeys.showTwitter, false);
    }

    public void setShowLinkedIn(Boolean value) {
        getStateHelper().put(PropertyKeys.showLinkedIn, value);
    }

    public Boolean isShowLinkedIn() {
        return (Boolean) getStateHelper().eval(PropertyKeys.showLinkedIn, false);
    }
}
