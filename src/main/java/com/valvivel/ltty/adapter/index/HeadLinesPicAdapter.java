/*
 * Binds headline picture rows. Each row casts its item to Picture, resolves the picture's address
 * and has Glide load it into the row's ImageView, with placeholder and error drawables.
 */
package com.valvivel.ltty.adapter.index;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivel.core.adapter.CommonAdapter;
import com.valvivel.core.adapter.ViewHolder;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Picture;
import com.valvivel.ltty.utils.StrUtils;

import java.util.List;

public class HeadLinesPicAdapter extends CommonAdapter {
    public HeadLinesPicAdapter(Context context, List mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public int getCount() {
        // Always reports three rows, whatever the size of the list passed to the constructor.
        return 3;
    }

    @Override
    public void convertItem(ViewHolder helper, Object item, int position) {
        Picture picture = (Picture) item;
        ImageView picView = (ImageView) helper.getView(R.id.iv_common_pic);
        // getTrueHttp receives the stored imgUrl plus the upload-images base address, and its
        // result is the exact string Glide loads; the ALL disk strategy keeps both the source and
        // the resized image on disk.
        String trueHttp = StrUtils.getTrueHttp(picture.imgUrl,
                "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        Glide.with((Context) mContext)
                .load(trueHttp)
                .error(R.drawable.ic_error_item_header)
                .dontAnimate()
                .placeholder(R.drawable.ic_news_item_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(picView);

    }
}
