/*
 * Stand-in for the platform's J2ME-on-Android layer: a MIDP image over an Android Bitmap.
 * A resource path ("/ui/logo.png") is read from the app's assets; where that file is missing,
 * the res/drawable of the file's base name is used.
 */
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

public class Image {
	final Bitmap bitmap;
	private final boolean mutable;

	private Image(Bitmap bitmap, boolean mutable) {
		this.bitmap = bitmap;
		this.mutable = mutable;
	}

	public static Image createImage(String name) throws IOException {
		String path = name.startsWith("/") ? name.substring(1) : name;
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inScaled = false;
		Bitmap bmp = null;
		try {
			InputStream in = MIDlet.am.open(path);
			try {
				bmp = BitmapFactory.decodeStream(in, null, opts);
			} finally {
				in.close();
			}
		} catch (IOException missing) {
			String base = path.substring(path.lastIndexOf('/') + 1);
			if (base.indexOf('.') >= 0) {
				base = base.substring(0, base.indexOf('.'));
			}
			int id = MIDlet.context.getResources().getIdentifier(base, "drawable", MIDlet.context.getPackageName());
			if (id != 0) {
				bmp = BitmapFactory.decodeResource(MIDlet.context.getResources(), id, opts);
			}
		}
		if (bmp == null) {
			throw new IOException("no image " + name);
		}
		return new Image(bmp, false);
	}

	public static Image createImage(byte[] data, int offset, int length) {
		Bitmap bmp = BitmapFactory.decodeByteArray(data, offset, length);
		if (bmp == null) {
			throw new IllegalArgumentException("undecodable image data");
		}
		return new Image(bmp, false);
	}

	/** A mutable image, white as MIDP makes it. */
	public static Image createImage(int width, int height) {
		Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bmp.eraseColor(0xFFFFFFFF);
		return new Image(bmp, true);
	}

	public Graphics getGraphics() {
		if (!mutable) {
			throw new IllegalStateException("immutable image");
		}
		return new Graphics(bitmap);
	}

	public void getRGB(int[] rgbData, int offset, int scanlength, int x, int y, int width, int height) {
		bitmap.getPixels(rgbData, offset, scanlength, x, y, width, height);
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}
}
