/*
 * Renders an image with a Jcrop selection overlay and a hidden field, and turns the submitted
 * selection into a CroppedImage cut from the source image. encodeEnd writes a span that holds the
 * markup (div, img and hidden input) and a script. The script defines a select callback that
 * stores the selection in the hidden field and fires any "crop" behavior, then starts Jcrop with
 * the component's options. decode copies the hidden field into the submitted value, and
 * getConvertedValue parses it as "x_y_w_h", loads the image and encodes the cropped region.
 * getCropperCoords gives both encode steps the starting selection, taken from the current value or
 * from initialCoords.
 */
package net.pelderia.jsf.components.image;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;
import java.util.Map;

import javax.faces.component.UIComponent;
import javax.faces.component.behavior.ClientBehavior;
import javax.faces.component.behavior.ClientBehaviorContext;
import javax.faces.context.FacesContext;
import javax.faces.context.ResponseWriter;
import javax.faces.convert.ConverterException;
import javax.faces.render.FacesRenderer;
import javax.faces.render.Renderer;
import javax.imageio.ImageIO;
import javax.servlet.ServletContext;

import net.pelderia.jsf.components.common.Utils;

@FacesRenderer(componentFamily = "net.pelderia.jsf.components",
		rendererType = "net.pelderia.jsf.components.image.UIImageCropperRenderer")
public class UIImageCropperRenderer extends Renderer {

	/**
	 * This suffix follows the client id to name the hidden input, so decode, the markup and the
	 * script must all use the same name.
	 */
	private static String HIDDEN_INPUT = "_hiddenimagecropperfield";

	@Override
	public void decode(FacesContext context, UIComponent component) {
		UIImageCropper cropper = (UIImageCropper) component;
		Map<String, String> params = context.getExternalContext().getRequestParameterMap();
		// For example, the client id "form:crop" gives the parameter
		// "form:crop_hiddenimagecropperfield".
		String coordsParam = cropper.getClientId(context) + HIDDEN_INPUT;
		// When the parameter is absent the submitted value stays unset, so UIInput skips
		// conversion and validation for this request.
		if (params.containsKey(coordsParam)) {
			cropper.setSubmittedValue(params.get(coordsParam));
		}
		Utils.decodeBehaviors(context, component);
	}

	public void encodeEnd(FacesContext context, UIComponent component) throws IOException {
		UIImageCropper cropper = (UIImageCropper) component;
		ResponseWriter writer = context.getResponseWriter();
		writer.startElement("span", null);
		encodeMarkup(context, cropper);
		encodeScript(context, cropper);
		writer.endElement("span");
	}

	private void encodeScript(FacesContext context, UIImageCropper cropper) throws IOException {
		ResponseWriter writer = context.getResponseWriter();
		
		String clientId = cropper.getClientId(context);

		writer.startElement("script", null);
		// Colons in client ids are not valid in JavaScript identifiers, so "form:crop" becomes
		// "updatehiddenInput_form_crop".
		String updatehiddenInput = "updatehiddenInput_" + clientId.replace(":", "_");

		// crop event
		ClientBehaviorContext behaviorContext = ClientBehaviorContext.createClientBehaviorContext(context,
					cropper, "crop", clientId, null);
		
		// Only the first behavior attached to "crop" is used, and every "event" in its script text
		// becomes "c.onSelect". With no crop behavior, cropajax stays null and is written as a
		// bare "null;" statement.
		Map<String, List<ClientBehavior>> behaviors = cropper.getClientBehaviors();
		String cropajax = null;
		if (behaviors.containsKey("crop")) {
			cropajax = behaviors.get("crop").get(0).getScript(behaviorContext).replace("event",
						"c.onSelect") + ";";
		}


		// The callback joins the selection with underscores, the same format getConvertedValue
		// splits on: {x:10,y:20,w:100,h:50} becomes "10_20_100_50".
		writer.write(
				"function " + updatehiddenInput + "(c) { " + "document.getElementById('" + clientId
							+ HIDDEN_INPUT + "').value = '' + c.x + '_' + c.y + '_' + c.w + '_' + c.h; \n"
							+ cropajax + "};\n");

		// Client ids can contain colons, which must be escaped inside a jQuery id selector.
		writer.write("pf_jQuery(function($) { $('#" + Utils.escapeIdForJQuery(clientId + "_image") + "').Jcrop( { ");

		// callback for crop selection
		writer.write("onSelect: " + updatehiddenInput + ",");
		
		// minSize
		if (cropper.getMinSize() != null) {
			// minSize is written inside brackets exactly as given, so it has to be text such as
			// "50,50".
			writer.write("minSize:[" + cropper.getMinSize() + "],");
		}
		
		// maxSize
		if (cropper.getMaxSize() != null) {
			writer.write("maxSize:[" + cropper.getMaxSize() + "],");
		}

		// background color
		if (cropper.getBackgroundColor() != null) {
			writer.write("bgColor:'" +  cropper.getBackgroundColor() + "',");
		}

		// aspect ratio
		if (cropper.getAspectRatio() != Double.MIN_VALUE) {
			writer.write( "aspectRatio:" + cropper.getAspectRatio() + ",");
		}
		
		// allow select
		writer.write("allowSelect:" + cropper.isAllowSelect() + ",");
		
		// allow move
		writer.write("allowMove:" + cropper.isAllowMove() + ",");
		
		// allow resize
		writer.write("allowResize:" + cropper.isAllowResize() + ",");

		// set initial selection
		String croppedCoords = getCropperCoords(context, cropper);
		// An empty string means there is neither a value nor initial coordinates, so no starting
		// selection is set.
		if (!"".equals(croppedCoords)) {
			String[] cropCoords = croppedCoords.split(",");
			int x = Integer.parseInt(cropCoords[0]);
			int y = Integer.parseInt(cropCoords[1]);
			int w = Integer.parseInt(cropCoords[2]);
			int h = Integer.parseInt(cropCoords[3]);
			
			// setSelect takes two corners, so width and height become end points: 10,20,100,50
			// gives 10,20,110,70.
			int x2 = x + w;
			int y2 = y + h;
			
			String select = x + "," + y + "," + x2 + "," + y2;
			writer.write("setSelect:[" + select + "],");
		}

		// background opacity
		writer.write("bgOpacity:" + cropper.getBackgroundOpacity());

		writer.write("}); });");
		writer.endElement("script");
	}

	private String getCropperCoords(FacesContext context, UIImageCropper cropper) {
	
		// Returns "x,y,w,h" separated by commas. The current value takes priority over
		// initialCoords, and the result is "" when neither is set.
		String result = "";
		
		if (cropper.getValue() != null) {
			CroppedImage croppedImage = (CroppedImage) cropper.getValue();
			int x = croppedImage.getLeft();
			int y = croppedImage.getTop();
			int w = croppedImage.getWidth();
			int h = croppedImage.getHeight();
			result = x + "," + y + "," + w + "," + h;
		} else if (cropper.getInitialCoords() != null && !"".equals(cropper.getInitialCoords())) {
			// initialCoords must hold four comma-separated integers; fewer fields or non-numeric
			// text throws before any clamping.
			String[] cropCoords = cropper.getInitialCoords().split(",");
			int x = Integer.parseInt(cropCoords[0]);
			int y = Integer.parseInt(cropCoords[1]);
			int w = Integer.parseInt(cropCoords[2]);
			int h = Integer.parseInt(cropCoords[3]);
			
			
			BufferedImage sourceImage;
			try {
				sourceImage = getSourceImage(context, cropper);
				// This clamps to the image. For a 400x300 image and initial coords 50,250,500,100,
				// w becomes 400, y is reset to 0 because 250 > 100, and w is cut to 350, giving
				// "50,0,350,100".
				if(sourceImage.getWidth() < w) w = sourceImage.getWidth();
				if(sourceImage.getHeight() < h) h = sourceImage.getHeight();
				if(x > w) x = 0;
				if(y > h) y = 0;
				if(x + w > sourceImage.getWidth()) w = sourceImage.getWidth() - x;
				if(y + h > sourceImage.getHeight()) h = sourceImage.getHeight() - y;
			} catch (IOException e) {
				e.printStackTrace();
			}

			result = x + "," + y + "," + w + "," + h;
		}
		
		return result;
	}

	private void encodeMarkup(FacesContext context, UIImageCropper cropper) throws IOException {
		ResponseWriter writer = context.getResponseWriter();

		String clientId = cropper.getClientId(context);
		String hiddenInputId = clientId + HIDDEN_INPUT;

		// Passing the cropper links the div to the component for the response writer.
		writer.startElement("div", cropper);
		writer.writeAttribute("id", clientId, null);

		String alt = cropper.getImageAltText() == null ? "" : cropper.getImageAltText();

		writer.startElement("img", null);
		writer.writeAttribute("id", clientId + "_image", null);
		writer.writeAttribute("name", clientId + "_image", null);
		writer.writeAttribute("alt", alt, null);

		writer.writeAttribute("src", getResourceURL(context, cropper.getImageSrc()), null);

		writer.endElement("img");

		writer.startElement("input", null);
		writer.writeAttribute("type", "hidden", null);
		writer.writeAttribute("id", hiddenInputId, null);
		writer.writeAttribute("name", hiddenInputId, null);

		// The hidden field starts with the current selection in underscore form, so a submit
		// without a new selection sends the same coordinates back.
		writer.writeAttribute("value", getCropperCoords(context, cropper).replace(",", "_"), null);
		writer.endElement("input");
		writer.endElement("div");
	}

	/**
	 * An empty source renders as "". URLs that already contain "/javax.faces.resource" pass
	 * through unchanged; any other source is mapped by the view handler and then encoded by the
	 * external context.
	 */
	private String getResourceURL(FacesContext facesContext, String value) {
		if (value == null || "".equals(value)) {
			return "";
		}
		if (value.contains("/javax.faces.resource")) {
			return value;
		}
		String url = facesContext.getApplication().getViewHandler().getResourceURL(facesContext, value);
		url = facesContext.getExternalContext().encodeResourceURL(url);
		return url;
	}

	@Override
	public Object getConvertedValue(FacesContext context, UIComponent component, Object submittedValue)
			throws ConverterException {
		// A null or empty submission converts to null.
		String coords = (String) submittedValue;
		if (coords != null && !"".equals(coords)) {
			UIImageCropper cropper = (UIImageCropper) component;

			String[] cropCoords = coords.split("_");
			// The format is the text after the last dot, so "/img/photo.png" gives "png".
			String format = getImageFormat(cropper.getImageSrc());

			if (cropCoords.length < 4) {
				throw new ConverterException("Invalid crop coordinates");
			}

			int x;
			int y;
			int w;
			int h;
			try {
				x = Integer.parseInt(cropCoords[0]);
				y = Integer.parseInt(cropCoords[1]);
				w = Integer.parseInt(cropCoords[2]);
				h = Integer.parseInt(cropCoords[3]);
			} catch (NumberFormatException e) {
				throw new ConverterException(e);
			}

			BufferedImage sourceImage;
			try {
				sourceImage = getSourceImage(context, cropper);
				// The origin must lie inside the image and the size must be positive. Width and
				// height are then trimmed to fit: in a 400-wide image, x=350 with w=100 gives
				// w=50.
				if (x < 0 || y < 0 || w <= 0 || h <= 0
						|| x >= sourceImage.getWidth() || y >= sourceImage.getHeight()) {
					throw new ConverterException("Invalid crop coordinates");
				}
				if(w > sourceImage.getWidth() - x) w = sourceImage.getWidth() - x;
				if(h > sourceImage.getHeight() - y) h = sourceImage.getHeight() - y;

				BufferedImage cropped = sourceImage.getSubimage(x, y, w, h);

				ByteArrayOutputStream croppedOutImage = new ByteArrayOutputStream();
				ImageIO.write(cropped, format, croppedOutImage);
				// The stored coordinates are the trimmed ones, and getCropperCoords reads them
				// back as the next starting selection.
				return new CroppedImage(cropper.getImageSrc(), croppedOutImage.toByteArray(), x, y, w, h);
			} catch (IOException e) {
				throw new ConverterException(e);
			}
		}

		return null;
	}

	private String getImageFormat(String path) {
		// A path with no dot yields the whole path.
		String[] pathTokens = path.split("\\.");
		return pathTokens[pathTokens.length - 1];
	}

	private boolean isHttpImage(UIImageCropper cropper) {
		// The check ignores case, and "https" sources also match the "http" prefix.
		return cropper.getImageSrc().toLowerCase().startsWith("http");
	}

	private BufferedImage getSourceImage(FacesContext context, UIImageCropper cropper) throws IOException {
		BufferedImage sourceImage = null;

		if (isHttpImage(cropper)) {
			URL url = new URL(cropper.getImageSrc());

			URLConnection conn = url.openConnection();
			try (InputStream inStream = conn.getInputStream()) {
				sourceImage = ImageIO.read(inStream);
			}
		} else {
			ServletContext servletContext = (ServletContext) context.getExternalContext().getContext();
			// Other sources are appended to the web application's real root path, so they must be
			// root-relative paths such as "/images/a.png".
			String imagePath = servletContext.getRealPath("") + cropper.getImageSrc();
			sourceImage = ImageIO.read(new File(imagePath));
		}
		return sourceImage;
	}
}
