/*
 * Drives the match score screen against the test server, from the column tabs down to one match's
 * detail intent. It checks the tab order, waits for the first column's rows to load, and reads one
 * row's period and score. It then taps that row, inspects the intent it starts, and switches to
 * the second tab to wait for that column's rows. Rows are found by a team name and the list row
 * holding it, using the shared screen helpers.
 */
package com.valvivel.ltty.activity;

import android.content.Intent;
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

import static com.valvivel.ltty.Screens.findAfterLayout;
import static com.valvivel.ltty.Screens.row;
import static com.valvivel.ltty.Screens.tabs;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchListTest {

    @Test
    public void scoreScreenListsTodaysMatchesOfTheFirstColumnAndOpensOne() {
        TestServer.get();
        // Clears the static column holder so the tabs come out in their default order, not in an
        // order an earlier test saved.
        ColumnManage.columnManage = null;
        // 头条里比赛卡片的"更多"打开比分页
        MatchScoreActivity score = Robolectric.buildActivity(MatchScoreActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MatchScoreActivity.class)).setup().get();
        assertEquals("[NBA, CBA, 西甲, 英超, 意甲, 德甲, 欧冠, 欧罗巴, 欧洲杯]", tabs(score).toString());

        // NBA 栏：今天的两场
        final View root = score.getWindow().getDecorView();
        // Rows arrive asynchronously, so wait until the other team of the game is laid out before
        // the row is read.
        TestServer.await(() -> findAfterLayout(root, "迈阿密热火") != null);
        View row = row(findAfterLayout(root, "金州勇士"));
        assertEquals("第三节", ((TextView) row.findViewById(R.id.tv_match_subtitle)).getText().toString());
        assertEquals("56 - 61", ((TextView) row.findViewById(R.id.tv_score_result)).getText().toString());
        row.performClick();
        Intent next = shadowOf(score).getNextStartedActivity();
        assertEquals(MatchsDetailsActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets a team id and the whole match as a serialized extra, and that
        // match keeps the right-hand team's name.
        assertEquals(3, next.getIntExtra("teamId", 0));
        assertEquals("波士顿凯尔特人", ((Matchs) next.getSerializableExtra("homeaway")).rightTeamName);

        // CBA 栏：今天的比赛
        ((ViewGroup) ((ScrollIndicatorView) score.findViewById(R.id.mScore_indicator)).getChildAt(0)).getChildAt(1).performClick();
        // The indicator's first child holds the tab views, so its child 1 is the CBA tab. Its rows
        // load afresh before this wait passes.
        TestServer.await(() -> findAfterLayout(root, "北京首钢") != null);
        assertEquals("广东宏远", ((TextView) row(findAfterLayout(root, "北京首钢")).findViewById(R.id.tv_match_right_name)).getText().toString());
    }
}
