/*
 * Shows a photo passed in by its URI, lets the user apply one of a row of black-and-white lookup
 * filters, and saves the result as a PNG. onCreate decodes the image named by the "path" extra,
 * sized to the screen, into both a GPUImageView and a plain ImageView. A tap on a thumbnail in the
 * horizontal list sets a lookup filter on the GPUImageView and, two seconds later, copies the
 * filtered bitmap into the ImageView; each tap also advances the counter in adview, which calls
 * Utility.unity_ads on some taps. Save reads the filtered bitmap from the GPUImageView again,
 * writes it under the DCIM folder and opens SaveActivity with that file's path.
 */
package com.drarario.blackandwhitephoto;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.drarario.blackandwhitephoto.recycalView.Recy_adapter1;
import com.drarario.blackandwhitephoto.recycalView.RecyclerItemClickListener;
import com.drarario.blackandwhitephoto.tools.Constants;
import com.drarario.blackandwhitephoto.tools.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import jp.co.cyberagent.android.gpuimage.GPUImageLookupFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageView;

public class EditActivity extends AppCompatActivity {

    /**
     * Holds the photo and the current filter; the delayed copy after a tap and saveImage both read
     * their filtered pixels from it.
     */
    private GPUImageView mGPUImageView;

    Bitmap mBitmap = null;
    RecyclerView effect_cat_recy1;
    Recy_adapter1 option_adapter1;
    Bitmap ThumbImage;
    ProgressDialog dialog;

    Button save, back;
    ImageView gpuview;
    Bitmap finalbitmap;

    /**
     * Lookup images used as filters; entry n goes with thumbnail tblack[n], because the tap
     * position indexes this array directly. Both arrays hold 33 entries, so every thumbnail
     * position has a match here; adding a thumbnail without a lookup at the same index would make
     * a tap on it throw ArrayIndexOutOfBoundsException.
     */
    int[] black = {R.drawable.black1, R.drawable.black2, R.drawable.black3, R.drawable.black4, R.drawable.black5,
            R.drawable.black6, R.drawable.black7, R.drawable.black8, R.drawable.black9, R.drawable.black10,
            R.drawable.black11, R.drawable.black12, R.drawable.black13, R.drawable.black14, R.drawable.black15,
            R.drawable.black16, R.drawable.black17, R.drawable.black18, R.drawable.black19, R.drawable.black20,
            R.drawable.black21, R.drawable.black22, R.drawable.black23, R.drawable.black24, R.drawable.black25,
            R.drawable.black26, R.drawable.black27, R.drawable.black28, R.drawable.black29, R.drawable.black30,
            R.drawable.black31, R.drawable.black32, R.drawable.black33};

    /**
     * Thumbnail resources handed to Recy_adapter1; their order fixes the positions that taps
     * report.
     */
    int[] tblack = {R.drawable.tblack0, R.drawable.tblack1, R.drawable.tblack2, R.drawable.tblack3,
            R.drawable.tblack4, R.drawable.tblack5, R.drawable.tblack6, R.drawable.tblack7, R.drawable.tblack8, R.drawable.tblack9,
            R.drawable.tblack10, R.drawable.tblack11, R.drawable.tblack12, R.drawable.tblack13,
            R.drawable.tblack14, R.drawable.tblack15, R.drawable.tblack16, R.drawable.tblack17,
            R.drawable.tblack18, R.drawable.tblack19, R.drawable.tblack20, R.drawable.tblack21,
            R.drawable.tblack22, R.drawable.tblack23, R.drawable.tblack24, R.drawable.tblack25,
            R.drawable.tblack26, R.drawable.tblack27, R.drawable.tblack28, R.drawable.tblack29,
            R.drawable.tblack30, R.drawable.tblack31, R.drawable.tblack32
    };

    int i = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Must come before setContentView, since a window feature cannot be requested once content
        // has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.edit_activity);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // The decode target is the full screen width and the screen height less what
        // ImageUtils.dpToPx returns for 135 dp.
        int height = displayMetrics.heightPixels - (ImageUtils.dpToPx(EditActivity.this, 135));


        try {
            // The "path" extra is a URI string. If decoding throws, mBitmap stays null and the screen closes.
            mBitmap = Constants.getBitmapFromUri(EditActivity.this, Uri.parse(getIntent().getStringExtra("path")), width, height);
        } catch (IOException e) {
            // Returning here stops the rest of onCreate, so no list, listener or view is set up
            // around a missing bitmap.
            e.printStackTrace();
            Toast.makeText(this, "Could not open the photo", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        ThumbImage = BitmapFactory.decodeResource(getResources(), R.drawable.thumbnil);
        effect_cat_recy1 = findViewById(R.id.holist);
        // The adapter draws the tblack thumbnails with ThumbImage; the touch listener added below,
        // not the adapter, handles selection.
        option_adapter1 = new Recy_adapter1(EditActivity.this, tblack, ThumbImage);

        LinearLayoutManager option_layoutManager1 = new LinearLayoutManager(EditActivity.this, LinearLayoutManager.HORIZONTAL, false);
        effect_cat_recy1.setHasFixedSize(true);
        effect_cat_recy1.setLayoutManager(option_layoutManager1);
        effect_cat_recy1.setItemAnimator(new DefaultItemAnimator());
        effect_cat_recy1.setAdapter(option_adapter1);
        effect_cat_recy1.addOnItemTouchListener(
                new RecyclerItemClickListener(EditActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                    public void onItemClick(View view, int position) {
                        // A new filter is built per tap, so each selection replaces the previous
                        // one rather than stacking on it.
                        GPUImageLookupFilter filter1 = new GPUImageLookupFilter();
                        filter1.setBitmap(BitmapFactory.decodeResource(EditActivity.this.getResources(), black[position]));
                        mGPUImageView.setFilter(filter1);
                        mGPUImageView.requestRender();
                        // Kept in a field because the delayed runnable reads that field to dismiss
                        // it.
                        dialog = ProgressDialog.show(EditActivity.this, "", "Loading. Please wait...", false);
                        adview();

                        // Waits 2000 ms after requestRender before reading the filtered bitmap
                        // back into gpuview and closing the dialog; the Handler posts to the main
                        // looper, because onItemClick runs on the main thread.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Bitmap bm = mGPUImageView.getGPUImage().getBitmapWithFilterApplied();
                                gpuview.setImageBitmap(bm);
                                dialog.dismiss();
                            }
                        }, 2000);
                    }
                })
        );


        // These views are looked up after the touch listener is attached; that order works because
        // the listener reads mGPUImageView and gpuview only when a tap arrives, after onCreate has
        // finished.
        mGPUImageView = findViewById(R.id.gpuimage);
        gpuview = findViewById(R.id.gpuview);

        // The unfiltered bitmap goes to both views, so gpuview shows the original until the first
        // filter is applied.
        mGPUImageView.setImage(mBitmap);
        gpuview.setImageBitmap(mBitmap);
        finalbitmap = mBitmap;

        save = findViewById(R.id.save);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveImage();
            }
        });

        back = findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        i = 0;
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
    }

    //ads
    int countvideo = 2;

    /**
     * countvideo starts at 2, so calls move it 2->3, then 3->4, then 4 resets to 0, shows an ad
     * and ends at 1; ads therefore come on the 3rd tap and every 4th tap after it (7th, 11th,
     * ...).
     */
    void adview() {
        if (countvideo == 4) {
            countvideo = 0;
        }
        if (countvideo == 0) {
            Utility.unity_ads(this);
        }
        countvideo = countvideo + 1;
    }


    private void saveImage() {
        // A millisecond timestamp names the file, so saves at different moments get distinct
        // names; the folder is DCIM plus the app_name string, created by mkdirs if it does not
        // exist.
        String fileName = System.currentTimeMillis() + ".png";
        File mFile = new File(Utility.getAppDir(), getResources().getString(R.string.app_name) + "/" + fileName);
        mFile.getParentFile().mkdirs();

        // Taken from the GPUImageView rather than gpuview, so the saved file uses the last filter
        // set even if the two-second copy has not run yet.
        Bitmap bitmap = mGPUImageView.getGPUImage().getBitmapWithFilterApplied();
        FileOutputStream outputStream = null;

        try {
            outputStream = new FileOutputStream(mFile);
            // A false result from compress becomes an IOException, so it takes the same
            // toast-and-return path as a failed open or write.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
                throw new IOException("Could not write " + mFile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Could not save the photo", Toast.LENGTH_SHORT).show();
            return;
        } finally {
            // Runs on success and on the early return alike, so the stream is closed either way; a
            // failure to close is only logged.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // Only a fully written file is shown. Its absolute path goes under the same "path" key this activity reads.
        Intent in = new Intent(EditActivity.this, SaveActivity.class);
        in.putExtra("path", mFile.getAbsolutePath());
        startActivity(in);

    }


}
