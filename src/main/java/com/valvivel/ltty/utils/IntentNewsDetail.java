/*
 * Opens the detail page for a home list item based on its view type and keeps a local read
 * history. getDao lazily opens the news database on first use. A match item (type 3) opens the
 * match page and is not recorded. A news item opens a video, picture or web page, is stored as
 * read if new, and its row is rebound.
 */
package com.valvivel.ltty.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valvivel.ltty.activity.matchs.MatchsDetailsActivity;
import com.valvivel.ltty.activity.news.NewsPictureDetailActivity;
import com.valvivel.ltty.activity.news.NewsVideoDetailActivity;
import com.valvivel.ltty.activity.news.WebViewNewsDetailActivity;
import com.valvivel.ltty.adapter.index.HeadLinesMulTypeAdapter;
import com.valvivel.ltty.db.news.NewsDaoUtils;
import com.valvivel.ltty.db.news.NewsDatabaseHelper;
import com.valvivel.ltty.modle.bean.Article;
import com.valvivel.ltty.modle.bean.Matchs;
import com.valvivel.ltty.modle.bean.News;
import com.valvivel.ltty.modle.bean.TypeObject;

import java.util.ArrayList;

/**
 * 首页列表条目的跳转，以及本地"已读"记录（已读的标题置灰）
 * 条目类型：3 赛事，4 图文，5/8 视频，6 多图，7 小图
 */
public class IntentNewsDetail {
    private Context mContext;
    /**
     * Created on first use in getDao and reused afterwards.
     */
    private NewsDaoUtils newsDao;

    public IntentNewsDetail(Context context) {
        this.mContext = context;
    }

    private NewsDaoUtils getDao() {
        if (newsDao == null) {
            // Opened with database version 3.
            NewsDatabaseHelper helper = new NewsDatabaseHelper(mContext, NewsDatabaseHelper.dbName, null, 3);
            newsDao = new NewsDaoUtils(mContext, helper);
        }
        return newsDao;
    }

    /**
     * 是否读过该新闻
     */
    public boolean hasNewsById(int nId) {
        try {
            return getDao().hasNewsById(nId);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 记为已读（尚未记录过才插入），aType 为新闻的 type
     */
    public void insertData(News news) {
        if (news == null) {
            return;
        }
        try {
            // Checked first so a news item read twice is stored only once.
            if (!getDao().hasNewsById(news.nId)) {
                Article article = new Article();
                article.nId = news.nId;
                article.title = news.title;
                article.time = news.dateTime;
                article.aType = news.type;
                article.headerPic = news.headerPic;
                article.comment = news.comment;
                getDao().addArticle(article);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 赛事条目以外的跳转
     */
    public void intentNewsDetail(Context context, View itemView, int viewType, int position, HeadLinesMulTypeAdapter adapter) {
        TypeObject item = adapter.getList().get(position);
        // Passes the item's own appMatch, so type 3 items also work through this overload.
        intentNewsDetail(context, itemView, viewType, position, adapter, item.appMatch);
    }

    /**
     * 按条目类型打开详情页；新闻条目记为已读并刷新该条
     */
    public void intentNewsDetail(Context context, View itemView, int viewType, int position, HeadLinesMulTypeAdapter adapter, Matchs matchs) {
        TypeObject item = adapter.getList().get(position);
        Intent intent = new Intent();
        if (viewType == 3) {
            // A match item with no match data does nothing.
            if (matchs == null) {
                return;
            }
            // A null gameId or competionId is sent as 0.
            intent.putExtra("teamId", matchs.gameId == null ? 0 : matchs.gameId.intValue());
            intent.putExtra("ballType", matchs.type);
            intent.putExtra("columnId", matchs.competionId == null ? 0 : matchs.competionId.intValue());
            intent.putExtra("homeaway", matchs);
            intent.setClass(context, MatchsDetailsActivity.class);
            context.startActivity(intent);
            return;
        }
        News news = item.news;
        if (news == null) {
            return;
        }
        intent.putExtra("nId", news.nId);
        intent.putExtra("nTitle", news.title);
        intent.putExtra("isNewsDetailApi", true);
        if (viewType == 5 || viewType == 8) {
            // Video types 5 and 8 get a comment id prefixed with "v"; nId 42 gives "v42".
            intent.putExtra("cNId", "v" + news.nId);
            intent.setClass(context, NewsVideoDetailActivity.class);
        } else if (viewType == 6 && news.pictures != null && news.pictures.size() > 0) {
            // Copied into an ArrayList so it can go into the Intent; the gallery starts at picture
            // 0.
            intent.putExtra("pictures", new ArrayList<>(news.pictures));
            intent.putExtra("pictures_position", 0);
            intent.setClass(context, NewsPictureDetailActivity.class);
        } else {
            // Every other type, and a type 6 item without pictures, opens the web page with "n"
            // plus nId, for example "n42".
            intent.putExtra("cNId", "n" + news.nId);
            intent.setClass(context, WebViewNewsDetailActivity.class);
        }
        context.startActivity(intent);
        // Recorded after starting the page, then the row is rebound so its title can show the read
        // style.
        insertData(news);
        adapter.notifyItemChanged(position);
    }
}
