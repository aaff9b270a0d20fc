/*
 * Tests team detail screens opened from the data tab's standings. One test opens the NBA standings
 * page and taps the top team row. It builds the team screen from the started intent and checks its
 * schedule and its players by position. Another test does the same from the CBA tab, for a team
 * whose players share one position. The last test checks two screens that show only a title bar,
 * whose back icon finishes them.
 */
package com.valvivel.ltty.activity.datas;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.fragment.datas.basketball.BasketBallParentFragment;
import com.valvivel.ltty.fragment.datas.basketball.NBARankingFragment;
import com.valvivel.ltty.fragment.datas.detail.TeamInfoScheduleFragment;
import com.valvivel.ltty.fragment.datas.detail.TeamInfoUsersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.valvivel.ltty.Screens.clickText;
import static com.valvivel.ltty.Screens.findAfterLayout;
import static com.valvivel.ltty.Screens.row;
import static com.valvivel.ltty.fragment.datas.DataScreens.awaitTexts;
import static com.valvivel.ltty.fragment.datas.DataScreens.dataTab;
import static com.valvivel.ltty.fragment.datas.DataScreens.openDataTab;
import static com.valvivel.ltty.fragment.datas.DataScreens.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TeamDetailsTest {

    @Test
    public void standingsRowOpensTheTeamWithItsGamesAndPlayers() {
        TabMainActivity main = openDataTab();
        // The standings fragment sits in the NBA parent's child fragment manager, which is itself
        // inside the data tab, so the lookup goes through each level in turn.
        BasketBallParentFragment nba = page(dataTab(main).getChildFragmentManager(), BasketBallParentFragment.class, 3);
        NBARankingFragment ranking = page(nba.getChildFragmentManager(), NBARankingFragment.class, 3);
        awaitTexts(ranking.getView(), "波士顿凯尔特人");
        // row 0 is the header; row 1 is the leader of the East
        ranking.getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        // The row click is recorded on the main activity that hosts the fragments, so the started
        // intent is read from there.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BasketballTeamDetailsActivity.class.getName(), intent.getComponent().getClassName());

        BasketballTeamDetailsActivity team = Robolectric.buildActivity(BasketballTeamDetailsActivity.class, intent).setup().get();
        awaitTexts(team.findViewById(R.id.tv_name), "波士顿凯尔特人");
        TeamInfoScheduleFragment games = page(team.getSupportFragmentManager(), TeamInfoScheduleFragment.class, 3);
        // The schedule tab shows first with no click needed; a game row holds both team names and
        // the 121:99 score.
        awaitTexts(games.getView(), "波士顿凯尔特人", "121:99", "迈阿密热火");

        clickText(team.findViewById(R.id.fragment_indicator), "球员");
        TeamInfoUsersFragment players = page(team.getSupportFragmentManager(), TeamInfoUsersFragment.class, 3);
        // one row of players for each position
        awaitTexts(players.getView(), "杰森·塔图姆", "朱·霍勒迪");
        // Later position rows are off screen, so scrolling binds them before the wait for the
        // names they hold.
        players.getRecyclerView().scrollToPosition(3);
        awaitTexts(players.getView(), "乔·马祖拉", "克里斯塔普斯·波尔津吉斯");
    }

    @Test
    public void teamWithPlayersInOnePositionListsThem() {
        TabMainActivity main = openDataTab();
        // Switching to the CBA tab creates its parent fragment and standings page before they are
        // looked up.
        clickText(dataTab(main).getView(), "CBA");
        BasketBallParentFragment cba = page(dataTab(main).getChildFragmentManager(), BasketBallParentFragment.class, 4);
        NBARankingFragment ranking = page(cba.getChildFragmentManager(), NBARankingFragment.class, 4);
        awaitTexts(ranking.getView(), "广东宏远");
        // Clicks the standings row that holds the team's name, which records the team screen's
        // intent on the main activity.
        row(findAfterLayout(ranking.getView(), "广东宏远")).performClick();
        BasketballTeamDetailsActivity team = Robolectric.buildActivity(BasketballTeamDetailsActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        clickText(team.findViewById(R.id.fragment_indicator), "球员");
        // the team's one player is a guard
        TeamInfoUsersFragment players = page(team.getSupportFragmentManager(), TeamInfoUsersFragment.class, -1);
        awaitTexts(players.getView(), "赵睿");
    }

    @Test
    public void titleOnlyScreensShowTheirTitleAndGoBack() {
        Activity[] screens = {Robolectric.buildActivity(TeamDetailsActivity.class).setup().get(),
                Robolectric.buildActivity(FootballDetailActivity.class).setup().get()};
        // Titles pair with screens by index, so both arrays must stay in the same order.
        String[] titles = {"球员详情", "足球-球队详情"};
        for (int i = 0; i < screens.length; i++) {
            assertEquals(titles[i], ((TextView) screens[i].findViewById(R.id.tv_titlebar_title)).getText().toString());
            screens[i].findViewById(R.id.tv_titlebar_back_icon).performClick();
            // The back icon finishes each screen.
            assertTrue(screens[i].isFinishing());
        }
    }
}
