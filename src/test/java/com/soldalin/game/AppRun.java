package com.soldalin.game;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import gameserver.GameServer;

/**
 * The start command: the app under Robolectric (its host here), with the game's part played from
 * standard input. Each line is one of
 * <pre>
 * AppNative.&lt;method&gt; &lt;args&gt;   a call the game makes into the bridge, arguments tab-separated
 * click &lt;id&gt;                  a tap on a visible view of the top screen (its dialog first)
 * type &lt;id&gt; &lt;text&gt;            text typed into a field
 * back                        the back key
 * pick &lt;file&gt;                 the system's picker answers with this image file
 * wait &lt;seconds&gt;              time passing (ads count down, videos play)
 * shot &lt;file.png&gt;             a picture of the top screen
 * </pre>
 * In a line, ${server} stands for the stand-in game server's address and ${uploadToken} for its upload
 * token. It prints every line of JavaScript the app sends to the game (JS:), every toast, screen started or
 * finished, and after each line the visible texts and ids of the top screen. The ad config file of the
 * stand-in game server is the system property mlpp.run.adConfig (default stubs/gameserver/ad-config.json).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRun {

    public static void main(String[] args) {
        Result result = new JUnitCore().run(Request.method(AppRun.class, "run"));
        result.getFailures().forEach(failure -> failure.getException().printStackTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        AppHarness app = new AppHarness(System.getProperty("mlpp.run.adConfig", GameServer.DEFAULT_AD_CONFIG));
        System.out.println("game server stand-in at " + app.server.getBaseUrl() + ", upload token " + app.server.getUploadToken());
        app.launch();
        report(app);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        // The loop reads until standard input ends. Blank lines and lines starting with # are
        // skipped and get no report.
        for (String line; (line = in.readLine()) != null; ) {
            if (line.trim().isEmpty() || line.startsWith("#")) {
                continue;
            }
            // Placeholders are replaced before the echo, so the printed line shows the real
            // address and token.
            line = line.replace("${server}", app.server.getBaseUrl()).replace("${uploadToken}", app.server.getUploadToken());
            System.out.println("> " + line);
            // A failing line never stops the run. Its cause is printed, unwrapped one level, and a
            // report still follows.
            try {
                execute(app, line);
            } catch (Exception e) {
                Throwable cause = e.getCause() != null ? e.getCause() : e;
                System.out.println("ERROR " + cause);
            }
            report(app);
        }
        app.stop();
    }

    private static void execute(AppHarness app, String line) throws Exception {
        // Only the first space or tab separates the command, so the rest keeps its own spaces and
        // tabs.
        String[] parts = line.split("[ \t]", 2);
        String command = parts[0];
        String rest = parts.length > 1 ? parts[1] : "";
        if (command.startsWith("AppNative.")) {
            // The -1 limit keeps trailing empty arguments, so "a\t" gives "a" and "". An empty
            // rest gives no argument at all, not one empty one.
            String[] args = rest.isEmpty() ? new String[0] : rest.split("\t", -1);
            Object result = app.call(command.substring("AppNative.".length()), args);
            if (result != null) {
                System.out.println("returned " + result);
            }
        } else if (command.equals("click")) {
            app.click(rest.trim());
        } else if (command.equals("type")) {
            // The text may contain spaces, because only the first space ends the id. With no text
            // the field is set to "".
            String[] field = rest.split(" ", 2);
            app.type(field[0], field.length > 1 ? field[1] : "");
        } else if (command.equals("pick")) {
            app.pick(rest.trim());
        } else if (command.equals("back")) {
            app.back();
        } else if (command.equals("wait")) {
            // Seconds may be fractional: "wait 1.5" becomes 1500 ms, and anything under a
            // millisecond is dropped.
            app.waitFor(Duration.ofMillis((long) (Double.parseDouble(rest.trim()) * 1000)));
        } else if (command.equals("shot")) {
            shot(app, rest.trim());
        } else {
            throw new IllegalArgumentException("unknown command " + command);
        }
    }

    private static void shot(AppHarness app, String file) throws Exception {
        View root = app.top().getWindow().getDecorView();
        // Bitmap.createBitmap rejects a zero width or height, which a view not yet laid out has,
        // so each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture of the top screen in " + file);
    }

    /**
     * Events are cleared once printed, so each report shows only what happened since the previous
     * one.
     */
    private static void report(AppHarness app) {
        app.events.forEach(System.out::println);
        app.events.clear();
        app.screenText().forEach(System.out::println);
    }
}
