/*
 * Renders a social-share component as HTML that a jQuery plugin called sharrre takes over on the
 * client. encodeEnd writes an outer div and, for layouts 2 and 3, one child div per enabled
 * network. printDataAttributes adds data-* attributes to whichever element is open at that moment.
 * A per-layout method then writes a script block that calls sharrre and a matching style block.
 * Each layout method rebuilds the client id with the same colon-to-underscore rule, so the ids in
 * the markup, the jQuery selectors and the CSS selectors agree; addComma joins the option lists
 * that are built up as strings.
 */
package net.pelderia.jsf.components.socialshare;

import java.io.IOException;

import javax.faces.component.UIComponent;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.render.FacesRenderer;
import javax.faces.render.Renderer;

import net.pelderia.jsf.components.common.Utils;

/**
 * Registers the renderer under this family and type, so any component that declares the same pair
 * is drawn by this class.
 */
@FacesRenderer(
        componentFamily = "net.pelderia.jsf.components",
        rendererType = "net.pelderia.jsf.components.socialshare.UISocialShareRenderer")
public class UISocialShareRenderer extends Renderer {

    /**
     * Writes one outer div carrying the component id. Layouts 2 and 3 put one child div in it per
     * enabled button. The switch then adds the script and style of layouts 0 to 3; other layout
     * values stop after the div.
     */
    public void encodeEnd(FacesContext context, UIComponent component) throws IOException {

        // The cast throws ClassCastException if the renderer is bound to a component that is not a
        // UISocialShare, because every later step reads its getters.
        UISocialShare socialshare = (UISocialShare) component;
        ResponseWriter writer = context.getResponseWriter();
        // Colons are replaced so the id can be used as written in CSS selectors and in the
        // suffixed child ids; for example "form:share" becomes "form_share" and its child becomes
        // "form_share_twitter".
        String clientId = socialshare.getClientId(context).replace(":", "_");        

        writer.startElement("div", null);
        // Attributes can only be written while the start tag is still open, so the id has to come
        // before any child element or printDataAttributes call closes it.
        writer.writeAttribute("id", clientId, "id");
        // layouts 2 and 3 render a separate div for each button
        if (socialshare.getLayout() == 2 || socialshare.getLayout() == 3){
            // Each child div gets the outer id plus a network suffix; the layout scripts and
            // styles build their selectors from that same suffix.
            if (socialshare.isShowGooglePlus()) {                
                writer.startElement("div", null);
                writer.writeAttribute("id", clientId + "_googleplus", "id");
                // The button index is passed so that layout 2 can pick a fixed label: 0 for this
                // div, 1 for Facebook, 2 for Twitter.
                printDataAttributes(context, socialshare, 0);                
                writer.endElement("div");
            }
            
            if (socialshare.isShowFacebook()) {                
                writer.startElement("div", null);
                writer.writeAttribute("id", clientId + "_facebook", "id");
                printDataAttributes(context, socialshare, 1);                
                writer.endElement("div");
            }
           
            if (socialshare.isShowTwitter()) {              
                writer.startElement("div", null);
                writer.writeAttribute("id", clientId + "_twitter", "id");
                printDataAttributes(context, socialshare, 2);                
                writer.endElement("div");
            }
        } else {
            // For layouts other than 2 and 3, the data attributes go straight onto the outer div;
            // null means no per-button label is written.
            printDataAttributes(context, socialshare, null);
        }
        // The outer div is closed before the switch, so the script and style elements come after
        // it in the markup rather than inside it.
        writer.endElement("div"); //end of main div with component id

        // Only the values 0 to 3 write a script or style; any other layout leaves a bare div with
        // its data attributes.
        switch (socialshare.getLayout()) {
            case 0:
                encodeLayout_0(context, socialshare);
                break;
            case 1:
                encodeLayout_1(context, socialshare);
                break;
            case 2:
                encodeLayout_2(context, socialshare);
                break;
            case 3:
                encodeLayout_3(context, socialshare);
                break;
        }
        
    }
    
    /**
     * Adds data-url, data-text and data-title to the element whose start tag is currently open, so
     * callers must invoke it right after startElement/writeAttribute and before writing any
     * content. Null or empty url and text are skipped. The title goes only to layouts other than 2
     * and 3. Layout 2 instead gets a fixed label chosen by currentButton (0 gives "+1", 1 "Like",
     * 2 "Tweet"), and layout 3 gets no data-title at all.
     */
    private void printDataAttributes(FacesContext context, UISocialShare socialshare, Integer currentButton) throws IOException{
        ResponseWriter writer = context.getResponseWriter();
        // Null and empty values are both treated as absent, so no attribute with an empty value is
        // ever written for url or text.
        if (socialshare.getUrl() != null && socialshare.getUrl().length() > 0) {
            writer.writeAttribute("data-url", socialshare.getUrl(), "data-url");
        }
        if (socialshare.getText() != null && socialshare.getText().length() > 0) {
            writer.writeAttribute("data-text", socialshare.getText(), "data-text");
        }
        // With layout 2 or 3 the component's own title is ignored; for example layout 3 with title
        // "News" writes no data-title.
        if (socialshare.getTitle() != null && socialshare.getTitle().length() > 0 && 
                socialshare.getLayout() != 2 &&
                socialshare.getLayout() != 3) {
            writer.writeAttribute("data-title", socialshare.getTitle(), "data-title");
        }  
        // currentButton is null when called from the outer div, and each equality check unboxes
        // only after the null test, so a null index writes nothing here.
        if (socialshare.getLayout() == 2){
            if (currentButton != null && currentButton == 0){
                writer.writeAttribute("data-title", "+1", "data-title");
            }
            if (currentButton != null && currentButton == 1){
                writer.writeAttribute("data-title", "Like", "data-title");
            }
            if (currentButton != null && currentButton == 2){
                writer.writeAttribute("data-title", "Tweet", "data-title");
            }
        }
    }
    
    /**
     * Adds a separator only after an existing entry, so the first option in a list never starts
     * with a comma; "" stays "", while "a" becomes "a, ".
     */
    private String addComma(String input){
        if (input.length() > 0) {
            return input + ", ";            
        }
        return input;
    }
    
    /**
     * Layout 0 attaches a single sharrre instance to the outer div for up to three networks, with
     * a button panel that appears on hover and is hidden by the CSS below until then.
     */
    private void encodeLayout_0(FacesContext context, UISocialShare socialshare) throws IOException{
        ResponseWriter writer = context.getResponseWriter();
        String clientId = socialshare.getClientId(context).replace(":", "_");
        // The escaped form is used only inside the jQuery selector string; the CSS blocks keep the
        // plain underscored id.
        String jqueryElementId = Utils.escapeIdForJQuery(clientId);

        writer.startElement("script", null);
        // pf_jQuery(function($){...}) runs the call once the document is ready, with $ bound to
        // that jQuery instance; the selector targets the outer div written by encodeEnd.
        writer.write("pf_jQuery(function($) { $('#" + jqueryElementId + "').sharrre({ \n");
        writer.write("share: { \n");
        // Builds the share map from the enabled flags; with all three enabled it reads
        // "googlePlus: true , facebook: true , twitter: true ", and with none enabled the share
        // object is written empty.
        String showOptions = "";
        if (socialshare.isShowGooglePlus()) {
            showOptions += "googlePlus: true ";
        }
        if (socialshare.isShowFacebook()) {
            showOptions = addComma(showOptions);
            showOptions += "facebook: true ";
        }
        if (socialshare.isShowTwitter()) {
            showOptions = addComma(showOptions);
            showOptions += "twitter: true ";
        }
        writer.write(showOptions);
        writer.write("}, \n");
        writer.write("buttons: { \n");
        // The button settings are fixed and listed for all three networks, whatever the enabled
        // flags are.
        writer.write("googlePlus: {size: 'tall'}, \n");
        writer.write("facebook: {layout: 'box_count'}, \n");
        writer.write("twitter: {count: 'vertical', via: '_sampleuser'} \n");
        writer.write("}, \n");
        // The hover and hide callbacks toggle the .buttons element inside the plugin's element,
        // which works together with display:none in the style block.
        writer.write("hover: function(api, options){ \n");
        writer.write("$(api.element).find('.buttons').show(); \n");
        writer.write("}, \n");
        writer.write("hide: function(api, options){ \n");
        writer.write("$(api.element).find('.buttons').hide(); \n");
        writer.write("}, \n");
        // This is the last property, so it has no trailing comma before the object and the ready
        // handler close.
        writer.write("enableTracking: false \n");
        writer.write("}); }); \n");
        writer.endElement("script");
        
        // Every selector is scoped under .sharrre, so the rules apply to each sharrre element on
        // the page, not only to this component's.
        writer.startElement("style", null);
        writer.writeAttribute("type", "text/css", "type");
        writer.write(".sharrre .box{\n");
        writer.write("float:left;\n");
        writer.write("}\n");
        writer.write(".sharrre .count {\n");
        writer.write("color:#444444;\n");
        writer.write("display:block;\n");
        writer.write("font-size:17px;\n");
        writer.write("line-height:34px;\n");
        writer.write("height:34px;\n");
        writer.write("padding:4px 0;\n");
        writer.write("position:relative;\n");
        writer.write("text-align:center;\n");
        writer.write("text-decoration:none;\n");
        writer.write("width:50px;\n");
        writer.write("background-color:#eee;\n");
        writer.write("-webkit-border-radius:4px;\n");
        writer.write("-moz-border-radius:4px;\n");
        writer.write("border-radius:4px;\n");
        writer.write("}\n");
        writer.write(".sharrre .share {\n");
        writer.write("color:#FFFFFF;\n");
        writer.write("display:block;\n");
        writer.write("font-size:11px;\n");
        writer.write("height:16px;\n");
        writer.write("line-height:16px;\n");
        writer.write("margin-top:3px;\n");
        writer.write("padding:0;\n");
        writer.write("text-align:center;\n");
        writer.write("text-decoration:none;\n");
        writer.write("width:50px;\n");
        writer.write("background-color:#9CCE39;\n");
        writer.write("-webkit-border-radius:4px;\n");
        writer.write("-moz-border-radius:4px;\n");
        writer.write("border-radius:4px;\n");
        writer.write("}\n");
        writer.write(".sharrre .buttons {\n");
        // The button panel starts hidden and is absolutely positioned beside the 50px-wide count
        // box, so showing it on hover does not reflow the layout.
        writer.write("display:none;\n");
        writer.write("position:absolute;\n");
        writer.write("margin-left:50px;\n");
        writer.write("z-index:10;\n");
        writer.write("background-color:#fff;\n");
        writer.write("}\n");
        writer.write(".sharrre .button {\n");
        writer.write("float:left;\n");
        writer.write("max-width:50px;\n");
        writer.write("margin-left:10px;\n");
        writer.write("}\n");
        writer.endElement("style");

    }

    /**
     * Layout 1 adds LinkedIn and builds both the share map and the button map from the enabled
     * flags, so the two lists always name the same networks in the same order.
     */
    private void encodeLayout_1(FacesContext context, UISocialShare socialshare) throws IOException{
        ResponseWriter writer = context.getResponseWriter();
        String clientId = socialshare.getClientId(context).replace(":", "_");
        String jqueryElementId = Utils.escapeIdForJQuery(clientId);

        writer.startElement("script", null);
        writer.write("pf_jQuery(function($) { $('#" + jqueryElementId + "').sharrre({ \n");
        writer.write("share: { \n");
        String showOptions = "";
        if (socialshare.isShowGooglePlus()) {
            showOptions += "googlePlus: true ";
        }
        if (socialshare.isShowFacebook()) {
            showOptions = addComma(showOptions);
            showOptions += "facebook: true ";
        }
        if (socialshare.isShowTwitter()) {
            showOptions = addComma(showOptions);
            showOptions += "twitter: true ";
        }
        // LinkedIn is checked only in this layout; the other layouts ignore isShowLinkedIn.
        if (socialshare.isShowLinkedIn()) {
            showOptions = addComma(showOptions);
            showOptions += "linkedin: true ";
        }
        writer.write(showOptions);
        writer.write("}, \n");
        writer.write("buttons: { \n");
        // Entries here carry no trailing space, so addComma yields, for example, "googlePlus:
        // {...}, facebook: {layout: 'box_count'}".
        String buttonOptions = "";
        if (socialshare.isShowGooglePlus()) {
            buttonOptions += "googlePlus: {size: 'tall', annotation:'bubble'}";
        }
        if (socialshare.isShowFacebook()) {
            buttonOptions = addComma(buttonOptions);
            buttonOptions += "facebook: {layout: 'box_count'}";
        }
        if (socialshare.isShowTwitter()) {
            buttonOptions = addComma(buttonOptions);
            buttonOptions += "twitter: {count: 'vertical'}";
        }
        if (socialshare.isShowLinkedIn()) {
            buttonOptions = addComma(buttonOptions);
            buttonOptions += "linkedin: {counter: 'top'} ";
        }
        writer.write(buttonOptions);
        writer.write("}, \n");
        // Hover and counter are turned off, so the buttons are shown as they are, without the
        // hover panel used by layout 0.
        writer.write("enableHover: false, \n");
        writer.write("enableCounter: false, \n");
        writer.write("enableTracking: false \n");
        writer.write("}); }); \n");
        writer.endElement("script");
        
        writer.startElement("style", null);
        writer.writeAttribute("type", "text/css", "type");
        // Each button floats left in a 60px column, which puts the enabled buttons side by side.
        writer.write(".sharrre .button{\n");
        writer.write("float:left;\n");
        writer.write("width:60px;\n");
        writer.write("}\n");
        writer.endElement("style");

    }

    /**
     * Layout 2 creates a separate sharrre instance on each child div, one for Twitter and one for
     * Facebook, each wired so that a click opens that network's popup.
     */
    private void encodeLayout_2(FacesContext context, UISocialShare socialshare) throws IOException{
        ResponseWriter writer = context.getResponseWriter();
        String clientId = socialshare.getClientId(context).replace(":", "_");
        String jqueryElementId = Utils.escapeIdForJQuery(clientId);

        writer.startElement("script", null);
        // The ready handler is opened once, and each enabled network adds its own call inside it;
        // the closing at the end is written even when neither network is enabled.
        writer.write("pf_jQuery(function($) { \n");
        if (socialshare.isShowTwitter()) {
            // The "_twitter" suffix is added after escaping, and it matches the child div id
            // written in encodeEnd.
            writer.write("$('#" + jqueryElementId + "_twitter').sharrre({\n");
            writer.write("share: {\n");
            writer.write("twitter: true\n");
            writer.write("},\n");
            writer.write("enableHover: false,\n");
            writer.write("enableTracking: false,\n");
            writer.write("buttons: { twitter: {via: '_sampleuser'}},\n");
            // The click callback first calls simulateClick and then opens the network's share
            // popup through the plugin's api object.
            writer.write("click: function(api, options){\n");
            writer.write("api.simulateClick();\n");
            writer.write("api.openPopup('twitter');\n");
            writer.write("}\n");
            writer.write("});\n");
        }
        if (socialshare.isShowFacebook()) {
            writer.write("$('#" + jqueryElementId + "_facebook').sharrre({\n");
            writer.write("share: {\n");
            writer.write("facebook: true\n");
            writer.write("},\n");
            writer.write("enableHover: false,\n");
            writer.write("enableTracking: false,\n");
            writer.write("click: function(api, options){\n");
            writer.write("api.simulateClick();\n");
            writer.write("api.openPopup('facebook');\n");
            writer.write("}\n");
            writer.write("});\n");
        }
        writer.write("}); \n");
        writer.endElement("script");
        
        // The shared rules style the count bubble and the share bar; the per-network blocks
        // further down only recolour the share bar of their own div.
        writer.startElement("style", null);
        writer.writeAttribute("type", "text/css", "type");
        writer.write(".sharrre{\n");
        writer.write("margin:55px 0 0 50px;\n");
        writer.write("float:left;\n");
        writer.write("}\n");
        writer.write(".sharrre .box a:hover{\n");
        writer.write("text-decoration:none;\n");
        writer.write("}\n");
        writer.write(".sharrre .count {\n");
        writer.write("color:#525b67;\n");
        writer.write("display:block;\n");
        writer.write("font-size:18px;\n");
        writer.write("font-weight:bold;\n");
        writer.write("line-height:40px;\n");
        writer.write("height:40px;\n");
        writer.write("position:relative;\n");
        writer.write("text-align:center;\n");
        writer.write("width:70px;\n");
        writer.write("-webkit-border-radius:4px;\n");
        writer.write("-moz-border-radius:4px;\n");
        writer.write("border-radius:4px;\n");
        writer.write("border:1px solid #b2c6cc;\n");
        // Each background line is a vendor-prefixed variant; a browser keeps the last declaration
        // it understands, so the plain colour acts as the fallback.
        writer.write("background: #fbfbfb; /* Old browsers */\n");
        writer.write("background: -moz-linear-gradient(top, #fbfbfb 0%, #f6f6f6 100%); /* FF3.6+ */\n");
        writer.write("background: -webkit-gradient(linear, left top, left bottom, color-stop(0%,#fbfbfb), color-stop(100%,#f6f6f6)); /* Chrome,Safari4+ */\n");
        writer.write("background: -webkit-linear-gradient(top, #fbfbfb 0%,#f6f6f6 100%); /* Chrome10+,Safari5.1+ */\n");
        writer.write("background: -o-linear-gradient(top, #fbfbfb 0%,#f6f6f6 100%); /* Opera 11.10+ */\n");
        writer.write("background: -ms-linear-gradient(top, #fbfbfb 0%,#f6f6f6 100%); /* IE10+ */\n");
        writer.write("background: linear-gradient(top, #fbfbfb 0%,#f6f6f6 100%); /* W3C */\n");
        writer.write("filter: progid:DXImageTransform.Microsoft.gradient( startColorstr='#fbfbfb', endColorstr='#f6f6f6',GradientType=0 ); /* IE6-9 */\n");
        writer.write("}\n");
        // The two pseudo-elements draw a downward arrow under the count box: a 7px border triangle
        // in the border colour, with a 6px triangle in the fill colour laid over it, giving a 1px
        // outline.
        writer.write(".sharrre .count:before, .sharrre .count:after {\n");
        writer.write("content:'';\n");
        writer.write("display:block;\n");
        writer.write("position:absolute;\n");
        writer.write("left:49%;\n");
        writer.write("width:0;\n");
        writer.write("height:0;\n");
        writer.write("}\n");
        // margin-left -7px centres the 14px-wide triangle on left:49%, and bottom -14px hangs it
        // just below the box; the :after rule uses -6px and -12px to do the same for its 12px
        // triangle.
        writer.write(".sharrre .count:before {\n");
        writer.write("border:solid 7px transparent;\n");
        writer.write("border-top-color:#b2c6cc;\n");
        writer.write("margin-left:-7px;\n");
        writer.write("bottom: -14px;\n");
        writer.write("}\n");
        writer.write(".sharrre .count:after {\n");
        writer.write("border:solid 6px transparent;\n");
        writer.write("margin-left:-6px;\n");
        writer.write("bottom:-12px;\n");
        writer.write("border-top-color:#fbfbfb;\n");
        writer.write("}\n");
        writer.write(".sharrre .share {\n");
        writer.write("color:#FFFFFF;\n");
        writer.write("display:block;\n");
        writer.write("font-size:12px;\n");
        writer.write("font-weight:bold;\n");
        writer.write("height:30px;\n");
        writer.write("line-height:30px;\n");
        writer.write("margin-top:8px;\n");
        writer.write("padding:0;\n");
        writer.write("text-align:center;\n");
        writer.write("text-decoration:none;\n");
        writer.write("width:70px;\n");
        writer.write("-webkit-border-radius:4px;\n");
        writer.write("-moz-border-radius:4px;\n");
        writer.write("border-radius:4px;\n");
        writer.write("}\n");
        // The id selector uses the plain underscored client id plus the suffix, so these rules
        // reach only this component's Twitter div.
        if (socialshare.isShowTwitter()) {
            writer.write("#" + clientId + "_twitter .share {\n");
            writer.write("text-shadow: 1px 0px 0px #0077be;\n");
            writer.write("filter: dropshadow(color=#0077be, offx=1, offy=0);\n");
            writer.write("border:1px solid #0075c5;\n");
            writer.write("background: #26c3eb;\n");
            writer.write("background: -moz-linear-gradient(top, #26c3eb 0%, #26b3e6 50%, #00a2e1 51%, #0080d6 100%); /* FF3.6+ */\n");
            writer.write("background: -webkit-gradient(linear, left top, left bottom, color-stop(0%,#26c3eb), color-stop(50%,#26b3e6), color-stop(51%,#00a2e1), color-stop(100%,#0080d6)); /* Chrome,Safari4+ */\n");
            writer.write("background: -webkit-linear-gradient(top, #26c3eb 0%,#26b3e6 50%,#00a2e1 51%,#0080d6 100%); /* Chrome10+,Safari5.1+ */\n");
            writer.write("background: -o-linear-gradient(top, #26c3eb 0%,#26b3e6 50%,#00a2e1 51%,#0080d6 100%); /* Opera 11.10+ */\n");
            writer.write("background: -ms-linear-gradient(top, #26c3eb 0%,#26b3e6 50%,#00a2e1 51%,#0080d6 100%); /* IE10+ */\n");
            writer.write("background: linear-gradient(top, #26c3eb 0%,#26b3e6 50%,#00a2e1 51%,#0080d6 100%); /* W3C */\n");
            writer.write("filter: progid:DXImageTransform.Microsoft.gradient( startColorstr='#26c3eb', endColorstr='#0080d6',GradientType=0 ); /* IE6-9 */\n");
            writer.write("box-shadow: 0 1px 4px #DDDDDD, 0 1px 0 #5cd3f1 inset;\n");
            writer.write("}\n");
        }
        if (socialshare.isShowFacebook()) {
            writer.write("#" + clientId + "_facebook .share {\n");
            writer.write("text-shadow: 1px 0px 0px #26427e;\n");
            writer.write("filter: dropshadow(color=#26427e, offx=1, offy=0);\n");
            writer.write("border:1px solid #24417c;\n");
            writer.write("background: #5582c9; /* Old browsers */\n");
            writer.write("background: -moz-linear-gradient(top, #5582c9 0%, #33539a 100%); /* FF3.6+ */\n");
            writer.write("background: -webkit-gradient(linear, left top, left bottom, color-stop(0%,#5582c9), color-stop(100%,#33539a)); /* Chrome,Safari4+ */\n");
            writer.write("background: -webkit-linear-gradient(top, #5582c9 0%,#33539a 100%); /* Chrome10+,Safari5.1+ */\n");
            writer.write("background: -o-linear-gradient(top, #5582c9 0%,#33539a 100%); /* Opera 11.10+ */\n");
            writer.write("background: -ms-linear-gradient(top, #5582c9 0%,#33539a 100%); /* IE10+ */\n");
            writer.write("background: linear-gradient(top, #5582c9 0%,#33539a 100%); /* W3C */\n");
            writer.write("filter: progid:DXImageTransform.Microsoft.gradient( startColorstr='#5582c9', endColorstr='#33539a',GradientType=0 ); /* IE6-9 */\n");
            writer.write("box-shadow: 0 1px 4px #DDDDDD, 0 1px 0 #80a1d6 inset;\n");
            writer.write("}\n");
        }
        writer.endElement("style");

    }

    /**
     * Layout 3 works like layout 2 but passes a template to sharrre, so each button is drawn as a
     * box link with a {total} count block and a share block holding an icon span and a label.
     */
    private void encodeLayout_3(FacesContext context, UISocialShare socialshare) throws IOException{
        ResponseWriter writer = context.getResponseWriter();
        String clientId = socialshare.getClientId(context).replace(":", "_");
        String jqueryElementId = Utils.escapeIdForJQuery(clientId);

        writer.startElement("script", null);
        writer.write("pf_jQuery(function($) { \n");
            
        // Only Twitter and Facebook receive a script, and they are written in that order.
        if (socialshare.isShowTwitter()) {
            writer.write("$('#" + jqueryElementId + "_twitter').sharrre({\n");
            writer.write("share: {\n");
            writer.write("twitter: true\n");
            writer.write("},\n");
            // The backslash-escaped double quotes sit inside a single-quoted JavaScript string;
            // {total} is left in the markup for the plugin to fill in.
            writer.write("template: '<a class=\"box\" href=\"#\"><div class=\"count\" href=\"#\">{total}</div><div class=\"share\"><span></span>Tweet</div></a>',\n");
            writer.write("enableHover: false,\n");
            writer.write("enableTracking: false,\n");
            writer.write("buttons: { twitter: {via: '_sampleuser'}},\n");
            writer.write("click: function(api, options){\n");
            writer.write("api.simulateClick();\n");
            writer.write("api.openPopup('twitter');\n");
            writer.write("}\n");
            writer.write("});\n");
        }
        if (socialshare.isShowFacebook()) {
            writer.write("$('#" + jqueryElementId + "_facebook').sharrre({\n");
            writer.write("share: {\n");
            writer.write("facebook: true\n");
            writer.write("},\n");
            writer.write("template: '<a class=\"box\" href=\"#\"><div class=\"count\" href=\"#\">{total}</div><div class=\"share\"><span></span>Like</div></a>',\n");
            writer.write("enableHover: false,\n");
            writer.write("enableTracking: false,\n");
            writer.write("click: function(api, options){\n");
            writer.write("api.simulateClick();\n");
            writer.write("api.openPopup('facebook');\n");
            writer.write("}\n");
            writer.write("});\n");
        }
        writer.write("}); \n");
        writer.endElement("script");
        // The style block follows the script inside the same encode pass, after the script element
        // has been closed.
        writer.startElement("style", null);
        writer.writeAttribute("type", "text/css", "type");
        writer.write(" .sharrre{\n");
        writer.write("margin:55px 0 0 50px;\n");
        writer.write("float:left;\n");
        writer.write("}\n");
        writer.write(".sharrre .box{\n");
        writer.write("float:left;\n");
        writer.write("width:80px;\n");
        writer.write("height:75px;\n");
        writer.write("-webkit-border-radius:7px;\n");
        writer.write("-moz-border-radius:7px;\n");
        writer.write("border-radius:7px;\n");
        // The shadow stack gives a 1px grey edge and a 6px solid ledge under the box, and the
        // :active rule below swaps this for a flat shadow.
        writer.write("-webkit-box-shadow:0 1px 0 #C3C3C3, 0 6px 0 #54a2bc, 0px 2px 3px 0px rgba(47, 58, 61, 0.25), inset 0px 1px 0px 0px rgba(255, 255, 255, 1);\n");
        writer.write("-moz-box-shadow:0 1px 0 #C3C3C3, 0 6px 0 #54a2bc, 0px 2px 3px 0px rgba(47, 58, 61, 0.25), inset 0px 1px 0px 0px rgba(255, 255, 255, 1);\n");
        writer.write("box-shadow:0 1px 0 #C3C3C3, 0 6px 0 #54a2bc, 0px 2px 3px 0px rgba(47, 58, 61, 0.25), inset 0px 2px 0px 0px rgba(255, 255, 255, 1);\n");
        writer.write("background: #dee7ea; /* Old browsers */\n");
        writer.write("background: -moz-linear-gradient(top, #dee7ea 0%, #e5eef2 20%, #e5eef2 100%); /* FF3.6+ */\n");
        writer.write("background: -webkit-gradient(linear, left top, left bottom, color-stop(0%,#dee7ea), color-stop(20%,#e5eef2), color-stop(100%,#e5eef2)); /* Chrome,Safari4+ */\n");
        writer.write("background: -webkit-linear-gradient(top, #dee7ea 0%,#e5eef2 20%,#e5eef2 100%); /* Chrome10+,Safari5.1+ */\n");
        writer.write("background: -o-linear-gradient(top, #dee7ea 0%,#e5eef2 20%,#e5eef2 100%); /* Opera 11.10+ */\n");
        writer.write("background: -ms-linear-gradient(top, #dee7ea 0%,#e5eef2 20%,#e5eef2 100%); /* IE10+ */\n");
        writer.write("background: linear-gradient(top, #dee7ea 0%,#e5eef2 20%,#e5eef2 100%); /* W3C */\n");
        writer.write("filter: progid:DXImageTransform.Microsoft.gradient( startColorstr='#dee7ea', endColorstr='#e5eef2',GradientType=0 ); /* IE6-9 */\n");
        writer.write("}\n");
        // Besides every .sharrre box, the rule also names this component's facebook and googleplus
        // child ids, so a pressed box drops 4px and loses its ledge shadow.
        writer.write(".sharrre .box:active, #" + clientId + "_facebook .box:active, " + "#" + clientId + "_googleplus .box:active{\n");
        writer.write("box-shadow:0 0 3px #333333;\n");
        writer.write("margin-top:4px;\n");
        writer.write("}\n");
        // Count and share are both 78px wide inside the 80px box, which leaves room for the 1px
        // side borders on each.
        writer.write(".sharrre .count, .sharrre .share{\n");
        writer.write("display:inline-block;\n");
        writer.write("width:78px;\n");
        writer.write("text-align:center;\n");
        writer.write("font-weight:bold;\n");
        writer.write("}\n");
        writer.write(".sharrre .count{\n");
        writer.write("font-size:20px;\n");
        writer.write("color:#444444;\n");
        writer.write("text-shadow: 0px 1px 0px #ffffff;\n");
        writer.write("filter: dropshadow(color=#ffffff, offx=0, offy=1);\n");
        writer.write("height:40px;\n");
        writer.write("line-height:40px;\n");
        writer.write("border:1px solid #b9b9b9;\n");
        // The count has no bottom border and only top corners rounded, and the share below mirrors
        // this, so together they look like one 80px box split in two.
        writer.write("border-width:1px 1px 0 1px;\n");
        writer.write("-moz-border-radius-topleft:7px;\n");
        writer.write("-moz-border-radius-topright:7px;\n");
        writer.write("-moz-border-radius-bottomright:0;\n");
        writer.write("-moz-border-radius-bottomleft:0;\n");
        writer.write("-webkit-border-radius:7px 7px 0 0;\n");
        writer.write("border-radius:7px 7px 0 0;\n");
        writer.write("position:relative;\n");
        writer.write("}\n");
        writer.write(".sharrre .count:before, .sharrre .count:after {\n");
        writer.write("content:'';\n");
        writer.write("display:block;\n");
        writer.write("position:absolute;\n");
        writer.write("left:49%;\n");
        writer.write("width:0;\n");
        writer.write("height:0;\n");
        writer.write("}\n");
        writer.write(".sharrre .count:before {\n");
        writer.write("border:solid 7px transparent;\n");
        writer.write("border-top-color:#b2c6cc;\n");
        writer.write("margin-left:-7px;\n");
        writer.write("bottom: -14px;\n");
        writer.write("}\n");
        writer.write(".sharrre .count:after {\n");
        writer.write("border:solid 6px transparent;\n");
        writer.write("margin-left:-6px;\n");
        writer.write("bottom:-12px;\n");
        writer.write("border-top-color:#e5eef2;\n");
        writer.write("}\n");
        writer.write(".sharrre .share{\n");
        writer.write("height:34px;\n");
        writer.write("line-height:34px;\n");
        writer.write("color:#ffffff;\n");
        writer.write("font-size:13px;\n");
        writer.write("text-shadow: 0px 1px 0px rgba(0, 0, 0, 0.35);\n");
        writer.write("filter: dropshadow(color=#d1d1d1, offx=0, offy=1);\n");
        writer.write("border:1px solid #6fa4b5;\n");
        writer.write("border-width:0 1px 1px 1px;\n");
        writer.write("-moz-border-radius-topleft:0;\n");
        writer.write("-moz-border-radius-topright:0;\n");
        writer.write("-moz-border-radius-bottomright:7px;\n");
        writer.write("-moz-border-radius-bottomleft:7px;\n");
        writer.write("-webkit-border-radius:0 0 7px 7px;\n");
        writer.write("border-radius:0 0 7px 7px;\n");
        writer.write("background-color:#7ac5df;\n");
        writer.write("-webkit-box-shadow:inset 0px 1px 0px 0px rgba(105, 164, 185, 1), inset 0px -1px 2px 0px rgba(255, 255, 255, 0.6), inset 0px 2px 1px 0px rgba(255, 0, 0, 0.15);\n");
        writer.write("-moz-box-shadow:inset 0px 1px 0px 0px rgba(105, 164, 185, 1), inset 0px -1px 2px 0px rgba(255, 255, 255, 0.6), inset 0px 2px 1px 0px rgba(255, 0, 0, 0.15);\n");
        writer.write("box-shadow:inset 0px 1px 0px 0px rgba(105, 164, 185, 1), inset 0px -1px 2px 0px rgba(255, 255, 255, 0.6), inset 0px 2px 1px 0px rgba(255, 0, 0, 0.15);\n");
        writer.write("}\n");
        writer.write(".sharrre .share span{\n");
        // The icon URL is built from the request context path and the JSF resource path of an
        // image in the "images" library, so it resolves when the application is deployed under a
        // context path.
        writer.write("background:url(" + context.getExternalContext().getRequestContextPath() 
                + "/javax.faces.resource/shareme_3.png.jsf?ln=images" + ") no-repeat scroll 0 0 transparent;\n");
        writer.write("width:18px;\n");
        writer.write("height:10px;\n");
        writer.write("display: inline-block;\n");
        writer.write("}\n");

        // The Facebook block overrides the shared rules for its own box: a darker ledge shadow,
        // the share colours, and an icon background shifted to 0 -35px with a 12px height, which
        // shows a different part of the same image.
        if (socialshare.isShowFacebook()) {
            writer.write("#" + clientId + "_facebook .box{\n");
            writer.write("-webkit-box-shadow:0 1px 0 #C3C3C3, 0 6px 0 #28437a, 0px 2px 3px 0px rgba(47, 58, 61, 0.25), inset 0px 1px 0px 0px rgba(255, 255, 255, 1);\n");
            writer.write("-moz-box-shadow:0 1px 0 #C3C3C3, 0 6px 0 #28437a, 0px 2px 3px 0px rgba(47, 58, 61, 0.25), inset 0px 1px 0px 0px rgba(255, 255, 255, 1);\n");
            writer.write("box-shadow:0 1px 0 #C3C3C3, 0 6px 0 #28437a, 0px 2px 3px 0px rgba(47, 58, 61, 0.25), inset 0px 2px 0px 0px rgba(255, 255, 255, 1);\n");
            writer.write("}\n");
            // background-position moves the shared image up by 35px, so this span shows a lower
            // region of the same image than the default 0 0.
            writer.write("#" + clientId + "_facebook .share span{\n");
            writer.write("background-position:0 -35px;\n");
            writer.write("height:12px;\n");
            writer.write("}\n");            
            writer.write("#" + clientId + "_facebook .share {\n");
            writer.write("border-color:#35538f;\n");
            writer.write("background: #637fbb; /* Old browsers */\n");
            writer.write("background: -moz-linear-gradient(top, #637fbb 0%, #49649e 100%); /* FF3.6+ */\n");
            writer.write("background: -webkit-gradient(linear, left top, left bottom, color-stop(0%,#637fbb), color-stop(100%,#49649e)); /* Chrome,Safari4+ */\n");
            writer.write("background: -webkit-linear-gradient(top, #637fbb 0%,#49649e 100%); /* Chrome10+,Safari5.1+ */\n");
            writer.write("background: -o-linear-gradient(top, #637fbb 0%,#49649e 100%); /* Opera 11.10+ */\n");
            writer.write("background: -ms-linear-gradient(top, #637fbb 0%,#49649e 100%); /* IE10+ */\n");
            writer.write("background: linear-gradient(top, #637fbb 0%,#49649e 100%); /* W3C */\n");
            writer.write("filter: progid:DXImageTransform.Microsoft.gradient( startColorstr='#637fbb', endColorstr='#49649e',GradientType=0 ); /* IE6-9 */\n");
            writer.write("-webkit-box-shadow:inset 0px 1px 0px 0px rgba(74, 95, 138, 1), inset 0px -1px 2px 0px rgba(255, 255, 255, 0.4), inset 0px 2px 1px 0px rgba(255, 0, 0, 0.15);\n");
            writer.write("-moz-box-shadow:inset 0px 1px 0px 0px rgba(74, 95, 138, 1), inset 0px -1px 2px 0px rgba(255, 255, 255, 0.4), inset 0px 2px 1px 0px rgba(255, 0, 0, 0.15);\n");
            writer.write("box-shadow:inset 0px 1px 0px 0px rgba(74, 95, 138, 1), inset 0px -1px 2px 0px rgba(255, 255, 255, 0.4), inset 0px 2px 1px 0px rgba(255, 0, 0, 0.15);\n");
            writer.write("}\n");
        }

        // There is no Twitter-specific block in this layout, so the Twitter button keeps the
        // shared .sharrre .box and .share colours.
        writer.endElement("style");

    }
}
