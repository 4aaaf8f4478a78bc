/*
 * Writes the bitmap as a full-quality PNG into the cache folder and turns that file into a content
 * URI through FileProvider. It then opens the share chooser for an ACTION_SEND carrying the image,
 * the text and the subject. Each call overwrites the same file.
 */
package com.telvadex.laban;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shares a picture with a text: the picture is saved as images/image.png in the cache folder and
 * handed on through the app's FileProvider.
 */
public class SmartShare {

    public static void shareAction(Activity activity, Bitmap bitmap, String title, String text) {
        try {
            File cachePath = new File(activity.getCacheDir(), "images");
            cachePath.mkdirs();
            File file = new File(cachePath, "image.png");
            FileOutputStream stream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            stream.close();

            // getUriForFile throws IllegalArgumentException when this authority or the file's
            // folder is not configured for the provider.
            Uri contentUri = FileProvider.getUriForFile(activity, "com.telvadex.laban.fileprovider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("image/png");
            // Lets the app picked in the chooser read the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
            activity.startActivity(Intent.createChooser(shareIntent, "Chia sẻ ứng dụng"));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
