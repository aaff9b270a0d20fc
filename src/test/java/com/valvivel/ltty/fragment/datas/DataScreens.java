package com.valvivel.ltty.fragment.datas;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.NumberPicker;

import com.valvivel.ltty.TestServer;
import com.valvivel.ltty.activity.TabMainActivity;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.valvivel.ltty.Screens.clickText;
import static com.valvivel.ltty.Screens.find;
import static com.valvivel.ltty.Screens.openTab;
import static com.valvivel.ltty.Screens.texts;

/**
 * What the data tests share: the main screen opened on its 数据 tab, the pages in it, waiting for
 * the texts a page shows, and the option picker.
 */
public final class DataScreens {

    /** Starts the main screen and taps its 数据 tab. */
    public static TabMainActivity openDataTab() {
        // 2 is the position openTab uses for 数据; reordering the tabs means changing it.
        return openTab(2);
    }

    /** The page of this class (for this column when columnId >= 0) once the fragment manager holds it. */
    public static <T extends Fragment> T page(final FragmentManager fm, final Class<T> c, final int columnId) {
        // The anonymous Callable cannot assign a local, so the match is passed out through this
        // list.
        final List<T> found = new ArrayList<>();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                if (fm.getFragments() != null) {
                    for (Fragment f : fm.getFragments()) {
                        // A page counts only once its view exists, so callers never get a fragment
                        // without a layout.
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
        // Holds an entry only when the wait saw a match.
        return found.get(0);
    }

    public static DatasTestFragment dataTab(TabMainActivity main) {
        // -1 accepts the page whatever its column.
        return page(main.getSupportFragmentManager(), DatasTestFragment.class, -1);
    }

    /** Waits until the view shows all these texts. */
    public static void awaitTexts(final View v, final String... wanted) {
        try {
            awaitAll(v, wanted);
        } catch (AssertionError e) {
            // Rethrown with the texts shown at that moment, keeping the original failure as the
            // cause.
            throw new AssertionError("shown: " + texts(v), e);
        }
    }

    private static void awaitAll(final View v, final String... wanted) {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = texts(v);
                for (String w : wanted) {
                    // Whole texts must match; order does not matter.
                    if (!shown.contains(w)) {
                        return false;
                    }
                }
                return true;
            }
        });
    }

    /** In the option picker that is open, turns to this option and confirms. */
    public static void pick(String option) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        NumberPicker picker = find(dialog.getWindow().getDecorView(), NumberPicker.class);
        String[] options = picker.getDisplayedValues();
        for (int i = 0; i < options.length; i++) {
            // There is no break, so a repeated option ends on its last copy; an absent option
            // leaves the current value to be confirmed.
            if (options[i].equals(option)) {
                picker.setValue(i);
            }
        }
        // The confirm button is found by its 确定 label.
        clickText(dialog.getWindow().getDecorView(), "确定");
    }
}
