/*
 * Holds one news entry of any kind the feed shows; type selects the layout, and the comments mark
 * which fields belong to types 1 and 4 and which to 2 and 3. Match entries add team names, logos,
 * IDs and scores. videoContent and recommend hold nested News, so one entry can carry a tree of
 * others, all serialized together.
 */
package com.valvivel.ltty.modle.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件描述：新闻
 */
public class News implements Serializable{
	public static final long serialVersionUID = -3893519547649167092L;

	public int nId;
	public String title;
	public String subtitle;
	public String headerPic;
	public String image;
	public String content;
	public Integer likeTotals;//点赞数，可能是东方财务中的点赞数
	public Integer playCount;//视频播放量
	public Long videoSize;
	public int comment;
	public int leaveMsg;//留言数
	public Boolean isAdvert;//是否为广告新闻
	public Boolean isTop;//置顶
	public Boolean isTopic;//话题类型
	public boolean isDiscuss;//是否为讨论区
	public boolean isVideo;

	/** 视频描述是否有文字 1:里面没有文字 2：里面有文字 */
	public int type;//1：图文模式 2,3,4 视频展示,5：图片模式 6：选择赛事专题  7:topics。do 专题讨论
	public String leftLogo;
	public String rightLogo;
	public String leftName;
	public String rightName;
	public String matchTime;//未开始 04.07 21:00
	/**
	 * status is a String, so compare it as text such as "1", not as the number 1.
	 */
	public String status;//未知初始化状态（-1 未开始 0正在进行 1 结束 2全）
	public boolean isFinish;
	public String resources;
	public Double leftScore;//英超的比分
	public Double rightScore;
	public long startTime;
	public long dateTime;
	public int leftId;
	public int rightId;
	public String groupName;
	public String explain;
	public boolean haveList;
	public boolean haveVideo;


	// 以下为 1,4具有的字段
	/** 栏目 */
	public String showTime;

	/** 新闻标签(1,3,4的数据) */
	public String tags;
	public String label1;
	public String label2;
	public String label3;
	/** 视频地址 7*/
	public String videoLink;

	/** 头图是否有图集 */
	public Boolean isMoreImg;

	/** 1,4  视频的时长 */
	public String videoPlayTime;
	public boolean isNew;
	/** 是否加入闹钟 */
	public boolean isAddAlarm;
	/** 业主信息 */
	public String ownerName;
	public int ownerId;// 进入个人自页面
	/*****--- 比赛新闻图片多于3张 ----*****/
	public Boolean isBig;
	public Boolean isCollected;

	/** 1,4具有 以上的字段*/


	// 以下为 2,3具有的字段?3具有.
	public List<News> videoContent = new ArrayList<News>();// 视频地址（多视频，如体吧五定节目）//1
	public List<Picture> pictures =  new ArrayList<>();// 图片地址
	public List<BBS> comments = new ArrayList<>();//精彩跟贴
	// 以上为 2,3具有的字段?3具有.

	public LoopNews advert;//跳转页面广告新闻具有的
	public List<News> recommend = new ArrayList<News>();
	/** 新闻-跳转到比赛的链接 或者 未定义广告标题-内容广告测试的图片 */
	public String link;

	
	public News() {
		super();
	}
	/**
	 * Leaves nId at 0; the next constructor takes an ID.
	 */
	public News(String title, String content, String headerPic) {
		super();
		this.title = title;
		this.content = content;
		this.headerPic = headerPic;
	}
	public News(int nId, String title, String content, String headerPic) {
		super();
		this.nId = nId;
		this.title = title;
		this.content = content;
		this.headerPic = headerPic;
	}
	/**
	 * videoTime is declared below the constructors, which Java allows; it has no initializer, so
	 * the value set here stays.
	 */
	public News(int nId, String title, int videoTime, int comment,
                String headerPic) {
		super();
		this.nId = nId;
		this.title = title;
		this.videoTime = videoTime;
		this.comment = comment;
		this.headerPic = headerPic;
	}


	public int videoTime;//视频时长 10 这里是秒

}
