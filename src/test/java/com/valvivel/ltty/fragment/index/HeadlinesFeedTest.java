package com.valvivel.ltty.fragment.index;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class HeadlinesFeedTest {

    static TabIndexFragment indexTab(TabMainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TabIndexFragment) return (TabIndexFragment) f;
        }
        return null;
    }

    static void texts(View v, List<String> out) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    @Test
    public void homeTabShowsColumnsAndTheHeadlineFeed() {
        TestServer.get();
        final TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        final TabIndexFragment tab = indexTab(main);
        TestServer.await(() -> {
            ViewPager p = (ViewPager) tab.getView().findViewById(R.id.fragment_tabmain_viewPager);
            return p.getAdapter() != null;
        });
        final ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.fragment_tabmain_viewPager);
        assertEquals(5, pager.getAdapter().getCount());
        final IndexHeadLinesTestFragment feed = (IndexHeadLinesTestFragment) tab.getChildFragmentManager().getFragments().get(0);
        TestServer.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        RecyclerView rv = feed.getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 5000);
        List<String> t = new ArrayList<>();
        texts(rv, t);
        System.out.println("FEED " + feed.getAdapter().getItemCount() + " " + t);
    }
}
