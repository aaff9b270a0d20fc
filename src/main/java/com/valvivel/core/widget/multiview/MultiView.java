/*
 * Lays out thumbnails in a three-column grid of square cells and opens a full-screen zoomable view
 * of one on tap. setImages replaces the children with one Glide-loaded ImageView per URL.
 * setHdImages stores optional larger URLs that are consulted only when a thumbnail is tapped.
 * onMeasure derives the cell size from the width, and onLayout places the children row by row
 * using that size.
 */
package com.valvivel.core.widget.multiview;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 九宫格图片：每行三张正方形小图，点击小图全屏查看（有高清图时看高清图）
 */
public class MultiView extends ViewGroup {

    private static final int COLUMNS = 3;

    private int spacing;
    private List<String> images = new ArrayList<>();
    /**
     * May be shorter than images; positions beyond its end fall back to the thumbnail URL.
     */
    private List<String> hdImages = new ArrayList<>();

    public MultiView(Context context) {
        this(context, null);
    }

    public MultiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Gap between cells in pixels: 4 dp converted by density and truncated.
        spacing = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public void clear() {
        images.clear();
        hdImages.clear();
        removeAllViews();
    }

    public void setImages(List<String> urls) {
        images.clear();
        images.addAll(urls);
        removeAllViews();
        for (int i = 0; i < urls.size(); i++) {
            // Final copy so each listener keeps its own index.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLarge(position);
                }
            });
            addView(imageView);
            Glide.with(getContext()).load(urls.get(i)).into(imageView);
        }
    }

    /**
     * 与 setImages 顺序一致的高清图地址
     */
    public void setHdImages(List<String> urls) {
        hdImages.clear();
        hdImages.addAll(urls);
    }

    private void showLarge(int position) {
        String url = position < hdImages.size() ? hdImages.get(position) : images.get(position);
        Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        PhotoView photoView = new PhotoView(getContext());
        dialog.setContentView(photoView);
        Glide.with(getContext()).load(url).into(photoView);
        dialog.show();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Example: width 1080, no padding and spacing 12 give (1080 - 24) / 3 = 352 per cell.
        int cell = (width - getPaddingLeft() - getPaddingRight() - spacing * (COLUMNS - 1)) / COLUMNS;
        int count = getChildCount();
        // Ceiling division: 5 children give (5 + 2) / 3 = 2 rows, so the height is 2 * 352 + 12 =
        // 716 plus padding.
        int rows = (count + COLUMNS - 1) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < count; i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cell + (rows - 1) * spacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Reuses the measured width as the cell size, so onLayout depends on onMeasure having
            // run. With cell 352, child 4 sits at column 1, row 1, with left and top both 364.
            int cell = child.getMeasuredWidth();
            int left = getPaddingLeft() + (i % COLUMNS) * (cell + spacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cell + spacing);
            child.layout(left, top, left + cell, top + cell);
        }
    }
}
