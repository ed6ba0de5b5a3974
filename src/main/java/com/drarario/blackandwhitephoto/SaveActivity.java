package com.drarario.blackandwhitephoto;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the saved photo, read from the file whose absolute path comes under "path".
 */
public class SaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.save_activity);
        ImageView saved = findViewById(R.id.saved);
        saved.setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("path")));
    }
}
