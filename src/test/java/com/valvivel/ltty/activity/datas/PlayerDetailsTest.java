/*
 * Tests the player screens reached from basketball data. The first test opens a team screen with
 * the extras a standings row passes and switches to its players tab. It taps a player to get the
 * player intent and taps a coach to confirm nothing starts. It then builds the player screen and
 * checks its profile and videos tabs. The second test builds the basketball player screen directly
 * and checks its profile, which appears after a loading delay.
 */
package com.valvivel.ltty.activity.datas;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.fragment.datas.detail.BasketballUserInfoFragment;
import com.valvivel.ltty.fragment.datas.detail.BasketballUserVideosFragment;
import com.valvivel.ltty.fragment.datas.detail.PlayerInfoFragment;
import com.valvivel.ltty.fragment.datas.detail.TeamInfoUsersFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

import static com.valvivel.ltty.Screens.clickText;
import static com.valvivel.ltty.Screens.find;
import static com.valvivel.ltty.fragment.datas.DataScreens.awaitTexts;
import static com.valvivel.ltty.fragment.datas.DataScreens.page;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayerDetailsTest {

    /** Taps a name in the team's player grids. */
    private static void tapPlayer(View root, String name) {
        View cell = find(root, name);
        // Climbs parents until the view is a direct child of an AdapterView, because
        // performItemClick needs that cell and its position rather than the inner text view.
        while (!(cell.getParent() instanceof AdapterView)) {
            cell = (View) cell.getParent();
        }
        AdapterView<?> grid = (AdapterView<?>) cell.getParent();
        // getItemIdAtPosition supplies the same id the grid itself would report for that position.
        int pos = grid.getPositionForView(cell);
        grid.performItemClick(cell, pos, grid.getItemIdAtPosition(pos));
    }

    @Test
    public void playerOfATeamOpensWithProfileAndVideos() {
        TestServer.get();
        // the team screen as a standings row opens it
        Intent toTeam = new Intent(RuntimeEnvironment.getApplication(), BasketballTeamDetailsActivity.class);
        toTeam.putExtra("teamId", 103);
        toTeam.putExtra("columnId", 3);
        toTeam.putExtra("ballType", "basketball");
        BasketballTeamDetailsActivity team = Robolectric.buildActivity(BasketballTeamDetailsActivity.class, toTeam).setup().get();
        awaitTexts(team.findViewById(R.id.tv_name), "波士顿凯尔特人");
        clickText(team.findViewById(R.id.fragment_indicator), "球员");
        TeamInfoUsersFragment players = page(team.getSupportFragmentManager(), TeamInfoUsersFragment.class, 3);
        awaitTexts(players.getView(), "杰森·塔图姆");
        tapPlayer(players.getView(), "杰森·塔图姆");
        Intent toPlayer = shadowOf(team).getNextStartedActivity();
        assertEquals(PlayerDetailsActivity.class.getName(), toPlayer.getComponent().getClassName());
        // a coach has no player page
        players.getRecyclerView().scrollToPosition(3);
        // The coach row lies further down the list, so scrolling to position 3 gets it bound
        // before the wait for his name.
        awaitTexts(players.getView(), "乔·马祖拉");
        tapPlayer(players.getView(), "乔·马祖拉");
        // Tapping a coach starts no activity, so no new intent is recorded.
        assertNull(shadowOf(team).getNextStartedActivity());

        // The player screen is built from the intent recorded by the earlier player tap.
        PlayerDetailsActivity player = Robolectric.buildActivity(PlayerDetailsActivity.class, toPlayer).setup().get();
        awaitTexts(player.findViewById(R.id.tv_name), "杰森·塔图姆");
        PlayerInfoFragment profile = page(player.getSupportFragmentManager(), PlayerInfoFragment.class, -1);
        awaitTexts(profile.getView(), "203cm", "95kg", "1998-03-03", "美国", "波士顿凯尔特人", "前锋");

        clickText(player.findViewById(R.id.fragment_indicator), "视频");
        final BasketballUserVideosFragment videos = page(player.getSupportFragmentManager(), BasketballUserVideosFragment.class, -1);
        // his one video
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return videos.getRecyclerView().getChildCount() == 1;
            }
        });
    }

    @Test
    public void basketballPlayerScreenShowsVideosAndProfileTabs() {
        TestServer.get();
        // as the player list builds it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BasketballPlayerDetailsActivity.class);
        intent.putExtra("nId", 1005);
        intent.putExtra("teamId", Integer.valueOf(103));
        BasketballPlayerDetailsActivity player = Robolectric.buildActivity(BasketballPlayerDetailsActivity.class, intent).setup().get();
        awaitTexts(player.findViewById(R.id.fragment_indicator), "视频", "个人资料");

        clickText(player.findViewById(R.id.fragment_indicator), "个人资料");
        BasketballUserInfoFragment profile = page(player.getSupportFragmentManager(), BasketballUserInfoFragment.class, -1);
        // the profile shows after its half-second loading page
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        awaitTexts(profile.getView(), "曼城", "1/0/0");
    }
}
