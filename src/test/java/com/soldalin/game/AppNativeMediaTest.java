/*
 * Exercises the bridge's file and media jobs through AppHarness against the local GameServer,
 * using the default ad config. Most tests start from the upload helper: it sends a temporary file
 * through uploadFile, and the URL the bridge returns then feeds saveFile and checkVersion. Results
 * are read from the JavaScript lines the bridge sends, toasts, screen text, recorded intent events
 * and the files written to disk.
 */
package com.soldalin.game;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.ClipboardManager;

import com.soldalin.game.app.App;
import com.soldalin.game.app.AppConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Random;

import javax.imageio.ImageIO;
import javax.imageio.ImageReader;

import gameserver.GameServer;

/**
 * The bridge's file and media jobs: upload, save, GIF, wallpaper, clipboard and the app update.
 */
@RunWith(RobolectricTestRunner.class)
public class AppNativeMediaTest {

    /* a 2x2 red PNG */
    private static final String PNG = "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAEElEQVR4nGP4z8AARAwQCgAf7gP9i18U1AAAAABJRU5ErkJggg==";

    private AppHarness harness;

    @Before
    public void setUp() throws Exception {
        // The default ad config is used because none of these jobs depends on ad settings.
        harness = new AppHarness(GameServer.DEFAULT_AD_CONFIG);
        harness.launch();
    }

    @After
    public void tearDown() {
        harness.stop();
    }

    /** Uploads the bytes as the game does and returns the JavaScript answer. */
    private String upload(byte[] data, String token) throws Exception {
        // Writes the bytes to a temp file and asks the bridge to upload it to the server's upload
        // endpoint. It then waits for the first new JavaScript line and returns that line, not the
        // latest one.
        File file = File.createTempFile("upload", ".bin");
        Files.write(file.toPath(), data);
        int before = harness.js.size();
        harness.call("uploadFile", "{\"path\":\"" + file + "\",\"url\":\"" + harness.server.getBaseUrl() + "upload\",\"token\":\"" + token + "\"}");
        assertTrue(harness.until(() -> harness.js.size() > before));
        return harness.js.get(before);
    }

    @Test
    public void uploadedFileIsSavedFromItsUrlAndALocalPathToo() throws Exception {
        byte[] png = Base64.getDecoder().decode(PNG);
        // A wrong token gets the empty callback; the right one gets a URL under the media host,
        // wrapped in single quotes.
        assertEquals("window.AppNative.uploadFileCallback();", upload(png, "wrong"));
        String answer = upload(png, harness.server.getUploadToken());
        // The URL is the text between the first and last single quote of the answer.
        String url = answer.substring(answer.indexOf('\'') + 1, answer.lastIndexOf('\''));
        assertTrue(url, url.startsWith(AppConstants.getMediaUrl()));

        // Saving from the URL answers true, and the toast ends with the saved path (taken from its
        // first slash on), whose bytes must equal the upload.
        harness.call("saveFile", url);
        assertEquals("window.AppNative.saveFileCallBack(true)", harness.js.get(harness.js.size() - 1));
        String toast = ShadowToast.getTextOfLatestToast();
        File saved = new File(toast.substring(toast.indexOf('/')));
        assertArrayEquals(png, Files.readAllBytes(saved.toPath()));

        // Saving a local path also answers true, but its toast does not end with the path passed
        // in.
        harness.call("saveFile", saved.getPath());
        assertEquals("window.AppNative.saveFileCallBack(true)", harness.js.get(harness.js.size() - 1));
        assertFalse(saved.getPath(), ShadowToast.getTextOfLatestToast().endsWith(saved.getPath()));

        // An upload id the server does not know answers false and shows the failure toast.
        harness.call("saveFile", harness.server.getBaseUrl() + "upload/0000");
        assertEquals("window.AppNative.saveFileCallBack(false)", harness.js.get(harness.js.size() - 1));
        assertEquals("保存失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveGifWritesAGifThatDecodesToTheFramesAndAnswersItsPathAndUri() throws Exception {
        // noise from the palette's own colours, long enough to fill the LZW table and clear it; one transparent pixel
        BufferedImage image = new BufferedImage(120, 100, BufferedImage.TYPE_INT_ARGB);
        // Seed 7 makes the noise repeatable. Each channel is one of 0, 51, …, 255; for example,
        // draws 5, 0, 3 give 0xFFFF0099.
        Random random = new Random(7);
        for (int y = 0; y < 100; y++) {
            for (int x = 0; x < 120; x++) {
                image.setRGB(x, y, 0xFF000000 | random.nextInt(6) * 51 << 16 | random.nextInt(6) * 51 << 8 | random.nextInt(6) * 51);
            }
        }
        // Pixel (0,0) is made fully transparent; after decoding only its alpha is checked, which
        // is why the comparison loop starts at x = 1.
        image.setRGB(0, 0, 0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        String frame = Base64.getEncoder().encodeToString(png.toByteArray());

        // Two identical frames are sent, the first with a data URL prefix and the second bare, so
        // both forms must be accepted.
        harness.call("saveGif", "{\"gifName\":\"g1\",\"delay\":100,\"width\":120,\"height\":100,\"byteList\":[\"data:image/png;base64," + frame + "\",\"" + frame + "\"]}");
        assertTrue(harness.until(() -> harness.js.stream().anyMatch(l -> l.startsWith("window.AppNative.saveGifCallback("))));
        String answer = harness.js.get(harness.js.size() - 1);
        String path = answer.split("'")[1];
        assertTrue(answer, path.endsWith("/g1.gif") && answer.contains("'file://" + path + "'"));
        ImageReader reader = ImageIO.getImageReadersByFormatName("gif").next();
        reader.setInput(ImageIO.createImageInputStream(new File(path)));
        // getNumImages(true) scans the whole stream to count both frames; frame 1 is then compared
        // pixel by pixel, so its colours must come through exactly.
        assertEquals(2, reader.getNumImages(true));
        BufferedImage decoded = reader.read(1);
        assertEquals(0, decoded.getRGB(0, 0) >>> 24);
        for (int y = 0; y < 100; y++) {
            for (int x = 1; x < 120; x++) {
                assertEquals(image.getRGB(x, y), decoded.getRGB(x, y));
            }
        }
    }

    @Test
    public void wallpaperAndClipboardJobs() throws Exception {
        // Success is seen both in the toast and in a bitmap set as the system wallpaper.
        harness.call("setWallPaper", "{\"base64\":\"data:image/png;base64," + PNG + "\"}");
        assertTrue(harness.until(() -> "设置壁纸成功".equals(ShadowToast.getTextOfLatestToast())));
        assertNotNull(shadowOf(WallpaperManager.getInstance(App.getInstance())).getBitmap(WallpaperManager.FLAG_SYSTEM));

        ClipboardManager clipboard = App.getInstance().getSystemService(ClipboardManager.class);
        // copyShearPlate copies the content and shows the tip as a toast;
        // payAttentionPublicAddress copies the name it is given and shows a fixed toast.
        harness.call("copyShearPlate", "{\"content\":\"invite-9\",\"tip\":\"copied\"}");
        assertEquals("invite-9", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("copied", ShadowToast.getTextOfLatestToast());
        harness.call("payAttentionPublicAddress", "mlppgame");
        assertEquals("mlppgame", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制公众号到剪切板", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void checkVersionDownloadsChecksAndInstallsUnderItsRules() throws Exception {
        // Any uploaded bytes serve as the update file; %032x prints their MD5 as 32 lowercase hex
        // digits, keeping leading zeros.
        byte[] apk = "not really an apk".getBytes();
        String answer = upload(apk, harness.server.getUploadToken());
        String url = answer.substring(answer.indexOf('\'') + 1, answer.lastIndexOf('\''));
        String md5 = String.format("%032x", new java.math.BigInteger(1, MessageDigest.getInstance("MD5").digest(apk)));
        // Shared opening of the version JSON; each call below closes it with its own last field.
        String version = "{\"title\":\"New\",\"url\":\"" + url + "\",\"confirmText\":\"Update\",\"cancelText\":\"Later\",\"infoCode\":\"Fixes\",";

        harness.call("checkVersion", version + "\"md5\":\"" + md5 + "\"}");
        // Entries 3 to 7 of the screen text are the dialog's title, info text and two buttons.
        assertEquals("[[dialog],   \"New\",   \"Fixes\",   #button1 \"Update\",   #button2 \"Later\"]", String.valueOf(harness.screenText().subList(3, 8)));
        // Confirming downloads and verifies the file, shows the install text and starts a VIEW
        // intent with a fileprovider content URI; the file under download/ must hold the uploaded
        // bytes.
        harness.click("button1");
        assertTrue(harness.until(() -> harness.screenText().contains("  \"下载完成，立即安装\"")));
        String install = harness.events.stream().filter(e -> e.startsWith("START action=android.intent.action.VIEW")).findFirst().get();
        assertTrue(install, install.contains("data=content://com.soldalin.mlpp.fileprovider/download/"));
        File file = new File(App.getInstance().getExternalFilesDir(null), "download/" + install.substring(install.lastIndexOf('/') + 1));
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        harness.back();

        // a wrong md5 fails and the dialog offers the download again
        harness.call("checkVersion", version + "\"md5\":\"00\"}");
        // The download is confirmed again, this time against the wrong checksum.
        harness.click("button1");
        assertTrue(harness.until(() -> harness.screenText().contains("  \"下载失败，请重试\"")));
        harness.back();

        // forced and only on Wi-Fi (the device is on mobile data): no cancel, back keeps it, no download
        harness.call("checkVersion", version + "\"forceUpdate\":1,\"needWifi\":1}");
        // Back is pressed before confirming, and the dialog is still shown afterwards, as the last
        // checks prove.
        harness.back();
        harness.click("button1");
        assertEquals("请连接 WiFi 后下载", ShadowToast.getTextOfLatestToast());
        assertFalse(harness.screenText().contains("  #button2 \"Later\""));
        assertTrue(harness.screenText().contains("  \"Fixes\""));
    }
}
