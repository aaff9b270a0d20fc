/*
 * Robolectric tests of the personal center for the account logged in with the first test number.
 * The first test checks the profile counters and the comment tab, then follows a comment's like
 * count to LikePersonListActivity. The second switches tabs through the indicator with page and
 * reads the adapters' loaded data directly. Both tests rely on the exact rows the server returns
 * for that account, such as three comments with one like and three posts.
 */
package com.valvivel.ltty.activity.person;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valvivel.core.widget.refreshrecyclerview.RefreshRecyclerView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.valvivel.ltty.fragment.person.PersonEditBeCommentFragment;
import com.valvivel.ltty.fragment.person.PersonEditCollectFragment;
import com.valvivel.ltty.fragment.person.PersonEditCommentFragment;
import com.valvivel.ltty.modle.bean.MyPostBean;
import com.valvivel.ltty.modle.bean.PraiseMeBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.valvivel.ltty.Screens.fragment;
import static com.valvivel.ltty.Screens.login;
import static com.valvivel.ltty.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonCenterTest {

    @Test
    public void noticesShowMyCommentsAndWhoLikedThem() {
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonCenterActivity.class);
        final PersonCenterActivity a = Robolectric.buildActivity(PersonCenterActivity.class, intent).setup().get();
        // The name view is filled once the profile arrives, so all counters below are read after
        // that point.
        TestServer.await(() -> "篮球老王".equals(text(a, R.id.tv_person_name)));
        assertEquals("12", text(a, R.id.tv_person_fan));
        assertEquals("3", text(a, R.id.tv_person_comment));   // the comments written so far

        PersonEditCommentFragment mine = fragment(a, PersonEditCommentFragment.class);
        assertNotNull(mine);
        final RecyclerView list = ((RefreshRecyclerView) mine.getView().findViewById(R.id.mrl_rvdata)).getRecyclerView();
        final PersonEditCommentFragment tab = mine;
        // The comment tab's adapter must hold the account's three comments before a row is looked
        // for.
        TestServer.await(() -> tab.getAdapter().getData().size() == 3);
        int at = -1;
        // Finds the adapter index of the liked comment by its content, since its position among
        // the three is not fixed.
        for (int i = 0; i < 3; i++) {
            if ("关键球还是得看他".equals(tab.getAdapter().getData().get(i).commentContent)) at = i;
        }
        // Scrolling brings that position on screen so findViewHolderForAdapterPosition can return
        // a holder for it.
        list.scrollToPosition(at);
        TestServer.await(() -> true);
        View liked = list.findViewHolderForAdapterPosition(at).itemView;
        assertEquals("关键球还是得看他", ((TextView) liked.findViewById(R.id.tv_person_mycomment_content)).getText().toString());
        assertNotNull(liked);
        assertEquals("篮球老王", ((TextView) liked.findViewById(R.id.mycommon_name)).getText().toString());
        // One like on this comment gives the text shown here.
        assertEquals("1人赞过", ((TextView) liked.findViewById(R.id.mycomment_text_haslike)).getText().toString());

        // Tapping the like area starts the liker list, which is then built from the intent exactly
        // as it was started.
        liked.findViewById(R.id.mycomment_lin_haslike).performClick();
        Intent likers = shadowOf(a).getNextStartedActivity();
        assertEquals(LikePersonListActivity.class.getName(), likers.getComponent().getClassName());
        LikePersonListActivity who = Robolectric.buildActivity(LikePersonListActivity.class, likers).setup().get();
        RecyclerView people = (RecyclerView) who.findViewById(R.id.like_person_list);
        assertEquals(1, people.getAdapter().getItemCount());
        // One child means the single liker's row was actually laid out, not just counted by the
        // adapter.
        assertEquals(1, people.getChildCount());
        assertEquals("足球小李", ((TextView) people.getChildAt(0).findViewById(R.id.prais_name)).getText().toString());
    }

    /**
     * Taps the indicator child at index tab and returns the fragment of the given class. Tab 1
     * holds the posts and tab 3 the likes of my comments.
     */
    private static <T extends Fragment> T page(PersonCenterActivity a, int tab, Class<T> type) {
        ((FixedIndicatorView) a.findViewById(R.id.fragment_indicator)).getChildAt(tab).performClick();
        return fragment(a, type);
    }

    @Test
    public void otherTabsListMyPostsAndTheLikesOfMyComments() {
        login("13800000001", "123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonCenterActivity.class);
        PersonCenterActivity a = Robolectric.buildActivity(PersonCenterActivity.class, intent).setup().get();

        final PersonEditBeCommentFragment posts = page(a, 1, PersonEditBeCommentFragment.class);
        // The adapter can still be null right after the tab is tapped, so the condition checks for
        // it before the size.
        TestServer.await(() -> posts.getAdapter() != null && posts.getAdapter().getData().size() == 3);
        MyPostBean top = posts.getAdapter().getData().get(0);
        assertEquals("今天这场赢得太刺激了", top.title);
        assertEquals("湖人吧", top.projectName);
        // The first post has one like.
        assertEquals(1, top.praiseNum);

        final PersonEditCollectFragment likes = page(a, 3, PersonEditCollectFragment.class);
        TestServer.await(() -> likes.getAdapter() != null && likes.getAdapter().getData().size() == 1);
        PraiseMeBean like = likes.getAdapter().getData().get(0);
        assertEquals("足球小李", like.uName);
        // The like points back to the same comment that the first test sees liked by the same
        // user.
        assertEquals("关键球还是得看他", like.commentContent);
    }
}
