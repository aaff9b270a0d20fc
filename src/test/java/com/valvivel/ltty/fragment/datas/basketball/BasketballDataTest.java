/*
 * Drives the basketball columns of the main screen's data tab under Robolectric against the test
 * server's fixture data. Each test opens the data tab, finds the NBA column page by its columnId 3
 * through DataScreens.page, and then reaches the ranking, player and schedule pages nested in that
 * page's child fragment manager. It asserts on the texts they show. Sub-pages are switched by
 * clicking their label on the column view. The season switch goes through the open option picker,
 * after which the pages already found are expected to reload in place.
 */
package com.valvivel.ltty.fragment.datas.basketball;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valvivel.core.utils.SPreferenceUtils;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import static com.valvivel.ltty.Screens.clickText;
import static com.valvivel.ltty.Screens.layOut;
import static com.valvivel.ltty.Screens.texts;
import static com.valvivel.ltty.fragment.datas.DataScreens.awaitTexts;
import static com.valvivel.ltty.fragment.datas.DataScreens.dataTab;
import static com.valvivel.ltty.fragment.datas.DataScreens.openDataTab;
import static com.valvivel.ltty.fragment.datas.DataScreens.page;
import static com.valvivel.ltty.fragment.datas.DataScreens.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BasketballDataTest {

    /**
     * Looks for the column page carrying columnId 3 among the data tab's child fragments; passing
     * -1 instead would match any instance of the class.
     */
    private BasketBallParentFragment openNba(TabMainActivity main) {
        // NBA (column 3) is the data tab's first column
        return page(dataTab(main).getChildFragmentManager(), BasketBallParentFragment.class, 3);
    }

    @Test
    public void nbaColumnShowsTheSeasonsStandingsAndScoreLists() {
        TabMainActivity main = openDataTab();
        BasketBallParentFragment nba = openNba(main);
        awaitTexts(nba.getView(), "2024-2025");

        // 东部 standings from the finished games: 凯尔特人 won its one game
        NBARankingFragment ranking = page(nba.getChildFragmentManager(), NBARankingFragment.class, 3);
        // The expected 1/1/0 and 100% are the figures for the single finished game the fixture
        // gives this team.
        awaitTexts(ranking.getView(), "波士顿凯尔特人", "1/1/0", "100%");

        clickText(nba.getView(), "球员");
        BasketBallScorePlayerFragment players = page(nba.getChildFragmentManager(), BasketBallScorePlayerFragment.class, 3);
        // Player averages are read from the list labelled 常规赛.
        awaitTexts(players.getView(), "常规赛", "杰森·塔图姆", "26.9");

        // the CBA column has its own standings and schedule
        clickText(dataTab(main).getView(), "CBA");
        // The CBA page is a second instance of the same fragment class, told apart only by
        // columnId 4, so each sub-page lookup below also passes 4.
        BasketBallParentFragment cba = page(dataTab(main).getChildFragmentManager(), BasketBallParentFragment.class, 4);
        awaitTexts(page(cba.getChildFragmentManager(), NBARankingFragment.class, 4).getView(), "广东宏远", "1/1/0");
        clickText(cba.getView(), "赛程");
        awaitTexts(page(cba.getChildFragmentManager(), NBAScheduleFragment.class, 4).getView(), "北京首钢");
    }

    @Test
    public void seasonChosenInThePickerReloadsThatSeason() {
        TabMainActivity main = openDataTab();
        final BasketBallParentFragment nba = openNba(main);
        final NBARankingFragment ranking = page(nba.getChildFragmentManager(), NBARankingFragment.class, 3);
        awaitTexts(ranking.getView(), "1/1/0");
        clickText(nba.getView(), "赛程");
        final NBAScheduleFragment schedule = page(nba.getChildFragmentManager(), NBAScheduleFragment.class, 3);
        awaitTexts(schedule.getView(), "洛杉矶湖人");

        // Clicking the shown season label opens the picker that pick() then turns and confirms.
        clickText(nba.getView(), "2024-2025");
        pick("2023-2024");

        // no games were played in 2023-2024: the standings start from nothing, the schedule is empty
        awaitTexts(nba.getView(), "2023-2024");
        // The ranking instance found before the switch is checked, so the season change must
        // refresh that page in place.
        awaitTexts(ranking.getView(), "波士顿凯尔特人", "0/0/0");
        assertFalse(texts(ranking.getView()).contains("1/1/0"));
        // An empty season leaves the schedule with no row text to wait on, so its empty page
        // becoming visible is polled for instead.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return schedule.getEmptyPage().getVisibility() == View.VISIBLE;
            }
        });
        // The choice is also stored in shared preferences under keys that carry the column id 3.
        assertEquals("2023-2024", SPreferenceUtils.get(main, "basketball_season_pref3", "basketball_season_value3"));
    }

    @Test
    public void scheduleRowsGroupUnderTheirDates() {
        TabMainActivity main = openDataTab();
        BasketBallParentFragment nba = openNba(main);
        clickText(nba.getView(), "赛程");
        final NBAScheduleFragment schedule = page(nba.getChildFragmentManager(), NBAScheduleFragment.class, 3);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The four fixture rows must be in the adapter before layout, so every position
                // read below exists.
                return schedule.getAdapter().getItemCount() == 4;
            }
        });

        // four games on three days (two today): lay them all out and compare the space above each row
        RecyclerView list = schedule.getRecyclerView();
        // An explicit 600 by 4000 layout gives all four rows real positions; without it
        // findViewByPosition would return null for rows that are not laid out.
        layOut(list, 600, 4000);
        LinearLayoutManager lm = (LinearLayoutManager) list.getLayoutManager();
        int[] above = new int[4];
        for (int i = 0; i < 4; i++) {
            // The top decoration height is the space an item decoration reserves above the row,
            // which is where a date header adds height.
            above[i] = lm.getTopDecorationHeight(lm.findViewByPosition(i));
        }
        // each new day opens with its date header; the second game of today sits under the same one
        assertEquals(above[0], above[1]);
        assertEquals(above[1], above[2]);
        // So positions 0 to 2 each start a day with equal header space, and position 3 is today's
        // second game with less space above it.
        assertTrue(above[2] > above[3]);
    }
}
