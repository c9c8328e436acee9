/*
 * Runs a single JUnit test method from main, so the app can be started as a program. main chooses
 * the graphics mode and an optional account and passes both through system properties. launch
 * reads them, reaches a first screen and then follows every activity the app starts until none
 * appears for 3 seconds. The final window is printed as an indented tree of visible texts and
 * clickable views. It is also drawn to target/launch.png, but only when native graphics are
 * active.
 */
package com.obrera.live.joya;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obrera.live.joya.act.splash.JoyaSplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;

/**
 * Starts the program outside the test suite: the backend stand-in (through the base class) and the app
 * under Robolectric from its launcher activity, lets it run, follows the screens it opens and prints the
 * one it lands on (its visible texts and controls) and writes a PNG of it. With a nickname as argument
 * it signs in with that account first. Run with the README's start command. The picture needs Robolectric's
 * native graphics, taken only where its native runtime holds this machine's library (none for Linux on Arm).
 */
public class LaunchApp extends JoyaTestBase {

    public static void main(String[] args) {
        // These properties must be set before JUnitCore starts the Robolectric runner, which reads
        // them when it sets up the Android environment.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        String os = System.getProperty("os.name").toLowerCase(Locale.ROOT);
        // Any OS that is neither mac nor windows is treated as linux. The arch names are then
        // mapped to the folder names used under native/; for example, amd64 becomes x86_64.
        os = os.startsWith("mac") ? "mac" : os.startsWith("windows") ? "windows" : "linux";
        String arch = System.getProperty("os.arch").replace("amd64", "x86_64").replace("arm64", "aarch64");
        // NATIVE mode is chosen only when the runtime library for this OS and arch is on the
        // classpath. Otherwise the default mode stays and launch skips the picture.
        if (LaunchApp.class.getClassLoader().getResource("native/" + os + "/" + arch + "/"
                + System.mapLibraryName("robolectric-nativeruntime")) != null) {
            System.setProperty("robolectric.graphicsMode", "NATIVE");
        }
        // The account has to reach the test through a system property, because JUnit creates the
        // test itself and calls launch without arguments.
        if (args.length > 0) System.setProperty("joya.launch.account", args[0]);
        Result result = new JUnitCore().run(Request.method(LaunchApp.class, "launch"));
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.out.println(result.wasSuccessful() ? "LAUNCH OK" : "LAUNCH FAILED");
        // The exit status mirrors the run: 0 when the test passed, 1 on any failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        System.out.println("backend stand-in: " + server.baseUrl());
        String account = System.getProperty("joya.launch.account");
        Activity screen = account == null ? launch(JoyaSplashActivity.class, new Intent()) : signIn(account);
        // Each newly started activity replaces screen, so screen ends as the last one opened. The
        // loop ends when a 3-second wait finds nothing new.
        for (Activity opened; (opened = next(3000)) != null; ) screen = opened;
        waitFor(() -> false, 2000);
        View root = screen.getWindow().getDecorView();
        System.out.println("screen: " + screen.getClass().getName());
        print(root, "  ");
        if (!"NATIVE".equals(System.getProperty("robolectric.graphicsMode"))) {
            System.out.println("picture: none (no native graphics runtime for " + System.getProperty("os.arch") + ")");
            return;
        }
        // The bitmap takes the decor view's laid-out size, so the PNG covers the whole window.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File png = new File("target/launch.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: " + png.getAbsolutePath());
    }

    /** Prints each shown text and control under v, indented by depth. */
    private static void print(View v, String indent) {
        if (v.getVisibility() != View.VISIBLE) return;
        // Only ids in the app's own resource package, whose top byte is 0x7f, are printed by name.
        // NO_ID, framework ids and other ids print nothing.
        String id = v.getId() > 0 && v.getId() >>> 24 == 0x7f ? "#" + v.getResources().getResourceEntryName(v.getId()) : "";
        CharSequence text = v instanceof TextView ? ((TextView) v).getText() : null;
        // A view is printed if it has text or is clickable. Its children are visited either way,
        // but an invisible view cuts off its whole subtree at the first line.
        if ((text != null && text.length() > 0) || v.isClickable()) {
            System.out.println(indent + v.getClass().getSimpleName() + " " + id + (text != null ? " \"" + text + "\"" : ""));
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) print(g.getChildAt(i), indent + "  ");
        }
    }
}
