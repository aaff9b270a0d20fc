/*
 * Shows a swipeable gallery of one news item's pictures, with a caption, a title bar and a bottom
 * bar, and lets the user comment on and collect that news. onCreate reads the picture list, the
 * start index and the news id from the launching intent. It then builds the pager and keeps the
 * caption and the pager tag in step with the selected page. The presenter passes the loaded news
 * in through setataOnView and handles collect and comment requests. Event code 42 updates the
 * collect icon and the cached collected flag, and every bound click lands in onViewClicked, which
 * switches on the view id.
 */
package com.valvivel.ltty.activity.news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valvivel.core.activity.SuperActivity;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.presenter.RequirePresenter;
import com.valvivel.core.utils.BadgeView;
import com.valvivel.core.utils.Utils;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.comment.NewsCommentsActivity;
import com.valvivel.ltty.adapter.news.NewsPicturePagerAdapter;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.modle.bean.Picture;
import com.valvivel.ltty.presenter.news.NewsPictureDetailPresent;
import com.valvivel.ltty.widget.CommentPopWin;

import java.util.ArrayList;
import java.util.List;

@RequirePresenter(NewsPictureDetailPresent.class)
public class NewsPictureDetailActivity extends SuperActivity<NewsPictureDetailPresent> implements CommentPopWin.CallBackOpt {


    @Bind(R.id.iv_picture_close)
    ImageView ivPictureClose;
    @Bind(R.id.iv_picture_logo)
    ImageView ivPictureLogo;
    @Bind(R.id.tv_titlebar_title)
    TextView tvTitlebarTitle;
    @Bind(R.id.ll_middle)
    LinearLayout llMiddle;
    @Bind(R.id.tv_titlebar_title_bill)
    TextView tvTitlebarTitleBill;

    //底部栏
    @Bind(R.id.edt_picture_detail)
    EditText edtPictureDetail;
    @Bind(R.id.ll_picture_bottom)
    LinearLayout llPictureBottom;
    @Bind(R.id.rl_picture_titlebar)
    RelativeLayout rlPictureTitlebar;


    @Bind(R.id.vp_picture_datas)
    ViewPager mPager;

    //消息数量
    @Bind(R.id.bv_picture_msgcount)
    BadgeView bvPictureMsgcount;


    @Bind(R.id.iv_picture_collect)
    ImageView ivPictureCollect;
    @Bind(R.id.iv_picture_moremenu)
    ImageView ivPictureMoremenu;
    @Bind(R.id.tv_tocomment)
    TextView mTvTocomment;

    @Bind(R.id.content)
    FrameLayout content;
    private NewsPicturePagerAdapter picturePagerAdapter;
    private News newsDetail = null;    //新闻实体类
    /**
     * Starts as the index from the intent, then tracks whichever page the pager shows.
     */
    private int curPosition = -1;     //点击随意一篇图片,取得其位置
    /**
     * Holds one slot per picture; initInitialedPositions sets every slot to -1 right after the
     * array is created.
     */
    private int[] initialedPositions = null;
    /**
     * True while the title and bottom bars are visible; each photo tap flips it.
     */
    boolean isShow = true;
    List<Picture> pictures = new ArrayList<>();
    CommentPopWin commentPopWin;
    /**
     * Is -1 when the intent carries no "nId" extra.
     */
    int nId; //新闻的唯一标识（点击事件后传过来的）

    /**
     * Despite its name, returns the collect icon, which receiveEvent swaps between its checked and
     * default drawables.
     */
    public ImageView getIvBottomMore() {
        return ivPictureCollect;
    }

    public CommentPopWin getCommentPopWin() {
        return commentPopWin;
    }

    /**
     * Retries loading with the id taken from the intent, after the base class has handled the
     * error click.
     */
    @Override
    public void onClickErrorLoadData(View v) {
        super.onClickErrorLoadData(v);
        //重新加载详细内容
        getPresenter().getData(nId);
    }

    @Override
    protected boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected void receiveEvent(Event event) {
        // Only code 42 is handled; any other code leaves the switch with no effect.
        switch (event.getCode()) {
            case 42: //更新
                // The event data must be a Boolean or null, and null is shown the same as not
                // collected.
                Boolean isCollected = (Boolean) event.getData();
                if (getIvBottomMore() != null) {
                    if (isCollected != null) {
                        if (isCollected) {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_content_collect_checked));
                        } else {
                            getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_default));
                        }
                    } else {
                        getIvBottomMore().setImageDrawable(getResources().getDrawable(R.drawable.ic_collect_default));
                    }

                    // Skipped until setataOnView has run, because newsDetail stays null until the
                    // presenter delivers data.
                    if (this.newsDetail != null) {
                        this.newsDetail.isCollected = isCollected;
                    }

                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        useStatusPages(false);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_news_picture_detail);
        // Binds after setContentView so that every bound id already exists in the inflated layout.
        ButterKnife.bind(this);

        //初始化数据
        curPosition = getIntent().getIntExtra("pictures_position", -1);
        // The list must be present: its size sets the length of initialedPositions and the caption
        // counter, and the adapter pages through it.
        pictures = (List<Picture>) getIntent().getSerializableExtra("pictures");
        nId = getIntent().getIntExtra("nId", -1);


        commentPopWin = new CommentPopWin(this, this);
        initialedPositions = new int[pictures.size()];
        initInitialedPositions();

        // Converts 15 dp to pixels for the gap between pages; at density 2.0, for example, the
        // margin is 30 px.
        mPager.setPageMargin((int) (15 * getResources().getDisplayMetrics().density));
        picturePagerAdapter = new NewsPicturePagerAdapter(this, pictures);
        mPager.setAdapter(picturePagerAdapter);
        //设置点击事件
        picturePagerAdapter.setPhotoViewClickListener(new NewsPicturePagerAdapter.PhotoViewClickListener() {

            @Override
            public void OnPhotoTapListener(View view, float v, float v2) {
                // Both bars are always shown or hidden together.
                if (isShow) {
                    isShow = false;
                    rlPictureTitlebar.setVisibility(View.GONE);
                    llPictureBottom.setVisibility(View.GONE);
                } else {
                    isShow = true;
                    rlPictureTitlebar.setVisibility(View.VISIBLE);
                    llPictureBottom.setVisibility(View.VISIBLE);
                }
            }
        });



        // Falls back to the first page when the lookup returns -1.
        curPosition = returnClickedPosition() == -1 ? 0 : returnClickedPosition();
        mPager.setCurrentItem(curPosition);
        mPager.setTag(curPosition);
        // The caption is a one-based counter followed by the description, so index 2 of 5 pictures
        // reads "3/5  " and then that picture's desc.
        edtPictureDetail.setText((curPosition + 1) + "/" + pictures.size() + "  " + pictures.get(curPosition).desc);

        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps curPosition, the caption and the pager tag in step with each page the user
                // lands on.
                curPosition = position;
                String desc = pictures.get(curPosition).desc;
                edtPictureDetail.setText((position + 1) + "/" + pictures.size() + "  " + desc);
                mPager.setTag(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }


    /**
     * 返回点击的图片的位置Current position
     *
     * @return if = -1,没找到这个item
     */
    private int returnClickedPosition() {
        // Takes the picture at curPosition and returns the first index holding an equal picture.
        // With equal duplicates this can be an earlier index than curPosition. Returns -1 for a
        // null or empty list or a null entry.
        int temp = -1;
        if (pictures == null || pictures.size() == 0 || pictures.get(curPosition) == null) {
            return -1;
        }

        for (int i = 0; i < pictures.size(); i++) {
            if (pictures.get(curPosition).equals(pictures.get(i))) {
                temp = i;
                break;
            }
        }

        return temp;
    }


    private void initInitialedPositions() {
        // Marks every slot with -1.
        for (int i = 0; i < initialedPositions.length; i++) {
            initialedPositions[i] = -1;
        }
    }


    /**
     * 加载成功后赋值本地变量
     * 设置评论数量角标
     */
    public void setataOnView(News newsDetail) {
        // Cached so that event 42 and the comments screen intent can use the loaded news.
        this.newsDetail = newsDetail;
        // A non-positive count shows as a 0 badge, so -3 becomes 0; both branches redraw so the
        // badge shows the new number.
        if (newsDetail.leaveMsg > 0) {
            bvPictureMsgcount.setBadgeNum(newsDetail.leaveMsg);
            bvPictureMsgcount.redraw();
        } else {
            bvPictureMsgcount.setBadgeNum(0);
            bvPictureMsgcount.redraw();
        }
    }

    @OnClick({R.id.bv_picture_msgcount, R.id.iv_picture_close, R.id.iv_picture_collect, R.id.iv_picture_moremenu, R.id.iv_picture_logo, R.id.tv_titlebar_title, R.id.ll_middle, R.id.tv_titlebar_title_bill, R.id.tv_tocomment})
    public void onViewClicked(View view) {
        // Several ids share the same placeholder toast; only close, collect, the comment entry and
        // the badge have real actions.
        switch (view.getId()) {
            case R.id.iv_picture_close:
                finish();
                break;
            case R.id.iv_picture_collect:
                getPresenter().collectNewById();
                break;
            case R.id.iv_picture_moremenu:
                Utils.Toast(getResources().getString(R.string.toast_develop));

                break;
            case R.id.iv_picture_logo:
            case R.id.tv_titlebar_title:
            case R.id.ll_middle:
                //出品方
                Utils.Toast(getResources().getString(R.string.toast_develop));

                break;
            case R.id.tv_titlebar_title_bill:
                //新闻标题
                Utils.Toast(getResources().getString(R.string.toast_develop));

                break;
            case R.id.tv_tocomment:
                // Recreated only if null, since onCreate already builds one.
                if (commentPopWin == null) {
                    commentPopWin = new CommentPopWin(this, this);
                }
                // Anchors the popup to the content frame, then toggles the soft keyboard so typing
                // can start.
                commentPopWin.showAtLocation(findViewById(R.id.content));
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(500, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.bv_picture_msgcount:   //跳转到评论页
                // newsDetail is still null here if setataOnView has not run yet, so in that case
                // the comments screen receives a null extra.
                Intent intent = new Intent();
                intent.putExtra("nId", nId);
                intent.putExtra("newsDetail", newsDetail);
                intent.setClass(this, NewsCommentsActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * 评论框回调
     */
    @Override
    public void commentContent(String content) {
        // isEmpty checks only the length, so a string of spaces counts as content and is sent to
        // the presenter.
        if (content.isEmpty()) {
            Utils.Toast("内容不能为空！");
        } else {
            getPresenter().sendComment(content);
        }
    }
}
