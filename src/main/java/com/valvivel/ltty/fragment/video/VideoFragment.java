/*
 * Shows one column's videos in a pull-to-refresh RecyclerView; the column id comes from the
 * "columnId" argument and goes with every VideoChildPresenter load. The first load, pull-down
 * refresh and the error retry call getNewData with a true first flag, and load-more calls it with
 * false. VideoChildAdapter binds each Video to a row, and a single reusable header view can show a
 * lead video; tapping a row or the header opens the video's url with ACTION_VIEW. An event with
 * code 28 scrolls the visible list to the top, and Glide requests pause while the list is moving.
 */
package com.valvivel.ltty.fragment.video;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.fragment.ICQLazyBarFragment;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.modle.bean.Video;
import com.valvivel.ltty.presenter.video.VideoChildPresenter;
import com.valvivel.ltty.utils.StrUtils;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(VideoChildPresenter.class)
public class VideoFragment extends ICQLazyBarFragment<VideoChildPresenter> {

    RefreshLayout xRefreshView;
    RecyclerView mRecyclerView;
    private VideoChildAdapter videoChildAdapter;
    private LinearLayout headerLayout;
    /**
     * Column id sent with every presenter load; replaced in onCreateViewLazy before the first one.
     */
    int competitionId = 1;

    public VideoChildAdapter getAdapter() {
        return videoChildAdapter;
    }

    /**
     * Backing list passed to VideoChildAdapter at construction; the adapter is built on this same
     * list object.
     */
    List<Video> newsList = new ArrayList<>();

    public VideoFragment() {
        super(R.layout.view_common_xrecycleview, true);
    }

    public RefreshLayout getRefreshLayout() {
        return xRefreshView;
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    /**
     * The header is inflated only once; the click listener is set on every call, so it opens the
     * url of the latest Video.
     */
    public LinearLayout getHeaderLayout(final Video headerNews) {
        if (headerLayout == null) {
            headerLayout = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.item_video_bigheader, null);
        }
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse(headerNews.url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(it);
            }
        });
        return headerLayout;
    }


    /**
     * Calls getHeaderLayout first, so headerLayout exists and its click targets this video, then
     * fills the image, title, duration and play count.
     */
    public void setHeaderLayoutData(final Video headerNews) {
        getHeaderLayout(headerNews);
        // videoTime is read as milliseconds and rounded up to whole seconds: 61500 gives
        // ceil(61.5) = 62, and null gives 0.
        int sec = (int) Math.ceil((headerNews.videoTime == null ? 0 : headerNews.videoTime.intValue()) / 1000.0F);
        ImageView pic = (ImageView) headerLayout.findViewById(R.id.iv_news_img);
        // Builds the image url from appImage and a fixed upload base, then loads it with the
        // default drawable while loading and the error drawable on failure.
        String url = StrUtils.getTrueHttp(headerNews.appImage, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
        ShowImageUtils.showImageView(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, url, pic);
        ((TextView) headerLayout.findViewById(R.id.tv_title)).setText(headerNews.title == null ? "无" : headerNews.title);
        ((TextView) headerLayout.findViewById(R.id.tv_time)).setText("" + StrUtils.secToTime(sec));
        ((TextView) headerLayout.findViewById(R.id.tvPlayCount)).setText("" + headerNews.commentsCount);
        TextView playCount = (TextView) headerLayout.findViewById(R.id.tvPlayCount);
        // Hits above zero show as, e.g., "12次播放"; null or zero hides the view.
        if (headerNews.hits != null && headerNews.hits > 0) {
            playCount.setText(headerNews.hits + "次播放");
            playCount.setVisibility(View.VISIBLE);
        } else {
            playCount.setVisibility(View.GONE);
        }
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Only code 28 is handled; the visibility check limits the jump to the page the user sees,
        // since each VideoFragment instance registers for events.
        switch (event.getCode()) {
            case 28:
                //回到顶部
                if (getUserVisibleHint() && mRecyclerView != null)
                    mRecyclerView.getLayoutManager().scrollToPosition(0);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        // getInt gives 0 when the key is absent, replacing the field default of 1.
        competitionId = getArguments().getInt("columnId", 0);
        Log.d(VideoFragment.class.getSimpleName(),"视频赛事id数据为：competitionId:"+competitionId);
        // iniView must run before the first load and the adapter setup, since it assigns
        // mRecyclerView and sets the refresh and load-more listeners.
        iniView();
        getPresenter().getNewData(true, true,competitionId);
        videoChildAdapter = new VideoChildAdapter(getContext(), newsList, R.layout.item_video_small);
        mRecyclerView.setAdapter(videoChildAdapter);

        // Keeps up to 10 off-screen rows bound before they go back to the shared pool.
        mRecyclerView.setItemViewCacheSize(10);

        videoChildAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int viewType, int position) {
                // Adapter positions count a header as row 0, so 1 is subtracted when one is
                // present: position 3 with a header maps to item 2.
                int realPosition ;
                if(videoChildAdapter.hasHeaderView()){
                     realPosition = position - 1;
                }else{
                    realPosition = position;
                }
                Video item = getAdapter().getItem(realPosition);
                Uri uri = Uri.parse(item.url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                getContext().startActivity(it);
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Image loads pause while the list is dragged or settling and resume once it is
                // idle.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        Glide.with(getContext()).resumeRequests();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        Glide.with(getContext()).pauseRequests();
                        break;
                }
            }
        });

    }

    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        // The retry repeats the first-page load with the same flags as the initial request.
        getPresenter().getNewData(true, true,competitionId);
    }

    public class VideoChildAdapter extends SuperAdapter<Video> {


        public VideoChildAdapter(Context context, List<Video> items, @LayoutRes int layoutResId) {
            super(context, items, layoutResId);
        }

        @Override
        public void onBind(SuperViewHolder holder, int viewType, int layoutPosition, Video item) {
            ImageView pic = (ImageView) holder.findViewById(R.id.iv_news_img);
            TextView commentsCount = (TextView) holder.findViewById(R.id.comment_count);
            View searchOilNearBy = holder.findViewById(R.id.llMap);
            TextView tvPulishTime = (TextView) holder.findViewById(R.id.tvPulishTime);
            TextView playCount = (TextView) holder.findViewById(R.id.tvPlayCount);
            // Views are recycled, so visibility is set in both branches; a row that once had no
            // hits is shown again after rebinding.
            if (item.hits != null && item.hits > 0) {
                playCount.setText(item.hits + "次播放");
                playCount.setVisibility(View.VISIBLE);
            } else {
                playCount.setVisibility(View.GONE);
            }
            // A null or blank createTime clears the text instead of leaving a recycled value.
            String createTime = item.createTime;
            if (StringUtils.isNotBlank(createTime)) {
                tvPulishTime.setText(createTime);
            } else {
                tvPulishTime.setText("");
            }
            // The map row is hidden for every video.
            searchOilNearBy.setVisibility(View.GONE);
            String url = StrUtils.getTrueHttp(item.appImage, "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs");
            ShowImageUtils.showImageView(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, url, pic);

            holder.setText(R.id.tv_title, item.title == null ? "无标题" : item.title);
            // Same duration rule as the header: milliseconds rounded up to seconds, so 1001 gives
            // 2.
            holder.setText(R.id.tv_time, "" + StrUtils.secToTime((int) Math.ceil((item.videoTime == null ? 0 : item.videoTime.intValue()) / 1000.0F)));
            // A null commentsCount shows "0".
            commentsCount.setText(item.commentsCount == null ? "0" : "" + item.commentsCount);
        }
    }

    private void iniView() {
        xRefreshView = (RefreshLayout) findViewById(R.id.xrefreshview);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_datas);

        // A one-column vertical grid, which lays rows out like a vertical list.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 1, GridLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(manager);
        // Tells RecyclerView that changes to its items don't change its own size.
        mRecyclerView.setHasFixedSize(true);
        // Pull-down reloads the first page with flag true, while load-more below passes false to
        // ask for the next data.
        xRefreshView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                getPresenter().getNewData(true, true,competitionId);
            }
        });
        xRefreshView.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                getPresenter().getNewData(false, true,competitionId);
            }
        });
    }

}
