// Stand-in for the GPUImage renderer: applies the lookup filter on the CPU instead of OpenGL ES.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;
import android.graphics.Color;

public class GPUImage {

    Bitmap image;
    GPUImageLookupFilter filter;

    /**
     * The image with the filter's lookup table applied: a 512x512 table of 8x8 tiles of 64x64
     * cells, the blue level picking the tile (left to right, then top to bottom), red running
     * across the tile and green down it. With no filter, the image as it is.
     */
    public Bitmap getBitmapWithFilterApplied() {
        if (filter == null) {
            return image;
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[] pixels = new int[width * height];
        image.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] table = new int[512 * 512];
        filter.lookup.getPixels(table, 0, 512, 0, 0, 512, 512);
        for (int i = 0; i < pixels.length; i++) {
            int red = level(Color.red(pixels[i]));
            int green = level(Color.green(pixels[i]));
            int blue = level(Color.blue(pixels[i]));
            int x = blue % 8 * 64 + red;
            int y = blue / 8 * 64 + green;
            pixels[i] = table[y * 512 + x] & 0xffffff | pixels[i] & 0xff000000;
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /** The nearest of the table's 64 levels to a 0-255 channel value. */
    private static int level(int value) {
        return (value * 63 + 127) / 255;
    }
}
