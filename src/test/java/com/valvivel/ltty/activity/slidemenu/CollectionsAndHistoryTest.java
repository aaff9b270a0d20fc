/*
 * Robolectric tests of the drawer's collections and reading history screens. The collections tests
 * mark news items as collected through JavaCourseModel, open CollectActivity from the drawer with
 * fromDrawer, then select rows in edit mode and delete them, confirming through confirmDialog. The
 * history tests record reads in the local LitePal Article table, either by opening a news detail
 * screen or by saving rows directly, and check the list, deletion and paging. titles lays a list
 * out before reading its rows, and row only searches laid-out rows, so titles must run before row
 * whenever the list has changed.
 */
package com.valvivel.ltty.activity.slidemenu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.fragment.slidemenu.CollectFragment;
import com.valvivel.ltty.fragment.slidemenu.HistoryFragment;
import com.valvivel.ltty.modle.JavaCourseModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static com.valvivel.ltty.Screens.fragment;
import static com.valvivel.ltty.Screens.layOut;
import static com.valvivel.ltty.Screens.login;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CollectionsAndHistoryTest {

    /** Taps a menu item of the main screen's drawer (0 我的收藏, 2 阅读历史); returns the intent it starts. */
    private static Intent fromDrawer(int item) {
        // Builds the main screen only to reach its drawer; the drawer's second child holds the
        // menu grid.
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        View drawer = ((ViewGroup) main.findViewById(R.id.drawer_layout)).getChildAt(1);
        GridView top = (GridView) drawer.findViewById(R.id.gv_person_menu_top);
        // Creates the grid's item views so the item can be passed to performItemClick together
        // with its position and id 0.
        shadowOf(top).populateItems();
        top.performItemClick(top.getChildAt(item), item, 0);
        return shadowOf(main).getNextStartedActivity();
    }

    private static List<String> titles(RecyclerView list) {
        // Laying out at 480 by 2000 pixels creates row views for the adapter's data; before this
        // the list may have no children.
        layOut(list, 480, 2000);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            // Rows without a title view are skipped.
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }

    private static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_title);
            if (t != null && title.equals(t.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        // Fails the test when no laid-out row has the title.
        throw new AssertionError("no row " + title);
    }

    /** Confirms the delete question (the main screen may have shown other dialogs) */
    private static void confirmDialog(String question) {
        // Picks the showing AlertDialog whose message matches exactly, clicks its positive button
        // and then idles the main looper so the work that button posts runs before the test goes
        // on.
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && d.isShowing()
                    && question.equals(shadowOf((AlertDialog) d).getMessage().toString())) {
                ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no dialog " + question);
    }

    private static void collectNews(int nId) {
        final boolean[] done = {false};
        // Sends the collect request for the news id; the test waits only for onNext to report that
        // the request finished.
        JavaCourseModel.getInstance().collectOpt(1, 1, nId, new ServiceResponse<BaseSingleResult<Boolean>>() {
            @Override
            public void onNext(BaseSingleResult<Boolean> result) {
                done[0] = true;
            }
        });
        TestServer.await(() -> done[0]);
    }

    @Test
    public void collectedNewsCanBeSelectedAndDeleted() {
        login("13800000002", "654321");
        collectNews(1);
        collectNews(4);
        collectNews(5);
        Intent intent = fromDrawer(0);
        assertEquals(CollectActivity.class.getName(), intent.getComponent().getClassName());
        CollectActivity collect = Robolectric.buildActivity(CollectActivity.class, intent).setup().get();
        final CollectFragment news = fragment(collect, CollectFragment.class);
        // The adapter is null until the first load, so the condition checks it before the size.
        TestServer.await(() -> news.getAdapter() != null && news.getAdapter().getData().size() >= 2);
        RecyclerView list = news.getRecyclerView().getRecyclerView();
        assertTrue(titles(list).contains("凯尔特人签下替补后卫"));
        // each row counts the news item's comments
        assertEquals("2", ((TextView) row(list, "湖人主场险胜勇士，詹姆斯砍下32分").findViewById(R.id.comment_count)).getText().toString());
        // The size after loading is kept so each deletion can be checked as count - 1.
        final int count = news.getAdapter().getData().size();

        // 编辑 shows the bottom bar; deleting with nothing chosen is refused
        collect.findViewById(R.id.tv_titlebar_title_bill).performClick();
        assertEquals(View.VISIBLE, collect.findViewById(R.id.ll_collect_bottom).getVisibility());
        collect.findViewById(R.id.btn_del).performClick();
        assertEquals("对不起，您未选择！", ShadowToast.getTextOfLatestToast());

        // Lays the list out again so row sees the current rows before one is tapped to select it.
        titles(list);
        row(list, "凯尔特人签下替补后卫").performClick();
        collect.findViewById(R.id.btn_del).performClick();
        confirmDialog("确定要取消收藏选定的记录？");
        TestServer.await(() -> news.getAdapter().getData().size() == count - 1);
        assertEquals("操作成功！", ShadowToast.getTextOfLatestToast());

        // the deleted one stays gone after a reload
        CollectActivity again = Robolectric.buildActivity(CollectActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), CollectActivity.class)).setup().get();
        final CollectFragment reloaded = fragment(again, CollectFragment.class);
        TestServer.await(() -> reloaded.getAdapter() != null && reloaded.getAdapter().getData().size() == count - 1);
        List<String> left = titles(reloaded.getRecyclerView().getRecyclerView());
        assertTrue(!left.contains("凯尔特人签下替补后卫"));
        assertTrue(left.contains("热火内线伤愈复出时间确定"));
    }

    @Test
    public void selectAllThenDeleteEmptiesTheCollectedNews() {
        login("13800000002", "654321");
        collectNews(4);
        collectNews(5);
        ActivityController<CollectActivity> screen = Robolectric.buildActivity(CollectActivity.class, fromDrawer(0)).setup();
        CollectActivity collect = screen.get();
        final CollectFragment news = fragment(collect, CollectFragment.class);
        TestServer.await(() -> news.getAdapter() != null && news.getAdapter().getData().size() >= 2);
        collect.findViewById(R.id.tv_titlebar_title_bill).performClick();
        collect.findViewById(R.id.btn_selectall).performClick();
        collect.findViewById(R.id.btn_del).performClick();
        confirmDialog("确定要取消收藏选定的记录？");
        TestServer.await(() -> news.getAdapter().getData().isEmpty());
        // Takes the screen through pause, stop and destroy once the test is done.
        screen.pause().stop().destroy();
    }

    @Test
    public void readNewsShowsInHistoryUntilDeleted() {
        login("13800000002", "654321");
        // reading a news item records it, as the collect list opens it
        Intent read = new Intent(RuntimeEnvironment.getApplication(), WebViewNewsDetailActivity.class);
        read.putExtra("nId", 6);
        read.putExtra("isNewsDetailApi", true);
        read.putExtra("nTitle", "西部排名：湖人升至第三");
        read.putExtra("cNId", "n6");
        Robolectric.buildActivity(WebViewNewsDetailActivity.class, read).setup();
        // The read is recorded locally: the condition waits until the Article table holds exactly
        // one row for nId 6.
        TestServer.await(() -> org.litepal.crud.DataSupport.where("nId = ?", "6")
                .find(com.valvivel.ltty.modle.bean.Article.class).size() == 1);

        Intent intent = fromDrawer(2);
        assertEquals(HistoryActivity.class.getName(), intent.getComponent().getClassName());
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, intent).setup().get();
        HistoryFragment news = fragment(history, HistoryFragment.class);
        RecyclerView list = news.getRecyclerView().getRecyclerView();
        assertEquals("[西部排名：湖人升至第三]", titles(list).toString());

        history.findViewById(R.id.tv_titlebar_title_bill).performClick();
        assertEquals(View.VISIBLE, history.findViewById(R.id.ll_history_bottom).getVisibility());
        history.findViewById(R.id.btn_selectall).performClick();
        titles(list);
        // After select all, the first row's data is marked checked.
        assertEquals(true, news.getAdapter().getData().get(0).checked);
        history.findViewById(R.id.btn_del).performClick();
        confirmDialog("确定要删除选定的记录？");
        // History deletion is checked without waiting, since the rows are removed from the local
        // table.
        assertEquals(0, news.getAdapter().getData().size());

        HistoryActivity again = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup().get();
        // The reopened screen reads the table again and finds no rows.
        assertEquals(0, fragment(again, HistoryFragment.class).getAdapter().getData().size());
    }

    @Test
    public void longHistoryLoadsTwentyRowsAPage() {
        // Saves 21 read articles, one more than a page of 20.
        for (int i = 1; i <= 21; i++) {
            com.valvivel.ltty.modle.bean.Article read = new com.valvivel.ltty.modle.bean.Article();
            read.nId = i;
            read.aType = 1;
            read.title = "新闻" + i;
            read.save();
        }
        ActivityController<HistoryActivity> screen = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), HistoryActivity.class)).setup();
        HistoryFragment news = fragment(screen.get(), HistoryFragment.class);
        // The first page holds 20 rows; loadMore adds the one left, giving 21.
        assertEquals(20, news.getAdapter().getData().size());
        news.getPresenter().loadMore();
        assertEquals(21, news.getAdapter().getData().size());
        // Removes every saved Article row once paging has been checked.
        org.litepal.crud.DataSupport.deleteAll(com.valvivel.ltty.modle.bean.Article.class);
        screen.pause().stop().destroy();
    }
}
