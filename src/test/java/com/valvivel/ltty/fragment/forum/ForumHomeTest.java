package com.valvivel.ltty.fragment.forum;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ForumHomeTest {

    @Test
    public void forumTabShowsPostsAndPlates() {
        TestServer.get();
        final TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        FixedIndicatorView indicator = (FixedIndicatorView) main.findViewById(R.id.tabmain_indicator);
        indicator.getChildAt(1).performClick();
        TestServer.await(() -> {
            RecyclerView rv = (RecyclerView) main.findViewById(R.id.rv_datas);
            return rv != null && rv.getAdapter() != null && rv.getAdapter().getItemCount() > 2;
        });
        final ViewPager vp = (ViewPager) main.findViewById(R.id.vp_race);
        vp.setCurrentItem(1);
        TestServer.await(() -> {
            ListView lv = (ListView) main.findViewById(R.id.lv_left);
            return lv != null && lv.getCount() > 0;
        });
    }
}
