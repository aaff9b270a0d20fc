/*
 * Shows picked photo URLs in a grid, each with a delete button, where any entry equal to "000000"
 * is drawn as the add-picture tile. The isFinish flag shows or hides a progress bar on every photo
 * tile at once, and the add tile never shows progress or delete. Deleting removes the tapped
 * entry, drops one "000000" entry and appends a new one, so the add tile moves to the end.
 */
package com.valvivel.ltty.adapter.forum;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.valvivel.core.adapter.CommonAdapter;
import com.valvivel.core.adapter.ViewHolder;
import com.valvivel.ltty.R;

import java.util.List;

public class PictureAdapter extends CommonAdapter {

    /**
     * Starts true; setFinish does not refresh the grid, so a change shows only on the next bind.
     */
    boolean isFinish = true;

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public PictureAdapter(Context context, List mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    @Override
    public void convertItem(ViewHolder helper, Object item, final int position) {
        // Entries are cast to String, so mDatas must hold only strings.
        String photoUrl = (String) item;
        ImageView imageView = helper.getView(R.id.imageView);
        ImageView iv_delete = helper.getView(R.id.iv_delete);
        ProgressBar cropperProgressBar = helper.getView(R.id.cropper_progressBar);
        if (isFinish) {
            cropperProgressBar.setVisibility(View.GONE);
        } else {
            cropperProgressBar.setVisibility(View.VISIBLE);
        }
        // The add tile hides both the delete icon and the progress bar, whatever isFinish says.
        if (photoUrl.equals("000000")){
            imageView.setImageResource(R.drawable.ic_addpicture);
            iv_delete.setVisibility(View.GONE);
            cropperProgressBar.setVisibility(View.GONE);
        }else {
            Glide.with((Context) mContext).load(photoUrl)
                    .placeholder(R.mipmap.default_error)
                    .error(R.mipmap.default_error)
                    .crossFade()
                    .into(imageView);
            iv_delete.setVisibility(View.VISIBLE);
        }
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, ["a","b","000000"] with position 0 deleted becomes ["b","000000"],
                // then ["b"], then ["b","000000"].
                mDatas.remove(position);
                if (mDatas.contains("000000")) {
                    // remove(Object) drops only the first matching entry.
                    mDatas.remove("000000");
                }
                //在刷新前，始终保留一张默认的图片
                mDatas.add("000000");
                notifyDataSetChanged();
            }
        });
    }
}
