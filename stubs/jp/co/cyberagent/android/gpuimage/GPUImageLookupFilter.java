// Stand-in for the GPUImage renderer: the lookup filter, which only holds its lookup table.
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Bitmap;

public class GPUImageLookupFilter {

    Bitmap lookup;

    public void setBitmap(Bitmap bitmap) {
        lookup = bitmap;
    }
}
