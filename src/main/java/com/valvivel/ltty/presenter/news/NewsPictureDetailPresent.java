/*
 * Shows a single news item's detail screen. onCreate reads the "nId" intent extra (default -1) and
 * loads the item, and sendComment and collectNewById act on that same stored id. Commenting and
 * collecting check the login state first and open LoginActivity instead of calling the server when
 * the user is signed out. A response code of 1 counts as success. The bottom collect icon switches
 * between the checked and default drawables, based on the item's isCollected flag when it loads
 * and on the server's result after collecting.
 */
package com.valvivel.ltty.presenter.news;

import android.content.Intent;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.news.NewsPictureDetailActivity;
import com.valvivel.ltty.activity.user.LoginActivity;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.BBSModel;
import com.valvivel.ltty.modle.NewsModel;
import com.valvivel.ltty.modle.bean.BaseSingleResult;
import com.valvivel.ltty.modle.bean.News;

public class NewsPictureDetailPresent extends SuperPresenter<NewsPictureDetailActivity> {

    /**
     * Id of the shown item, set once in onCreate; it is -1 when the extra is missing and is still
     * sent in requests.
     */
    int nId;

    @Override
    public void onCreate() {

        nId = getView().getIntent().getIntExtra("nId", -1);
        getData(nId);
    }

    public void sendComment(String content) {
        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            //评论新闻
            NewsModel.getInstance().commentToNews(nId, content, new ServiceResponse<BaseSingleResult<String>>() {

                @Override
                public void onNext(BaseSingleResult<String> stringBaseSingleResult) {
                    // On code 1 the server's message is toasted and the comment popup is closed.
                    // Any other code toasts a generic failure and leaves the popup open.
                    if (stringBaseSingleResult.code == 1) {
                        String result = stringBaseSingleResult.result;
                        Utils.Toast("" + stringBaseSingleResult.msg);
                        getView().getCommentPopWin().dismissPop();
                    } else {
                        Utils.Toast("评论失败！");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // A network failure only toasts a message; the popup stays open.
                    Utils.Toast("对不起，网络异常！");
                }
            });
        }
    }

    public void getData(int nId) {

        //根据id获取新闻
        NewsModel.getInstance().getNewsTextDetail(nId, 1, new ServiceResponse<BaseSingleResult<News>>() {

            @Override
            public void onNext(BaseSingleResult<News> newsBaseSingleResult) {
                // Nothing is shown unless the code is 1 and a result is present. A failed request
                // goes only to the base onError, so the screen stays unfilled.
                if (newsBaseSingleResult.code == 1) {
                    News result = newsBaseSingleResult.result;
                    if (result != null) {

                        getView().setataOnView(result);

                        //是否收藏
                        if (result.isCollected != null) {
                            // A null isCollected is treated the same as false and shows the
                            // default icon.
                            if (result.isCollected) {
                                getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_content_collect_checked));
                            } else {
                                getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_collect_default));
                            }
                        } else {
                            getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_collect_default));
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }
        });

    }

    /**
     * 收藏新闻
     */
    public void collectNewById() {

        if (!AccountModel.getInstance().isLogin()) {
            getView().startActivity(new Intent(getView(), LoginActivity.class));
        } else {
            //type 1文章
            BBSModel.getInstance().collectContent(nId, 1, new ServiceResponse<BaseSingleResult<Boolean>>() {

                @Override
                public void onNext(BaseSingleResult<Boolean> stringBaseSingleResult) {
                    // On success the popup is closed before the message is toasted.
                    if (stringBaseSingleResult.code == 1) {
                        getView().getCommentPopWin().dismissPop();
                        Utils.Toast("" + stringBaseSingleResult.msg);

                        // The returned Boolean decides the icon: true shows the checked drawable
                        // and false the default one.
                        if (stringBaseSingleResult.result) {
                            getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        } else {
                            getView().getIvBottomMore().setImageDrawable(getView().getResources().getDrawable(R.drawable.ic_collect_default));
                        }
                    } else {
                        // A code other than 1 leaves the icon and the popup as they were.
                        Utils.Toast("操作失败！");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Utils.Toast("对不起，网络异常！");
                }
            });

        }

    }

}
