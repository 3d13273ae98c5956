/*
 * Collects the app-wide constants: storage keys and file names, photo storage paths, photo request
 * codes, server endpoint URLs, and the integer message codes that Http sends to a Handler after
 * each request. The URLs are all built from SERVER when the class loads. A receiving handler tells
 * messages apart by these codes, so each code must stay unique across all groups.
 */
package com.nordelix.a99parking.comm;

/**
 * 常量
 */
public class Constant {

	public static final String TAG = "UpdateChecker";
	
	//生命中用的key
    public static final String FIRST_OPEN = "first_open";
    public static final String USER_INFO = "user_info";
    public static final String APP_CONFIG = "app_config_info";
    public static final String HEAD_PHOTO_FILE_NAME = "head.jpg";
    public static final String CAR_LOCATION_FILE_NAME = "carLoc.jpg";
    public static final String DRIVE_LICENSE_PICTURE_FILE_NAME = "driveLicense.jpg";
    public static final String PARK_DETAIL_PICTURE = "parkDetailPic";

	/**
	 * Each path ends in a slash, so a file name such as CAR_LOCATION_FILE_NAME can be appended
	 * directly to form the full path.
	 */
	public static final String CAR_LOCATION_SD_CARD_PATH = "/sdcard/myCarLocation/";
	public static final String DRIVE_LICENSE_PICTURE_SD_CARD_PATH = "/sdcard/myDriveLicense/";
    public static final String USER_PHOTO_SD_CARD_PATH = "/sdcard/myHead/";
	//返回码
	public static final int PICK_GALLERY = 1;//从系统相册选择头像
	public static final int PICK_CAMERA = 2;//使用系统相机拍照
	public static final int CROP_PHOTO = 3;// 裁剪头像
	
	
	//网络请求用的一些地址
	public static final String SERVER = System.getProperty("a99parking.server", "http://203.0.113.10:8080");//服务器地址
	public static final String LOGIN_REGISTER_SEND_VIFICATION_CODE = SERVER + "/api/UserSendSMS";//登录或注册发送验证码
	public static final String FIRST_LOGIN_CHECK_SMS = SERVER + "/api/UserCheckSMS";//登录或注册时检查验证码是否正确
	public static final String AUTO_LOGIN_AGAIN = SERVER + "/api/UserAutoLogin";//自动登录
	public static final String MODIFY_USERNAME_OR_SEX = SERVER + "/User/DataEdit";//用来修改用户名
	public static final String MODIFY_PHOTO = SERVER + "/User/AvatarUpload";//用来修改头像

	public static final String ADD_CAR = SERVER + "/Car/Add";//添加车牌
	public static final String DELETE_CAR = SERVER + "/Car/Delete";//删除车牌
	public static final String GET_CAR_LIST = SERVER + "/Car/GetList";//获取车牌列表
	public static final String GET_SYSTEM_NOTICES = SERVER + "/api/GetNotices";//获取系统公告
    public static final String GET_LATEST_APK = SERVER + "/api/GetLatestApk";//获取最新apk文件的版本号及下载地址
    public static final String OPINION_FEED_BACK = SERVER + "/api/FeedBack";//意见反馈
    public static final String PARK_LIST = SERVER + "/Park/GetList";//停车列表
    public static final String PARK_DETAIL = SERVER + "/Park/Get";//停车详情
    /**
     * Same value as SERVER with no trailing slash, so any picture path joined to it must supply
     * its own leading slash.
     */
    public static final String PARK_PIC_ADDR = SERVER;//图片地址前缀
    public static final String PARK_ADMIRE = SERVER + "/Park/Admire";//点击点赞，取消点赞
    public static final String PARK_COLLECT = SERVER + "/Park/Collect";//点击收藏，取消收藏
    public static final String PARK_GET_COLLECT_LIST = SERVER + "/User/GetCollectList";//获取停车收藏列表


    public static final String MAP_INIT = SERVER + "/api/MapInit";//地图初始化，获取停车场
    public static final String MAP_SUGGESSION_SEARCH = SERVER + "/api/Search";

    public static final String APK_DOWNLOAD_URL = "Url";

	
	
	//address的hander返回码
	public static final int HTTP_SEARCH_FUCOS_NEAR_SUCCESS = 0;
	/**
	 * Both Http.httpGet and Http.httpPost send this for any failed request, whatever its type, so
	 * the receiver can't tell from the code which request failed.
	 */
	public static final int HTTP_REQUEST_MSG_FAIL = 1;
	public static final int HTTP_REQUEST_FOCUS_NEARLY_SERVER = 2;//向服务器请求定位与附近的信息之后，设置成功
	
	//个人信息的handler返回码
	public static final int HTTP_TAKE_VIFICATION_CODE_SUCCESS = 3;//发送验证码成功
	public static final int HTTP_FIRST_LOGIN_CHECK_SMS_SUCCESS = 4;//收到验证码之后向服务器请求登录或注册
	public static final int HTTP_AUTO_LOGIN_SUCCESS = 5;//自动登录返回码
	public static final int HTTP_MODIFY_USERNAME_SUCCESS = 6;//修改用户名成功返回码
	public static final int HTTP_MODIFY_SEX_SUCCESS = 7;//修改性别成功返回码
	public static final int HTTP_MODIFY_PHOTO_SUCCESS = 8;//修改头像成功返回码
	public static final int HTTP_ADD_CAR_SUCCESS = 9;//增加车牌返回码
	public static final int HTTP_DELETE_CAR_SUCCESS = 10;//删除车牌返回码
	public static final int HTTP_GET_LIST_SUCCESS = 11;//获取车牌列表返回码


	/**
	 * Price, distance and keyword park lists each get three codes, for the first load, a refresh
	 * and loading more; Http.httpPost picks them from strings such as initParkPriceList,
	 * refreshParkPriceList and loadParkPriceList.
	 */
	public static final int HTTP_PARK_LIST_PRICE_INIT_SUCCESS = 12;//初始化停车场列表成功（跟价格）
	public static final int HTTP_PARK_LIST_PRICE_REFRESH_SUCCESS = 13;//刷新停车场列表成功
	public static final int HTTP_PARK_LIST_PRICE_LOAD_MORE_SUCCESS = 14;//加载更多停车场

	public static final int HTTP_OPINION_FEED_BACK_SUCCESS = 15;//意见反馈成功
	public static final int HTTP_PARK_DETAIL_INIT_SUCCESS = 16;//获取停车详情成功
	public static final int HTTP_PARK_LIST_DISTANCE_INIT_SUCCESS = 17;//获取距离停车场列表成功
	public static final int HTTP_PARK_LIST_DISTANCE_REFRESH_SUCCESS = 18;//刷新距离停车场列表信息
	public static final int HTTP_PARK_LIST_DISTANCE_LOAD_MORE_SUCCESS = 19;//加载更多距离停车场列表信息
	public static final int HTTP_PARK_ENTRANCE_SUCCESS = 20;//获取停车场入口信息


	public static final int HTTP_PARK_ADMIRE_SUCCESS = 21;//点赞或取消点赞停车场
    public static final int HTTP_PARK_COLLECT_SUCCESS = 22;//收藏或取消收藏停车场
	public static final int HTTP_PARK_GET_COLLECT_LIST_SUCCESS = 23;//获取停车场收藏列表

	/**
	 * Http never sends this code or PARK_AUTO_COMPLETE_TEXTVIEW_CHANGE_FINISH, but they must still
	 * differ from every request code on the same handler.
	 */
	public static final int DISTANCE_OBSERVE_GET_ROUTE_FINISH = 24;//距离观察者，计算路线完成
	public static final int HTTP_GET_SYSTEM_NOTICES = 25;//获取系统公告

	public static final int PARK_AUTO_COMPLETE_TEXTVIEW_CHANGE_FINISH = 26;//自动填充框在watcher中定时检测完成

	/**
	 * The highest code is 29, so a new message code should take 30 to keep all values distinct.
	 */
	public static final int HTTP_PARK_LIST_KEYWORD_INIT_SUCCESS = 27;//初始化停车场列表成功（跟关键字）
	public static final int HTTP_PARK_LIST_KEYWORD_REFRESH_SUCCESS = 28;//刷新停车场列表成功（跟关键字）
	public static final int HTTP_PARK_LIST_KEYWORD_LOAD_MORE_SUCCESS = 29;//加载更多停车场（跟关键字）
}
