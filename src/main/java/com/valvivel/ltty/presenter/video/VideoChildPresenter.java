package com.valvivel.ltty.presenter.video;

import android.os.Bundle;
import android.util.Log;
import android.widget.LinearLayout;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.ltty.fragment.video.VideoFragment;
import com.valvivel.ltty.modle.MediaModel;
import com.valvivel.ltty.modle.bean.BaseListResult;
import com.valvivel.ltty.modle.bean.Video;
import com.lidong.photopicker.PhotoPickerActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads one column's video list page by page. A refresh restarts at page 1 and load-more asks for
 * the next page, pageSize items at a time.
 */
public class VideoChildPresenter extends SuperPresenter<VideoFragment> {
    int pageSize = 20;
    int pageNumber = 1;
    int cId = 1;
    List<Video> videoList = new ArrayList<>();
    LinearLayout headerLayout;

    @Override
    public void onCreate() {
        super.onCreate();
        Bundle bundle = getView().getArguments();
        // Falls back to 0 when the fragment has no "columnId" argument.
        cId = bundle.getInt("columnId", 0);
    }

    /**
     * The cId parameter hides the field, so the request uses the caller's value, not the one read
     * in onCreate. lazyFinish is only logged. The page number moves before the request is sent and
     * is stepped back in onError for load-more.
     */
    public void getNewData(boolean isRefresh, boolean lazyFinish, int cId) {
        if (isRefresh) {
            pageNumber = 1;
        } else {
            pageNumber += 1;
        }
        Log.i(PhotoPickerActivity.TAG, "新视频接口tab ---------------------------isRefresh:"+isRefresh+",lazyFinish:"+lazyFinish+",cId:"+cId+",pageSize:"+pageSize+",pageNumber:"+pageNumber);
        MediaModel.getInstance().getVideoList(cId, pageSize, pageNumber, new ServiceResponse<BaseListResult<Video>>() {
            @Override
            public void onNext(BaseListResult<Video> basebasicinformationResult) {
                super.onNext(basebasicinformationResult);
                // videoList only holds the page that just arrived. It is cleared on every response
                // so the adapter receives that page alone and not earlier ones again.
                if (videoList == null) {
                    videoList = new ArrayList<Video>();
                } else {
                    videoList.clear();
                }
                if (isRefresh) {
                    getView().getAdapter().clear();
                }
                getView().showContent();
                if (basebasicinformationResult != null) {
                    if (basebasicinformationResult.result != null) {

                        // An empty or missing list turns load-more off. Only a refresh shows the
                        // empty view, so a failed load-more keeps the rows already shown.
                        if (basebasicinformationResult.result.list == null || basebasicinformationResult.result.list.size() == 0) {
                            if (isRefresh) {
                                getView().showEmpty();
                            }
                            getView().getRefreshLayout().setEnableLoadmore(false);
                        } else {
                            videoList.clear();
                            videoList.addAll(basebasicinformationResult.result.list);
                            if (isRefresh) {
                                // the first video of a refresh is shown in the header
                                if (!getView().getAdapter().hasHeaderView()) {
                                    // The header is built and added only once. Later refreshes
                                    // reuse it and only rebind its data. Either way the first item
                                    // leaves the list.
                                    Video video= new Video();
                                    video=videoList.get(0);
                                    videoList.remove(0);
                                    getView().getAdapter().removeHeaderView();
                                    LinearLayout headerLayout = getView().getHeaderLayout(video);
                                    getView().setHeaderLayoutData(video);
                                    getView().getAdapter().addHeaderView(headerLayout);
                                } else {
                                    getView().setHeaderLayoutData(videoList.remove(0));
                                }
                                // A page with one item puts it in the header and leaves nothing
                                // for the adapter.
                                if (videoList.size() > 0) {

                                    getView().getAdapter().addAll(videoList);
                                }

                            } else {
                                getView().getAdapter().addAll(videoList);
                            }
                            getView().getRefreshLayout().setEnableLoadmore(true);
                        }

                    } else {
                        getView().showError();
                    }
                } else {

                    getView().showError();
                }
                // Both finish calls run whichever gesture started the request, so neither
                // indicator is left spinning.
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (!isRefresh) {
                    // Undoes the increment so a retry asks for the same page. A refresh needs
                    // nothing undone because it is pinned to page 1.
                    pageNumber -= 1;
                }
                getView().showError();
                getView().getRefreshLayout().finishRefresh();
                getView().getRefreshLayout().finishLoadmore();
            }
        });
    }

}
