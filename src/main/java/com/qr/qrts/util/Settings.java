/*
 * Holds the external-storage paths for the app folder, update downloads and downloaded books, plus
 * a lazily created singleton that carries no state.
 */
package com.qr.qrts.util;

import android.os.Environment;

public class Settings {
    private static Settings settings;
    /**
     * Evaluated once when the class is loaded.
     */
    public static final String PATH = Environment.getExternalStorageDirectory().getAbsolutePath()
            + "/qrts";
    public static final String PATH_UPDATE = PATH + "/update";
    public static final String PATH_DOWN_BOOK = PATH + "/download/book";


    public static Settings getInstance(){
        if(settings == null){
            settings = new Settings();
        }
        return settings;
    }
    private Settings(){
    }


}
