/*
 * Requests the user's MyComments list page by page with AccountModel.getPersonComment and fills
 * PersonEditCommentFragment's adapter. refreshData starts over at page 1 and replaces the rows,
 * while loadMore appends the next page. Both go through getData, which returns at once when
 * lazyFinish is false. The callback shows content, the footer, the empty state or a toast, and
 * onError steps a failed load-more back.
 */
package com.valvivel.ltty.presenter.person;

import com.valvivel.core.net.ServiceResponse;
import com.valvivel.core.presenter.SuperPresenter;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.fragment.person.PersonEditCommentFragment;
import com.valvivel.ltty.modle.AccountModel;
import com.valvivel.ltty.modle.bean.BaseLisResult;
import com.valvivel.ltty.modle.bean.MyComments;

public class PersonEditCommentPresent extends SuperPresenter<PersonEditCommentFragment> {

    /**
     * Number of the most recent page request: 0 initially, 1 after refresh, incremented per
     * load-more.
     */
    private int mPage = 0;

    int type = 1;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public void onCreate() {
        super.onCreate();
            type = getView().getArguments().getInt("tab_collect", 1);
            // lazyFinish false makes getData a no-op, so no comments are requested here.
            refreshData(false);


    }
    public void loadMore() {
        getData(false, true);
    }

    public void refreshData(boolean lazyFinish) {
        getData(true, lazyFinish);
    }


    public void getData(final boolean isRefresh, boolean lazyFinish) {
        if(lazyFinish){
            if (isRefresh) {
                mPage = 1;
            } else {
                mPage++;
            }

            AccountModel.getInstance().getPersonComment( mPage, new ServiceResponse<BaseLisResult<MyComments>>() {
                @Override
                public void onNext(BaseLisResult<MyComments> myCommentsBaseListResult) {
                    super.onNext(myCommentsBaseListResult);
                    if (isRefresh) {
                        // Happens before the code check, so a refresh that fails still empties the
                        // list.
                        getView().getAdapter().clear();
                        getView().getRecyclerView().dismissSwipeRefresh();
                    }

                    if (myCommentsBaseListResult != null && myCommentsBaseListResult.code == 1) {
                        if (myCommentsBaseListResult.result != null
                                && myCommentsBaseListResult.result.size() > 0 ) {
                            getView().showContent();
                            getView().getAdapter().addAll(myCommentsBaseListResult.result);
                        } else {
                            // Empty success: with rows already present (say page 2 comes back
                            // empty after page 1) the footer is shown; with none, the empty view
                            // appears.
                            if( getView().getAdapter().getData()!= null && getView().getAdapter().getData().size()!= 0){
                                getView().getRecyclerView().showNoMore();

                            }else{
                                getView().showEmpty();
                            }
                        }
                    } else {
                        // Failure codes and a null response both show the footer; a non-blank
                        // server message is also toasted.
                        getView().getRecyclerView().showNoMore();
                        if (myCommentsBaseListResult != null && StringUtils.isNotBlank(myCommentsBaseListResult.msg)) {
                            Utils.Toast(myCommentsBaseListResult.msg);
                        }
                    }
                }
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    if (!isRefresh) {
                        // On a failed load-more, return to the previous page so the next attempt
                        // asks for the same page again.
                        mPage -= 1;
                    }
                    getView().showError();
                }
            });

        }
    }
}
