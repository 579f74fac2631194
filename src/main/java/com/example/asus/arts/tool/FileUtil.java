/*
 * Writes a bitmap as a JPEG at quality 90 into the app's cache folder under the given name,
 * returning the file path, or null if writing fails.
 */
package com.example.asus.arts.tool;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存
 */
public class FileUtil {

    //保存为JPEG文件,返回路径
    public static String saveFile(Context context, String name, Bitmap bitmap) {
        // Reusing a name overwrites the earlier file.
        File file = new File(context.getCacheDir(), name);
        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }
}
