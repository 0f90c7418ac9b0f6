package net.pelderia.jsf.components.image;

import java.io.Serializable;

/**
 * The bytes of a cropped image, in the source image's format, and the selection they were cut
 * from, in pixels of the source image.
 */
public class CroppedImage implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String originalFilename;
	private final byte[] bytes;
	private final int left;
	private final int top;
	private final int width;
	private final int height;

	public CroppedImage(String originalFilename, byte[] bytes, int left, int top, int width, int height) {
		this.originalFilename = originalFilename;
		this.bytes = bytes;
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public byte[] getBytes() {
		return bytes;
	}

	public int getLeft() {
		return left;
	}

	public int getTop() {
		return top;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
