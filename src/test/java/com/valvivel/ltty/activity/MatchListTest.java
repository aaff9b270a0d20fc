package com.valvivel.ltty.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.matchs.MatchsDetailsActivity;
import com.valvivel.ltty.fragment.datas.ColumnManage;
import com.valvivel.ltty.modle.bean.Matchs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchListTest {

    @Test
    public void scoreScreenListsTodaysMatchesOfTheFirstColumnAndOpensOne() {
        TestServer.get();
        ColumnManage.columnManage = null;
        // 头条里比赛卡片的"更多"打开比分页
        MatchScoreActivity score = Robolectric.buildActivity(MatchScoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MatchScoreActivity.class)).setup().get();
        assertEquals("[NBA, CBA, 西甲, 英超, 意甲, 德甲, 欧冠, 欧罗巴, 欧洲杯]", tabs(score).toString());

        // NBA 栏：今天的两场
        final View root = score.getWindow().getDecorView();
        TestServer.await(() -> find(root, "迈阿密热火") != null);
        View row = find(root, "金州勇士");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        assertEquals("第三节", ((TextView) row.findViewById(R.id.tv_match_subtitle)).getText().toString());
        assertEquals("56 - 61", ((TextView) row.findViewById(R.id.tv_score_result)).getText().toString());
        row.performClick();
        Intent next = shadowOf(score).getNextStartedActivity();
        assertEquals(MatchsDetailsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("teamId", 0));
        assertEquals("波士顿凯尔特人", ((Matchs) next.getSerializableExtra("homeaway")).rightTeamName);
    }

    static java.util.List<String> tabs(MatchScoreActivity score) {
        ViewGroup row = (ViewGroup) ((ScrollIndicatorView) score.findViewById(R.id.mScore_indicator)).getChildAt(0);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            names.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return names;
    }

    static TextView find(View v, String s) {
        if (v instanceof RecyclerView) {
            v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            v.layout(0, 0, 1080, 1920);
        }
        if (v instanceof TextView && v.isShown() && s.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), s);
                if (t != null) return t;
            }
        }
        return null;
    }
}
