/*
 * Activity that only inflates the activity_genk layout and adds no state or behaviour of its own.
 */
package com.selnenia.masterdownloader;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class GenkActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_genk);
    }
}
