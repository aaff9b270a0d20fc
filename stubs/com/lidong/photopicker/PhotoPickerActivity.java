// Stand-in for the lidong photopicker library's picker screen. Kept minimal: it returns at once
// with RESULT_OK and the paths under "select_result" — the list put in the starting intent under
// that key if any, else the already selected paths it was given (at most the allowed count);
// RESULT_CANCELED when that leaves nothing.
package com.lidong.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class PhotoPickerActivity extends Activity {
    public static final String TAG = "PhotoPickerActivity";

    public static final String EXTRA_SELECT_MODE = "select_count_mode";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";
    public static final String EXTRA_RESULT = "select_result";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ArrayList<String> result = intent.getStringArrayListExtra(EXTRA_RESULT);
        if (result == null) {
            result = new ArrayList<>();
            ArrayList<String> selected = intent.getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
            if (selected != null) {
                result.addAll(selected);
            }
        }
        int max = intent.getIntExtra(EXTRA_SELECT_COUNT, 9);
        if (intent.getSerializableExtra(EXTRA_SELECT_MODE) == SelectModel.SINGLE) {
            max = 1;
        }
        while (result.size() > max) {
            result.remove(result.size() - 1);
        }
        if (result.isEmpty()) {
            // 没有选中任何照片
            setResult(RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putStringArrayListExtra(EXTRA_RESULT, result);
            setResult(RESULT_OK, data);
        }
        finish();
    }
}
