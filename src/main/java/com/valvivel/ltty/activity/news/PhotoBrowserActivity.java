/*
 * Full-screen pager of zoomable images read from the "imageUrls" extra, starting at "curImageUrl".
 * If the array is missing or empty, the current URL alone is shown. Every URL is turned into a
 * full address against the image base URL, and the start page is the entry that matches the
 * normalized current URL. A "position/total" label follows the page, and tapping an image closes
 * the screen.
 */
package com.valvivel.ltty.activity.news;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.ltty.R;
import com.valvivel.ltty.config.Config;
import com.valvivel.ltty.utils.StrUtils;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片浏览：extras "imageUrls"（全部图片）、"curImageUrl"（先显示的那张），可缩放，点图片关闭
 */
public class PhotoBrowserActivity extends Activity {

    private String[] imageUrls;
    private TextView tvIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_browser);
        String curImageUrl = getIntent().getStringExtra("curImageUrl");
        imageUrls = getIntent().getStringArrayExtra("imageUrls");
        if (imageUrls == null || imageUrls.length == 0) {
            // With neither extra present the array is empty and the pager has no pages.
            imageUrls = curImageUrl == null ? new String[0] : new String[]{curImageUrl};
        }
        // 地址可能是原始的相对路径，统一补全
        int curPosition = 0;
        // The current URL is normalized the same way as the list so that relative and full forms
        // still match.
        String cur = StrUtils.getTrueHttp(curImageUrl, Config.BASE_IMG_URL);
        for (int i = 0; i < imageUrls.length; i++) {
            imageUrls[i] = StrUtils.getTrueHttp(imageUrls[i], Config.BASE_IMG_URL);
            // If several entries match, the last one wins; if none matches, the pager starts at 0.
            // E.g. ["a.jpg", "b.jpg"] with current "b.jpg" starts at 1 and shows "2/2".
            if (imageUrls[i].equals(cur)) {
                curPosition = i;
            }
        }

        tvIndex = (TextView) findViewById(R.id.tv_photo_index);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_photos);
        viewPager.setAdapter(new PhotoAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        viewPager.setCurrentItem(curPosition);
        // Called directly because setting the start item does not report a selection here, so the
        // label would otherwise stay empty.
        showIndex(curPosition);
    }

    private void showIndex(int position) {
        // Shows a 1-based index over the total, e.g. position 0 of 3 shows "1/3".
        tvIndex.setText((position + 1) + "/" + imageUrls.length);
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return imageUrls.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so identity is the match test.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A new PhotoView is built for each page created; the pager removes it again in
            // destroyItem.
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    // A single tap on the image closes the browser.
                    finish();
                }
            });
            // Glide loads into the page, with a placeholder while loading and an error image on
            // failure.
            Glide.with(PhotoBrowserActivity.this).load(imageUrls[position])
                    .placeholder(R.drawable.ic_news_item_default)
                    .error(R.drawable.ic_error_item_header)
                    .into(photoView);
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
