package com.valvivel.ltty.activity.slidemenu;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseSingleResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowedTeamsTest {

    static void login(String phone, String password) {
        TestServer.get();
        final boolean[] done = {false};
        AccountModel.getInstance().login(phone, password, new ServiceResponse<BaseSingleResult<Account>>() {
            @Override
            public void onNext(BaseSingleResult<Account> result) {
                done[0] = true;
            }
        });
        TestServer.await(() -> done[0]);
    }

    /** Opens the edit screen as the index and forum pages do, and waits for all teams. */
    private static MyAttentionActivity open() {
        MyAttentionActivity activity = Robolectric.buildActivity(MyAttentionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAttentionActivity.class)).setup().get();
        final GridView grid = (GridView) activity.findViewById(R.id.gv_rightdata);
        TestServer.await(() -> grid.getAdapter().getCount() > 0);
        shadowOf(grid).populateItems();
        return activity;
    }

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
        grid.performItemClick(item, grid.indexOfChild(item), 0);
    }

    /** "完成" in the title bar */
    private static void done(final MyAttentionActivity activity) {
        ViewGroup right = (ViewGroup) activity.findViewById(R.id.ll_right);
        View finish = right.getChildAt(right.getChildCount() - 1);
        assertEquals("完成", ((TextView) finish).getText().toString());
        finish.performClick();
    }

    @Test
    public void followAndUnfollowATeam() {
        login("13800000002", "654321");
        MyAttentionActivity activity = open();
        assertEquals(View.GONE, team(activity, "金州勇士").findViewById(R.id.iv_check).getVisibility());

        // follow on the all-teams page: it shows checked and appears on the followed page
        clickTeam(activity, "金州勇士");
        assertEquals(View.VISIBLE, team(activity, "金州勇士").findViewById(R.id.iv_check).getVisibility());
        final RecyclerView followed = (RecyclerView) activity.findViewById(R.id.recycler_view);
        assertEquals(1, followed.getAdapter().getItemCount());
        done(activity);
        TestServer.await(activity::isFinishing);
        assertEquals("关注成功！", ShadowToast.getTextOfLatestToast());

        // after reload the team is followed; unfollow it from the followed page
        final MyAttentionActivity again = open();
        assertEquals(View.VISIBLE, team(again, "金州勇士").findViewById(R.id.iv_check).getVisibility());
        final RecyclerView followedAgain = (RecyclerView) again.findViewById(R.id.recycler_view);
        TestServer.await(() -> followedAgain.getAdapter().getItemCount() == 1);
        followedAgain.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        followedAgain.layout(0, 0, 480, 800);
        followedAgain.getChildAt(0).performClick();
        assertEquals(0, followedAgain.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_empty).getVisibility());
        done(again);
        TestServer.await(again::isFinishing);

        MyAttentionActivity third = open();
        assertEquals(View.GONE, team(third, "金州勇士").findViewById(R.id.iv_check).getVisibility());
    }

    @Test
    public void savingWithoutAnAccountAsksToLogIn() {
        TestServer.get();
        AccountModel.getInstance().deleteAccount();
        MyAttentionActivity activity = open();
        clickTeam(activity, "波士顿凯尔特人");
        done(activity);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(!activity.isFinishing());
    }
}
