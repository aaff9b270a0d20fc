/*
 * Shows a simple screen titled as football team details, reusing the about-us layout with a
 * back-enabled title bar and no right-hand action.
 */
package com.valvivel.ltty.activity.datas;

import android.os.Bundle;
import android.view.View;

import com.valvivel.core.activity.SuperBarActivity;
import com.valvivel.ltty.R;
import com.valvivel.ltty.widget.SetTitlebar;

/**
 * 足球球队详情页
 */
public class FootballDetailActivity extends SuperBarActivity implements SetTitlebar.ITitleCallback {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        SetTitlebar st = new SetTitlebar();
        st.updateTitlebar(this, headerBar
                , true
                , "足球-球队详情"
                , ""
                , false, 0, null
                , this);

        // No data is fetched here, so the content is shown right after the title bar is set.
        showContent();
    }

    @Override
    public void back(View v) {
        finish();
    }

    /**
     * The right-side action does nothing, in line with the empty right text passed above.
     */
    @Override
    public void rightEvent() {

    }

}
