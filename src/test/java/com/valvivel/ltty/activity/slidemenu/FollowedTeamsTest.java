/*
 * Robolectric tests for the followed-teams screens, run against TestServer. MyAttentionActivity
 * shows every team in a grid and the followed ones in a RecyclerView; AttentionActivity shows
 * grouped team lists. The open() helper waits until the grid adapter reports teams, then populates
 * the grid so team() can find an item by its tv_name text. clickTeam() and done() act as a user
 * would. Follow state is read from iv_check visibility and from the followed adapter's data. Each
 * save is confirmed by reopening the screen, so the tests depend on server state carried from one
 * open() to the next.
 */
package com.valvivel.ltty.activity.slidemenu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.fragment.slidemenu.AttentionAllFragment;
import com.valvivel.ltty.modle.AccountModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.valvivel.ltty.Screens.layOut;
import static com.valvivel.ltty.Screens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowedTeamsTest {

    /** Opens the edit screen as the index and forum pages do, and waits for all teams. */
    private static MyAttentionActivity open() {
        // setup() takes the activity through create, start and resume before the grid is read.
        MyAttentionActivity activity = Robolectric.buildActivity(MyAttentionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class)).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.gv_rightdata);
        // The team list arrives asynchronously from TestServer, so the grid has no items until
        // this condition holds, and any earlier lookup would find nothing.
        TestServer.await(() -> grid.getAdapter().getCount() > 0);
        // Robolectric does not lay out the grid by itself, so populateItems() is needed to create
        // the child views that team() walks.
        shadowOf(grid).populateItems();
        return activity;
    }

    /**
     * Finds a team's grid cell by an exact match on tv_name among the children already created. A
     * misspelt name, or a team outside the populated range, ends in an AssertionError rather than
     * a null return.
     */
    private static View team(MyAttentionActivity activity, String name) {
        GridView grid = (GridView) activity.findViewById(R.id.gv_rightdata);
        for (int i = 0; i < grid.getChildCount(); i++) {
            View item = grid.getChildAt(i);
            if (name.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                return item;
            }
        }
        throw new AssertionError("no team " + name);
    }

    private static void clickTeam(MyAttentionActivity activity, String name) {
        GridView grid = (GridView) activity.findViewById(R.id.gv_rightdata);
        View item = team(activity, name);
        // The position passed is the child's index within the grid. That equals the adapter
        // position only while the grid is scrolled to the top, as it is right after open().
        grid.performItemClick(item, grid.indexOfChild(item), 0);
    }

    @SuppressWarnings("unchecked")
    private static java.util.List<String> names(RecyclerView followed) {
        java.util.List<String> out = new java.util.ArrayList<>();
        for (com.valvivel.ltty.modle.bean.Teams t
                : ((com.valvivel.core.superadapter.SuperAdapter<com.valvivel.ltty.modle.bean.Teams>) followed.getAdapter()).getData()) {
            out.add(t.teamName);
        }
        return out;
    }

    /** "完成" in the title bar */
    private static void done(final MyAttentionActivity activity) {
        ViewGroup right = (ViewGroup) activity.findViewById(R.id.ll_right);
        // The finish button is taken as the last child of ll_right. The text check stops the test
        // from clicking some other view if the title bar changes.
        View finish = right.getChildAt(right.getChildCount() - 1);
        assertEquals("完成", ((TextView) finish).getText().toString());
        finish.performClick();
    }

    @Test
    public void followAndUnfollowATeam() {
        login("13800000002", "654321");
        MyAttentionActivity activity = open();
        // Account 13800000002 starts with this team unfollowed, so its check mark is hidden.
        assertEquals(View.GONE, team(activity, "金州勇士").findViewById(R.id.iv_check).getVisibility());

        // follow on the all-teams page: it shows checked and appears on the followed page
        final RecyclerView followed = (RecyclerView) activity.findViewById(R.id.recycler_view);
        clickTeam(activity, "金州勇士");
        assertEquals(View.VISIBLE, team(activity, "金州勇士").findViewById(R.id.iv_check).getVisibility());
        // A grid click updates the followed list at once, before anything is saved.
        assertTrue(names(followed).contains("金州勇士"));
        done(activity);
        // The screen finishes only after the save request returns, so waiting on isFinishing waits
        // for the server round trip.
        TestServer.await(activity::isFinishing);
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());

        // after reload the team is followed; unfollow it from the followed page
        final MyAttentionActivity again = open();
        assertEquals(View.VISIBLE, team(again, "金州勇士").findViewById(R.id.iv_check).getVisibility());
        final RecyclerView followedAgain = (RecyclerView) again.findViewById(R.id.recycler_view);
        // On a fresh screen the followed list fills asynchronously, which needs its own wait
        // beyond open().
        TestServer.await(() -> names(followedAgain).contains("金州勇士"));
        // A RecyclerView has no children until it is measured and laid out. A 480 by 800 size
        // makes getChildAt usable.
        layOut(followedAgain, 480, 800);
        // The child index is taken from the data index, which works only while the team's row lies
        // within the first screen of laid-out children.
        followedAgain.getChildAt(names(followedAgain).indexOf("金州勇士")).performClick();
        assertTrue(!names(followedAgain).contains("金州勇士"));
        // a later tap on the grid keeps the unfollow
        clickTeam(again, "洛杉矶湖人");
        assertTrue(!names(followedAgain).contains("金州勇士"));
        done(again);
        TestServer.await(again::isFinishing);

        MyAttentionActivity third = open();
        // A third open shows that the unfollow was stored on the server, not just shown on screen.
        assertEquals(View.GONE, team(third, "金州勇士").findViewById(R.id.iv_check).getVisibility());
    }

    @Test
    public void savingWithoutAnAccountAsksToLogIn() {
        // Starts the server before the account is cleared and the screen requests its teams.
        TestServer.get();
        AccountModel.getInstance().deleteAccount();
        MyAttentionActivity activity = open();
        clickTeam(activity, "波士顿凯尔特人");
        done(activity);
        // With no account, done() starts LoginActivity instead of saving, and the screen stays
        // open.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!activity.isFinishing());
    }

    @Test
    public void olderFollowScreenLoadsAllTeamsAndFollowsTheCheckedOnes() {
        login("13800000002", "654321");
        AttentionActivity activity = Robolectric.buildActivity(AttentionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AttentionActivity.class)).setup().get();
        final ExpandableListView groups = (ExpandableListView) activity.findViewById(R.id.elv_forum_datas);
        // The expandable list shows three groups once the all-teams fragment has loaded its data.
        TestServer.await(() -> groups.getExpandableListAdapter().getGroupCount() == 3);
        AttentionAllFragment all = (AttentionAllFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // The fragment's loading page is hidden once the data has arrived.
        assertEquals(View.GONE, all.getView().findViewById(R.id.core_loading_page).getVisibility());

        // group 0 (NBA) is expanded; its child row holds the team list
        shadowOf(groups).populateItems();
        // Index 1 is group 0's child row, which sits right after its group header at index 0.
        ListView teams = (ListView) groups.getChildAt(1).findViewById(R.id.item_child_listview);
        int heat = -1;
        // If several rows match the team name, the last one wins.
        for (int i = 0; i < teams.getAdapter().getCount(); i++) {
            if ("迈阿密热火".equals(((com.valvivel.ltty.modle.bean.Teams) teams.getAdapter().getItem(i)).teamName)) {
                heat = i;
            }
        }
        teams.performItemClick(null, heat, heat);
        // clv_hadatten lists the chosen teams; the loop checks that its adapter now holds the
        // clicked team.
        ListView chosen = (ListView) activity.findViewById(R.id.clv_hadatten);
        boolean listed = false;
        for (int i = 0; i < chosen.getAdapter().getCount(); i++) {
            listed |= "迈阿密热火".equals(((com.valvivel.ltty.modle.bean.Teams) chosen.getAdapter().getItem(i)).teamName);
        }
        assertTrue(listed);

        // Submitting the chosen teams finishes the screen on success and shows the same toast as
        // the newer screen.
        activity.findViewById(R.id.btn_selectfinish).performClick();
        TestServer.await(activity::isFinishing);
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());
        // Opening MyAttentionActivity afterwards shows that the older screen's follow reached the
        // same stored list.
        MyAttentionActivity edit = open();
        assertEquals(View.VISIBLE, team(edit, "迈阿密热火").findViewById(R.id.iv_check).getVisibility());
    }
}
