/*
 * Session-scoped bean named example whose starting values the tests rely on, such as
 * disabledRating 4.0 and the crop.png source. The page's f:ajax listener records the id of the
 * firing component in lastEvent. The cropped bytes are offered as a data URL so the page can show
 * them.
 */
package net.pelderia.jsf.example;

import java.io.Serializable;
import java.util.Base64;

import javax.faces.bean.ManagedBean;
import javax.faces.bean.SessionScoped;
import javax.faces.event.AjaxBehaviorEvent;

import net.pelderia.jsf.components.image.CroppedImage;

/**
 * The example page's bean: one value per component, printed back by the page.
 */
@ManagedBean(name = "example")
@SessionScoped
public class ExampleBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private Double rating = 2.0;
	private Double disabledRating = 4.0;
	private String imageSrc = "/images/crop.png";
	private CroppedImage croppedImage;
	private String text = "Some text";
	private String color = "#3366cc";
	private String background = "#ffcc00";
	private String fruit = "apple";
	private String lastEvent;

	// Listener of the page's <f:ajax> behaviors: records which component fired.
	public void changed(AjaxBehaviorEvent event) {
		// getId is used rather than the client id, so the tests see color or rating rather than
		// form:color.
		lastEvent = event.getComponent().getId();
	}

	// The cropped bytes as a data URL, so that the page can show them.
	public String getCroppedImageData() {
		// The media type is fixed to image/png, which matches the example's PNG source.
		return croppedImage == null ? null
				: "data:image/png;base64," + Base64.getEncoder().encodeToString(croppedImage.getBytes());
	}

	public Double getRating() {
		return rating;
	}

	public void setRating(Double rating) {
		this.rating = rating;
	}

	public Double getDisabledRating() {
		return disabledRating;
	}

	public void setDisabledRating(Double disabledRating) {
		this.disabledRating = disabledRating;
	}

	public String getImageSrc() {
		return imageSrc;
	}

	public void setImageSrc(String imageSrc) {
		this.imageSrc = imageSrc;
	}

	public CroppedImage getCroppedImage() {
		return croppedImage;
	}

	public void setCroppedImage(CroppedImage croppedImage) {
		this.croppedImage = croppedImage;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getColor() {
		return color;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}

	public String getFruit() {
		return fruit;
	}

	public void setFruit(String fruit) {
		this.fruit = fruit;
	}

	public String getLastEvent() {
		return lastEvent;
	}
}
