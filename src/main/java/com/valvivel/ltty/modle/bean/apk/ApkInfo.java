package com.valvivel.ltty.modle.bean.apk;

import java.io.Serializable;

/**
 * Apk信息对象
 */
public class ApkInfo implements Serializable {

	/**
	 * Fixed serialVersionUID; changing it breaks reading previously serialized ApkInfo objects.
	 */
	public static final long serialVersionUID = -2568332410219084313L;
	public int id;
	public int versionId;
	//版本号
	public String versionNum;
	//版本更新通知标题
	public String upgradeNoticeTitle;
	//版本更新通知内容
	public String upgradeNotice;
	//包大小
	public int packageSize;
	//是否必须更新 0可以跳过 1不可以
	public int ismustup;
	//是否忽略此次更新
	public int isMissUpdate;
	//0安卓 1ios
	public int phoneType;
	//下载地址
	public String newVersionUrl;
	//上传人
	public String uploadUser;
	//上传时间
	public long createTime;
	//版本状态（0无效 1有效）
	public int status;

}
