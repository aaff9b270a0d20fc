/*
 * Covers the 我的 tab of the main screen under Robolectric for a logged-in and a logged-out user,
 * plus the shortening of large balances. Both screen tests open the main screen on tab index 3
 * through Screens.openTab and take the TabMineFragment's view. The static main field keeps that
 * activity so later asserts can read its next started activity. Account state is set before the
 * tab opens, since the header that is shown depends on it.
 */
package com.valvivel.ltty.fragment.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.activity.person.PersonCenterActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.modle.AccountModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.valvivel.ltty.Screens.fragment;
import static com.valvivel.ltty.Screens.login;
import static com.valvivel.ltty.Screens.openTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TabMineFragmentTest {

    /**
     * Set by openMineTab; the tests read it only after opening the tab.
     */
    private static TabMainActivity main;

    /** Opens the main screen, taps 我的 and returns the tab's view. */
    private static View openMineTab() {
        main = openTab(3);
        return fragment(main, TabMineFragment.class).getView();
    }

    @Test
    public void mineTabShowsTheAccountAndOpensTheNoticesScreen() {
        // Logging in before the tab opens means the header is built for this account.
        login("13800000001", "123456");
        final View mine = openMineTab();
        final TextView money = (TextView) mine.findViewById(R.id.tv_money);
        // The balance is filled in asynchronously, so the value 520 from the server data is polled
        // for.
        TestServer.await(() -> "520".equals(money.getText().toString()));
        TextView name = (TextView) mine.findViewById(R.id.tv_person_name);
        assertEquals("篮球老王", name.getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_header).getVisibility());
        assertEquals("我的", ((TextView) mine.findViewById(R.id.tv_middle_title)).getText().toString());
        // the function menu is the server's list, as in the drawer
        final android.widget.GridView functions = (android.widget.GridView) mine.findViewById(R.id.gv_person_menu_find);
        // The function grid reaches 3 items once the server's menu list has loaded.
        TestServer.await(() -> functions.getAdapter().getCount() == 3);
        assertEquals(View.VISIBLE, mine.findViewById(R.id.ll_find_menu).getVisibility());

        // 我的通知 opens the personal centre for a logged-in user
        android.widget.GridView top = (android.widget.GridView) mine.findViewById(R.id.gv_person_menu_top);
        // populateItems makes the shadow create the grid's children, so getChildAt(0) is not null.
        shadowOf(top).populateItems();
        // The first top item is 我的通知; for a logged-in user it is expected to start
        // PersonCenterActivity.
        top.performItemClick(top.getChildAt(0), 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonCenterActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void loggedOutMineTabOffersLoginAndNoticesNeedIt() {
        TestServer.get();
        AccountModel.getInstance().deleteAccount();
        // money is a static field shared across instances, so it is reset to 0 before the
        // logged-out view is built.
        TabMineFragment.money = 0;
        final View mine = openMineTab();
        // The logged-out header ll_header_default is polled for, and the account header must then
        // be hidden.
        TestServer.await(() -> mine.findViewById(R.id.ll_header_default).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, mine.findViewById(R.id.ll_header).getVisibility());

        android.widget.GridView top = (android.widget.GridView) mine.findViewById(R.id.gv_person_menu_top);
        shadowOf(top).populateItems();
        top.performItemClick(top.getChildAt(0), 0, 0);
        // With no account, the same first item starts LoginActivity instead of the personal
        // centre.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The login button leads to the same screen; each getNextStartedActivity call consumes one
        // started intent, so this reads the newest one.
        mine.findViewById(R.id.sbtn_tologin).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void largeBalancesAreShortenedToTenThousands() {
        TabMineFragment fragment = new TabMineFragment();
        // 123456 / 10000 = 12.3456, expected with one decimal as 12.3; the next digit is 4, so no
        // rounding up is exercised.
        TabMineFragment.money = 123456;
        assertEquals("12.3", fragment.getMoneySimple());
    }
}
