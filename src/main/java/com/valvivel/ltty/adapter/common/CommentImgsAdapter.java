/*
 * Binds each URL string in the list to an ImageView, resolving it against the upload base address
 * through StrUtils.getTrueHttp before loading. Tapping an image opens PhotoBrowserActivity with
 * the whole URL array and the resolved address of the tapped image.
 */
package com.valvivel.ltty.adapter.common;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.valvivel.core.adapter.CommonAdapter;
import com.valvivel.core.adapter.ViewHolder;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.PhotoBrowserActivity;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

public class CommentImgsAdapter extends CommonAdapter{

    /**
     * Built once in the constructor as a new array, so later changes to the list are not reflected
     * here.
     */
    String[] imageUrls;

    /**
     * 构造器,生成一个新的adapter
     */
    public CommentImgsAdapter(Context context, List mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
        // Copying into a String[] requires every element to be a String; any other element makes
        // toArray throw ArrayStoreException.
        imageUrls = (String[]) mDatas.toArray(new String[mDatas.size()]);
    }

    @Override
    public void convertItem(ViewHolder helper, Object item, int position) {
        String imgUrl = (String) item;
        final String trueImage = StrUtils.getTrueHttp(imgUrl,
                "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(mContext,
                R.drawable.ic_news_item_default,
                R.drawable.ic_error_item_header,
                trueImage,
                ((ImageView) helper.getView((R.id.iv_image))));

        helper.getView(R.id.iv_image).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The browser receives the entries exactly as they appear in the list, while
                // curImageUrl carries the resolved address.
                intent.putExtra("imageUrls",imageUrls);
                intent.putExtra("curImageUrl",trueImage);
                intent.setClass(mContext, PhotoBrowserActivity.class);
                mContext.startActivity(intent);
            }
        });
    }

}
