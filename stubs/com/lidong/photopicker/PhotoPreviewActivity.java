// Stand-in for the lidong photopicker library's preview screen: shows the current photo; going
// back returns RESULT_OK with the photo paths under "preview_result".
package com.lidong.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.ArrayList;

public class PhotoPreviewActivity extends Activity {
    public static final String EXTRA_PHOTOS = "extra_photos";
    public static final String EXTRA_CURRENT_ITEM = "extra_current_item";
    public static final String EXTRA_RESULT = "preview_result";

    private ArrayList<String> paths;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        paths = getIntent().getStringArrayListExtra(EXTRA_PHOTOS);
        if (paths == null) {
            paths = new ArrayList<>();
        }
        int current = getIntent().getIntExtra(EXTRA_CURRENT_ITEM, 0);
        // Only the photo at the current index is shown, with no paging or deleting as in the
        // library's preview, so back returns the list unchanged.
        ImageView imageView = new ImageView(this);
        if (current >= 0 && current < paths.size()) {
            imageView.setImageBitmap(BitmapFactory.decodeFile(paths.get(current)));
        }
        setContentView(imageView);
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT, paths);
        setResult(RESULT_OK, data);
        super.onBackPressed();
    }
}
