/*
 * Binds a mixed headline feed to list rows, one layout per item view type: a carousel, a flipping
 * bulletin strip, a match card, and several news row styles. offerMultiItemViewType turns each
 * TypeObject's indexType into a view type and a layout, and onBind fills the inflated row for that
 * type. Clicks on carousel slides and bulletin entries start detail or web activities by content
 * and type id, and carousel news clicks are also stored locally. Titles are greyed for news that
 * the local store reports as already read. The match card shares three view fields with
 * showAlarmclock and showScore, which switch between an alarm icon and a live score.
 */
package com.valvivel.ltty.adapter.index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valvivel.core.superadapter.IMulItemViewType;
import com.valvivel.core.superadapter.SuperAdapter;
import com.valvivel.core.superadapter.SuperViewHolder;
import com.valvivel.core.utils.TimeTransform;
import com.valvivel.core.utils.ToastUtils;
import com.valvivel.core.utils.imageload.ShowImageUtils;
import com.valvivel.core.utils.sp.SharedPreferencesUtils;
import com.valvivel.core.widget.banner.Banner;
import com.valvivel.core.widget.banner.listener.OnBannerListener;
import com.valvivel.core.widget.banner.loader.ImageLoader;
import com.valvivel.ltty.R;
import com.valvivel.ltty.activity.MatchScoreActivity;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.activity.news.WebViewOtherActivity;
import com.valvivel.ltty.modle.bean.LoopNews;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.modle.bean.Picture;
import com.valvivel.ltty.modle.bean.TypeObject;
import com.valvivel.ltty.utils.IntentNewsDetail;
import com.valvivel.ltty.utils.JLog;
import com.valvivel.ltty.utils.StrUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 头条
 */
public class HeadLinesMulTypeAdapter extends SuperAdapter<TypeObject>{
    //图片地址前缀
    private static final String URL_PREFIX_IMGPATH = "http://203.0.113.10:8081/yys-api/uploadFiles/uploadImgs";
    /**
     * The match card's alarm icon, score container and score text, as assigned by the most recent
     * type-3 bind. showAlarmclock and showScore act on whatever these point to, so they may only
     * be called after case 3 has reassigned them for the row being bound.
     */
    private ImageView ivMatchAlarmclock;
    private LinearLayout score_content;
    private TextView tvScoreResult;
    /**
     * Local read-state helper, shared by every row: hasNewsById drives the title colour, and
     * carousel clicks add entries through insertData. Field initializers run after the superclass
     * constructor returns, so getContext() is called at that point.
     */
    IntentNewsDetail newsDetail = new IntentNewsDetail(getContext());
    /**
     * Kept for the alarm click handler, which shows its toasts and sends its broadcasts through
     * this context.
     */
    private Context mContext;

    /**
     * Passes the items and the view-type mapper to SuperAdapter and keeps the context for later
     * use by the alarm handler.
     */
    public HeadLinesMulTypeAdapter(Context context, List<TypeObject> items, IMulItemViewType<TypeObject> mulItemViewType) {
        super(context, items, mulItemViewType);
        this.mContext = context;
    }

    /**
     * 查看本地新闻阅读状态列表是否该新闻阅读过，已读和未读的标题使用不同颜色
     */
    private void updateItemColorState(TextView titleView,int layoutPosition,Integer nId){
        // Rows are recycled, so both branches must set a colour explicitly. Otherwise a grey
        // "read" title could carry over onto an unread item in a reused view.
        if(newsDetail.hasNewsById(nId)){
            JLog.i("===========本地数据查询本新闻   已经阅读过============");
            titleView.setTextColor(Color.parseColor("#9c9c9c"));
        }else{
            JLog.i("===========本地数据查询本新闻   没有阅读过============");
            titleView.setTextColor(Color.parseColor("#1e1e1e"));
        }
    }


    /**
     * Fills one row according to its view type: 1 carousel, 2 bulletin flipper, 3 match card, 4
     * rich-text news, 5 and 8 video or large-image news, 6 multi-picture news, 7 small-image news.
     * An early return skips the rest of the binding, so views then keep whatever state an earlier
     * bind left in the recycled holder. A view type outside 1 to 8 matches no case, and nothing is
     * bound.
     */
    @Override
    public void onBind(SuperViewHolder holder, int viewType, final int layoutPosition, TypeObject objectItem) {
        // Each case reads its payload from a different field of TypeObject (banners,
        // exclusiveInfo, appMatch or news), so the view type and the populated field have to
        // agree.
        switch (viewType) {
            case 1: {//轮播图
                // A null or empty banner list leaves the carousel untouched. The click listener
                // below indexes into this same list, so the slide position i lines up with
                // loopNews.get(i).
                final List<LoopNews> loopNews = objectItem.banners;
                if (loopNews == null || loopNews.size() == 0) {
                    return;
                }
                Banner banner = (Banner) holder.findViewById(R.id.bb_news_banner);
                //设置banner的样式
                banner.setBannerStyle(5).setImageLoader(new ImageLoader() {
                    @Override
                    public void displayImage(Context context, Object path, ImageView imageView) {
                        // Each slide path is turned into a URL by StrUtils.getTrueHttp with the
                        // image prefix. The default drawable shows while loading and the error
                        // header drawable shows on failure.
                        ShowImageUtils.showImageView(context, R.drawable.ic_news_item_default,
                                R.drawable.ic_error_item_header, StrUtils.getTrueHttp(path + "",URL_PREFIX_IMGPATH), imageView);
                    }
                });
                // Builds two parallel lists with one entry per slide, images and titles in the
                // same order. update therefore pairs slide k's image with slide k's title.
                if (loopNews != null && loopNews.size() > 0) {
                    List<String> imageList = new ArrayList<>();
                    List<String> titleList = new ArrayList<>();
                    for (int i = 0; i < loopNews.size(); i++) {
                        imageList.add(loopNews.get(i).imgUrl);
                        titleList.add(loopNews.get(i).title);
                    }
                    banner.update(imageList, titleList);
                }
                // Routes a slide click by contentId and typeId. With no contentId, only typeId 3
                // with agitateMode 2 or 3 opens a web page, and any other typeId shows an
                // invalid-link toast. With a contentId, typeId 1 or 2 opens the news detail page
                // and typeId 3 opens the web page when the mode allows.
                banner.setOnBannerListener(new OnBannerListener() {
                    @Override
                    public void OnBannerClick(int i) {
                        Integer contentId = loopNews.get(i).contentId;
                        Integer typeId = loopNews.get(i).typeId;
                        String title = loopNews.get(i).title;
                        if (contentId == null){
                            // Both sides are Integer, so == here unboxes typeId to compare its int
                            // value with 3 instead of comparing object identities.
                            if ((typeId)==(3)){
                                // Modes 2 and 3 are the only ones treated as H5 activities. Any
                                // other mode with typeId 3 falls through silently, with no toast
                                // and no navigation.
                                if ((loopNews.get(i).agitateMode)==(2)||(loopNews.get(i).agitateMode)==(3)){//是活动并且活动模式是H5
                                    Intent intent = new Intent();
                                    intent.putExtra("playName","示例应用");
                                    // The target page receives the slide's own targetUrl under
                                    // "URL" and a fixed "playName" label.
                                    intent.putExtra("URL",loopNews.get(i).targetUrl);
                                    intent.setClass(getContext(), WebViewOtherActivity.class);
                                    getContext().startActivity(intent);
                                }
                            }else {
                                ToastUtils.show(getContext(),"对不起链接无效！");
                            }
                        }else {
                            // typeId 1 and 2 build the same detail intent. The cNId extra prefixes
                            // the id with "n", so contentId 42 becomes "n42", alongside the raw
                            // nId, the title and the isNewsDetailApi flag set to true.
                            if (typeId == 1){
                                Intent intent = new Intent();
                                intent.putExtra("nId",contentId);
                                intent.putExtra("nTitle",title);
                                intent.putExtra("isNewsDetailApi", true);
                                intent.putExtra("cNId", "n" + contentId);
                                intent.setClass(getContext(),WebViewNewsDetailActivity.class);
                                getContext().startActivity(intent);
                            }else if (typeId == 2){
                                Intent intent = new Intent();
                                intent.putExtra("nId",contentId);
                                intent.putExtra("isNewsDetailApi", true);
                                intent.putExtra("nTitle",title);
                                intent.putExtra("cNId", "n" + contentId);
                                intent.setClass(getContext(),WebViewNewsDetailActivity.class);
                                getContext().startActivity(intent);
                            }else if (typeId == 3){
                                // An activity slide that is not an H5 mode does nothing at all.
                                // Either way, typeId 3 returns before the click is recorded, so
                                // activities never reach the local read store.
                                if (!((loopNews.get(i).agitateMode)==(2)||(loopNews.get(i).agitateMode)==(3))){//不是H5活动则不处理
                                    return;
                                }
                                Intent intent = new Intent();
                                intent.putExtra("playName","示例应用");
                                intent.putExtra("URL",loopNews.get(i).targetUrl);
                                intent.setClass(getContext(), WebViewOtherActivity.class);
                                getContext().startActivity(intent);
                                return;
                            }
                            //点击数据入库
                            LoopNews loopItem = loopNews.get(i);
                            // Records the opened news as a News entry. typeId 1 is stored as type
                            // 6 and typeId 2 as type 5, together with id, title, creation date and
                            // image, so that the read-state lookup can later find it by nId.
                            News newsItem = new News();
                            // When typeId is null, nothing is stored. The navigation branches
                            // above have already run by this point.
                            if((loopItem.typeId)!=null){
                                if (loopItem.typeId == 1) {
                                    newsItem.type = (6);
                                } else if (loopItem.typeId == 2) {
                                    newsItem.type = (5);
                                } else if (loopItem.typeId == 3) {//活动
                                    return;
                                }
                                newsItem.nId = (loopItem.contentId);
                                newsItem.title = (loopItem.title);
                                newsItem.dateTime = (loopItem.createDate);
                                newsItem.headerPic = (loopItem.imgUrl);
                                // Insertion happens after startActivity, so the row's grey "read"
                                // colour only appears on a later bind, such as a scroll or a
                                // refresh.
                                newsDetail.insertData(newsItem);
                            }
                        }
                    }
                });
                break;
            }
            case 2: {//头条公告  闪着的地方
                // A null list leaves the flipper as it was. An empty list still clears the
                // flipper, because the loop simply adds nothing.
                final List<LoopNews> loopFlash = objectItem.exclusiveInfo;
                if (loopFlash == null) {
                    return;
                }
                ViewFlipper mViewFlipper =(ViewFlipper) holder.findViewById(R.id.flipper);
                // The holder is recycled, so old child views are removed first. Without this,
                // every rebind would append another full set of entries to the flipper.
                mViewFlipper.removeAllViews();
                int size = loopFlash.size();
                for (int i1 = 0; i1<size; i1++) {
                    // Each bulletin entry gets its own inflated view, added to the flipper in list
                    // order and given its own click listener.
                    final View view=View.inflate(getContext(), R.layout.item_headline_adv,null);
                    TextView tv_title= (TextView) view.findViewById(R.id.tv_title);
                    // Concatenating with "" turns a null title into the text "null" instead of
                    // throwing.
                    tv_title.setText(loopFlash.get(i1).title+"");
                    //返回的列表只有一个时停止轮播
                    if (size ==1){
                        // A single entry should not flip. This is called inside the loop, but it
                        // only runs when the whole list has exactly one element.
                        mViewFlipper.stopFlipping();
                    }
                    // The anonymous listener needs a final copy of the loop counter, so each
                    // entry's listener reads its own position in loopFlash.
                    final int  index=i1;
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The entry is looked up again at click time, by the captured index,
                            // in the list captured when the row was bound.
                            final Integer contentId = loopFlash.get(index).contentId;
                            Integer typeId = loopFlash.get(index).typeId;
                            String title;
                            // A null title is replaced by "" before being put into the intent.
                            if (loopFlash.get(index).title==null){
                                title="";
                            }else{
                                title = loopFlash.get(index).title;
                            }
                            // Without a contentId the entry cannot be opened, and a toast says the
                            // link is invalid.
                            if (contentId==null){
                                ToastUtils.show(getContext(),"对不起链接无效！");
                            }else{
                                // typeId 1 and 2 open the news detail page with the same extras as
                                // the carousel, for example cNId "n" + contentId. Unlike the
                                // carousel, bulletin clicks are not written to the local read
                                // store.
                                if (typeId ==1){
                                    Intent intent = new Intent();
                                    intent.putExtra("nId",contentId);
                                    intent.putExtra("isNewsDetailApi",true);
                                    intent.putExtra("nTitle",title);
                                    intent.putExtra("cNId","n"+contentId);
                                    intent.setClass(getContext(),WebViewNewsDetailActivity.class);
                                    getContext().startActivity(intent);
                                }else if (typeId==2){
                                    Intent intent = new Intent();
                                    intent.putExtra("nId",contentId);
                                    intent.putExtra("isNewsDetailApi",true);
                                    intent.putExtra("nTitle",title);
                                    intent.putExtra("cNId","n"+contentId);
                                    intent.setClass(getContext(),WebViewNewsDetailActivity.class);
                                    getContext().startActivity(intent);
                                }else if (typeId ==3){//活动
                                    // Activity entries in the bulletin only show a toast saying
                                    // there is no link. Other typeId values do nothing.
                                    ToastUtils.show(getContext(),"对不起广告暂无链接！");
                                }
                            }
                        }
                    });

                    // The entry view is added even when the list has one element. In that case it
                    // stays on screen because flipping was stopped above.
                    mViewFlipper.addView(view);
                }
                break;
            }
            case 3: {//赛事Model
                // The match card reads appMatch and its type without a null check, so items of
                // view type 3 are expected to carry a match with a non-null type.
                final Matchs itemAppMatch = objectItem.appMatch;

                ((TextView)holder.findViewById(R.id.tv_header_time)).setText(TimeTransform.getFormatTime(itemAppMatch.date==null?System.currentTimeMillis():itemAppMatch.date, "yyyy年MM月dd日 EE"));
                // The "more" link opens the full match score screen with no extras.
                holder.findViewById(R.id.tv_header_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getContext(),MatchScoreActivity.class);
                        getContext().startActivity(intent);
                    }
                });
                //设置对阵双方队徽和队名
                String s1 = StrUtils.getTrueHttp(itemAppMatch.leftTeamLogo, URL_PREFIX_IMGPATH);
                // Both team logos go through the same prefix resolution and the same placeholder
                // and error drawables.
                ShowImageUtils.showImageView(getContext(), R.drawable.ic_news_item_default,
                        R.drawable.ic_error_item_header, s1, (ImageView)holder.getView(R.id.iv_match_left_logo));
                String s2 = StrUtils.getTrueHttp(itemAppMatch.rightTeamLogo, URL_PREFIX_IMGPATH);
                ShowImageUtils.showImageView(getContext(), R.drawable.ic_news_item_default,
                        R.drawable.ic_error_item_header, s2, (ImageView)holder.getView(R.id.iv_match_right_logo));
                // A missing team name is shown as "无" rather than left blank.
                holder.setText(R.id.tv_match_left_name, itemAppMatch.leftTeamName==null?"无":itemAppMatch.leftTeamName);
                holder.setText(R.id.tv_match_right_name, itemAppMatch.rightTeamName==null?"无":itemAppMatch.rightTeamName);
                // The time string falls back to the current time so formatting never gets a null.
                // When the date really is null, the time view is hidden below and this fallback
                // text is never displayed.
                String formatTime2 = TimeTransform.getFormatTime(Long.valueOf(itemAppMatch.date == null ? System.currentTimeMillis() : itemAppMatch.date), "HH:mm");
                if (itemAppMatch.date==null){
                    holder.findViewById(R.id.tv_match_time).setVisibility(View.GONE);
                }else{
                    holder.findViewById(R.id.tv_match_time).setVisibility(View.VISIBLE);
                    holder.setText(R.id.tv_match_time, formatTime2);
                }
                //赛事小标题 冠军赛之类
                String belong = itemAppMatch.matchName==null?"未知":itemAppMatch.matchName;
                // A missing match name is shown as "未知".
                holder.setText(R.id.tv_match_content, belong);
                // The status code is read once here and interpreted below by one of two tables,
                // chosen by whether the sport is basketball.
                Integer matchStatus = itemAppMatch.matchStatus;
                //闹钟、比分控件
                ivMatchAlarmclock = (ImageView) holder.findViewById(R.id.iv_match_alarmclock);
                // These assignments update the shared fields that showAlarmclock and showScore
                // use. They must happen before the status switch below, which calls those helpers
                // for this row.
                tvScoreResult = (TextView) holder.findViewById(R.id.tv_score_result);
                score_content = (LinearLayout) holder.findViewById(R.id.ll_content);
                //根据闹钟状态刷新UI
                if(!itemAppMatch.isSetClock){
                    // The icon reflects the stored isSetClock flag each time the row is bound. The
                    // click handler changes that flag and then rebinds.
                    ivMatchAlarmclock.setBackgroundResource(R.drawable.btn_alarm_default);
                }else{
                    ivMatchAlarmclock.setBackgroundResource(R.drawable.btn_alarm_pressed);
                }
                // Toggles a reminder for a future match. Each toggle flips isSetClock, writes the
                // flag to shared preferences under gameId + "yys" (gameId 1001 gives key
                // "1001yys"), broadcasts a set or cancel action that carries the match, and saves
                // or deletes the match record.
                ivMatchAlarmclock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A match without a date cannot be scheduled, so it is handled like a past
                        // match. Past matches only get a toast.
                        if (itemAppMatch.date == null || itemAppMatch.date < System.currentTimeMillis()) {
                            // Uses the adapter's stored context rather than the view's context for
                            // the toast.
                            ToastUtils.show(mContext,"比赛已过期");
                        } else {
                            if (itemAppMatch.isSetClock){
                                itemAppMatch.isSetClock = false;
                                ToastUtils.show(mContext, "取消提醒");
                                // Cancelling writes false under the same key that setting writes
                                // true, so the two paths always agree on how the key is built.
                                SharedPreferencesUtils.setParam(mContext, "list_alarm_clock",itemAppMatch.gameId+"yys", false);
                                // The cancel broadcast carries the whole match object under
                                // "extra_alarm_matchs", the same extra key that the set broadcast
                                // uses.
                                Intent intent = new Intent("action_cancel_board_alarm_clock");
                                intent.putExtra("extra_alarm_matchs", itemAppMatch);
                                mContext.sendBroadcast(intent);
                                // The flag was cleared before delete, and set before save, so the
                                // in-memory object already reflects the new state.
                                itemAppMatch.delete();
                            }else{
                                itemAppMatch.isSetClock = true;
                                ToastUtils.show(mContext, "闹钟设置成功");
                                SharedPreferencesUtils.setParam(mContext, "list_alarm_clock",itemAppMatch.gameId+"yys", true);
                                Intent intent = new Intent("action_board_alarm_clock");
                                intent.putExtra("extra_alarm_matchs",itemAppMatch);
                                mContext.sendBroadcast(intent);
                                // save persists the match with isSetClock already set to true.
                                itemAppMatch.save();
                            }
                            // Rebinds every row so the icon background is updated from the flipped
                            // isSetClock flag.
                            HeadLinesMulTypeAdapter.this.notifyDataSetChanged();

                        }
                    }
                });
                // This is the label shown when the status is null, or when it matches no case in
                // either table.
                String typeStatus ="未开始";
                // The string comparison on type picks the basketball table. Every other value uses
                // the football-style table below, with halves, extra time and penalties.
                if (itemAppMatch.type.equals("basketball")){
                    // A null status leaves the alarm and score views as the recycled holder last
                    // had them, and keeps the default label.
                    if (matchStatus != null) {
                        // Basketball codes: 0 means not started and shows the alarm. Codes 1 to 8
                        // are quarters and quarter ends, and 9 to 11 are full time or overtime,
                        // all showing the score. Codes 12 to 16 are interrupted, cancelled,
                        // postponed, abandoned or pending, and show the alarm. Any other code
                        // hides the whole score area.
                        switch (matchStatus){
                            case 0://未开始
                                showAlarmclock();
                                typeStatus ="未开始";
                                break;
                            case 1://第一节
                                showScore();
                                // A missing score counts as "0". For example, left 98 and right
                                // null gives "98 - 0". Finished states (9 and 11) build the same
                                // text without spaces, such as "98-0".
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="第一节";
                                break;
                            case 2://第一节完
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="第一节完";
                                break;
                            case 3://第二节
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="第二节";
                                break;
                            case 4://第二节完
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="第二节完";
                                break;
                            case 5://第三节
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="第三节";
                                break;
                            case 6://第三节完
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="第三节完";
                                break;
                            case 7://第四节
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="第四节";
                                break;
                            case 8://第四节完
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="第四节完";
                                break;
                            case 9:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + "-"
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="完场";
                                break;
                            case 10:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="加时";
                                break;
                            case 11:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + "-"
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="完场";
                                break;
                            case 12:
                                showAlarmclock();
                                typeStatus ="中断";
                                break;
                            case 13:
                                showAlarmclock();
                                typeStatus ="取消";
                                break;
                            case 14:
                                showAlarmclock();
                                typeStatus ="延期";
                                break;
                            case 15:
                                showAlarmclock();
                                typeStatus ="腰斩";
                                break;
                            case 16:
                                showAlarmclock();
                                typeStatus ="待定";
                                break;
                            default:
                                // An unknown status hides the container but leaves typeStatus at
                                // its default label.
                                score_content.setVisibility(View.GONE);

                        }
                    }
                }else {
                    // As with basketball, a null status skips the table and keeps the default
                    // label and the previous visibility.
                    if (matchStatus != null) {
                        switch (matchStatus){
                            // Football-style codes: 0 and 17 mean not started and show the alarm,
                            // and 13 (postponed) also shows the alarm. Every other listed code
                            // shows the score, including interrupted, cancelled, abandoned and
                            // pending. Any other code hides the score area.
                            case 0:
                            case 17:
                                showAlarmclock();
                                typeStatus ="未开始";
                                break;
                            case 1:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="上半场";
                                break;
                            case 2:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="中场";
                                break;
                            case 3:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="下半场";
                                break;
                            case 4:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + "-"
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="完场";
                                break;
                            case 5:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="中断";
                                break;
                            case 6:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="取消";
                                break;
                            // Codes 7, 8 and 9 all show the extra-time label with the spaced score
                            // format.
                            case 7:
                            case 8:
                            case 9:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="加时";
                                break;
                            case 11:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="点球大战";
                                break;
                            case 16:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="金球";
                                break;
                            // The end states 4, 10 and 12 use the unspaced "left-right" score
                            // text. All other score states use " - ".
                            case 12:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + "-"
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="全场结束";
                                break;
                            case 13:
                                showAlarmclock();
                                typeStatus ="延期";
                                break;
                            case 10:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + "-"
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="完场";
                                break;
                            case 14:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="腰斩";
                                break;
                            case 15:
                                showScore();
                                tvScoreResult.setText((itemAppMatch.leftTeamScore == null ? "0" : itemAppMatch.leftTeamScore) + " - "
                                        + (itemAppMatch.rightTeamScore == null ? "0" : itemAppMatch.rightTeamScore));
                                typeStatus ="待定";
                                break;
                            default:
                                // This hides the whole container, including the alarm icon, so
                                // neither the alarm nor the score is shown for this row.
                                score_content.setVisibility(View.GONE);
                        }
                    }
                }
                // The status label is written after both tables, so it always shows the label
                // chosen above, or "未开始" when no case matched.
                holder.setText(R.id.tv_match_subtitle, typeStatus);
                break;
            }
            case 4: {//图文列表
                // A null news object leaves the whole rich-text row unbound, keeping whatever the
                // recycled views showed before.
                final News richTextItem = objectItem.news;
                if(richTextItem ==null){
                return;
                }
                // The image view is fetched before the text fields, but it is only loaded at the
                // end, after all labels are set.
                ImageView imageView = (ImageView)holder.getView(R.id.cgv_headline_images);
                TextView title = (TextView)holder.findViewById(R.id.tv_headline_title);
                title.setText(""+richTextItem.title);
                TextView tv_headline_isadv = (TextView)holder.findViewById(R.id.tv_headline_isadv);//广告
                TextView tv_news_istop = (TextView)holder.findViewById(R.id.tv_news_istop);//最热等的文本
                TextView tv_news_istopic = (TextView)holder.findViewById(R.id.tv_news_istopic);//专题
                JLog.i("--------进入图文并茂新闻界面----------");
                JLog.i("--------richTextItem.nId-》"+richTextItem.nId);
                //查询本地数据，更新点击条目后颜色状态
                updateItemColorState(title,layoutPosition,richTextItem.nId);

                // Each label view is shown only when its text is non-empty, and the text is
                // trimmed first. In this type, label3 fills the ad tag, label2 the hot tag and
                // label1 the topic tag. Types 6 and 7 swap label1 and label3.
                if (!TextUtils.isEmpty(richTextItem.label3)) {
                    tv_headline_isadv.setVisibility(TextView.VISIBLE);
                    tv_headline_isadv.setText(""+richTextItem.label3.trim());
                } else {
                    tv_headline_isadv.setVisibility(TextView.GONE);
                }
                if (!TextUtils.isEmpty(richTextItem.label2)) {
                    tv_news_istop.setText(""+richTextItem.label2.trim());
                    tv_news_istop.setVisibility(TextView.VISIBLE);
                } else {
                    tv_news_istop.setVisibility(TextView.GONE);
                }

                //专题
                if (!TextUtils.isEmpty(richTextItem.label1)) {
                    tv_news_istopic.setText(""+richTextItem.label1.trim());
                    tv_news_istopic.setVisibility(View.VISIBLE);
                } else {
                    tv_news_istopic.setVisibility(View.GONE);
                }

                // The source line is hidden entirely when resources is null or empty, rather than
                // shown blank.
                if(!TextUtils.isEmpty(richTextItem.resources)) {
                    holder.getView(R.id.tv_headline_source).setVisibility(TextView.VISIBLE);
                    holder.setText(R.id.tv_headline_source,""+richTextItem.resources);
                } else {
                    holder.getView(R.id.tv_headline_source).setVisibility(TextView.GONE);
                }

                TimeTransform.getRecentlyDate(richTextItem.dateTime);
                // The displayed time is the item's showTime field.
                holder.setText(R.id.tv_headline_time,richTextItem.showTime);


                // This type shows leaveMsg as the count. Types 5 to 8 use comment instead. A count
                // of zero hides the view.
                if (richTextItem.leaveMsg != 0) {
                    holder.setText(R.id.tv_headline_msgcount,""+richTextItem.leaveMsg);
                    holder.getView(R.id.tv_headline_msgcount).setVisibility(TextView.VISIBLE);
                } else {
                    holder.getView(R.id.tv_headline_msgcount).setVisibility(TextView.GONE);
                }
                // The header picture path is resolved against the same image prefix as every other
                // image in this adapter, then loaded with the scale-type variant of the image
                // helper.
                String trueHttp = StrUtils.getTrueHttp(richTextItem.headerPic, URL_PREFIX_IMGPATH);
                //图文
                ShowImageUtils.showImageViewScaleType(getContext(), R.drawable.ic_news_item_default,
                        R.drawable.ic_error_item_header, trueHttp, imageView);
                break;
            }
           // Types 5 and 8 share the same layout and binding. They differ only in the play icon
           // set at the end.
           case 8:
           case 5: {//视频新闻
               // A null news object skips the binding here via the if block, while other cases
               // return. In both cases the row keeps its previous content.
               final News videoItem = objectItem.news;
               if(videoItem !=null){
                   RelativeLayout videoLayout = (RelativeLayout)holder.getView(R.id.ll_headline_video);
                   TextView videoTitle = (TextView)holder.findViewById(R.id.tv_headline_title);
                   videoTitle.setText(""+videoItem.title);

                   //查询本地数据，更新点击条目后颜色状态
                   updateItemColorState(videoTitle,layoutPosition,videoItem.nId);

                   TextView tv_headline_isadv = (TextView)holder.findViewById(R.id.tv_headline_isadv);//广告
                   TextView tv_news_istop = (TextView)holder.findViewById(R.id.tv_news_istop);//最热
                   TextView tv_news_istopic = (TextView)holder.findViewById(R.id.tv_news_istopic);//专题

                   //显示广告\最热\专题
                   if (!TextUtils.isEmpty(videoItem.label3)) {
                       // Unlike type 4, these labels are shown without trimming. The field mapping
                       // is the same: label3 for the ad tag, label2 for hot, label1 for topic.
                       tv_headline_isadv.setVisibility(TextView.VISIBLE);
                       tv_headline_isadv.setText(""+videoItem.label3);
                   } else {
                       tv_headline_isadv.setVisibility(TextView.GONE);
                   }
                   if (!TextUtils.isEmpty(videoItem.label2)) {
                       tv_news_istop.setText(""+videoItem.label2);
                       tv_news_istop.setVisibility(TextView.VISIBLE);
                   } else {
                       tv_news_istop.setVisibility(TextView.GONE);
                   }
                   //专题
                   if (!TextUtils.isEmpty(videoItem.label1)) {
                       tv_news_istopic.setText(""+videoItem.label1);
                       tv_news_istopic.setVisibility(View.VISIBLE);
                   } else {
                       tv_news_istopic.setVisibility(View.GONE);
                   }


                   if(!TextUtils.isEmpty(videoItem.resources)) {
                       holder.getView(R.id.tv_headline_source).setVisibility(TextView.VISIBLE);
                       holder.setText(R.id.tv_headline_source,""+videoItem.resources);
                   } else {
                       holder.getView(R.id.tv_headline_source).setVisibility(TextView.GONE);
                   }
                   // The row shows showTime, prefixed with "" so that a null value appears as the
                   // text "null".
                   TimeTransform.getRecentlyDate(videoItem.dateTime);
                   holder.setText(R.id.tv_headline_time,""+videoItem.showTime);
                   //新闻评论条数
                   if (videoItem.comment != 0) {
                       // A comment count of zero hides the counter instead of showing "0".
                       holder.setText(R.id.tv_headline_msgcount,""+videoItem.comment);
                       holder.getView(R.id.tv_headline_msgcount).setVisibility(TextView.VISIBLE);
                   } else {
                       holder.getView(R.id.tv_headline_msgcount).setVisibility(TextView.GONE);
                   }

                   // The thumbnail is stretched with FIT_XY to fill the fixed-size slot, so its
                   // aspect ratio is not kept.
                   ImageView iv_headline_headpic = (ImageView) holder.getView(R.id.iv_headline_headpic);
                   iv_headline_headpic.setScaleType(ImageView.ScaleType.FIT_XY);//小图片 fitxy拉伸
                   //图片
                   String trueHttp1 = StrUtils.getTrueHttp(videoItem.headerPic, URL_PREFIX_IMGPATH);
                   ShowImageUtils.showImageViewScaleType(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_content_big, trueHttp1,iv_headline_headpic);
                   // Only type 5 shows the play icon. Type 8 hides it, which gives the same layout
                   // a plain-image look.
                   if (viewType == 8){
                       holder.getView(R.id.iv_player).setVisibility(View.GONE);
                   }else if (viewType == 5){
                       holder.getView(R.id.iv_player).setVisibility(View.VISIBLE);
                   }

               }

                break;
           }
            case 6: {//多图
                // A null news object skips the row. When news is present, its pictures list is
                // still needed below.
                final News pictureItem = objectItem.news;
                if(pictureItem ==null){
                return;
                }
                TextView pictureTitle = (TextView)holder.findViewById(R.id.tv_headline_title);
                // A null title is shown as an empty string here, not as "null".
                pictureTitle.setText(""+ (pictureItem.title ==null? "":pictureItem.title));
                //查询本地数据，更新点击条目后颜色状态
                updateItemColorState(pictureTitle,layoutPosition,pictureItem.nId);
                // Copies the pictures into a fresh list. addAll throws on a null collection, so
                // news.pictures has to be non-null for this type.
                List<Picture> picturesList = new ArrayList<>();
                picturesList.addAll(objectItem.news.pictures);
                LinearLayout ll_one= (LinearLayout) holder.findViewById(R.id.ll_one);
                LinearLayout ll_two= (LinearLayout) holder.findViewById(R.id.ll_two);
                LinearLayout ll_three= (LinearLayout) holder.findViewById(R.id.ll_three);
                ImageView iv_one_image1= (ImageView) holder.findViewById(R.id.iv_one_image1);
                ImageView iv_two_image1= (ImageView) holder.findViewById(R.id.iv_two_image1);
                ImageView iv_two_image2= (ImageView) holder.findViewById(R.id.iv_two_image2);
                ImageView iv_three_image1= (ImageView) holder.findViewById(R.id.iv_three_image1);
                ImageView iv_three_image2= (ImageView) holder.findViewById(R.id.iv_three_image2);
                ImageView iv_three_image3= (ImageView) holder.findViewById(R.id.iv_three_image3);
                TextView tv_headline_isadv = (TextView)holder.findViewById(R.id.tv_headline_isadv);//广告
                TextView tv_news_istop = (TextView)holder.findViewById(R.id.tv_news_istop);//最热
                TextView tv_news_istopic = (TextView)holder.findViewById(R.id.tv_news_istopic);//专题
                //显示广告
                if (!TextUtils.isEmpty(pictureItem.label1)) {
                    // In this type, label1 is the ad tag and label3 is the topic tag, the reverse
                    // of types 4 and 5. label2 is still the hot tag.
                    tv_headline_isadv.setVisibility(TextView.VISIBLE);
                    tv_headline_isadv.setText(""+pictureItem.label1);
                } else {
                    tv_headline_isadv.setVisibility(TextView.GONE);
                }
                //最热
                if (!TextUtils.isEmpty(pictureItem.label2)) {
                    tv_news_istop.setText(""+pictureItem.label2);
                    tv_news_istop.setVisibility(TextView.VISIBLE);
                } else {
                    tv_news_istop.setVisibility(TextView.GONE);
                }
                //专题
                if (!TextUtils.isEmpty(pictureItem.label3)) {
                    tv_news_istopic.setText(""+pictureItem.label3);
                    tv_news_istopic.setVisibility(View.VISIBLE);
                } else {
                    tv_news_istopic.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(pictureItem.resources)) {
                    holder.getView(R.id.tv_headline_source).setVisibility(TextView.VISIBLE);
                    holder.setText(R.id.tv_headline_source,""+pictureItem.resources);
                } else {
                    holder.getView(R.id.tv_headline_source).setVisibility(TextView.GONE);
                }
                TimeTransform.getRecentlyDate(pictureItem.dateTime);
                holder.setText(R.id.tv_headline_time,""+pictureItem.showTime);
                //新闻评论条数
                if (pictureItem.comment != 0) {
                    holder.setText(R.id.tv_headline_msgcount,""+pictureItem.comment);
                    holder.findViewById(R.id.tv_headline_msgcount).setVisibility(TextView.VISIBLE);
                } else {
                    holder.findViewById(R.id.tv_headline_msgcount).setVisibility(TextView.GONE);
                }
                if (picturesList!=null && picturesList.size()!=0){
                    // Shows the picture count with the "图" suffix, so three pictures read "3图".
                    holder.setText(R.id.tv_showimgcount,picturesList.size()+"图");
                    holder.getView(R.id.tv_showimgcount).setVisibility(TextView.VISIBLE);
                }else {
                    holder.getView(R.id.tv_showimgcount).setVisibility(TextView.GONE);
                    // With no pictures, binding stops here, and the one, two and three image rows
                    // keep whatever visibility the recycled holder had.
                    return;
                }
                // Exactly one of the three image rows is made visible, chosen by count: 1 uses the
                // single row, 2 uses the pair, and 3 or more uses the triple row. Only the first
                // three pictures are ever loaded, so with five pictures the fourth and fifth are
                // not shown, though the count still reads "5图".
                if(picturesList.size()==1){
                    ll_one.setVisibility(View.VISIBLE);
                    ll_two.setVisibility(View.GONE);
                    ll_three.setVisibility(View.GONE);
                    String trueHttp3 = StrUtils.getTrueHttp(picturesList.get(0).imgUrl, URL_PREFIX_IMGPATH);
                    // Glide loads the resolved URL with the default drawable as placeholder and
                    // the error header on failure. dontAnimate prevents a crossfade from running
                    // on recycled views, and DiskCacheStrategy.ALL caches both the original and
                    // the resized image.
                    Glide.with(getContext()).load(trueHttp3).error(R.drawable.ic_error_item_header)
                            .dontAnimate()
                            .placeholder(R.drawable.ic_news_item_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iv_one_image1);
                }else if (picturesList.size()==2){
                    // Each image slot in the two-image row loads the picture with the same index,
                    // so slot 1 gets picture 0 and slot 2 gets picture 1.
                    ll_one.setVisibility(View.GONE);
                    ll_two.setVisibility(View.VISIBLE);
                    ll_three.setVisibility(View.GONE);
                    Glide.with(getContext()).load(StrUtils.getTrueHttp(picturesList.get(0).imgUrl, URL_PREFIX_IMGPATH))
                            .error(R.drawable.ic_error_item_header).dontAnimate()
                            .placeholder(R.drawable.ic_news_item_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iv_two_image1);
                    Glide.with(getContext()).load(StrUtils.getTrueHttp(picturesList.get(1).imgUrl, URL_PREFIX_IMGPATH))
                            .error(R.drawable.ic_error_item_header).dontAnimate()
                            .placeholder(R.drawable.ic_news_item_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iv_two_image2);

                } else if (picturesList.size()==3 || picturesList.size()>3){
                    ll_one.setVisibility(View.GONE);
                    ll_two.setVisibility(View.GONE);
                    ll_three.setVisibility(View.VISIBLE);
                    StrUtils.getTrueHttp(picturesList.get(0).url, URL_PREFIX_IMGPATH);
                    // The triple row loads pictures 0, 1 and 2 through imgUrl, with the same Glide
                    // options as the smaller layouts.
                    Glide.with(getContext()).load(StrUtils.getTrueHttp(picturesList.get(0).imgUrl, URL_PREFIX_IMGPATH))
                            .error(R.drawable.ic_error_item_header).dontAnimate()
                            .placeholder(R.drawable.ic_news_item_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iv_three_image1);
                    Glide.with(getContext()).load(StrUtils.getTrueHttp(picturesList.get(1).imgUrl, URL_PREFIX_IMGPATH))
                            .error(R.drawable.ic_error_item_header).dontAnimate()
                            .placeholder(R.drawable.ic_news_item_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iv_three_image2);
                    Glide.with(getContext()).load(StrUtils.getTrueHttp(picturesList.get(2).imgUrl, URL_PREFIX_IMGPATH))
                            .error(R.drawable.ic_error_item_header).dontAnimate()
                            .placeholder(R.drawable.ic_news_item_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(iv_three_image3);

                }
                break;
            }
            case 7: {//小图
                // Small-image rows use the same layout as video rows but always hide the play
                // icon.
                final News smallImgItem = objectItem.news;
                if(smallImgItem ==null){
                    return;
                }
                TextView smallImgTitle = (TextView)holder.findViewById(R.id.tv_headline_title);
                // A null title is shown as an empty string.
                smallImgTitle.setText(""+ (smallImgItem.title ==null? "":smallImgItem.title));
                //查询本地数据，更新点击条目后颜色状态
                updateItemColorState(smallImgTitle,layoutPosition,smallImgItem.nId);
                TextView tv_headline_small_isadv = (TextView)holder.findViewById(R.id.tv_headline_isadv);//广告
                TextView tv_small_news_istop = (TextView)holder.findViewById(R.id.tv_news_istop);//最热
                TextView tv_small_news_istopic = (TextView)holder.findViewById(R.id.tv_news_istopic);//专题


                //显示广告
                if (!TextUtils.isEmpty(smallImgItem.label1)) {
                    // As in type 6, label1 is shown as the ad tag, label2 as hot and label3 as
                    // topic.
                    tv_headline_small_isadv.setVisibility(TextView.VISIBLE);
                    tv_headline_small_isadv.setText(""+smallImgItem.label1);
                } else {
                    tv_headline_small_isadv.setVisibility(TextView.GONE);
                }
                //最热
                if (!TextUtils.isEmpty(smallImgItem.label2)) {
                    tv_small_news_istop.setText(""+smallImgItem.label2);
                    tv_small_news_istop.setVisibility(TextView.VISIBLE);
                } else {
                    tv_small_news_istop.setVisibility(TextView.GONE);
                }
                //专题
                if (!TextUtils.isEmpty(smallImgItem.label3)) {
                    tv_small_news_istopic.setText(""+smallImgItem.label3);
                    tv_small_news_istopic.setVisibility(View.VISIBLE);
                } else {
                    tv_small_news_istopic.setVisibility(View.GONE);
                }
                if(!TextUtils.isEmpty(smallImgItem.resources)) {
                    holder.getView(R.id.tv_headline_source).setVisibility(TextView.VISIBLE);
                    holder.setText(R.id.tv_headline_source,""+smallImgItem.resources);
                } else {
                    holder.getView(R.id.tv_headline_source).setVisibility(TextView.GONE);
                }
                // Unlike types 4 to 6, this row shows the value returned by getRecentlyDate for
                // dateTime, not the stored showTime.
                holder.setText(R.id.tv_headline_time,TimeTransform.getRecentlyDate(smallImgItem.dateTime));
                if (smallImgItem.comment != 0) {
                    holder.setText(R.id.tv_headline_msgcount,""+smallImgItem.comment);
                    holder.getView(R.id.tv_headline_msgcount).setVisibility(TextView.VISIBLE);
                } else {
                    holder.getView(R.id.tv_headline_msgcount).setVisibility(TextView.GONE);
                }

                // The shared video layout's play icon is hidden explicitly. A recycled holder that
                // last showed a type-5 row could otherwise still display it.
                holder.getView(R.id.iv_player).setVisibility(View.GONE);
                ImageView smallpic = (ImageView)holder.getView(R.id.iv_headline_headpic);
                smallpic.setScaleType(ImageView.ScaleType.FIT_XY);//小图片 fitxy拉伸
                // The thumbnail uses the big-content error drawable, like the video rows, not the
                // header error drawable used elsewhere.
                String trueHttp2 = StrUtils.getTrueHttp(smallImgItem.headerPic, URL_PREFIX_IMGPATH);

                ShowImageUtils.showImageViewScaleType(getContext(), R.drawable.ic_news_item_default, R.drawable.ic_error_content_big, trueHttp2, smallpic);
                break;
            }

        }
    }

    /**
     * Supplies the mapping that SuperAdapter uses to choose a view type and a layout for each
     * item.
     */
    @Override
    protected IMulItemViewType<TypeObject> offerMultiItemViewType() {
        return new IMulItemViewType<TypeObject>() {
            @Override
            public int getViewTypeCount() {
                // Reports eight distinct view types, one for each value 1 to 8 handled by onBind.
                return 8;
            }

            @Override
            public int getItemViewType(int position, TypeObject beauty) {
                // The item's indexType is used directly as the view type, so onBind's switch and
                // getLayoutId both key off this same number.
                return beauty.indexType;
            }

            @Override
            public int getLayoutId(int viewType) {
                // The video layout is the fallback, so type 8 and any unlisted value also inflate
                // it. Types 5, 7 and 8 share this layout, and onBind tells them apart by toggling
                // the play icon.
                int layout = R.layout.item_headline_videos;
                if (viewType == 1) {//轮播图
                    layout = R.layout.layout_hot_newsheader;
                } else if (viewType == 2) {//独家快讯 的ad
                    layout = R.layout.item_headline_titlehot;
                } else if (viewType == 3){//赛事信息列表
                    layout = R.layout.item_headline_live;
                }
                else if (viewType == 4){//图文新闻
                    layout = R.layout.item_headline_richtext;
                }else if (viewType == 5){//视频新闻
                    layout = R.layout.item_headline_videos;
                } else if (viewType == 7){//小图新闻
                    layout = R.layout.item_headline_videos;
                } else if (viewType == 6){//多图
                    layout = R.layout.item_headline_pictures;
                } else if (viewType == 8){
                    layout = R.layout.item_headline_videos;
                }
                // Returns the layout resource for the given view type.
                return layout;
            }
        };
    }
    /**
     * Shows the alarm icon and hides the score inside a visible container. It acts on the fields
     * from the latest type-3 bind.
     */
    private void showAlarmclock() {
        score_content.setVisibility(View.VISIBLE);
        ivMatchAlarmclock.setVisibility(View.VISIBLE);
        tvScoreResult.setVisibility(View.GONE);
    }

    /**
     * Shows the score and hides the alarm icon inside a visible container. It relies on the same
     * fields that showAlarmclock uses.
     */
    private void showScore() {
        score_content.setVisibility(View.VISIBLE);
        ivMatchAlarmclock.setVisibility(View.GONE);
        tvScoreResult.setVisibility(View.VISIBLE);
    }
}
