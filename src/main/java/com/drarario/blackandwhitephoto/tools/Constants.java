package com.drarario.blackandwhitephoto.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class Constants {

    /**
     * Decodes the image at the URI to fit within width x height, aspect kept. A large image is
     * decoded sampled down first. Throws IOException when the URI can't be read as an image.
     */
    public static Bitmap getBitmapFromUri(Context context, Uri uri, int width, int height) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, options);
        }
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            throw new IOException("Not an image: " + uri);
        }
        float scale = Math.min((float) width / options.outWidth, (float) height / options.outHeight);
        int targetWidth = Math.round(options.outWidth * scale);
        int targetHeight = Math.round(options.outHeight * scale);

        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (options.inSampleSize * 2 * scale <= 1) {
            options.inSampleSize *= 2;
        }
        Bitmap sampled;
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            sampled = BitmapFactory.decodeStream(in, null, options);
        }
        return Bitmap.createScaledBitmap(sampled, targetWidth, targetHeight, true);
    }
}
