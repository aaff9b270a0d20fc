package com.valvivel.ltty.fragment.datas;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.shizhefei.view.indicator.FixedIndicatorView;
import com.valvivel.ltty.R;
import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * What the data tests share: the main screen opened on its 数据 tab, the pages in it, and the
 * texts a page shows.
 */
public final class DataScreens {

    /** Starts the main screen and taps its 数据 tab. */
    public static TabMainActivity openDataTab() {
        TestServer.get();
        TabMainActivity main = Robolectric.buildActivity(TabMainActivity.class).setup().get();
        ((FixedIndicatorView) main.findViewById(R.id.tabmain_indicator)).getChildAt(2).performClick();
        return main;
    }

    /** The page of this class (for this column when columnId >= 0) once the fragment manager holds it. */
    public static <T extends Fragment> T page(final FragmentManager fm, final Class<T> c, final int columnId) {
        final List<T> found = new ArrayList<>();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (fm.getFragments() != null) {
                    for (Fragment f : fm.getFragments()) {
                        if (c.isInstance(f) && f.getView() != null && (columnId < 0
                                || f.getArguments().getInt("columnId") == columnId)) {
                            found.add(c.cast(f));
                            return true;
                        }
                    }
                }
                return false;
            }
        });
        return found.get(0);
    }

    public static DatasTestFragment dataTab(TabMainActivity main) {
        return page(main.getSupportFragmentManager(), DatasTestFragment.class, -1);
    }

    /** The texts shown under the view (hidden views left out). */
    public static List<String> texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Waits until the view shows all these texts. */
    public static void awaitTexts(final View v, final String... wanted) {
        try {
            awaitAll(v, wanted);
        } catch (AssertionError e) {
            throw new AssertionError("shown: " + texts(v), e);
        }
    }

    private static void awaitAll(final View v, final String... wanted) {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = texts(v);
                for (String w : wanted) {
                    if (!shown.contains(w)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** Taps the shown view with this text. */
    public static void tap(View root, String text) {
        View v = withText(root, text);
        if (v == null) {
            throw new AssertionError("no " + text + " in " + texts(root));
        }
        v.performClick();
    }

    private static View withText(View v, String text) {
        if (v.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = withText(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** In the option picker that is open, turns to this option and confirms. */
    public static void pick(String option) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        String[] options = picker.getDisplayedValues();
        for (int i = 0; i < options.length; i++) {
            if (options[i].equals(option)) {
                picker.setValue(i);
            }
        }
        tap(dialog.getWindow().getDecorView(), "确定");
    }

    public static <T extends View> T find(View v, Class<T> c) {
        if (c.isInstance(v)) {
            return c.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T f = find(((ViewGroup) v).getChildAt(i), c);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
