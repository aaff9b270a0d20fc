/*
 * Supplies the tabs and pages of the notification pager. Each title becomes a text tab, and each
 * page is a new CommentFragment that receives a "tab_history" value. Positions 0 to 2 pass their
 * own index, while position 3 passes 4.
 */
package com.valvivel.ltty.adapter.slidemenu;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valvivel.ltty.R;
import com.valvivel.ltty.fragment.slidemenu.CommentFragment;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class NotifyIndicatorAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

    private String[] titles;
    private LayoutInflater inflate;

    public NotifyIndicatorAdapter(FragmentManager fragmentManager, String[] titles, LayoutInflater inflate) {
        super(fragmentManager);
        this.titles = titles;
        this.inflate = inflate;
    }

    @Override
    public int getCount() {
        // Four positions get a fragment, so a titles array longer than four would produce null
        // pages.
        return titles.length;
    }

    @Override
    public View getViewForTab(int position, View convertView, ViewGroup container) {
        if (convertView == null) {
            // The tab view is inflated only when none is given for reuse; the cast assumes the
            // root of tab_top is a TextView.
            convertView = inflate.inflate(R.layout.tab_top, container, false);
        }
        TextView textView = (TextView) convertView;
        textView.setText(titles[position] + "");
        return convertView;
    }

    @Override
    public Fragment getFragmentForPage(int position) {
        Fragment fragment = null;
        // The argument equals the position for tabs 0, 1 and 2.
        if (position == 0) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", 0);
            fragment = new CommentFragment();
            fragment.setArguments(bundle);
        } else if (position == 1) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", 1);
            fragment = new CommentFragment();
            fragment.setArguments(bundle);
        } else if (position == 2) {
            Bundle bundle = new Bundle();
            bundle.putInt("tab_history", 2);
            fragment = new CommentFragment();
            fragment.setArguments(bundle);
        }else if (position == 3) {
            Bundle bundle = new Bundle();
            // The fourth tab passes 4, not 3, so the fragment does not receive the value 3 from
            // this pager.
            bundle.putInt("tab_history", 4);
            fragment = new CommentFragment();
            fragment.setArguments(bundle);
        }
        return fragment;
    }

}
