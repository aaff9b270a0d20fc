package com.valvivel.ltty.fragment.index;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.core.net.ServiceResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class J3ExploreTest {

    static void texts(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
    }

    static void settle() {
        for (int i = 0; i < 30; i++) {
            try { Thread.sleep(40); } catch (InterruptedException e) { }
            TestServer.await(() -> true);
        }
    }

    @Test
    public void explore() {
        TestServer.get();
        final boolean[] done = {false};
        AccountModel.getInstance().login("13800000001", "123456", new ServiceResponse<com.valvivel.ltty.modle.bean.BaseSingleResult<com.valvivel.ltty.modle.bean.Account>>() {
            @Override
            public void onNext(com.valvivel.ltty.modle.bean.BaseSingleResult<com.valvivel.ltty.modle.bean.Account> r) { done[0] = true; }
        });
        TestServer.await(() -> done[0]);
        final TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().visible().get();
        TabIndexFragment tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof TabIndexFragment) tab = (TabIndexFragment) f;
        final TabIndexFragment t = tab;
        TestServer.await(() -> ((ViewPager) t.getView().findViewById(R.id.fragment_tabmain_viewPager)).getAdapter() != null);
        ViewPager pager = (ViewPager) t.getView().findViewById(R.id.fragment_tabmain_viewPager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            settle();
            for (Fragment f : t.getChildFragmentManager().getFragments()) {
                System.out.println("FRAG " + i + " " + f.getClass().getSimpleName() + " vis=" + f.getUserVisibleHint() + " res=" + f.isResumed() + " view=" + (f.getView() != null) + (f instanceof IndexMoreViewFragment ? " adapter=" + ((IndexMoreViewFragment) f).getAdapter() + " n=" + (((IndexMoreViewFragment) f).getAdapter()==null?-1:((IndexMoreViewFragment) f).getAdapter().getItemCount()) : ""));
                if (f.getUserVisibleHint()) {
                    List<String> out = new ArrayList<>();
                    texts(f.getView(), out);
                    System.out.println("PAGE " + i + " " + f.getClass().getSimpleName() + " " + out);
                }
            }
        }
    }
}
