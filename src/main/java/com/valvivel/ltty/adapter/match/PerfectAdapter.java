/*
 * Shows each Perfect item as a titled row and reacts to a tap on the row according to its
 * linkType. "1" opens WebViewOtherActivity with videoLink passed under the "URL" extra, and "2"
 * posts an event with code 54 carrying the item over EventBusUtil. Any other value does nothing.
 */
package com.valvivel.ltty.adapter.match;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.WebViewOtherActivity;
import com.valvivel.ltty.interfaces.VideoPlayCallBack;
import com.valvivel.ltty.modle.bean.Perfect;

import java.util.List;

/**
 * <p>Description: 精彩视频适配器</p>
 */

public class PerfectAdapter extends SuperAdapter<Perfect>{
    private Context mContext;
    private VideoPlayCallBack callBack;
    private List<Perfect> items;
    public PerfectAdapter(Context context, List<Perfect> items, @LayoutRes int layoutResId) {
        super(context, items, layoutResId);
        this.mContext = context;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, final Perfect item) {
            TextView title =  (TextView)holder.getView(R.id.title);
            ImageView perfect_img = (ImageView)holder.getView(R.id.perfect_img);
            RelativeLayout relative_layout = (RelativeLayout) holder.getView(R.id.relative_layout);
            title.setText(item.title);
            // A new listener is set on every bind, so a reused row acts on the item it currently
            // shows.
            relative_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null linkType throws when the row is tapped, because equals is called on
                    // it.
                    if(item.linkType.equals("1")){
                        Intent intent=new Intent();
                        intent.putExtra("URL",item.videoLink);
                        intent.setClass(getContext(), WebViewOtherActivity.class);
                        getContext().startActivity(intent);
                    }else if(item.linkType.equals("2")){
                        // The whole Perfect item goes out as the event payload, for subscribers to
                        // handle.
                        EventBusUtil.sendEvent(new Event<>(54, item));

                    }
                }
            });


    }
}
