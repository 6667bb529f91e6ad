/*
 * The paper of the printer stand-ins (Epson ePOS2 SDK, MaSung USB SDK; neither is served here):
 * each printed image is kept as NAME-NNN.png in the folder -Dprinter.out names (default
 * target/printer-out), numbered on from the files already there. Both read the printer's state
 * from the word in the file -Dprinter.state names (default target/printer-state).
 */
package com.almevik.stubs.printer;

import android.graphics.Bitmap;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

public final class PrintOut {

    private PrintOut() {
    }

    public static void keep(Bitmap image, String name) {
        File dir = new File(System.getProperty("printer.out", "target/printer-out"));
        dir.mkdirs();
        String[] kept = dir.list();
        File file = new File(dir, String.format(Locale.ROOT, "%s-%03d.png", name, kept == null ? 1 : kept.length + 1));
        // written aside, then renamed, so that a watcher never reads half a file
        File part = new File(dir, "." + file.getName());
        try (OutputStream out = new FileOutputStream(part)) {
            image.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("PrintOut", "cannot keep " + file, e);
            return;
        }
        part.renameTo(file);
        Log.i("PrintOut", "printed " + file);
    }

    /** The word in the state file, lower case; a missing or empty file means "ready". */
    public static String state() {
        File file = new File(System.getProperty("printer.state", "target/printer-state"));
        try {
            String state = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8).trim();
            return state.isEmpty() ? "ready" : state.toLowerCase(Locale.ROOT);
        } catch (IOException e) {
            return "ready";
        }
    }

    /** Whether a printer in that state prints. */
    public static boolean printable(String state) {
        return state.equals("ready") || state.equals("paper_near_end");
    }
}
