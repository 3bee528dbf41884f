/*
 * Keeps this app's locally stored settings, counters, timestamps and flags, each behind a typed
 * static getter and setter that hands one key to DataStoreUtils. Most keys take a user id on the
 * end, so each account on the device keeps its own values. That id comes from MyApplication's
 * current uid, from the uid passed in by the caller, or, for user levels, from the uid saved by
 * setUid. Keys with no suffix are shared by every account. Nothing is cached here; each call reads
 * or writes storage directly, except setSessionId, which also updates BaseApplication.sessionId.
 */
package www.dapeibuluo.com.dapeibuluo.util;

import java.util.ArrayList;

import www.dapeibuluo.com.dapeibuluo.BaseApplication;
import www.dapeibuluo.com.dapeibuluo.MyApplication;
import www.dapeibuluo.com.dapeibuluo.beans.resp.User;

/**
 * 存取本机利器类
 */

public class PreferenceUtils {

	/**
	 * These are the two values the open-state setters are meant to store; OPEN is also the default
	 * the open-state getters return when nothing has been saved.
	 */
	public static final int OPEN = 1;// 打开
	public static final int CLOSE = 2;// 关闭

	private static final String CURRENT_LOGIN_USER = "CURRENT_LOGIN_USER"; // 当前登陆用户的相关信息已JSON格式存储

	/**
	 * Uses a single global key with no uid suffix, so the stored login JSON is shared by every
	 * account and is replaced on each login save.
	 */
	public static String getCurrentLoginUser() {
		return DataStoreUtils.readLocalInfo(CURRENT_LOGIN_USER);
	}

	/**
	 * Stores the text exactly as given; getCurrentLoginUserObj can only rebuild a User if this
	 * text is JSON in the shape JSONUtil maps to User.
	 */
	public static void setCurrentLoginUser(String jsonOfUser) {
		DataStoreUtils.saveLocalInfo(CURRENT_LOGIN_USER, jsonOfUser);
	}

	/**
	 * A null user is written as an empty string rather than left in place, so a later
	 * getCurrentLoginUserObj sees empty text and returns null.
	 */
	public static void setCurrentLoginUserObj(User user) {
		if (user == null) {
			DataStoreUtils.saveLocalInfo(CURRENT_LOGIN_USER, "");
		} else {
			DataStoreUtils.saveLocalInfo(CURRENT_LOGIN_USER, JSONUtil.obj2Json(user));
		}
	}

	/**
	 * Returns null unless the stored text is non-empty, as judged by TextUtils.isEmpty; only then
	 * is it parsed into a User.
	 */
	public static User getCurrentLoginUserObj() {
		User user = null;
		String currentLoginUser = DataStoreUtils.readLocalInfo(CURRENT_LOGIN_USER);
		if (!TextUtils.isEmpty(currentLoginUser)) {
			// Reads the same key a second time instead of reusing currentLoginUser; both reads
			// target one entry, so the parsed text is the text that passed the empty check.
			user = JSONUtil.json2Obj(DataStoreUtils.readLocalInfo(CURRENT_LOGIN_USER), User.class);
		}
		return user;
	}

	private static final String INVESTOR_FEEDBACK_REQUEST_TIME = "Investor_Feedback_Request_Time"; //投资人反馈信件列表请求的时间
	/**
	 * The key is the prefix with the current uid appended; for uid 42 it is
	 * "Investor_Feedback_Request_Time42". After an account switch this reads the other user's
	 * entry, and a user with no saved entry gets readLocalLong's default.
	 */
	public static long getInvestorFeedbackRequestTime(){
		return DataStoreUtils.readLocalLong(INVESTOR_FEEDBACK_REQUEST_TIME + MyApplication.getInstance().getCurrentUid());
	}

	public static void setInvestorFeedbackRequestTime(long readTime){
		DataStoreUtils.saveLocalInfo(INVESTOR_FEEDBACK_REQUEST_TIME+ MyApplication.getInstance().getCurrentUid(), readTime);
	}

	private static final String PROJECT_INBOX_REQUEST_TIME = "Project_Inbox_Request_Time";
	/**
	 * Same per-user key scheme as the investor feedback time: prefix plus MyApplication's current
	 * uid, stored as a long.
	 */
	public static long getProjectInboxRequestTime(){
		return DataStoreUtils.readLocalLong(PROJECT_INBOX_REQUEST_TIME + MyApplication.getInstance().getCurrentUid());
	
		
	}

	public static void setProjectInboxRequestTime(long readTime){
		
		DataStoreUtils.saveLocalInfo(PROJECT_INBOX_REQUEST_TIME + MyApplication.getInstance().getCurrentUid(),readTime);
	
	}

	
	private static final String FILTER_PROJECT_COUNT = "filterProjectCount"; // FilterProject 列表更新的条数
	/**
	 * Passes 0 as the explicit default, so a user who has never saved a count reads 0.
	 */
	public static int getFilterProjectCount() {
		return DataStoreUtils.readLocalInt(FILTER_PROJECT_COUNT + MyApplication.getInstance().getCurrentUid(), 0);
	}

	public static void setFilterProjectCount(int filterProjectCount) {
		DataStoreUtils.saveLocalInfo(FILTER_PROJECT_COUNT + MyApplication.getInstance().getCurrentUid(), filterProjectCount);
	}

	private static final String PROJECT_EXPIRED_TIME = "projectExpiredTime"; //更多项目 倒计时
	/**
	 * The countdown value is kept as text rather than a number, under a key scoped to the current
	 * uid.
	 */
	public static String getProjectExpiredTime() {
		return DataStoreUtils.readLocalInfo(PROJECT_EXPIRED_TIME + MyApplication.getInstance().getCurrentUid());
	}

	public static void setProjectExpiredTime(String time) {
		DataStoreUtils.saveLocalInfo(PROJECT_EXPIRED_TIME + MyApplication.getInstance().getCurrentUid(), time);
	}

	private static final String FILTER_PROJECT_TOP_TEXT = "filterProjectTopText";//文本位置
	public static String getfilterProjectTopText() {
		return DataStoreUtils.readLocalInfo(FILTER_PROJECT_TOP_TEXT + MyApplication.getInstance().getCurrentUid());
	}

	public  static void setFilterProjectTopText(String text) {
		DataStoreUtils.saveLocalInfo(FILTER_PROJECT_TOP_TEXT + MyApplication.getInstance().getCurrentUid(), text);
	}


	private static final String FINANCING_CENTER_OPEN_STATE = "financingCenterOpenState";
	/**
	 * Defaults to OPEN, so a user who never changed this state reads 1;
	 * setFinancingCenterOpenState stores whatever int it is given, without checking it against
	 * OPEN or CLOSE.
	 */
	public static int getFinancingCenterOpenState() {
		return DataStoreUtils.readLocalInt(	FINANCING_CENTER_OPEN_STATE + MyApplication.getInstance().getCurrentUid() ,OPEN);

	}

	public static void setFinancingCenterOpenState(int state) {
		DataStoreUtils.saveLocalInfo(	FINANCING_CENTER_OPEN_STATE + MyApplication.getInstance().getCurrentUid(),state);
	}

	private static final String INVEST_CENTER_OPEN_STATE = "investCenterOpenState";
	/**
	 * Same pattern as the financing center state: per-user key, OPEN (1) when nothing has been
	 * saved.
	 */
	public static int getInvestCenterOpenState() {
		return DataStoreUtils.readLocalInt(	INVEST_CENTER_OPEN_STATE + MyApplication.getInstance().getCurrentUid() ,OPEN);

	}

	public static void setInvestCenterOpenState(int state) {
		DataStoreUtils.saveLocalInfo(	INVEST_CENTER_OPEN_STATE + MyApplication.getInstance().getCurrentUid(),state);
	}

	private static final String OLD_VERSION_FRIEND_REQUEST = "oldVersionFriendRequest"; // 旧版本发现的好友请求，其提醒需要隐藏

	/**
	 * Reads false until the setter below has run for the current uid.
	 */
	public static boolean getNeedHideOldVersionFriendRequest() {
		return DataStoreUtils.readLocalBoolean(OLD_VERSION_FRIEND_REQUEST + MyApplication.getInstance().getCurrentUid(), false);
	}

	/**
	 * Takes no argument and always writes true; no method in this class writes false back to this
	 * key.
	 */
	public static void setNeedHideOldVersionFriendRequest() {
		DataStoreUtils.saveLocalInfo(OLD_VERSION_FRIEND_REQUEST + MyApplication.getInstance().getCurrentUid(), true);
	}

	// ======================================用户登陆后的返回数据===============================
	private static final String SESSION_ID = "sessionid"; // 每次登陆获取到的唯一凭证

	/**
	 * Reads only storage; it does not look at BaseApplication.sessionId.
	 */
	public static String getSessionId() {
		return DataStoreUtils.readLocalInfo(SESSION_ID);

	}

	/**
	 * Updates the in-memory BaseApplication.sessionId first and then storage, so code that reads
	 * the field sees the new id without a storage read.
	 */
	public static void setSessionId(String sessionid) {
		BaseApplication.sessionId = sessionid;
		DataStoreUtils.saveLocalInfo(SESSION_ID, sessionid);
	}

	private static final String UID = "uid"; // 用户的唯一标识

	/**
	 * Saved under a global key; getUserLevels and setUserLevels append this stored value to their
	 * key.
	 */
	public static int getUid() {
		return DataStoreUtils.readLocalInt(UID);
	}

	public static void setUid(int uid) {
		DataStoreUtils.saveLocalInfo(UID, uid);
	}

	private static final String GETUI_CLIENTID = "getui_clientid"; // 从个推获得的clientID

	/**
	 * Global key, not per user; the client id is stored and returned as plain text.
	 */
	public static String getClientId() {
		return DataStoreUtils.readLocalInfo(GETUI_CLIENTID);

	}

	public static void setClientId(String clientId) {
		DataStoreUtils.saveLocalInfo(GETUI_CLIENTID, clientId);

	}

	/**
	 * Unlike the keys above, the caller passes the uid. The key constant is declared further down
	 * the class, which Java allows because the field is used only inside method bodies.
	 */
	public static void setInvestorFeedbackUnreadCount(int uid, int count){
		DataStoreUtils.saveLocalInfo(INVESTOR_FEEDBACK_UNREAD_COUNT + uid,count);
	}

	public static int getInvestorFeedbackUnreadCount(int uid){
		return DataStoreUtils.readLocalInt(INVESTOR_FEEDBACK_UNREAD_COUNT + uid);
	}

	/**
	 * Reads the stored unread count, adds count and saves the sum. For example, stored 3 and count
	 * 2 gives 5, which is saved and returned. A negative count lowers it.
	 */
	public static int setInvestorFeedbackUnreadGrowth(int uid, int count){
		int unreadCount = getInvestorFeedbackUnreadCount(uid);
		unreadCount += count;
		setInvestorFeedbackUnreadCount(uid,unreadCount);
		return unreadCount;
	}

	public static void setProjectInboxUnreadCount(int uid,int count){
		DataStoreUtils.saveLocalInfo(PROJECT_INBOX_UNREAD_COUNT + uid, count);
	}

	public static int getProjectInboxUnreadCount(int uid){
		return DataStoreUtils.readLocalInt(PROJECT_INBOX_UNREAD_COUNT + uid);
	}

	/**
	 * Same read, add and save as the investor feedback growth: stored 7 with count -2 saves and
	 * returns 5.
	 */
	public static int setProjectInboxUnreadGrowth(int uid,int count){
		int unreadCount = getProjectInboxUnreadCount(uid);
		unreadCount += count;
		setProjectInboxUnreadCount(uid,unreadCount);
		return unreadCount;
	}


	/**
	 * Total counts have their own keys, separate from the unread counts; the growth methods change
	 * only the unread values.
	 */
	public static void setInvestorFeedbackTotleCount(int uid, int count){
		DataStoreUtils.saveLocalInfo(INVESTOR_FEEDBACK_TOTAL_COUNT + uid,
				count);

	}
	public static int getInvestorFeedbackTotleCount(int uid){
		return DataStoreUtils.readLocalInt(INVESTOR_FEEDBACK_TOTAL_COUNT + uid);
	}

	public static void setProjectInboxTotleCount(int uid, int count){
		DataStoreUtils.saveLocalInfo(PROJECT_INBOX_TOTAL_COUNT + uid,
				count);

	}

	/**
	 * Read with the one-argument readLocalInt, so a uid with no saved total gets that method's
	 * default.
	 */
	public static int getProjectInboxTotleCount(int uid){
		return DataStoreUtils.readLocalInt(PROJECT_INBOX_TOTAL_COUNT + uid);
	}

	private static final String INVESTOR_FEEDBACK_UNREAD_COUNT = "investor_feedback_unread_count";
	private static final String PROJECT_INBOX_UNREAD_COUNT = "project_inbox_unread_count";

	private static final String INVESTOR_FEEDBACK_TOTAL_COUNT = "investor_feedback_total_count";
	private static final String PROJECT_INBOX_TOTAL_COUNT = "project_inbox_total_count";

	private static final String FRIEND_REQUEST_COUNT = "shared_key_friend_request_count";

	public static void setFriendRequestCount(int uid,int friendRequestCount) {
		DataStoreUtils.saveLocalInfo(FRIEND_REQUEST_COUNT + uid,
				friendRequestCount);
	}

	public static int getFriendRequestCount(int uid) {
		return DataStoreUtils.readLocalInt(FRIEND_REQUEST_COUNT + uid);
	}

	/**
	 * Read, add and save on the per-uid friend request count: stored 1 with count 4 saves and
	 * returns 5.
	 */
	public static int setFriendRequestCountGrowth(int uid, int count){
		int friendRequestUnreadCount = getFriendRequestCount(uid);
		friendRequestUnreadCount += count;
		setFriendRequestCount(uid,friendRequestUnreadCount);
		return friendRequestUnreadCount;
	}






	private static final String REMIND_COUNT = "shared_key_remind_count";

	/**
	 * There is no growth method for this counter; callers replace the whole value.
	 */
	public static void setDynamicMessageRemindCount(int uid,int remindCount) {
		DataStoreUtils.saveLocalInfo(REMIND_COUNT + uid, remindCount);
	}

	public static int getDynamicMessageRemindCount(int uid) {
		return DataStoreUtils.readLocalInt(REMIND_COUNT + uid);
	}

	private static final String INVESTOR_COUNT = "shared_key_investor_unread_count";

	/**
	 * No uid suffix, so this count is shared by every account on the device, unlike the per-uid
	 * unread counters above.
	 */
	public static int getInvestorCount() {
		return DataStoreUtils.readLocalInt(INVESTOR_COUNT);
	}

	public static void setInvestorCount(int count) {
		DataStoreUtils.saveLocalInfo(INVESTOR_COUNT, count);
	}

	private static final String PROJECT_COUNT = "projectCount";

	/**
	 * Global key, like the investor count; the value is an int.
	 */
	public static int getProjectCount() {
		return DataStoreUtils.readLocalInt(PROJECT_COUNT);
	}

	public static void setProjectCount(int count) {
		DataStoreUtils.saveLocalInfo(PROJECT_COUNT, count);
	}

	private static final String UNREAD_TIME = "unreadTime";// 获取系统消息的时间

	/**
	 * The time is stored as text, not as a long like the other timestamps in this class.
	 */
	public static String getUnreadTime() {
		return DataStoreUtils.readLocalInfo(UNREAD_TIME);
	}

	public static void setUnreadTime(String time) {
		DataStoreUtils.saveLocalInfo(UNREAD_TIME, time);
	}

	private static final String INVESTOR_AUTH_FAILED_REASON = "investorAuthFailedReason";

	/**
	 * Global key; the reason is saved and returned as plain text.
	 */
	public static String getInvestorAuthFailedReason() {
		return DataStoreUtils.readLocalInfo(INVESTOR_AUTH_FAILED_REASON);
	}

	public static void setInvestorAuthFailedReason(String reason) {
		DataStoreUtils.saveLocalInfo(INVESTOR_AUTH_FAILED_REASON, reason);
	}

	private static final String ACTIVITY_DEPRECATED_TIME = "activityDeprecatedTime";

	/**
	 * Global long, read with readLocalLong's default when nothing has been saved.
	 */
	public static long getActivityDeprecatedTime() {
		return DataStoreUtils.readLocalLong(ACTIVITY_DEPRECATED_TIME);
	}

	public static void setActivityDeprecatedTime(long time) {
		DataStoreUtils.saveLocalInfo(ACTIVITY_DEPRECATED_TIME, time);
	}

	// 登陆使用的手机号和区号

	private static final String LOGIN_MOBILE = "mobile";

	public static String getLoginMobile() {
		return DataStoreUtils.readLocalInfo(LOGIN_MOBILE);
	}

	private static final String LOGIN_AREA_CODE = "areaCode";

	/**
	 * The area code is stored as an int under its own global key, separate from the mobile text
	 * that getLoginMobile reads.
	 */
	public static void setLoginAreaCode(int areaCode) {
		DataStoreUtils.saveLocalInfo(LOGIN_AREA_CODE, areaCode);
	}

	// 设置创建圈子的提示

	private static final String GUIDE_CREATE_CIRCLE = "GUIDE_CREATE_CIRCLE_";

	/**
	 * Guide flags follow one pattern: the setter writes true under a key ending in the current
	 * uid, and the matching getter reads it with the one-argument readLocalBoolean.
	 */
	public static void setGuideCreateCircleStatus() {
		DataStoreUtils.saveLocalInfo(GUIDE_CREATE_CIRCLE + MyApplication.getInstance().getCurrentUid(), true);
	}

	private static final String GUIDE_LOOK_BP_OR_TALK = "guideLookBPOrTalk";

	public static void setGuideLookBpOrTalkStatus() {
		DataStoreUtils.saveLocalInfo(GUIDE_LOOK_BP_OR_TALK + MyApplication.getInstance().getCurrentUid(), true);
	}

	private static final String GUIDE_ME_CENTER_TIP = "guideMeCenterTip";

	public static boolean getGuideMeCenterTip() {
		// Returns whatever readLocalBoolean gives for a missing key until setGuideMeCenterTip has
		// run for this uid.
		return DataStoreUtils.readLocalBoolean(GUIDE_ME_CENTER_TIP + MyApplication.getInstance().getCurrentUid());
	}

	public static void setGuideMeCenterTip() {
		DataStoreUtils.saveLocalInfo(GUIDE_ME_CENTER_TIP + MyApplication.getInstance().getCurrentUid(), true);
	}

	public static boolean getGuideLookBpOrTalkStatus() {
		return DataStoreUtils.readLocalBoolean(GUIDE_LOOK_BP_OR_TALK + MyApplication.getInstance().getCurrentUid());
	}

	private static final String GUIDE_FINANCING_WRITE = "guideFinancingWrite";
	public static boolean getGuideFinancingWrite() {
		// Per-user flag; once set to true, no method in this class clears it.
		return DataStoreUtils.readLocalBoolean(GUIDE_FINANCING_WRITE + MyApplication.getInstance().getCurrentUid());
	}

	public static void setGuideFinancingWrite() {
		DataStoreUtils.saveLocalInfo(GUIDE_FINANCING_WRITE + MyApplication.getInstance().getCurrentUid(), true);
	}

	// 设置投资人名片展示的提示

	private static final String GUIDE_INVESTOR_CARD = "guideInvestorCard";

	public static void setGuideInvestorCardStatus() {
		DataStoreUtils.saveLocalInfo(GUIDE_INVESTOR_CARD + MyApplication.getInstance().getCurrentUid(), true);
	}

	public static boolean getGuideInvestorCardStatus() {
		// Reads the same per-user key that setGuideInvestorCardStatus writes.
		return DataStoreUtils.readLocalBoolean(GUIDE_INVESTOR_CARD + MyApplication.getInstance().getCurrentUid());
	}

	// 进入活动界面--提示参与活动

	private static final String GUIDE_ACTIVITY_DETAIL = "guideActivityDetail";

	public static void setGuideActivityDetailStatus() {
		DataStoreUtils.saveLocalInfo(GUIDE_ACTIVITY_DETAIL + MyApplication.getInstance().getCurrentUid(), true);
	}

	public static boolean getGuideActivityDetailStatus() {
		// Per-user flag, paired with setGuideActivityDetailStatus above.
		return DataStoreUtils.readLocalBoolean(GUIDE_ACTIVITY_DETAIL + MyApplication.getInstance().getCurrentUid());
	}

	private static final String VERSION_NOTICE = "versionNotice";

	public static String getVersionNoticeFlag() {
		// The key has the fixed text "1.2.0" appended, giving "versionNotice1.2.0". Changing that
		// literal in both methods starts from a fresh, unset entry.
		return DataStoreUtils.readLocalInfo(VERSION_NOTICE + "1.2.0");
	}

	public static void setVersionNoticeFlag(String text) {
		DataStoreUtils.saveLocalInfo(VERSION_NOTICE + "1.2.0", text);
	}

	private static final String PROJECT_PARAMS_LAST_TIME = "projectParamsLastTime"; // 获取行业

	/**
	 * Global long, shared by all accounts; it is not scoped to a uid.
	 */
	public static long getProjectParamsLastTime() {
		return DataStoreUtils.readLocalLong(PROJECT_PARAMS_LAST_TIME);
	}

	public static void setProjectParamsLastTime(long lastTime) {
		DataStoreUtils.saveLocalInfo(PROJECT_PARAMS_LAST_TIME, lastTime);
	}

	private static final String CITY_PARAMS_LAST_TIME = "cityParamsLastTime"; // 获取城市

	/**
	 * Same global long storage as the project parameter time, under its own key.
	 */
	public static long getCityParamsLastTime() {
		return DataStoreUtils.readLocalLong(CITY_PARAMS_LAST_TIME);
	}

	public static void setCityParamsLastTime(long lastTime) {
		DataStoreUtils.saveLocalInfo(CITY_PARAMS_LAST_TIME, lastTime);
	}
	private static final String BANNER_VERSION = "bannerVersion"; // Banner版本

	public static int getBannerCityVersion() {
		// Passes 0 as the explicit default, so a device that has never stored a banner version
		// reads 0.
		return DataStoreUtils.readLocalInt(BANNER_VERSION, 0);
	}

	public static void setBannerCityVersion(int version) {
		DataStoreUtils.saveLocalInfo(BANNER_VERSION, version);
	}
	private static final String BANNER_LAST_CITY_ID = "bannerLastCityId"; // 保存Banner最后一次定位的上一次位置

	public static int getBannerLastCityId() {
		// Read with the one-argument readLocalInt, so an unset city id gets that method's default.
		return DataStoreUtils.readLocalInt(BANNER_LAST_CITY_ID);
	}

	public static void setBannerLastCityId(int cityId) {
		DataStoreUtils.saveLocalInfo(BANNER_LAST_CITY_ID, cityId);
	}
	private static final String BANNER_GPS_TIME = "bannerGPSTime"; // 保存Banner上一次定位时间

	public static long getBannerGpsTime() {
		// Global long; the value is returned exactly as it was saved.
		return DataStoreUtils.readLocalLong(BANNER_GPS_TIME);
	}

	public static void setBannerGpsTime(long gpsTime) {
		DataStoreUtils.saveLocalInfo(BANNER_GPS_TIME, gpsTime);
	}

	private static final String APP_GUIDE_PAGE = "APP_GUIDE_PAGE"; // 保存app的引导页面

	/**
	 * App-wide rather than per user, so once set it holds for every account on the device.
	 */
	public static void setAppGuidePageStatus() {
		DataStoreUtils.saveLocalInfo(APP_GUIDE_PAGE, true);
	}

	public static boolean getAppGuidePageStatus() {
		// Explicit default of false, so the getter reads false until setAppGuidePageStatus has
		// run.
		return DataStoreUtils.readLocalBoolean(APP_GUIDE_PAGE, false);
	}

	private static final String APP_NEW_VERSION_GUIDE_PAGE = "app_new_version_guide_page";// 保存app新版本的更新引导

	public static void setAppNewVersionGuidePage() {
		DataStoreUtils.saveLocalInfo(APP_NEW_VERSION_GUIDE_PAGE, true);
	}

	public static boolean getAppNewVersionGuidePage() {
		if (!"2.8.2".equals("1.2.0")) {
			return true;
		}else {
			return DataStoreUtils.readLocalBoolean(APP_NEW_VERSION_GUIDE_PAGE, false);
		}
	}

	private static final String GUIDE_CHOOSE_TOPIC = "GUIDE_CHOOSE_TOPIC_";

	public static void setGuideChooseTopicStatus() {
		// Unlike most guide keys, the prefix ends in an underscore, so uid 42 gives
		// "GUIDE_CHOOSE_TOPIC_42".
		DataStoreUtils.saveLocalInfo(GUIDE_CHOOSE_TOPIC + MyApplication.getInstance().getCurrentUid(), true);
	}

	public static boolean getGuideChooseTopicStatus() {
		return DataStoreUtils.readLocalBoolean(GUIDE_CHOOSE_TOPIC + MyApplication.getInstance().getCurrentUid());
	}

	private static final String GUIDE_NOT_INTEREST = "guideNotInterest";

	public static void setGuideNotInterest() {
		// Per-user flag; this method only ever writes true.
		DataStoreUtils.saveLocalInfo(GUIDE_NOT_INTEREST + MyApplication.getInstance().getCurrentUid(), true);
	}

	public static boolean getGuideNotInterest() {
		return DataStoreUtils.readLocalBoolean(GUIDE_NOT_INTEREST + MyApplication.getInstance().getCurrentUid());
	}

	private static final String LAST_ADVERTISEMENT_SHOW_TIME = "lastAdvertisementShowTime";

	public static long getLastAdvertisementShowTime() {
		// Global long, kept separately from the per-user feed pull time below.
		return DataStoreUtils.readLocalLong(LAST_ADVERTISEMENT_SHOW_TIME);
	}

	public static void setLastAdvertisementShowTime(long lastAdvertisementShowTime) {
		DataStoreUtils.saveLocalInfo(LAST_ADVERTISEMENT_SHOW_TIME, lastAdvertisementShowTime);
	}

	private static final String UPLOAD_CONTACTS = "uploadContacts";

	public static int getUploadContact() {
		// Stored as an int under a global key; the value is returned exactly as saved.
		return DataStoreUtils.readLocalInt(UPLOAD_CONTACTS);
	}

	public static void setUploadContact(int uploadContact) {
		DataStoreUtils.saveLocalInfo(UPLOAD_CONTACTS, uploadContact);
	}

	private static final String FEED_LAST_PULL_TIME = "FEED_LAST_PULL_TIME";


	public static long getLastPullTime() {
		// Per-user long, keyed by the prefix plus MyApplication's current uid.
		return DataStoreUtils.readLocalLong(FEED_LAST_PULL_TIME + MyApplication.getInstance().getCurrentUid());
	}

	public static void setLastPullTime(long lastPullTime) {
		DataStoreUtils.saveLocalInfo(FEED_LAST_PULL_TIME + MyApplication.getInstance().getCurrentUid(), lastPullTime);
	}
	private static final String RONG_TOKEN = "r_t";


	public static String getRongToken() {
		// Per-user text keyed by the current uid, so each account keeps its own token and an
		// account switch reads the other user's entry.
		return DataStoreUtils.readLocalInfo(RONG_TOKEN + MyApplication.getInstance().getCurrentUid());

	}

	public static void setRongToken(String token) {
		DataStoreUtils.saveLocalInfo(RONG_TOKEN+ MyApplication.getInstance().getCurrentUid(), token);
	}

	private static final String CIRCLE_MSG_CONVERSATION_DELETED = "CIRCLE_MSG_CONVERSATION_DELETED";

	public static void setCircleMsgDeleted() {
		DataStoreUtils.saveLocalInfo(CIRCLE_MSG_CONVERSATION_DELETED + MyApplication.getInstance().getCurrentUid(), true);
	}

	public static boolean getCircleMsgDeleted() {
		// Explicit default of false, so this reads false until setCircleMsgDeleted has run for the
		// current uid.
		return DataStoreUtils.readLocalBoolean(CIRCLE_MSG_CONVERSATION_DELETED + MyApplication.getInstance().getCurrentUid(), false);
	}
	private static final String USER_LEVELS = "userLevels";

	/**
	 * Joins the list into comma-separated text before saving it; for example [1, 3, 5] becomes
	 * "1,3,5". When TextUtils.isEmpty reports the list as empty, nothing is written.
	 */
	public static void setUserLevels(ArrayList<Integer> userLevels) {
		if (!TextUtils.isEmpty(userLevels)) {
			String s = String.valueOf(userLevels.get(0));
			for (int i = 1; i < userLevels.size(); i++) {
				s = s + "," + String.valueOf(userLevels.get(i));
			}
			PreferenceUtils.setUserLevels(s);
			setUserLevels(s);
		}
	}

	public static String getUserLevels() {
		// Scoped by the uid saved with setUid, not by MyApplication's current uid, so setUid must
		// run before these values are saved or read for the right user.
		return DataStoreUtils.readLocalInfo(USER_LEVELS + getUid());
	}

	public static void setUserLevels(String userLevels) {
		// Writes under the same setUid-based key that getUserLevels reads.
		DataStoreUtils.saveLocalInfo(USER_LEVELS + getUid(), userLevels);
	}



	private static final String PREFERENCE_WALLET_TRANS_DETAIL_URL = "PREFERENCE_WALLET_TRANS_DETAIL_URL";
	public static void setWalletTransDetailUrl(String url) {
		// Global key; the URL is stored as given and shared by all accounts.
		DataStoreUtils.saveLocalInfo(PREFERENCE_WALLET_TRANS_DETAIL_URL, url);
	}

	public static String getWalletTransDetailUrl() {
		return DataStoreUtils.readLocalInfo(PREFERENCE_WALLET_TRANS_DETAIL_URL);
	}


}
