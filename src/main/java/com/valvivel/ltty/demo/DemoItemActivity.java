/*
 * Plain activity that only shows the activity_demoitem layout, with no further setup or state.
 */
package com.valvivel.ltty.demo;

import android.app.Activity;
import android.os.Bundle;

import com.valvivel.ltty.R;

public class DemoItemActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demoitem);
    }
}
