/*
 * Walks through reading news from the home tab against the test server. An article opened from the
 * headlines feed greys its title, loads a detail page whose URL carries the news id and the
 * account fields, is saved locally for the history screen, sends a guest to log in on collect,
 * shares through a board, and opens the photo browser through the page's bridge. Other tests check
 * that collecting articles and videos survives a reopen, that picture captions follow swipes, that
 * related videos open their links, that a guest can log in from an article and then comment, and
 * that a tag column fills its list. Screens builds the screens and settles the looper;
 * TestServer.await polls until the server's answers show.
 */
package com.valvivel.ltty.activity.news;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.Screens;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.fragment.index.IndexHeadLinesTestFragment;
import com.valvivel.ltty.fragment.index.IndexOtherNewsFragment;
import com.valvivel.ltty.fragment.index.TabIndexFragment;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Article;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.crud.DataSupport;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

import static com.valvivel.ltty.Screens.headlines;
import static com.valvivel.ltty.Screens.homeTab;
import static com.valvivel.ltty.Screens.login;
import static com.valvivel.ltty.Screens.loginFromPage;
import static com.valvivel.ltty.Screens.row;
import static com.valvivel.ltty.Screens.settle;
import static com.valvivel.ltty.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadNewsTest {

    /** Taps a row of the headlines and returns what it starts. */
    private static Intent tap(IndexHeadLinesTestFragment feed, int position) {
        // Screens.tap sleeps past the feed's single-click guard before tapping; the started intent
        // is then read from the feed's host activity.
        Screens.tap(feed.getRecyclerView(), position);
        return shadowOf(feed.getActivity()).getNextStartedActivity();
    }

    private static int shownIcon(ImageView view) {
        // Identifies the shown icon by the resource id its drawable was created from.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void articleFromTheFeedOpensIsMarkedReadAndShares() throws Exception {
        // A guest, so the detail URL below carries empty uid and token.
        AccountModel.getInstance().deleteAccount();
        IndexHeadLinesTestFragment feed = headlines();
        // Row 3 of the headlines is an article; its title is unread and so shows the dark color.
        TextView title = (TextView) row(feed.getRecyclerView(), 3).findViewById(R.id.tv_headline_title);
        assertEquals("湖人主场险胜勇士，詹姆斯砍下32分", title.getText().toString());
        assertEquals(Color.parseColor("#1e1e1e"), title.getCurrentTextColor());

        Intent intent = tap(feed, 3);
        assertEquals(WebViewNewsDetailActivity.class.getName(), intent.getComponent().getClassName());
        // The detail intent carries news id 1 for this row.
        assertEquals(1, intent.getIntExtra("nId", -1));
        // read: the title greys out in the list
        settle();
        // The row is fetched again after settling, since the list rebinds it with the read color.
        title = (TextView) row(feed.getRecyclerView(), 3).findViewById(R.id.tv_headline_title);
        assertEquals(Color.parseColor("#9c9c9c"), title.getCurrentTextColor());

        WebViewNewsDetailActivity detail = Robolectric.buildActivity(WebViewNewsDetailActivity.class, intent).setup().visible().get();
        WebView web = (WebView) detail.findViewById(R.id.web_date);
        // For a guest the URL has empty uid and token, e.g. "uid=&token=", followed by the comment
        // type and platform parameters.
        assertEquals(TestServer.get().url() + "static/detail.html?nid=1&uid=&token=&commentType=2&platform=1",
                shadowOf(web).getLastLoadedUrl());
        // the page finishes loading
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        // onPageFinished is called by hand because Robolectric's WebView loads nothing; after it
        // the content view must be shown.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.core_status_content).getVisibility());
        // kept for the history screen
        TestServer.await(() -> DataSupport.where("nId = ?", "1").find(Article.class).size() == 1);

        // a guest who collects is sent to log in
        detail.findViewById(R.id.iv_bottom_more).performClick();
        // A guest who taps collect is sent to the login screen instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());

        // share through the board
        settle();
        detail.findViewById(R.id.iv_bottom_share).performClick();
        // The share board is the latest AlertDialog; its first item is labelled WEIXIN.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        ListView platforms = board.getListView();
        assertEquals("WEIXIN", platforms.getAdapter().getItem(0));
        // performItemClick with a null view and position 0 triggers the board's choice.
        platforms.performItemClick(null, 0, 0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // a picture in the page opens the photo browser at that picture
        Object page = shadowOf(web).getJavascriptInterface("android");
        Method open = page.getClass().getMethod("openImage", String[].class, int.class);
        // Opens the second of two pictures, index 1.
        open.invoke(page, new String[]{"/news1_a.jpg", "/news1_b.jpg"}, 1);
        Intent photos = shadowOf(detail).getNextStartedActivity();
        PhotoBrowserActivity browser = Robolectric.buildActivity(PhotoBrowserActivity.class, photos).setup().get();
        // The index label counts from 1, so index 1 of two reads "2/2", while the pager stays at
        // 0-based item 1.
        assertEquals("2/2", ((TextView) browser.findViewById(R.id.tv_photo_index)).getText().toString());
        assertEquals(1, ((ViewPager) browser.findViewById(R.id.vp_photos)).getCurrentItem());
    }

    @Test
    public void collectingAnArticleIsKeptOnTheServer() {
        // Collecting needs an account, so this test logs in through the account model.
        login("13800000001", "123456");
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), WebViewNewsDetailActivity.class);
        intent.putExtra("nId", 13);
        intent.putExtra("isNewsDetailApi", true);
        // Detail-api mode with cNId "n13" for article 13.
        intent.putExtra("cNId", "n13");
        final WebViewNewsDetailActivity detail = Robolectric.buildActivity(WebViewNewsDetailActivity.class, intent).setup().get();
        final ImageView collect = (ImageView) detail.findViewById(R.id.iv_bottom_more);
        // Waits for the server's status to show as not collected before tapping, so the tap acts
        // on the loaded status.
        TestServer.await(() -> shownIcon(collect) == R.drawable.ic_news_collect_default);

        collect.performClick();
        TestServer.await(() -> shownIcon(collect) == R.drawable.ic_content_collect_checked);
        // opened again, the article shows as collected
        final WebViewNewsDetailActivity again = Robolectric.buildActivity(WebViewNewsDetailActivity.class, intent).setup().get();
        final ImageView collect2 = (ImageView) again.findViewById(R.id.iv_bottom_more);
        // A new screen from the same intent shows collected, so the server kept it.
        TestServer.await(() -> shownIcon(collect2) == R.drawable.ic_content_collect_checked);
        // a second tap takes it back
        collect2.performClick();
        // The second tap takes the collect back and the default icon returns.
        TestServer.await(() -> shownIcon(collect2) == R.drawable.ic_news_collect_default);

        // a video news item is collected as a video: it shows so at once and when opened again
        Intent video = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), NewsVideoDetailActivity.class);
        video.putExtra("nId", 3);
        video.putExtra("isNewsDetailApi", true);
        // Video 3 with cNId "v3".
        video.putExtra("cNId", "v3");
        NewsVideoDetailActivity first = Robolectric.buildActivity(NewsVideoDetailActivity.class, video).setup().get();
        final ImageView star = (ImageView) first.findViewById(R.id.iv_bottom_more);
        final ListView related = (ListView) first.findViewById(R.id.clv_video_list);
        // The drawable is null until the status arrives, so it is checked before its resource id.
        TestServer.await(() -> star.getDrawable() != null && shownIcon(star) == R.drawable.ic_news_collect_default);
        TestServer.await(() -> related.getAdapter().getCount() > 0);
        // The related count before collecting; collecting loads the detail again, and the count
        // must stay the same afterwards.
        int shown = related.getAdapter().getCount();
        star.performClick();
        TestServer.await(() -> shownIcon(star) == R.drawable.ic_content_collect_checked);
        // the detail is loaded again after collecting; its related videos are not doubled
        assertEquals(shown, related.getAdapter().getCount());
        // A third screen from the same intent must show the video collected.
        final ImageView star2 = (ImageView) Robolectric.buildActivity(NewsVideoDetailActivity.class, video).setup().get().findViewById(R.id.iv_bottom_more);
        TestServer.await(() -> star2.getDrawable() != null && shownIcon(star2) == R.drawable.ic_content_collect_checked);
        // Leaves no account behind for later tests.
        AccountModel.getInstance().deleteAccount();
    }

    @Test
    public void picturesAndVideosFromTheFeed() {
        IndexHeadLinesTestFragment feed = headlines();

        // pictures: a caption per picture, following the swipes
        Intent pictures = tap(feed, 4);
        assertEquals(NewsPictureDetailActivity.class.getName(), pictures.getComponent().getClassName());
        NewsPictureDetailActivity gallery = Robolectric.buildActivity(NewsPictureDetailActivity.class, pictures).setup().visible().get();
        EditText caption = (EditText) gallery.findViewById(R.id.edt_picture_detail);
        // Caption reads position/total, two spaces, then the picture's caption; item 0 of 3 shows
        // "1/3".
        assertEquals("1/3  图1", caption.getText().toString());
        ((ViewPager) gallery.findViewById(R.id.vp_picture_datas)).setCurrentItem(2);
        // Moving the pager to 0-based item 2 updates the caption to "3/3".
        assertEquals("3/3  图3", caption.getText().toString());

        // video: title and the related videos; one opens its link
        Intent video = tap(feed, 5);
        // Row 5 of the headlines is a video item.
        assertEquals(NewsVideoDetailActivity.class.getName(), video.getComponent().getClassName());
        final NewsVideoDetailActivity player = Robolectric.buildActivity(NewsVideoDetailActivity.class, video).setup().visible().get();
        final ListView related = (ListView) player.findViewById(R.id.clv_video_list);
        TestServer.await(() -> related.getAdapter().getCount() > 0);
        // The video's title shows somewhere under the window.
        assertTrue(texts(player.getWindow().getDecorView()).contains("视频：库里半场三分雨集锦"));
        // Creates the list's child views, since no frame is drawn and getChildAt would otherwise
        // find none.
        shadowOf(related).populateItems();
        assertEquals("视频：塔图姆绝杀回放", ((TextView) related.getChildAt(0).findViewById(R.id.tv_news_title)).getText().toString());
        related.performItemClick(related.getChildAt(0), 0, 0);
        Intent link = shadowOf(player).getNextStartedActivity();
        assertEquals(VideoWebViewActivity.class.getName(), link.getComponent().getClassName());
        // The link is built from the server's origin plus the video's path.
        assertEquals(TestServer.get().origin() + "/video/news8.mp4", link.getStringExtra("link"));
    }

    @Test
    public void aGuestLogsInFromTheArticleAndComments() throws Exception {
        TestServer.get();
        // Starts as a guest so the page asks to log in.
        AccountModel.getInstance().deleteAccount();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewNewsDetailActivity.class);
        intent.putExtra("nId", 14);
        intent.putExtra("cNId", "n14");
        final WebViewNewsDetailActivity detail = Robolectric.buildActivity(WebViewNewsDetailActivity.class, intent).setup().visible().get();
        WebView web = (WebView) detail.findViewById(R.id.web_date);

        // the page asks a guest to log in; back logged in, the page is loaded with the account
        loginFromPage(detail, web);
        // After login the URL carries nid 14 with the account's uid and token; the trailing "&"
        // pins the token's end, since more parameters follow.
        assertTrue(shadowOf(web).getLastLoadedUrl().contains("nid=14&uid=" + AccountModel.getInstance().getAccount().uId + "&token="
                + AccountModel.getInstance().getAccount().token + "&"));

        // blank text is refused by the server and the box stays open; a comment shows the server's count
        detail.findViewById(R.id.tv_tocomment).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        EditText box = (EditText) pop.getContentView().findViewById(R.id.edt_popu_content);
        // Blank text is sent to the server, which answers with the refusal toast waited on below
        // while the box stays open.
        box.setText("   ");
        pop.getContentView().findViewById(R.id.btn_comment).performClick();
        TestServer.await(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(pop.isShowing());
        // The same box is reused for a real comment.
        box.setText("写得好");
        pop.getContentView().findViewById(R.id.btn_comment).performClick();
        final TextView count = (TextView) detail.findViewById(R.id.iv_btn_comment);
        // The count shows the server's total, 1, after the first comment.
        TestServer.await(() -> "1".equals(count.getText().toString()));
        AccountModel.getInstance().deleteAccount();
    }

    @Test
    public void aTagColumnListsItsNews() {
        // The home tab with its columns loaded.
        TabIndexFragment home = homeTab();
        ((ViewPager) home.getView().findViewById(R.id.fragment_tabmain_viewPager)).setCurrentItem(4);
        // Settling lets the pager create the fragment of the selected column.
        settle();
        IndexOtherNewsFragment found = null;
        // Keeps the last IndexOtherNewsFragment the child manager holds.
        for (android.support.v4.app.Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof IndexOtherNewsFragment) found = (IndexOtherNewsFragment) f;
        }
        final IndexOtherNewsFragment column = found;
        // The column's adapter must be set and hold at least one news item.
        TestServer.await(() -> column.getAdapter() != null && column.getAdapter().getItemCount() > 0);
    }
}
