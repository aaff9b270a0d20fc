/*
 * Shows a screen with the about-us layout, titled player details through SetTitlebar using this
 * activity as callback; back closes it, and the right-hand action does nothing.
 */
package com.valvivel.ltty.activity.datas;

import android.os.Bundle;
import android.view.View;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.ltty.R;
import com.valvivel.ltty.widget.SetTitlebar;

public class TeamDetailsActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {
    @Override
    public void back(View view) {
        finish();
    }

    @Override
    public void rightEvent() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        new SetTitlebar().updateTitlebar (this, headerBar,true,"球员详情","",false,0,null,this);
        showContent();
    }
}
