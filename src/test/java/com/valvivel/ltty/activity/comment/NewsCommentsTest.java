/*
 * Drives the news comment and reply screens against the test server. A picture item from the
 * headlines feed leads to its comment list, where a guest who writes is sent to log in; after
 * logging in, the comment, a like toggle and a reply are each confirmed by building the screen
 * again and waiting for the server's rows. The helpers wait for an exact row count, so a count of
 * 1 after posting shows the post reached the server. A second test checks that blank text is
 * refused while the box stays open. Both tests delete the stored account at the end so later tests
 * start as guests.
 */
package com.valvivel.ltty.activity.comment;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.news.NewsPictureDetailActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.fragment.index.IndexHeadLinesTestFragment;
import com.valvivel.ltty.modle.AccountModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.valvivel.ltty.Screens.headlines;
import static com.valvivel.ltty.Screens.login;
import static com.valvivel.ltty.Screens.row;
import static com.valvivel.ltty.Screens.settle;
import static com.valvivel.ltty.Screens.tap;
import static com.valvivel.ltty.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsCommentsTest {

    /** Types into the comment box that is showing and sends it. */
    private static PopupWindow write(String text) {
        // Reads the application's most recently shown popup, so this must run right after the tap
        // that opens the comment box.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        EditText box = (EditText) pop.getContentView().findViewById(R.id.edt_popu_content);
        // Appends rather than replaces, so write("") sends whatever text is still in the box; the
        // test relies on this to send the text typed as a guest.
        box.append(text);
        // The popup is returned so callers can wait for it to close, which is their sign the send
        // went through.
        pop.getContentView().findViewById(R.id.btn_comment).performClick();
        return pop;
    }

    /**
     * Builds a fresh replies screen and waits until its adapter holds exactly count rows;
     * replies(intent, 1) passes only once the server lists one reply.
     */
    private static CommentRepliesActivity replies(Intent intent, final int count) {
        final CommentRepliesActivity a = Robolectric.buildActivity(CommentRepliesActivity.class, intent).setup().visible().get();
        TestServer.await(() -> a.getAdapter().getData().size() == count);
        settle();
        return a;
    }

    /**
     * Same as replies for the comment list; the count must match exactly, so a second unexpected
     * comment would make it wait instead of passing.
     */
    private static NewsCommentsActivity comments(Intent intent, final int count) {
        final NewsCommentsActivity a = Robolectric.buildActivity(NewsCommentsActivity.class, intent).setup().visible().get();
        TestServer.await(() -> a.getAdapter().getData().size() == count);
        settle();
        return a;
    }

    /**
     * row scrolls position 0 into view and settles the looper, so the returned row's views are
     * bound.
     */
    private static View first(RecyclerView list) {
        return row(list, 0);
    }

    @Test
    public void commentReplyAndLikeOnAPictureNews() {
        // Starts as a guest so the first write is redirected to login.
        AccountModel.getInstance().deleteAccount();
        IndexHeadLinesTestFragment feed = headlines();
        // Row 4 of the headlines is a picture item from the test server; Screens.tap sleeps past
        // the single-click guard before tapping.
        tap(feed.getRecyclerView(), 4);
        Intent pictures = shadowOf(feed.getActivity()).getNextStartedActivity();
        final NewsPictureDetailActivity gallery = Robolectric.buildActivity(NewsPictureDetailActivity.class, pictures).setup().visible().get();
        settle();
        // The message-count button of the gallery starts the comment list, whose intent must carry
        // nId 2 for this item.
        gallery.findViewById(R.id.bv_picture_msgcount).performClick();
        Intent intent = shadowOf(gallery).getNextStartedActivity();
        assertEquals(NewsCommentsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(2, intent.getIntExtra("nId", -1));

        // a guest who writes is sent to log in first
        NewsCommentsActivity list = comments(intent, 0);
        list.findViewById(R.id.tv_comments_tocomment).performClick();
        write("组图拍得真好");
        // As a guest the send does not post; the screen starts LoginActivity instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());

        // Logs in through the account model while the comment list and its box stay open.
        login("13800000001", "123456");
        // Appends nothing, so the guest's earlier text is what gets sent now; the check at the
        // next lines finds that text in the first comment.
        PopupWindow pop = write("");
        TestServer.await(() -> !pop.isShowing());
        list = comments(intent, 1);
        View comment = first(list.getRecyclerView().getRecyclerView());
        assertTrue(texts(comment).contains("组图拍得真好"));
        assertTrue(texts(comment).contains("篮球老王"));
        // logged in, the comment can be replied to
        assertEquals(View.VISIBLE, comment.findViewById(R.id.tv_comment_reply).getVisibility());

        // like, shown after a reload; a second tap takes the like back
        TextView like = (TextView) comment.findViewById(R.id.tv_comment_like);
        assertEquals("0", like.getText().toString());
        like.performClick();
        // Waits for the success toast instead of reading the tapped row, since the count shown is
        // checked on a reloaded screen.
        TestServer.await(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        list = comments(intent, 1);
        assertEquals("1", ((TextView) first(list.getRecyclerView().getRecyclerView()).findViewById(R.id.tv_comment_like)).getText().toString());
        // Clears the toast so the next wait cannot pass on the first like's toast.
        ShadowToast.reset();
        // Taps the like on the reloaded list's row, not the stale row from before the reload.
        first(list.getRecyclerView().getRecyclerView()).findViewById(R.id.tv_comment_like).performClick();
        TestServer.await(() -> "成功".equals(ShadowToast.getTextOfLatestToast()));
        list = comments(intent, 1);
        assertEquals("0", ((TextView) first(list.getRecyclerView().getRecyclerView()).findViewById(R.id.tv_comment_like)).getText().toString());

        // the comment opens its replies, where a reply is written
        first(list.getRecyclerView().getRecyclerView()).performClick();
        Intent repliesIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(CommentRepliesActivity.class.getName(), repliesIntent.getComponent().getClassName());
        // The new comment starts with no replies.
        CommentRepliesActivity replies = replies(repliesIntent, 0);
        replies.findViewById(R.id.tv_replies_toreply).performClick();
        PopupWindow replyPop = write("谢谢支持");
        TestServer.await(() -> !replyPop.isShowing());
        replies = replies(repliesIntent, 1);
        assertTrue(texts(first(replies.getRecyclerView().getRecyclerView())).contains("谢谢支持"));
        // Leaves no account behind for later tests.
        AccountModel.getInstance().deleteAccount();
    }

    @Test
    public void emptyTextIsNotSent() {
        login("13800000002", "654321");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsCommentsActivity.class);
        // News id 18 is used because the server lists no comments for it, as the wait for 0 rows
        // shows.
        intent.putExtra("nId", 18);
        NewsCommentsActivity list = comments(intent, 0);
        list.findViewById(R.id.tv_comments_tocomment).performClick();
        // Three spaces only; the toast is read right after the tap, without waiting on the server.
        PopupWindow pop = write("   ");
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(pop.isShowing());
        AccountModel.getInstance().deleteAccount();
    }
}
