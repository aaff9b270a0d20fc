/*
 * AppCompat activity that only sets the activity_main_butterknife layout; this class binds and
 * handles no views.
 */
package com.valvivel.ltty.demo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.valvivel.ltty.R;

public class MainButterknifeActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_butterknife);
    }
}
