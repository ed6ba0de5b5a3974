package com.drarario.blackandwhitephoto;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: asks the system for a photo and hands the picked one on to the edit screen.
 */
public class MainActivity extends AppCompatActivity {

    static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            // EditActivity reads the URI string under "path".
            Intent in = new Intent(MainActivity.this, EditActivity.class);
            in.putExtra("path", data.getData().toString());
            startActivity(in);
        } else {
            finish();
        }
    }
}
