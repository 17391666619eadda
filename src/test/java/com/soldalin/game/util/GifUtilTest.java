package com.soldalin.game.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;
import javax.imageio.stream.ImageInputStream;

@RunWith(RobolectricTestRunner.class)
public class GifUtilTest {

    @Test
    public void writesAGifThatDecodesToTheFramesInPaletteColours() throws Exception {
        // Noise from the palette's own colours: long enough to fill the LZW table and clear it.
        BufferedImage image = new BufferedImage(120, 100, BufferedImage.TYPE_INT_ARGB);
        Random random = new Random(7);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 120; x++) {
                image.setRGB(x, y, 0xFF000000 | random.nextInt(6) * 51 << 16 | random.nextInt(6) * 51 << 8 | random.nextInt(6) * 51);
            }
        }
        image.setRGB(0, 0, 0); // transparent
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String frame = "data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        String[] saved = new String[2];
        GifUtil.saveGif(activity, Arrays.asList(frame, frame), 0, 0, "test", 100, (path, uri) -> {
            saved[0] = path;
            saved[1] = uri;
        });
        for (int i = 0; i < 500 && saved[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        File file = new File(saved[0]);
        assertEquals("test.gif", file.getName());
        ImageInputStream in = ImageIO.createImageInputStream(file);
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(in);
        assertEquals(2, reader.getNumImages(true));
        BufferedImage decoded = reader.read(1);
        assertEquals(0, decoded.getRGB(0, 0) >>> 24);
        for (int y = 0; y < 100; y++) {
            for (int x = 1; x < 120; x++) {
                assertEquals(image.getRGB(x, y), decoded.getRGB(x, y));
            }
        }
    }
}
