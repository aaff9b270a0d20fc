/*
 * Binds a forum home list in which each ForumsType's indexType picks the row: 1 is a banner
 * carousel, 2 is a horizontal strip of followed projects, 3 binds nothing, and 4 is a post card
 * built from sportsPost. offerMultiItemViewType maps the type to a layout, and onBind then fills
 * that layout. Taps on banners, followed projects and post images each build an Intent with extras
 * and start an activity. The constructor precomputes the screen width, a 10dp margin and a
 * three-column image width, which the inner IndexImageAdapter reads when it sizes post thumbnails.
 * hasHotPost and showAvatar are fixed for each adapter and change only how post cards are drawn.
 */
package com.valvivel.ltty.adapter.forum;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivel.core.eventbus.Event;
import com.valvivel.core.eventbus.EventBusUtil;
import com.valvivel.core.superadapter.IMulItemViewType;
import com.valvivel.core.superadapter.OnItemClickListener;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.ScreenUtils;
import com.valvivel.core.utils.StringUtils;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.widget.banner.Banner;
import com.valvivel.core.widget.banner.listener.OnBannerListener;
import com.valvivel.core.widget.banner.loader.ImageLoader;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.forum.ForumDetailsActivity;
import com.valvivel.ltty.activity.news.WebViewForumDetailActivity;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.activity.news.WebViewOtherActivity;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.modle.bean.forum.ForumTypeData;
import com.valvivel.ltty.modle.bean.forum.ForumsType;
import com.valvivel.ltty.utils.IntentNewsDetail;
import com.valvivel.ltty.utils.OnSingleClickListener;
import com.valvivel.ltty.utils.StrUtils;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

public class ForumTypeItemAdapter extends SuperAdapter<ForumsType> {

    /**
     * When true, the row at layout position 2 shows the hot-post header, and its title may get
     * leading padding.
     */
    private boolean hasHotPost = false;
    /**
     * When false, the author name and avatar block of every post card is hidden.
     */
    private final boolean showAvatar;  //显示用户头像
    private OnAddClickListener onAddClick;

    /**
     * Pixel width of the display, read once in the constructor, so a later rotation does not
     * change the thumbnail width.
     */
    private int mWidth;  //屏幕宽度
    private int columnWidth;  //图片列表中一个子项的宽度
    private int leftAndRightMargin;
    private LayoutInflater mLayoutInflater;

    /**
     * One IntentNewsDetail per adapter, fed a News record from banner clicks that reach the end of
     * the click handler.
     */
    private IntentNewsDetail newsDetail = new IntentNewsDetail(getContext());
    public ForumTypeItemAdapter(Context context, boolean showAvatar, List<ForumsType> items, IMulItemViewType<ForumsType> mulItemViewType, boolean hasHotPost) {
        super(context, items, mulItemViewType);
        mLayoutInflater = LayoutInflater.from(context);
        mWidth = context.getResources().getDisplayMetrics().widthPixels;
        leftAndRightMargin = ScreenUtils.dip2px(context, 10);
        // Four margins are subtracted and the rest is split three ways; for example, 1080px with a
        // 30px margin gives (1080 - 120) / 3 = 320px per thumbnail.
        columnWidth = (mWidth - leftAndRightMargin * 4) / 3;
        this.showAvatar = showAvatar;
        this.hasHotPost = hasHotPost;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, final ForumsType item) {
        switch (viewType) {
            case 1:
                // A raw list; every element is cast to ForumTypeData.BannerBean below.
                final List loopNews = item.BannerList;
                Banner banner = (Banner) holder.findViewById(R.id.bb_news_banner);
                banner.setBannerStyle(5).setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Each image path is turned into a string and resolved through
                        // StrUtils.getTrueHttp against the upload base, with default and error
                        // drawables.
                        ShowImageUtils.showImageView(context, R.drawable.ic_news_item_default, R.drawable.ic_error_item_header, StrUtils.getTrueHttp(path + "", "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs"), imageView);
                    }
                });
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int position) {
                        // Clicks with no data or an out-of-range position are ignored.
                        if (loopNews == null || position < 0 || position >= loopNews.size()){
                            return;
                        }
                        Integer contentId = ((ForumTypeData.BannerBean)loopNews.get(position)).contentId;
                        Integer typeId = ((ForumTypeData.BannerBean)loopNews.get(position)).typeId;
                        String title = ((ForumTypeData.BannerBean)loopNews.get(position)).title;
                        // A banner with no contentId only shows a toast and opens nothing.
                        if (contentId == null){
                            ToastUtils.show(getContext(),"对不起链接无效！");
                        }else {
                            // typeId 4 opens the forum detail page with cNId "n"; typeId 2 opens
                            // the news detail page with cNId "n" plus the id, so contentId 57
                            // gives "n57".
                            if (typeId == 4 ){
                                Intent intent = new Intent();
                                intent.putExtra("nId", contentId);
                                intent.putExtra("isNewsDetailApi", true);
                                intent.putExtra("nTitle", title);
                                intent.putExtra("cNId", "n");
                                intent.setClass(getContext(), WebViewForumDetailActivity.class);
                                getContext().startActivity(intent);
                            }else if (typeId == 2 ){
                                Intent intent = new Intent();
                                intent.putExtra("nId", contentId);
                                intent.putExtra("isNewsDetailApi", true);
                                intent.putExtra("nTitle", title);
                                // Neither the typeId 4 branch nor this one returns, so both still
                                // fall through to the News record built below.
                                intent.putExtra("cNId", "n" + contentId);
                                intent.setClass(getContext(), WebViewNewsDetailActivity.class);
                                getContext().startActivity(intent);
                            }else if (typeId == 3){
                                // typeId 3 opens targetUrl in a web page only when agitateMode is
                                // 2 or 3; every other mode does nothing.
                                if (((ForumTypeData.BannerBean)loopNews.get(position)).agitateMode == 2 || ((ForumTypeData.BannerBean)loopNews.get(position)).agitateMode == 3){
                                    Intent intent = new Intent();
                                    intent.putExtra("playName","星河赛事");
                                    intent.putExtra("URL",((ForumTypeData.BannerBean)loopNews.get(position)).targetUrl);
                                    intent.setClass(getContext(), WebViewOtherActivity.class);
                                    getContext().startActivity(intent);
                                }else {
                                    return;
                                }
                                // Returning here keeps typeId 3 from reaching the News record
                                // below.
                                return;
                            }
                            // Reached for typeId 2 and 4 after their activity starts, and for any
                            // other typeId such as 1; news.type becomes 6 for 1 and 5 for 2, and
                            // is not set here for 4.
                            ForumTypeData.BannerBean bb = (ForumTypeData.BannerBean)loopNews.get(position);
                            News news = new News();
                            if (bb.typeId == 1) {
                                news.type = 6;
                            }else if (bb.typeId == 2){
                                news.type = 5;
                            }else if (bb.typeId == 3){
                                return;
                            }
                            news.nId = bb.contentId;
                            news.title = bb.title;
                            news.dateTime = bb.createDate;
                            newsDetail.insertData(news);
                        }
                    }
                });
                // With a null or empty list, update is skipped and the banner gets no new data.
                if (loopNews != null && loopNews.size() > 0){
                    List loopImg = new ArrayList<>();
                    List loopTitle = new ArrayList<String>();
                    for (int i = 0; i < loopNews.size(); i ++){
                        // Images and titles are built as parallel lists, so index i of each
                        // describes the same banner.
                        loopImg.add(((ForumTypeData.BannerBean)loopNews.get(i)).imgUrl);  //图片
                        loopTitle.add(((ForumTypeData.BannerBean)loopNews.get(i)).title);  //轮播文本
                    }
                    banner.update(loopImg, loopTitle);
                }
                break;
            case 2:
                RecyclerView rvData = (RecyclerView) holder.findViewById(R.id.rvl_data);
                LinearLayout llToadd = (LinearLayout) holder.findViewById(R.id.ll_toadd);
                // A fresh layout manager and adapter are made on every bind of this row.
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                rvData.setLayoutManager(layoutManager);
                final List<ForumTypeData.UserFollowProjectBean> userFocus = item.userFollowProjectList;
                MyAttenGridAdapter myAttenGridAdapter = new MyAttenGridAdapter(getContext(), userFocus, R.layout.item_forum_header_child);
                rvData.setAdapter(myAttenGridAdapter);
                llToadd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add button posts an Event with code 70 through EventBusUtil.
                        EventBusUtil.sendEvent(new Event(70));
                    }
                });
                myAttenGridAdapter.setOnItemClickListener(new OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int viewType, int position) {
                        Intent intent = new Intent();
                        // The item click reads userFocus by the clicked position, so the list must
                        // not change under the child adapter; the project id goes out both as
                        // teamId and as Id.
                        intent.putExtra("teamTypeId", userFocus.get(position).teamIdAndType);
                        intent.putExtra("teamId", userFocus.get(position).id);
                        intent.putExtra("Id", userFocus.get(position).id);
                        intent.putExtra("teamType", userFocus.get(position).teamType);
                        intent.putExtra("teamName", userFocus.get(position).projectName);
                        intent.putExtra("isFocus", userFocus.get(position).flagFollow);
                        intent.setClass(getContext(), ForumDetailsActivity.class);
                        getContext().startActivity(intent);
                    }
                });
                break;
            case 3:
                break;
            case 4:
                final ForumTypeData.SportsPostBean spb = item.sportsPost;
                // A row with no sportsPost hides its whole llView container.
                if (spb == null){
                    holder.findViewById(R.id.llView).setVisibility(View.GONE);
                }else {
                    holder.findViewById(R.id.llView).setVisibility(View.VISIBLE);
                    // The hot-post header appears only on layout position 2, and only when
                    // hasHotPost is set.
                    if (layoutPosition == 2 && hasHotPost){
                        holder.findViewById(R.id.llHotPost).setVisibility(View.VISIBLE);
                    }else {
                        holder.findViewById(R.id.llHotPost).setVisibility(View.GONE);
                    }
                    LinearLayout llAvater = ((LinearLayout) holder.findViewById(R.id.llAvater));
                    if (showAvatar) {
                        llAvater.setVisibility(View.VISIBLE);
                        TextView tvNickname = ((TextView) holder.findViewById(R.id.tvNickname));
                        CircleImageView ivAvatarCircle = ((CircleImageView) holder.findViewById(R.id.ivAvatarCircle));
                        if (StringUtils.isNotBlank(spb.createUserName)) {
                            tvNickname.setText(spb.createUserName);
                        } else {
                            tvNickname.setText("");
                        }
                        // The avatar is loaded by Glide with every cache layer on disk, a default
                        // placeholder and an error drawable.
                        Glide
                                .with(getContext())
                                .load(spb.createUserAvatar)
                                .error(R.drawable.ic_error_item_header)
                                .dontAnimate()
                                .placeholder(R.drawable.ic_news_item_default)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(ivAvatarCircle);

                    } else {
                        llAvater.setVisibility(View.GONE);
                    }
                    View tvTop = holder.findViewById(R.id.tvTop);
                    View tvEssence = holder.findViewById(R.id.tvEssence);
                    TextView tvTitle = ((TextView) holder.findViewById(R.id.tvTitle));
                    TextView tvPostContent = ((TextView) holder.findViewById(R.id.tvPostContent));
                    RecyclerView rcImage = (RecyclerView) holder.findViewById(R.id.rcImage);
                    TextView tvUser = ((TextView) holder.findViewById(R.id.tvUser));
                    TextView tvFrom = ((TextView) holder.findViewById(R.id.tvFrom));
                    TextView tvComment = ((TextView) holder.findViewById(R.id.tvComment));
                    TextView tvLike = ((TextView) holder.findViewById(R.id.tvLike));

                    if (spb.flagTop == 1) {
                        tvTop.setVisibility(View.VISIBLE);
                    } else {
                        tvTop.setVisibility(View.GONE);
                    }
                    if (spb.flagRefined == 1) {
                        tvEssence.setVisibility(View.VISIBLE);
                    } else {
                        tvEssence.setVisibility(View.GONE);
                    }
                    if (StringUtils.isNotBlank(spb.postName)) {
                        // On the hot-post row the title gets 20 leading spaces when both top and
                        // refined are 1, and 12 when only top is 1; refined without top, and every
                        // other row, gets no padding.
                        if (layoutPosition == 2 && hasHotPost && spb.flagRefined == 1 && spb.flagTop == 1){
                            tvTitle.setText("                    " + spb.postName);
                        }else if (layoutPosition == 2 && hasHotPost && spb.flagRefined == 0 && spb.flagTop == 1){
                            tvTitle.setText("            " + spb.postName);
                        }else {
                            tvTitle.setText(spb.postName);
                        }
                    } else {
                        tvTitle.setText("");
                    }
                    if (StringUtils.isNotBlank(spb.postContent)){
                        tvPostContent.setText(spb.postContent);
                    }else {
                        tvPostContent.setText("");
                    }
                    if (StringUtils.isNotBlank(spb.createUserName)) {
                        tvUser.setText(spb.createUserName);
                    } else {
                        tvUser.setText("");
                    }
                    if (StringUtils.isNotBlank(spb.projectName)) {
                        tvFrom.setText(spb.projectName);
                    } else {
                        tvFrom.setText("");
                    }
                    // Zero or negative counts are shown as "0".
                    if (spb.commentNum > 0) {
                        tvComment.setText(spb.commentNum + "");
                    } else {
                        tvComment.setText("0");
                    }
                    if (spb.praiseNum > 0) {
                        tvLike.setText(spb.praiseNum + "");
                    } else {
                        tvLike.setText("0");
                    }

                        // postImg is split on commas; a null or empty result hides the thumbnail
                        // strip.
                        String[] pictures = StrUtils.getObject(spb.postImg,",");
                        if (pictures != null && pictures.length != 0) {
                            rcImage.setVisibility(View.VISIBLE);
                            rcImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                            // A new IndexImageAdapter is made per bind and holds the post, so any
                            // thumbnail tap opens that post.
                            IndexImageAdapter imageAdapter = new IndexImageAdapter(pictures, spb);
                            rcImage.setAdapter(imageAdapter);
                        } else {
                            rcImage.setVisibility(View.GONE);
                        }
                }
                break;
        }
    }

    @Override
    protected IMulItemViewType<ForumsType> offerMultiItemViewType() {
        return new IMulItemViewType<ForumsType>() {
            @Override
            public int getViewTypeCount() {
                // Three is reported, but getLayoutId gives types 3 and 4 the same rich-text
                // layout.
                return 3;
            }

            @Override
            public int getItemViewType(int position, ForumsType beauty) {
                // indexType is passed straight through as the view type that onBind switches on.
                return beauty.indexType;
            }

            @Override
            public int getLayoutId(int viewType) {
                // Type 1 gets the banner layout, type 2 the follow strip, and any other value the
                // post layout.
                return viewType == 1 ? R.layout.layout_hot_newsheader :
                        viewType == 2 ? R.layout.item_forum_header_myatt :  R.layout.item_forum_richtext ;
            }
        };
    }


    /**
     * Stores the add-button listener; nothing else in this adapter reads onAddClick.
     */
    public void setOnClickListener(OnAddClickListener l1) {
        this.onAddClick = l1;
    }

    public interface OnAddClickListener {
        void onAddClick();
    }

    /**
     * 帖子图片列表适配器
     */
    class IndexImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Entries may be empty strings; those positions keep their slot but hide the image.
         */
        private String[] pictures;
        private ForumTypeData.SportsPostBean bbsItem;

        public IndexImageAdapter(String[] pictures, ForumTypeData.SportsPostBean bbsItem) {
            this.pictures = pictures;
            this.bbsItem = bbsItem;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The view is inflated with no parent, so layout params are set in onBindViewHolder
            // instead.
            View view = mLayoutInflater.inflate(R.layout.item_hot_post_image, null);
            return new ImageViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ImageViewHolder) {
                ImageViewHolder viewHolder = (ImageViewHolder) holder;
                String picture = pictures[position];
                // An empty entry is hidden rather than removed, so getItemCount still counts it.
                if (StringUtils.isEmpty(picture)){
                    viewHolder.ivImage.setVisibility(View.GONE);
                }else {
                    // Each thumbnail is columnWidth wide and 82dp tall, with one margin on its
                    // right as the gap.
                    LinearLayout.LayoutParams img = new LinearLayout.LayoutParams(columnWidth, ScreenUtils.dip2px(getContext(),82));
                    img.setMargins(0, 0, leftAndRightMargin, 0);
                    viewHolder.ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    viewHolder.ivImage.setLayoutParams(img);
                    viewHolder.ivImage.setVisibility(View.VISIBLE);
                    Glide
                            .with(getContext())
                            .load(picture)
                            .error(R.drawable.ic_error_item_header)  //显示加载失败的图片
                            .dontAnimate()
                            .placeholder(R.drawable.ic_news_item_default)   //占位图
                            .diskCacheStrategy(DiskCacheStrategy.ALL)  //缓存
                            .into(viewHolder.ivImage);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null array yields zero items instead of a crash.
            return null == pictures ? 0 : pictures.length;
        }

        class ImageViewHolder  extends RecyclerView.ViewHolder {
            private ImageView ivImage;

            public ImageViewHolder(View itemView) {
                super(itemView);
                ivImage = (ImageView) itemView.findViewById(R.id.ivImage);
                // The tap opens the whole post's forum detail page with type "4", not the single
                // picture, and OnSingleClickListener handles repeat taps.
                ivImage.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void OnSingleClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("nId", bbsItem.id);
                        intent.putExtra("newNum", bbsItem.commentNum);
                        intent.putExtra("nTitle", bbsItem.postName);
                        intent.putExtra("create_user", bbsItem.createUser);
                        intent.putExtra("type", "4");
                        intent.setClass(getContext(), WebViewForumDetailActivity.class);
                        getContext().startActivity(intent);
                    }
                });
            }
        }
    }

}
