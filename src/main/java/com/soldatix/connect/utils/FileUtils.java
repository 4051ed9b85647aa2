package com.soldatix.connect.utils;

import android.os.Environment;

import java.io.File;

public class FileUtils {

    public static boolean getIfFileOrFolderExists(String path) {
        return new File(path).exists();
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
