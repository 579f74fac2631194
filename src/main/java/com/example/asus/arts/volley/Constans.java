/*
 * Gathers the app's fixed server addresses, upload folders, request codes, local storage paths and
 * a few changeable static values in one class. Endpoint constants are built by appending an action
 * name to the ROOTHOST base, while the upload folders are written out as full literals, so moving
 * to another host means editing ROOT, ROOTHOST, IMGROOTHOST, PICTURE and each literal upload
 * address separately. All final strings are fixed when the class is first loaded; the lists and
 * non-final fields at the end are shared, mutable state for whatever code reads or writes them.
 */
package com.example.asus.arts.volley;

import android.os.Environment;

import java.util.ArrayList;
import java.util.List;

public class Constans {
	/**
	 * ROOT is used in this class only by leibieqiyeTX; ROOTHOST is its own literal rather than
	 * ROOT plus a path, so the two must be kept in step by hand.
	 */
	public static final String ROOT ="http://www.host.example:8080/";
	public static final String ROOTHOST = "http://www.host.example:8080/web/";
	public static final String IMGROOTHOST = "http://www.host.example:8080/zhonghe/upload/";
	public static final String PICTURE = "http://www.host.example:8080/scb/upload/";
	
	/**
	 * Each endpoint is ROOTHOST followed by the server action name, so loginURL becomes the web
	 * base with login appended.
	 */
	public static final String loginURL = ROOTHOST + "login";
	public static final String registURL = ROOTHOST + "reg";
	/**
	 * logoutlURL and quitURL resolve to the same quit action and are equal strings.
	 */
	public static final String logoutlURL = ROOTHOST + "quit";
	public static final String ptloginURL = ROOTHOST + "ptlogin";
	public static final String quitURL = ROOTHOST + "quit";
	public static final String shoujidURL = ROOTHOST + "updateTel";
	public static final String beijingURL = ROOTHOST + "updateBgPic";
	public static final String updateMemberPwdURL = ROOTHOST + "updateMemberPwd";//更新会员密码
	public static final String userGetCodesURL = ROOTHOST + "userGetCodes";//短信发送
	public static final String updateUserPwdURL = ROOTHOST + "updateUserPwd";//修改密码	
		
	/**
	 * The pageWebProTypeById action is reached through five constants here (PTchanpinURL,
	 * QYsuochanURL, RZchanleiURL, huagangshiURL and pageWebProTypeByIdURL), so renaming that
	 * action means editing each of them.
	 */
	public final static String PTchanpinURL = ROOTHOST + "pageWebProTypeById";//产品类别
	public final static String PTxiangceURL = ROOTHOST + "pageWebAlTypeById";//相册类别
	public final static String PTdaohangURL = ROOTHOST + "tomapweb";//导航
	public final static String PTfenxiangURL = ROOTHOST + "queryWebShareMers";//分享
	public final static String PTguanggaoURL = ROOTHOST + "queryWebAdLogo";//广告
	
  	/**
  	 * QYsuoyouURL and leibieqiyeURL both point at pageWebMerTypeById, just as PTxiangceURL and
  	 * RZxiangleiURL share pageWebAlTypeById.
  	 */
  	public final static String QYsuoyouURL = ROOTHOST + "pageWebMerTypeById";
  	public final static String QYsuochanURL = ROOTHOST + "pageWebProTypeById";
  	
 	public final static String RZchanleiURL = ROOTHOST + "pageWebProTypeById";// 各个类型的产品
 	public final static String RZfenxiangURL = ROOTHOST + "queryWebShareRzMers";// 认证商分享
 	public final static String RZguanggaoURL = ROOTHOST + "queryMerchantLogo";// 认证商滚动图片
 	public final static String RZshouyeURL = ROOTHOST + "queryMerchantZy";// 认证商主页
 	public final static String RZxiangleiURL = ROOTHOST + "pageWebAlTypeById";// 认证商相册根据类别展示
 	public final static String RZchanxiangURL = ROOTHOST + "queryWebAllType";// 认证商获取产品、相册类别
 	public final static String RZchanpintuijianURL = ROOTHOST + "queryProductTj";// 认证商产品推荐
 	public final static String RZzuixinxiangceURL = ROOTHOST + "queryAlbumZx";// 认证商最新上传相册
    
 	public final static String ZYneirongURL = ROOTHOST + "queryWebExhibitionOne";//展会内容
	public final static String ZYshichan1URL = ROOTHOST + "queryWebScmarketType1";
	public final static String ZYshichan2URL = ROOTHOST + "queryWebScmarketType2";
	
	public final static String ZYzhanhuiURL = ROOTHOST + "queryWebExhibition";//展会
	public final static String ZYwuliudiquURL = ROOTHOST + "queryRmRegionLs";//物流地区
	public final static String ZYwuliujutiURL = ROOTHOST + "queryLogisticsWeb";//具体物流
	public final static String ZYjutishichangURL = ROOTHOST + "queryWebScmarket";
	
	public final static String guangyuURL = ROOTHOST + "queryinstructionsweb";
	public final static String jianlilianxiURL = ROOTHOST + "queryWebMerchantDetail";
	
	/**
	 * YiDaoYeURL is the same string as PTguanggaoURL, both ending in queryWebAdLogo.
	 */
	public final static String YiDaoYeURL = ROOTHOST + "queryWebAdLogo";
	public final static String ShouYeURL = ROOTHOST + "queryWebZyXx";
	
	public final static String leibieqiyeURL = ROOTHOST + "pageWebMerTypeById";
	/**
	 * Built from ROOT, this names the same folder as PICTURE plus merchanthead but ends without a
	 * slash, so a file name is not separated from the folder unless the caller adds one.
	 */
	public final static String leibieqiyeTX  = ROOT + "scb/upload/merchanthead";
	
	public final static String huagangshiURL = ROOTHOST + "pageWebProTypeById";//类别产品


	public final static String updateVersionURL = ROOTHOST + "updateVerSion";//版本更新
	public final static String addWebFeedbackURL = ROOTHOST + "addWebFeedback";//用户反馈
	
	//-------------------------------
    public static final String webShareScMersURL = ROOTHOST+"queryWebShareScMers?pid=";
    public static final String queryWebProductXpURL = ROOTHOST+"queryWebProductXp";
    public static final String pageWebProTypeByIdURL = ROOTHOST+"pageWebProTypeById";
    public static final String pageWebMerProductURL = ROOTHOST+"pageWebMerProduct";
   	public static final String pageWebRzMerProductURL = ROOTHOST+"pageWebRzMerProduct";
   	public static final String pageWebProductByIdURL = ROOTHOST+"pageWebProductById";   	
       
       
	//-------------------------------------------------------
    /*
     * 市场
     */
   public static final String XiangXiShiChang = ROOTHOST+"queryScmarketTypeLogo";
   public static final String shichangxiangxijieshao = ROOTHOST+"SysScmarketType";
   public static final String shichangfenxiang = ROOTHOST+"queryWebShareScMes";
   public static final String shichangqiye = ROOTHOST+"queryScmarketZy";
   public static final String shichangqiyechanpin = ROOTHOST+"queryGdProduct";


	//活动圈
	public final static String validateLogin = ROOTHOST+"validateLogin"; //用户验证
	public static final String queryWebTopicType = ROOTHOST+"queryWebTopicType";
	public static final String queryWebTopicTypeLs = ROOTHOST+"queryWebTopicTypeLs";
	public static final String topicList = ROOTHOST+"topicList";
	public static final String addAttentionURL = ROOTHOST+"addAttention";  
	public static final String hzAttention = ROOTHOST+"hzAttention";     
	public static final String addWebTopic = ROOTHOST+"addWebTopic";
	public static final String delWebTopic = ROOTHOST+"delWebTopic";
	public static final String operPraise = ROOTHOST+"operPraise";
	public static final String addTopicComment = ROOTHOST+"addTopicComment";
    public static final String delComment = ROOTHOST+"delComment";
     

	/**
	 * These upload folders are complete literals on the host root, not built from ROOT, and each
	 * ends in a slash so a stored file name can be appended as is.
	 */
	public final static String adlogourl = "http://www.host.example:8080/upload/adlogopic/";
	public final static String exhibitionurl = "http://www.host.example:8080/upload/exhibition/";
	public final static String merchanturl = "http://www.host.example:8080/upload/merchant/";
	public final static String merchantheadurl = "http://www.host.example:8080/upload/merchanthead/";
	public final static String topictypeurl = "http://www.host.example:8080/upload/topictype/";
	public final static String topicurl = "http://www.host.example:8080/upload/topic/";
	public final static String memberurl = "http://www.host.example:8080/upload/member/";
	public final static String producturl = "http://www.host.example:8080/upload/product/";
	public final static String albumurl = "http://www.host.example:8080/upload/album/";
	public final static String url = "http://www.host.example:8080/upload/";


	public final static String updateHeadURL = ROOTHOST + "updateHead";
	//-------------------------------------------------------
	public final static int REGIST_XC = 100;//相册
	public final static int REGIST_XJ = 101;//相机
	public final static int TAKE_PICTURE = 102;//调用相册
	public final static int TAKE_PIC = 103 ;//调用相机
	public final static int TAKE_PIC_XC = 105 ;
	public final static int TAKE_PIC_XJ = 104 ;//调用相机
		
	/**
	 * Resolved once at class load from the external storage root; concatenation turns the File
	 * into its path text and adds a folder name and slash, so each path below is APPDIR plus a
	 * subfolder ending in a slash.
	 */
	public final static String APPDIR = Environment.getExternalStorageDirectory() + "/stonedotey/";
	public static final String DIR_IMAGE = APPDIR + "images/";
	public static final String FXTP_IMAGE = APPDIR + "sharepic/";//分享图片
	public static final String DIR_VOICE = APPDIR + "voice/";				//语音
	public static final String OUTPUT_IMAGE = APPDIR+"send/";
	/**
	 * Unlike the paths around it, TEMP_PATH is a bare folder name with no base directory attached.
	 */
	public static final String TEMP_PATH = "IconLoadTemp";//图片临时缓存文件夹
	public static final String DIR_IMAGE_SAVE = APPDIR + "\u02af\ufffd\u0131\ufffd/";				
	/**
	 * Static, non-final lists shared by every caller in the process; their contents persist until
	 * some code clears or replaces them.
	 */
	public static List<String> publish_pics = new ArrayList<String>();
	public static List<String> current = new ArrayList<String>();

	/**
	 * These non-final statics start as an empty string and zero and afterwards hold whatever value
	 * was last assigned anywhere in the app.
	 */
	public static String headUrl = "";//头像地址信息
	public static int mPid = 0;
	
	public static int pic_tag = 0;

}
