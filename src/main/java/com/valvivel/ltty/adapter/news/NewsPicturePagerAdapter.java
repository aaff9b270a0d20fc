/*
 * Pages through a list of pictures as zoomable PhotoView items. Each page is inflated, its image
 * is loaded with default and error drawables, and any tap is passed to the optional
 * PhotoViewClickListener. The page view itself is the key object the pager tracks: it is added to
 * the container on instantiate and removed on destroy. Reporting POSITION_NONE makes every page
 * rebuild when the data set changes.
 */
package com.valvivel.ltty.adapter.news;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Picture;
import com.valvivel.ltty.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class NewsPicturePagerAdapter extends PagerAdapter {
    private Context mContext;
    private LayoutInflater mLayoutInflater;
    /**
     * Replaced by the constructor's list, which is held by reference, so changes to it need
     * notifyDataSetChanged.
     */
    private List<Picture> paths = new ArrayList<Picture>();
    public PhotoViewClickListener listener;

    public void setPhotoViewClickListener(PhotoViewClickListener listener) {
        this.listener = listener;
    }

    public NewsPicturePagerAdapter(Context mContext, List<Picture> paths) {
        this.mContext = mContext;
        this.paths = paths;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public interface PhotoViewClickListener {
        /**
         * Receives the tapped view and the two tap position values reported by PhotoViewAttacher.
         */
        void OnPhotoTapListener(View view, float v, float v1);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View itemView = mLayoutInflater.inflate(R.layout.item_news_picture, container, false);
        PhotoView imageView = (PhotoView) itemView.findViewById(R.id.iv_pager);
        //image容错居中显示
        String imgHttp = StrUtils.getTrueHttp(paths.get(position).imgUrl, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageViewScaleType(mContext,
                R.drawable.ic_news_item_default,
                R.drawable.ic_error_content_big,
                imgHttp,
                imageView);
        imageView.setEnabled(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
            @Override
            public void onPhotoTap(View view, float v, float v1) {
                // The field is read at tap time, so a listener set after pages exist still gets
                // taps; with none set, taps are ignored.
                if (NewsPicturePagerAdapter.this.listener != null) {
                    listener.OnPhotoTapListener(view,v,v1);
                }
            }
        });
        container.addView(itemView);
        return itemView;
    }
    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is treated as gone on a data change, so the pager destroys and re-creates
        // them all.
        return POSITION_NONE;
    }
}
