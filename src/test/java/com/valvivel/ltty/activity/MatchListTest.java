package com.valvivel.ltty.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.matchs.MatchsDetailsActivity;
import com.valvivel.ltty.fragment.datas.ColumnManage;
import com.valvivel.ltty.fragment.match.MatchsChildFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchListTest {

    @Before
    public void setUp() {
        TestServer.get();
        ColumnManage.columnManage = null;
    }

    @Test
    public void scoreScreenListsTheMatchesOfTheFirstColumn() {
        final MatchScoreActivity activity = Robolectric.buildActivity(MatchScoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MatchScoreActivity.class)).setup().get();
        ScrollIndicatorView indicator = (ScrollIndicatorView) activity.findViewById(R.id.mScore_indicator);
        android.view.ViewGroup tabs = (android.view.ViewGroup) indicator.getChildAt(0);
        for (int i = 0; i < tabs.getChildCount(); i++) System.out.println("tab " + ((TextView) tabs.getChildAt(i)).getText());
        final RecyclerView[] list = new RecyclerView[1];
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
                    if (f instanceof MatchsChildFragment && f.getUserVisibleHint() && ((MatchsChildFragment) f).getRecyclerView() != null) {
                        list[0] = ((MatchsChildFragment) f).getRecyclerView();
                        return list[0].getAdapter().getItemCount() > 0;
                    }
                }
                return false;
            }
        });
        list[0].measure(1000, 2000);
        list[0].layout(0, 0, 1000, 2000);
        View row = list[0].getChildAt(0);
        System.out.println("row " + ((TextView) row.findViewById(R.id.tv_match_left_name)).getText());
        row.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MatchsDetailsActivity.class.getName(), next.getComponent().getClassName());
        MatchsDetailsActivity details = Robolectric.buildActivity(MatchsDetailsActivity.class, next).setup().get();
        assertNotNull(details);
    }
}
