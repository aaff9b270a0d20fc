/*
 * Checks the Premier League column of the data tab under Robolectric: the standings, the current
 * schedule round and the scorer list, and that picking an earlier season reloads the pages already
 * open. The column is reached by clicking the fourth tab in the data tab's TabLayout, then found
 * by columnId 92 among the data tab's child fragments. Its sub-pages sit in the column page's own
 * child fragment manager and carry the same id.
 */
package com.valvivel.ltty.fragment.datas.football;

import android.support.design.widget.TabLayout;
import android.view.View;

import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.fragment.datas.DatasTestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.valvivel.ltty.Screens.clickText;
import static com.valvivel.ltty.Screens.texts;
import static com.valvivel.ltty.fragment.datas.DataScreens.awaitTexts;
import static com.valvivel.ltty.fragment.datas.DataScreens.dataTab;
import static com.valvivel.ltty.fragment.datas.DataScreens.openDataTab;
import static com.valvivel.ltty.fragment.datas.DataScreens.page;
import static com.valvivel.ltty.fragment.datas.DataScreens.pick;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class FootballDataTest {

    /** Taps the 英超 column (id 92, the fourth) of the data tab. */
    private FootBallParentFragment openPremierLeague(TabMainActivity main) {
        DatasTestFragment datas = dataTab(main);
        TabLayout tabs = (TabLayout) datas.getView().findViewById(R.id.moretab_indicator);
        ((View) tabs.getTabAt(3).getCustomView().getParent()).performClick();
        return page(datas.getChildFragmentManager(), FootBallParentFragment.class, 92);
    }

    @Test
    public void premierLeagueShowsStandingsCurrentRoundAndScorers() {
        TabMainActivity main = openDataTab();
        FootBallParentFragment epl = openPremierLeague(main);
        awaitTexts(epl.getView(), "2024-2025");

        // 曼城 won 2-0: played 1, 1/0/0, goals 2/0, 3 points
        FootBallRankingFragment ranking = page(epl.getChildFragmentManager(), FootBallRankingFragment.class, 92);
        // Each expected text must appear somewhere in the ranking page, so the team name and its
        // figures are matched as separate strings.
        awaitTexts(ranking.getView(), "曼城", "1/0/0", "2/0", "3");

        // the schedule opens on the round still to be played
        clickText(epl.getView(), "赛程");
        FootBallScheduleFragment schedule = page(epl.getChildFragmentManager(), FootBallScheduleFragment.class, 92);
        awaitTexts(schedule.getView(), "第2轮", "利物浦", "阿森纳", "切尔西", "曼城");

        clickText(epl.getView(), "射手");
        FootBallShooterFragment shooters = page(epl.getChildFragmentManager(), FootBallShooterFragment.class, 92);
        awaitTexts(shooters.getView(), "埃尔林·哈兰德", "27");
    }

    @Test
    public void seasonChosenInThePickerReloadsThePremierLeaguePages() {
        TabMainActivity main = openDataTab();
        FootBallParentFragment epl = openPremierLeague(main);
        final FootBallRankingFragment ranking = page(epl.getChildFragmentManager(), FootBallRankingFragment.class, 92);
        awaitTexts(ranking.getView(), "1/0/0");
        clickText(epl.getView(), "赛程");
        final FootBallScheduleFragment schedule = page(epl.getChildFragmentManager(), FootBallScheduleFragment.class, 92);
        // Both pages are found and loaded before the switch, so the asserts below see those same
        // instances refreshed.
        awaitTexts(schedule.getView(), "第2轮");

        clickText(epl.getView(), "2024-2025");
        pick("2023-2024");

        awaitTexts(epl.getView(), "2023-2024");
        // 曼城 stays in the table with 0/0/0, so a season without results still lists the clubs
        // rather than an empty table.
        awaitTexts(ranking.getView(), "曼城", "0/0/0");
        assertFalse(texts(ranking.getView()).contains("1/0/0"));
        // With no games for 2023-2024 the schedule shows its empty page, which is polled for
        // because there is no row text to wait on.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return schedule.getEmptyPage().getVisibility() == View.VISIBLE;
            }
        });
    }
}
