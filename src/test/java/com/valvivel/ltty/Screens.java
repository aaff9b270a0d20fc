package com.valvivel.ltty;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.ScrollIndicatorView;
import com.valvivel.core.net.ServiceResponse;
import com.valvivel.ltty.activity.MatchScoreActivity;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.fragment.index.IndexHeadLinesTestFragment;
import com.valvivel.ltty.fragment.index.TabIndexFragment;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.Account;
import com.valvivel.ltty.modle.bean.BaseSingleResult;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the screen tests share: logging in, opening the main screen's tabs, and reading, finding and
 * tapping what a screen shows.
 */
public final class Screens {

    /**
     * A guest's web page asks to log in through its bridge: logs in on the login screen it opens, as
     * the user does, and hands that screen's result back to the page.
     */
    public static void loginFromPage(Activity host, WebView web) throws Exception {
        Object page = shadowOf(web).getJavascriptInterface("android");
        assertEquals(false, page.getClass().getMethod("isLogin").invoke(page));
        Intent toLogin = shadowOf(host).getNextStartedActivityForResult().intent;
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_login_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_login_password)).setText("123456");
        login.findViewById(R.id.sbtn_login_tologin).performClick();
        TestServer.await(login::isFinishing);
        shadowOf(host).receiveResult(toLogin, shadowOf(login).getResultCode(), null);
    }

    /** Logs in through the app's account model, as the login screen does. */
    public static void login(String phone, String password) {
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

    /** Lets the answers of the server reach the screen. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            sleep(30);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** After each test, lets posted work finish (ButterKnife re-enables clicks through a posted runnable). */
    public static TestRule idleAfterEachTest() {
        return new ExternalResource() {
            @Override
            protected void after() {
                shadowOf(Looper.getMainLooper()).idle();
            }
        };
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the main screen and taps its tab at this index (0 首页, 1 论坛, 2 数据, 3 我的). */
    public static TabMainActivity openTab(int index) {
        TestServer.get();
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((FixedIndicatorView) main.findViewById(R.id.tabmain_indicator)).getChildAt(index).performClick();
        return main;
    }

    /** Opens the 论坛 tab of the main screen. */
    public static TabMainActivity openForumTab() {
        final TabMainActivity main = openTab(1);
        TestServer.await(() -> main.findViewById(R.id.vp_race) != null);
        return main;
    }

    /** The page of the forum tab: 0 推荐 (post feed), 1 论坛 (plates and their forums). */
    public static View forumPage(TabMainActivity main, int index) {
        ViewPager pages = (ViewPager) main.findViewById(R.id.vp_race);
        for (int i = 0; i < pages.getChildCount(); i++) {
            View page = pages.getChildAt(i);
            if ((page.findViewById(R.id.lv_left) != null) == (index == 1)) return page;
        }
        return null;
    }

    /** The home tab of the main screen, with its columns loaded. */
    public static TabIndexFragment homeTab() {
        TestServer.get();
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().visible().get();
        TabIndexFragment tab = fragment(main, TabIndexFragment.class);
        final ViewPager pager = (ViewPager) tab.getView().findViewById(R.id.fragment_tabmain_viewPager);
        TestServer.await(() -> pager.getAdapter() != null);
        settle();
        return tab;
    }

    /** The headline page of the home tab, with its first page shown. */
    public static IndexHeadLinesTestFragment headlines() {
        final IndexHeadLinesTestFragment feed = (IndexHeadLinesTestFragment) homeTab().getChildFragmentManager().getFragments().get(0);
        TestServer.await(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        settle();
        return feed;
    }

    /** The first fragment of this type the activity holds. */
    public static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The column names the score screen's indicator shows. */
    public static List<String> tabs(MatchScoreActivity score) {
        ViewGroup row = (ViewGroup) ((ScrollIndicatorView) score.findViewById(R.id.mScore_indicator)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < row.getChildCount(); i++) {
            names.add(((TextView) row.getChildAt(i)).getText().toString());
        }
        return names;
    }

    /** The texts the user sees under a view. */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The view the user sees showing this text (spaces around it aside) under v, or null. */
    public static TextView find(View v, final String text) {
        return (TextView) first(v, x -> x instanceof TextView && text.equals(((TextView) x).getText().toString().trim()));
    }

    /** The first shown view of this type under v, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        return type.cast(first(v, type::isInstance));
    }

    /** v or the first view under it that is wanted; hidden views and what they hold are left out. */
    private static View first(View v, Predicate<View> wanted) {
        if (v == null || v.getVisibility() != View.VISIBLE) return null;
        if (wanted.test(v)) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = first(((ViewGroup) v).getChildAt(i), wanted);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** find, after laying out the lists under v at a phone's size (the host draws no frames). */
    public static TextView findAfterLayout(View v, String text) {
        layOutLists(v);
        return find(v, text);
    }

    private static void layOutLists(View v) {
        if (v instanceof RecyclerView) layOut(v, 1080, 1920);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) layOutLists(((ViewGroup) v).getChildAt(i));
        }
    }

    /** Measures and lays out a view at this size, as a drawn frame would. */
    public static void layOut(View v, int width, int height) {
        v.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, width, height);
    }

    /** Taps the shown view with this text under root. */
    public static void clickText(View root, String text) {
        View v = find(root, text);
        if (v == null) throw new AssertionError("no " + text + " in " + texts(root));
        v.performClick();
    }

    /** Taps a view guarded by a single-click listener, which drops taps less than a second apart. */
    public static void tap(View v) {
        sleep(1100);
        v.performClick();
    }

    /** Taps a row of a list of the feed kind (a second tap within a second is ignored there). */
    public static void tap(RecyclerView list, int position) {
        tap(row(list, position));
    }

    /** The row at a position, scrolled into view. */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        settle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row of the list (RecyclerView) that holds this view. */
    public static View row(View v) {
        while (!(v.getParent() instanceof RecyclerView)) v = (View) v.getParent();
        return v;
    }

    /** Taps the forum row (rlView) that holds this view. */
    public static void clickForumRow(View v) {
        while (v.getId() != R.id.rlView) v = (View) v.getParent();
        tap(v);
    }

    /** A finger drag on a view from one height to another. */
    public static void drag(View v, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 100, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 100, toY, 0));
    }
}
