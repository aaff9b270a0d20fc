/*
 * Tests the search screen, opened either from the headlines feed's search bar or launched
 * directly. open builds the activity as visible and waits for the hot-keyword grid to fill from
 * the server, so each test starts with that grid loaded. box finds the title-bar EditText. A
 * search is triggered by firing the IME search action on that box. The tests then wait on the
 * results adapter and check the rows, the hidden hot panel, the empty page, and the toast shown
 * for a blank query.
 */
package com.valvivel.ltty.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.news.NewsVideoDetailActivity;
import com.valvivel.ltty.fragment.index.IndexHeadLinesTestFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.valvivel.ltty.Screens.drag;
import static com.valvivel.ltty.Screens.find;
import static com.valvivel.ltty.Screens.headlines;
import static com.valvivel.ltty.Screens.row;
import static com.valvivel.ltty.Screens.settle;
import static com.valvivel.ltty.Screens.tap;
import static com.valvivel.ltty.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static SearchActivity open(Intent intent) {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().visible().get();
        final GridView hot = (GridView) search.findViewById(R.id.gv_search_hot);
        // Hot keywords load asynchronously, so waiting for a non-empty adapter keeps lookups such
        // as getItem(0) off an empty grid.
        TestServer.await(() -> hot.getAdapter().getCount() > 0);
        return search;
    }

    /** The keyword box in the title bar. */
    private static EditText box(SearchActivity search) {
        return find(search.getWindow().getDecorView(), EditText.class);
    }

    @Test
    public void keywordFromTheHeadlinesListsNewsThatOpen() {
        IndexHeadLinesTestFragment feed = headlines();
        // the search bar shows after the first pull-down
        drag((View) feed.getRefreshLayout(), 100, 300);
        // Let posted work from the drag run before the search bar is tapped.
        settle();
        feed.getView().findViewById(R.id.tv_search).performClick();
        // The feed only records the start of SearchActivity, so the recorded intent is reused to
        // build the screen with whatever extras it carries.
        Intent intent = shadowOf(feed.getActivity()).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), intent.getComponent().getClassName());

        final SearchActivity search = open(intent);
        GridView hot = (GridView) search.findViewById(R.id.gv_search_hot);
        assertEquals("湖人", hot.getAdapter().getItem(0));

        box(search).setText("库里");
        // Firing the search action directly does what the keyboard's search key would, with no
        // keyboard needed.
        box(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        TestServer.await(() -> search.getAdapter().getItemCount() > 0);
        RecyclerView list = search.getRecyclerView();
        // Once results show, the hot-keyword panel is hidden, and exactly one news item matches
        // this keyword.
        assertEquals(View.GONE, search.findViewById(R.id.ll_search_hot).getVisibility());
        assertEquals(1, search.getAdapter().getItemCount());
        assertTrue(texts(row(list, 0)).contains("视频：库里半场三分雨集锦"));

        tap(list, 0);
        Intent open = shadowOf(search).getNextStartedActivity();
        assertEquals(NewsVideoDetailActivity.class.getName(), open.getComponent().getClassName());
        // The match is a video item, so it opens the video detail screen with its news id under
        // nId.
        assertEquals(3, open.getIntExtra("nId", -1));
    }

    @Test
    public void emptyUnknownAndHotKeywords() {
        TestServer.get();
        final SearchActivity search = open(new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class));

        // nothing typed: a hint, the hot keywords stay
        box(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A blank box produces this toast, and the hot-keyword panel stays visible.
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_search_hot).getVisibility());

        // a hot keyword fills the box and searches it
        GridView hot = (GridView) search.findViewById(R.id.gv_search_hot);
        // Robolectric's GridView makes no child views on its own; populateItems creates them so
        // getChildAt(at) returns a real view for the click.
        shadowOf(hot).populateItems();
        int at = 3;
        assertEquals("马拉松", hot.getAdapter().getItem(at));
        // Clicking a hot keyword copies it into the box and searches straight away, with no editor
        // action.
        hot.performItemClick(hot.getChildAt(at), at, at);
        assertEquals("马拉松", box(search).getText().toString());
        TestServer.await(() -> search.getAdapter().getItemCount() == 1);
        assertTrue(texts(row(search.getRecyclerView(), 0)).contains("马拉松报名人数创新高"));

        // no news has the word: the empty page
        box(search).setText("冰球");
        box(search).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The count is zero before the request returns as well as after, so the test waits for the
        // empty page instead of the count.
        TestServer.await(() -> search.findViewById(R.id.core_empty_page).getVisibility() == View.VISIBLE);
        assertEquals(0, search.getAdapter().getItemCount());
    }
}
