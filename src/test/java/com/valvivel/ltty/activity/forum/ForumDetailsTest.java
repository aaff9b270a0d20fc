package com.valvivel.ltty.activity.forum;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.modle.AccountModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForumDetailsTest {

    @Test
    public void forumOpensFromTheForumPageShowsItsPostsAndKeepsAFollow() {
        TestServer.get();
        AccountModel.getInstance().login("13800000001", "123456", new ServiceResponse<>());
        TestServer.await(() -> AccountModel.getInstance().isLogin());

        final TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((FixedIndicatorView) main.findViewById(R.id.tabmain_indicator)).getChildAt(1).performClick();
        TestServer.await(() -> main.findViewById(R.id.vp_race) != null);
        ((ViewPager) main.findViewById(R.id.vp_race)).setCurrentItem(1);
        TestServer.await(() -> find(main.getWindow().getDecorView(), "勇士吧") != null);
        clickRow(find(main.getWindow().getDecorView(), "勇士吧"));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(ForumDetailsActivity.class.getName(), open.getComponent().getClassName());

        final ForumDetailsActivity forum = Robolectric.buildActivity(ForumDetailsActivity.class, open).setup().get();
        TestServer.await(() -> find(forum.getWindow().getDecorView(), "库里还能投几年") != null);
        final TextView follow = (TextView) forum.findViewById(R.id.btn_team_atten);
        assertEquals("勇士吧", ((TextView) forum.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("+关注", follow.getText().toString());

        follow.performClick();
        TestServer.await(() -> "取消关注".equals(follow.getText().toString()));

        // 重新打开：关注状态来自服务端
        final ForumDetailsActivity again = Robolectric.buildActivity(ForumDetailsActivity.class, open).setup().get();
        TestServer.await(() -> "已关注".equals(((TextView) again.findViewById(R.id.btn_team_atten)).getText().toString()));
    }

    static View find(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    static void clickRow(View v) {
        while (v.getId() != R.id.rlView) v = (View) v.getParent();
        v.performClick();
    }
}
