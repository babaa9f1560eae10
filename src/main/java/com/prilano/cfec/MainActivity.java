/*
 * Plain AppCompat activity that only inflates the fragment_lay layout, with none of the
 * BaseActivity setup the other screens use.
 */
package com.prilano.cfec;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_lay);
    }

}
