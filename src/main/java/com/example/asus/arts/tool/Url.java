/*
 * Holds the server endpoint addresses as static strings, each made once at class load by appending
 * a path to a shared base, and hands them out through static getters. The fields are private and
 * have no setters, so every address stays fixed after the class loads. Callers finish an address
 * by appending a value where the path ends in a slash or a query parameter.
 */
package com.example.asus.arts.tool;

/**
 * 地址
 */
public class Url {

	/**
	 * Every other field is built from this base, and static fields initialize in text order, so it
	 * must stay first; moved below getCode, getCode would become "nullcodeGeneration.do/".
	 */
	private static String url="http://art-server.example/art/app/";
	/**
	 * Paths ending in "/" take a value appended by the caller, as MessageService appends the user
	 * id to pushMessage.
	 */
	private static String getCode=url+"codeGeneration.do/";
	private static String register=url+"register.do/";
	private static String login=url+"appLogin.do/";
	/**
	 * With no trailing slash, anything appended here would be joined straight onto the .do name.
	 */
	private static String pubWrite=url+"addWorks.do";
	private static String writeItem=url+"getNewReleaseList.do";
	private static String writeItemDetails=url+"getReleaseInfo.do/";
	private static String writeItemUp=url+"getMoreReleaseList.do";
	private static String delectWriteItem=url+"deleteRelease.do/";
	private static String wtrieGood=url+"changeLikeCount/";
	private static String wtrieCollect=url+"changeCollectCount/";
	private static String wtrieComment=url+"addReview.do";
	private static String reviseName=url+"changeName.do";
	private static String upPic=url+"changeAvatar.do";
	private static String getVersion=url+"versionUpdate.do/";
	private static String sendTrends=url+"addDynamic.do";
	private static String trendsNewData=url+"getNewDynamicList.do";
	private static String trendsMoreData=url+"getMoreDynamicList.do";
	private static String allArtist=url+"getAllArtists.do/";
	private static String addSee=url+"addAttention.do/";
	private static String delSee=url+"deleteAttention.do/";
	private static String allSee=url+"getAllAttentions.do/";
	private static String defpage=url+"setDefaultAttention.do/";
	private static String allFans=url+"getAllFans.do/";
	private static String uppasswd=url+"modifyPwd.do/";
	private static String introMess=url+"getProfile.do/";
	private static String allNum=url+"getUserTotalInfo.do/";
	private static String upintro=url+"addProfile.do";
	/**
	 * Ends in a query parameter, so the caller appends the bare user id value, e.g. the base plus
	 * "AppDownload.do?userId=" plus 42.
	 */
	private static String downLoadApp=url+"AppDownload.do?userId=";
	private static String ideaBack=url+"addSuggest.do";
	private static String space=url+"addApplication.do";
	private static String pageCollectTrend=url+"getDynamicCollect.do";
	private static String pageCollectWrite=url+"getWorksCollect.do";
	private static String thirdLogin=url+"thirdParty.do";
	private static String appreciate=url+"selectWorks.do";
	private static String checkMessage=url+"getMessageList.do";
	private static String checkDetailsMessage=url+"getMessageInfo.do";
	private static String sendDetailsMessage=url+"addMessage.do";
	private static String pushMessage=url+"getPushMessage.do/";
	private static String checkIsArt=url+"getUserRole.do/";
	private static String shareThends=url+"dynamicLook.do/";//分享动态详情地址
	private static String shareIntro=url+"profileLook.do/";//分享个人简介地址
	/**
	 * Returns the bare base, for callers that build an address not listed here.
	 */
	public static String getUrl() {
		return url;
	}
	/**
	 * Each getter returns the string fixed at class load.
	 */
	public static String getGetCode() {
		return getCode;
	}
	public static String getRegister() {
		return register;
	}
	public static String getLogin() {
		return login;
	}
	public static String getPubWrite() {
		return pubWrite;
	}
	public static String getWriteItem() {
		return writeItem;
	}
	public static String getWriteItemDetails() {
		return writeItemDetails;
	}
	public static String getWriteItemUp() {
		return writeItemUp;
	}
	public static String getDelectWriteItem() {
		return delectWriteItem;
	}
	public static String getWtrieGood() {
		return wtrieGood;
	}
	public static String getWtrieCollect() {
		return wtrieCollect;
	}
	public static String getWtrieComment() {
		return wtrieComment;
	}
	public static String getReviseName() {
		return reviseName;
	}
	public static String getUpPic() {
		return upPic;
	}
	public static String getGetVersion() {
		return getVersion;
	}
	public static String getSendTrends() {
		return sendTrends;
	}
	public static String getTrendsNewData() {
		return trendsNewData;
	}
	public static String getTrendsMoreData() {
		return trendsMoreData;
	}
	public static String getAllArtist() {
		return allArtist;
	}
	public static String getAddSee() {
		return addSee;
	}
	public static String getDelSee() {
		return delSee;
	}
	public static String getAllSee() {
		return allSee;
	}
	public static String getAllFans() {
		return allFans;
	}
	public static String getDefpage() {
		return defpage;
	}
	public static String getUppasswd() {
		return uppasswd;
	}
	public static String getUpintro() {
		return upintro;
	}
	public static String getIntroMess() {
		return introMess;
	}
	public static String getAllNum() {
		return allNum;
	}
	/**
	 * The returned string still lacks the userId value.
	 */
	public static String getDownLoadApp() {
		return downLoadApp;
	}
	public static String getIdeaBack() {
		return ideaBack;
	}
	public static String getSpace() {
		return space;
	}
	public static String getPageCollectTrend() {
		return pageCollectTrend;
	}
	public static String getPageCollectWrite() {
		return pageCollectWrite;
	}
	public static String getThirdLogin() {
		return thirdLogin;
	}
	public static String getAppreciate() {
		return appreciate;
	}
	public static String getCheckMessage() {
		return checkMessage;
	}
	public static String getCheckDetailsMessage() {
		return checkDetailsMessage;
	}
	public static String getSendDetailsMessage() {
		return sendDetailsMessage;
	}
	/**
	 * Polled every minute by MessageService, which appends the stored user id.
	 */
	public static String getPushMessage() {
		return pushMessage;
	}
	public static String getCheckIsArt() {
		return checkIsArt;
	}
	/**
	 * Like the other slash-ended paths, the share addresses take a value appended by the caller.
	 */
	public static String getShareThends() {
		return shareThends;
	}
	public static String getShareIntro() {
		return shareIntro;
	}
}
