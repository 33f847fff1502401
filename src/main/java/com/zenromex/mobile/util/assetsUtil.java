/*
 * Reads the bundled city.txt asset into one UTF-8 string through a lazily created singleton.
 */
package com.zenromex.mobile.util;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;

public class assetsUtil {

    private static assetsUtil instance;

    public static assetsUtil getInstance() {


        if (instance == null) {
            instance = new assetsUtil();
        }

        return instance;
    }

    public String getCity(Activity ctx) {

        String Result = "";
        try (InputStream is = ctx.getAssets().open("city.txt")) {
            // The buffer size is taken from available(), and then a single read call fills it.
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);

            // Convert the buffer into a string.
            Result = new String(buffer, "utf8");

        } catch (IOException e) {
            // A failure to open or read leaves Result as the empty string it started as, and that
            // is what gets returned.
            e.printStackTrace();
        }
        return Result;
    }
}
