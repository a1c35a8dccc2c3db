// Stand-in for B4J's ImageViewWrapper.ImageWrapper: a snapshot written as PNG.
package anywheresoftware.b4j.objects;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;

import anywheresoftware.b4a.AbsObjectWrapper;
import javafx.scene.image.Image;
import javafx.scene.image.PixelFormat;

public class ImageViewWrapper {
	public static class ImageWrapper extends AbsObjectWrapper<Image> {
		public void WriteToStream(OutputStream out) throws IOException {
			int w = (int) getObject().getWidth(), h = (int) getObject().getHeight();
			int[] argb = new int[w * h];
			getObject().getPixelReader().getPixels(0, 0, w, h, PixelFormat.getIntArgbInstance(), argb, 0, w);
			BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
			image.setRGB(0, 0, w, h, argb, 0, w);
			ImageIO.write(image, "png", out);
		}
	}
}
