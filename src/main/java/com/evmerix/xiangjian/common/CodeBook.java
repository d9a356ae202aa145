/*
 * Gathers the shared constants in one place: nested enums give each failure an int response code,
 * grouped by business area, URL holds request path templates, and KEY holds header and body field
 * names. Every enum stores its code in a field set by its private constructor, exposes it through
 * getCode, and also returns it from toString, so string concatenation yields the number rather
 * than the constant name. The F_-prefixed paths use numbered {n} placeholders that
 * MessageFormat.format fills in argument order, as main shows. All members are static, so nothing
 * is instantiated and no call order is required.
 */
package com.evmerix.xiangjian.common;

import java.text.MessageFormat;

/**
 * Each enum inside ResponseSC owns one block of codes, so the leading digits identify the area:
 * SystemSC 100xx, CommonSC 200xx, UserSC 201xx, GpsSC 202xx, EbikeSC 203xx, EbikeEventPeriod
 * 204xx, EbikeEvent 205xx, HistoryEbikeLocation 206xx, SMSSC 209xx, DictionarySC 210xx, GeneralSC
 * 211xx, ConfigSC 212xx, PushMsgSC 213xx, ClientInfoSC 214xx, DrivingRecordSC 215xx and
 * DrivingRecordStatusSC 216xx.
 */
public class CodeBook {

	//响应状态码
	public static class ResponseSC {

		//系统错误码
		public static enum SystemSC {SYSTEM_OK(10001), SYSTEM_ERROR(10002),SYSTEM_PAUSE(10003),SYSTEM_UNKOWN_ERROR(10004),
			REMOTE_HOST_ERROR(10005),//远程主机处理请求错误
			/**
			 * The lone semicolon ends the constant list so the field and methods can follow;
			 * keeping it on its own line lets new constants be appended above it without editing
			 * it.
			 */
			;
			
			/**
			 * Set once per constant by the private constructor; enum constructors can't be called
			 * from outside, so the set of codes is fixed where the constants are declared.
			 */
			private int code;
			
			private SystemSC(int code) {
				this.code = code;
			}
			
			/**
			 * Returns the numeric code, e.g. SYSTEM_OK prints as "10001"; name() still returns
			 * "SYSTEM_OK", and valueOf(String) matches names, not codes, so turning "10001" back
			 * into a constant needs a search over values().
			 */
			public String toString() {
				return String.valueOf(code);
			}
			
			/**
			 * Gives the raw int for numeric comparison, as main does when it checks SYSTEM_OK
			 * against 10001.
			 */
			public int getCode() {
				return code;
			}
		}
		
		//通用错误码
		public static enum CommonSC {
			/**
			 * Codes 20001 to 20003 are not tied to one entity, so any area can return them.
			 */
			NO_DATA(20001),
			PARAM_ERROR(20002),
			PAGING_PARAM_ERROR(20003),
			;
			
			private int code;
			
			private CommonSC(int code) {
				this.code = code;
			}
			
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
		
		//用户错误码
		public static enum UserSC {
			/**
			 * Codes run without gaps from 20101 to 20113; a new user code would take 20114 to stay
			 * in this enum's 201xx block.
			 */
			NOT_FOUND_USER(20101),
			ACCOUNT_NOT_EXIST(20102),
			PHONE_EXISTS(20103),
			PHONE_ILLEGAL(20104),
			PASSWORD_ERROR(20105),
			PERMISSION_NOT_ENOUGH(20106),//权限不足
			NO_VALIDATE(20107),//无效验码
			VALIDATE_FIAL(20108),//验证失败
			VALIDATE_ERROR(20109),//验证出错
			NOT_FOUND_FILE(20110),//文件不存在
			VALIDATE_CODE_SMS_UPPER_LIMIT(20111),//验证码短信已达上限
			NEW_OLD_PASSWORD_SAME(20112),//新旧密码相同
			USER_ALREADY_BIND_WEIXIN(20113),//该微信已被绑定
			
			;
			
			private int code;
			
			private UserSC(int code) {
				this.code = code;
			}
			
			/**
			 * Same pattern as SystemSC: toString yields the digits, so "code=" + PASSWORD_ERROR
			 * becomes "code=20105".
			 */
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
		//终端信息错误码
		public static enum ClientInfoSC {
			/**
			 * Codes 21401 to 21403 form the 214xx block.
			 */
			NOT_FOUND_CLIENT_INFO(21401),//未找到终端信息
			CLIENT_INFO_NOT_EXIST(21402),//终端信息不存在
			CLIENT_INFO_EXIST(21403),//终端信息已存在
			
			;
			
			private int code;
			
			private ClientInfoSC(int code) {
				this.code = code;
			}
			
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
		//配置错误码
		public static enum ConfigSC {
			/**
			 * Codes 21201 and 21202 form the 212xx block.
			 */
			NOT_FOUND_CONFIG(21201),//未找到配置
			CONFIG_NOT_EXIST(21202),//配置不存在		
			;
			
			private int code;
			
			private ConfigSC(int code) {
				this.code = code;
			}
			
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
		//字典错误码
		public static enum DictionarySC {
			
			/**
			 * The only code in the 210xx block.
			 */
			NOT_FOUND_DICTIONARY(21001),//未找到字典
			;
			
			private int code;
			
			private DictionarySC(int code) {
				this.code = code;
			}
			
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
		//行车记录错误码
		public static enum DrivingRecordSC {
			
			/**
			 * Codes 21501 and 21502 form the 215xx block, kept apart from the 216xx block of
			 * DrivingRecordStatusSC.
			 */
			NOT_DRIVING_RECORD(21501),//未找到行车记录
			DRIVING_RECORD_NOT_EXIST(21502),//行车记录不存在		
			;
			
			private int code;
			
			private DrivingRecordSC(int code) {
				this.code = code;
			}
			
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
		//行车记录当前状态错误码
		public static enum DrivingRecordStatusSC {
			
			/**
			 * Codes 21601 and 21602 form the 216xx block.
			 */
			NOT_DRIVING_RECORD_STATUS(21601),//未找到行车记录状态
			DRIVING_RECORD_STATUS_NOT_EXIST(21602),//行车记录状态不存在		
			;
			
			private int code;
			
			private DrivingRecordStatusSC(int code) {
				this.code = code;
			}
			
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
		//常规错误码
		public static enum GeneralSC {
			
			/**
			 * Codes 21101 to 21103 form the 211xx block.
			 */
			NOT_FOUND_CATEGORY(21101),//未找到分类
			CATEGORY_NOT_EXIST(21102),//分类不存在
			NO_CONTENT(21103),//记录不存在
			;
			
			private int code;
			
			private GeneralSC(int code) {
				this.code = code;
			}
			
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
		//电动车业务错误码
		public static enum EbikeSC {
			/**
			 * Codes 20301 to 20306 form the 203xx block.
			 */
			NOT_FOUND_EBIKE(20301),//未找到设备
			EBIKE_NOT_EXIST(20302),//电动车信息不存在
			EBIKE_ALREADY_EXISTS(20303),//用户已绑定该设备，无需再绑
			NO_EBIKE_DATA(20304),//无数据
			EBIKE_NO_BIND(20305),//该设备未进行有效绑定
			EXIST_MANY_EBIKE(20306),//存在多条电动车信息
			;
			
			
			private int code;
			
			private EbikeSC(int code) {
				this.code = code;
			}
			
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
		
		//GPS业务错误码
		public static enum GpsSC {
			/**
			 * Codes 20201 to 20205 form the 202xx block.
			 */
			NOT_FOUND_GPS(20201),//未找到GPS
			GPS_NOT_EXIST(20202),//GPS信息不存在
			GPS_ALREADY_SELF_BIND(20203),//用户已绑定该设备，无需再绑
			GPS_ALREADY_OTHERS_BIND(20204),//绑定失败，该设备已被用户绑定
			GPS_NO_BELONG_SELF(20205),//该GPS不属于自己
			;
			
			
			private int code;
			
			private GpsSC(int code) {
				this.code = code;
			}
			
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
		//电动车防盗时间段错误码
		public static enum EbikeEventPeriod {
			/**
			 * Codes 20401 to 20403 form the 204xx block.
			 */
			NOT_FOUND_EBIKE_EVENT_PERIOD(20401),//未找到电动车防盗时间段
			EBIKE_EVENT_PERIOD_NOT_EXIST(20402),//电动车防盗时间段不存在
			EBIKE_EVENT_PERIOD_DAYS_IN_WEEK_ERROR(20403),//周设置失败，参数异常
			;
			
			
			private int code;
			
			private EbikeEventPeriod(int code) {
				this.code = code;
			}
			
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
		//电动车和防盗事件关系错误码
		public static enum EbikeEvent {
			/**
			 * Codes 20501 and 20502 form the 205xx block.
			 */
			NOT_FOUND_EBIKE_EVENT(20501),//未找到电动车防盗事件
			EBIKE_EVENT_NOT_EXIST(20502),//电动车防盗事件不存在
			;
			
			
			private int code;
			
			private EbikeEvent(int code) {
				this.code = code;
			}
			
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
		//历史电动车和防盗事件错误码
		public static enum HistoryEbikeEvent {
			/**
			 * No constants are declared, so values() returns an empty array and the constructor is
			 * never invoked.
			 */
			;
			
			
			private int code;
			
			private HistoryEbikeEvent(int code) {
				this.code = code;
			}
			
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
		//电动车历史位置错误码
		public static enum HistoryEbikeLocation {
			/**
			 * Codes 20601 to 20603 form the 206xx block.
			 */
			NOT_FOUND_HIS_EBIKE_LOC(20601),//未找到电动车历史位置
			HIS_EBIKE_LOC_NOT_EXIST(20602),//电动车历史位置不存在
			TIME_PARAM_ERROR(20603),//时间参数异常
			;
			
			
			private int code;
			
			private HistoryEbikeLocation(int code) {
				this.code = code;
			}
			
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
		//推送消息错误码
		public static enum PushMsgSC {
			/**
			 * Codes 21301 and 21302 form the 213xx block.
			 */
			NOT_FOUND_PUTSH_MSG(21301),//未找到推送消息
			PUTSH_MSG_NOT_EXIST(21302),//推送消息不存在
			;
			
			
			private int code;
			
			private PushMsgSC(int code) {
				this.code = code;
			}
			
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
		//短信业务错误编码
		public static enum SMSSC {
			/**
			 * Codes fill the 209xx block with gaps, e.g. 20905 is followed by 20907, so a code
			 * can't be turned into an ordinal by subtracting a base; match it against getCode over
			 * values() instead.
			 */
			REQ_PARAM_LOST(20901),//请求参数缺失
			PARAM_FORMAT_ERR(20902),//请求参数格式不正确
			LACK_OF_BALANCE(20903),//余额不足
			KEYWORD_SHIELDING(20904),//关键词屏蔽
			NOT_FOUND_TPL_OF_ID(20905),//未找到对应id的模板
			TPL_NOT_USE(20907),//模板不可用
			REPEAT_SAME_PHONE_NO_30_SECONDS_SEND_SAME_CONTENT(20908),//同一手机号30秒内重复提交相同的内容
			REPEAT_SAME_PHONE_NO_5_MINUTES_SEND_MORE_THAN_3_TIMES_SAME_CONTENT(20909),//同一手机号5分钟内重复提交相同的内容超过3次
			PHONE_NO_LIST_FILTERING(20910),//号码列表被过滤
			PAUSE_SEND_MARKETING_MSG(20913),//暂停发送营销短信
			DECODING_FAILURE(20914),//解码失败
			SIGNATURE_DOES_NOT_MATCH(20915),//签名不匹配
			SIGNATURE_FORMAT_IS_NOT_CORRECT(20916),//签名格式不正确
			SAME_PHONE_NO_SEND_IN_24_HOURS_MORE_THAN_LIMIT(20917),//同一手机号24小时内发送相同内容超过限制
			ILLEGAL_APIKEY(20918),//非法的APIKEY
			API_WITHOUT_PERMISSION(20919),//接口无访问权限
			IP_WITHOUT_PERMISSION(20920),//IP无访问权限
			VISITED_TRANSFINITE(20921),//访问超限
			ACCESS_FREQUENCY_TRANSFINITE(20922),//访问频率过快
			UNKNOWN_ABNORMAL(20967),//未知异常
			SYSTEM_BUSY(20968),//系统繁忙
			SUBMIT_SMS_FAILURE(20970),//提交短信失败
			USERS_OPEN_FIXED_SIGNATURE_BUT_SIGNATURE_NOT_SET(20974),//用户开启了固定签名校验模式，但签名不存在或签名不正确
			OTHER_ERROR(20998),//其他错误
			/**
			 * 20999 is the highest code in this block.
			 */
			SMS_ERROR(20999),//短信接口调用异常
			;
			
			
			private int code;
			
			private SMSSC(int code) {
				this.code = code;
			}
			
			public String toString() {
				return String.valueOf(code);
			}
			
			public int getCode() {
				return code;
			}
		}
	}
	
	
	/**
	 * Holds only String constants, and each path begins with a slash.
	 */
	public final static class URL {
		public final static String GENERAL = "/general";
		public final static String VERSION = "/version";
		public final static String VERSION_PUSH = "/version/push";//推送更新
		public final static String VERSION_PUSH_INTERNAL = "/version/push/internal";//内置推送更新
		
		public final static String USER = "/user.json";
		/**
		 * Placeholders in this group are named, such as {id}, {userId}, {patternVal}, {version}
		 * and {openid}, unlike the F_ counterparts near the end, such as F_USER_ID, which use
		 * numbered {0} arguments.
		 */
		public final static String USER_ID = "/user/{id}.json";
		public final static String USER_LOGIN = "/user/login.json";
		public final static String USER_PHONE_CODE_CHECK = "/validatecode/phone/check.json";
		public final static String USER_CLIENT = "/user/client";
		public final static String USER_CLIENT_ID = "/user/client/id.json";
		public final static String USER_REGISTER = "/user/register.json";
		public final static String USER_REGISTER_VALIDATE = "/user/register/validation.json";
		public final static String USER_PASSWORD_FOTGOT = "/user/password/forgot.json";
		public final static String USER_PASSWORD_FORGOT_VALIDATE = "/user/password/forgot/validation/{patternVal}.json";
		public final static String USER_LOGOUT = "/user/logout";
		public final static String USER_HEARTBEAT = "/user/heartbeat/{userId}.json";
		public final static String USER_PASSWORD = "/user/password.json";
		public final static String USER_CLIENT_VERSION = "/user/client/version/{version}.json";
		public final static String USER_LOCATION = "/user/location";
		public final static String USER_UNBIND_WEIXIN = "/user/unbind/weixin";
		public final static String WEIXIN_USER_REGISTER = "/weixin/user/register";
		public final static String WEIXIN_USER =  "/weixin/user/bind";
		public final static String WEIXIN_USER_OPENID = "/weixin/user/openid/{openid}";
		
		public final static String GENERAL_CATEGORY_INFO = "/general/category.json";
		
		/**
		 * This group targets /Api/... paths, and several constants share one path, e.g.
		 * update_niChen, update_person_info and MODIFY_USER_INFO all equal /Api/User/setProfile,
		 * and my_crash_list and get_crash both equal /Api/User/wallet.
		 */
		public final static String lOGIN = "/Api/User/login";
		public final static String get_validate_code = "/Api/User/sendMobileCode?number=13000000000&reg=1";
		public final static String register = "/Api/User/register";
		public final static String qrcode_lOGIN = "/Api/Qrcode/login";
		public final static String reset_password = "/Api/User/resetPassword";
		
		public final static String index_banner = "/Api/Index/banner";
		public final static String teacher_recommend = "/Api/Teacher/recommend";
		public final static String user_index_address_list = "/Api/Index/address";
		public final static String userinfo_order_index = "/Api/Index/index?token={{token}}&app_version={1}";
		
		/**
		 * length and offset are numbered arguments {0} and {1}; pass them as strings, since
		 * MessageFormat formats numbers with the locale's digit grouping, e.g. an offset of 1000
		 * becomes 1,000 in an English locale.
		 */
		public final static String Discovery_promotion = "/Api/Discovery/promotion?length={0}&offset={1}";
		public final static String Discovery_activity = "/Api/Discovery/activity?length={0}&offset={1}";
		public final static String get_tagList = "/Api/Index/tagList";
		public final static String Teacher_Apply = "/Api/Teacher/apply";
		public final static String Teacher_index = "/Api/Teacher/index?length={0}&order={1}";
		public final static String Teacher_detail = "/Api/Teacher/detail?teacher_id=1";
		public final static String yyds = "/Api/Teacher/order";
		public final static String Teacher_commentList = "/Api/Teacher/commentList?teacher_id=1";
		public final static String Teacher_favorite = "/Api/Teacher/favorite";
		public final static String load_personinfo = "/Api/User/applyInfo?token={{token}}";
		public final static String user_favorite = "/Api/User/favoriteList?token={{token}}";
		public final static String update_niChen = "/Api/User/setProfile";
		public final static String update_userimg = "/Api/User/setAvatar";
		public final static String set_my_tag = "/Api/User/setTag";
		public final static String update_person_info = "/Api/User/setProfile";
		public final static String mofidy_password = "/Api/User/setPassword";
		public final static String MODIFY_USER_INFO = "/Api/User/setProfile";
		
		public final static String teacher_info = "/Api/Teacher/info?token={{token}}";
		public final static String teacher_update = "/Api/Teacher/update";
		public final static String teacher_course = "/Api/Course/index?token={{token}}&length={0}&offset={1}";
		public final static String course_insert = "/Api/Course/insert";
		public final static String course_update = "/Api/Course/update";
		public final static String course_delete = "/Api/Course/delete";
		public final static String update_userpassword = "/Api/User/setPassword";
		public final static String order_mystu ="/Api/Order/orderList";
		public final static String order_myteacher ="/Api/Order/myTeacher";
		public final static String order_broker = "/Api/Order/orderBroker";
		public final static String news_comment = "/Api/Information/addComment";
		public final static String note_comment = "/Api/Community/addComment";
		public final static String order_comment = "/Api/Order/comment";
		public final static String user_city_list = "/Api/Index/cityList";
		public final static String Broker_Apply = "/Api/Broker/apply";
		/**
		 * Argument order is fixed by position: {0} length, {1} offset, {2} teacher_id.
		 */
		public final static String get_commentList = "/Api/Teacher/commentList?length={0}&offset={1}&teacher_id={2}";
		public final static String get_profile_user_info = "/Api/User/getProfile?token={0}";
		public final static String my_crash_list = "/Api/User/wallet";
		public final static String get_crash = "/Api/User/wallet";
		public final static String get_order_detail = "/Api/Order/detail";
		public final static String get_order_detail2 = "/Api/Order/detail";
		public final static String complain_teacher = "/Api/Order/complain";
		public final static String create_order = "/Api/Pay/pay";
		public final static String refund_money = "/Api/Order/refund";
		public final static String accept_meeting = "/Api/Order/accept";
		public final static String reject_meeting = "/Api/Order/reject";
		public final static String send_order_quest = "/Api/Order/update";
		public final static String send_order_confirm_quest = "/Api/Order/confirm";
		
		/**
		 * The F_ variants repeat the /Api paths but move query values into numbered placeholders;
		 * where a base constant above hard-codes a query value, the F_ form takes it as an
		 * argument instead.
		 */
		public final static String F_index_banner = "/Api/Index/banner";
		public final static String F_teacher_recommend = "/Api/Teacher/recommend";
		public final static String F_Discovery_promotion = "/Api/Discovery/promotion?length={0}&offset={1}";
		public final static String F_Discovery_activity = "/Api/Discovery/activity?length={0}&offset={1}";
		public final static String F_get_tagList = "/Api/Index/tagList";
		public final static String F_Teacher_index = "/Api/Teacher/index?length={0}&order={1}";
		/**
		 * Arguments are positional, {0} length, {1} offset, {2} tags and {3} city_id; if fewer
		 * arguments are supplied, MessageFormat leaves the missing ones as literal {n} text in the
		 * result.
		 */
		public final static String F_Teacher_index2 = "/Api/Teacher/index?length={0}&offset={1}&tags={2}&city_id={3}";
		public final static String F_lOGIN = "/Api/User/login";
		public final static String F_register = "/Api/User/register";
		/**
		 * Turns the fixed number and reg values of get_validate_code into arguments {0} and {1}.
		 */
		public final static String F_get_validate_code = "/Api/User/sendMobileCode?number={0}&reg={1}";
		public final static String F_reset_password = "/Api/User/resetPassword";
		/**
		 * MessageFormat.format(F_Teacher_detail, "7", "abc") gives
		 * /Api/Teacher/detail?teacher_id=7&token=abc.
		 */
		public final static String F_Teacher_detail = "/Api/Teacher/detail?teacher_id={0}&token={1}";
		public final static String F_Teacher_commentList = "/Api/Teacher/commentList?teacher_id={0}";
		public final static String F_get_commentList = "/Api/Teacher/commentList?length={0}&offset={1}&teacher_id={2}";
		public final static String F_Teacher_favorite = "/Api/Teacher/favorite";
		public final static String F_load_personinfo = "/Api/User/applyInfo?token={0}";
		/**
		 * Same token as F_load_personinfo, plus paging arguments {1} length and {2} offset.
		 */
		public final static String F_user_favorite = "/Api/User/favoriteList?token={0}&length={1}&offset={2}";
		public final static String F_update_niChen = "/Api/User/setProfile";
		public final static String F_update_userimg = "/Api/User/setAvatar";
		public final static String F_set_my_tag = "/Api/User/setTag";
		public final static String F_update_person_info = "/Api/User/setProfile";
		public final static String F_get_profile_user_info = "/Api/User/getProfile?token={0}";
		public final static String F_update_userpassword = "/Api/User/setPassword";
		public final static String F_MODIFY_USER_INFO = "/Api/User/setProfile";
		public final static String F_teacher_update = "/Api/Teacher/update";
		public final static String F_teacher_course = "/Api/Course/index?token={0}&length={1}&offset={2}";
		public final static String F_course_insert = "/Api/Course/insert";
		public final static String F_course_update = "/Api/Course/update";
		public final static String F_course_delete = "/Api/Course/delete";
		public final static String F_mofidy_password = "/Api/User/setPassword";
		/**
		 * orderList, myTeacher and orderBroker all take the same four arguments in the same order:
		 * length, offset, token, type.
		 */
		public final static String F_order_mystu ="/Api/Order/orderList?length={0}&offset={1}&token={2}&type={3}";
		public final static String F_order_myteacher ="/Api/Order/myTeacher?length={0}&offset={1}&token={2}&type={3}";
		public final static String F_order_broker = "/Api/Order/orderBroker?length={0}&offset={1}&token={2}&type={3}";
		public final static String F_teacher_info = "/Api/Teacher/info?token={0}";
		public final static String F_news_comment = "/Api/Information/addComment";
		public final static String F_note_comment = "/Api/Community/addComment";
		public final static String F_order_comment = "/Api/Order/comment";
		public final static String F_user_city_list = "/Api/Index/cityList";
		public final static String F_qrcode_lOGIN = "/Api/Qrcode/login";
		public final static String F_Teacher_Apply = "/Api/Teacher/apply";
		public final static String F_user_index_address_list = "/Api/Index/address";
		/**
		 * Both arguments are numbered here, token as {0} and app_version as {1}.
		 */
		public final static String F_userinfo_order_index = "/Api/Index/index?token={0}&app_version={1}";
		public final static String F_yyds = "/Api/Teacher/order";
		public final static String F_Broker_Apply = "/Api/Broker/apply";
		public final static String F_my_crash_list = "/Api/User/wallet";
		/**
		 * Unlike F_get_order_detail, this form carries token as {0} and order_sn as {1} in the
		 * query string.
		 */
		public final static String F_get_order_detail2 = "/Api/Order/detail?token={0}&order_sn={1}";
		
		public final static String F_get_crash = "/Api/User/wallet";
		public final static String F_get_order_detail = "/Api/Order/detail";
		public final static String F_complain_teacher = "/Api/Order/complain";
		public final static String F_create_order = "/Api/Pay/pay";
		public final static String F_refund_money = "/Api/Order/refund";
		public final static String F_accept_meeting = "/Api/Order/accept";
		public final static String F_reject_meeting = "/Api/Order/reject";
		public final static String F_send_order_quest = "/Api/Order/update";
		public final static String F_send_order_confirm_quest = "/Api/Order/confirm";
		
		/**
		 * Unlike WEIXIN_USER_REGISTER and WEIXIN_USER, these F_ forms end in .json.
		 */
		public final static String F_WEIXIN_USER_REGISTER = "/weixin/user/register.json";
		public final static String F_WEIXIN_USER = "/weixin/user/bind.json";
		/**
		 * The single {0} argument fills the path segment, just as in F_USER_ID below.
		 */
		public final static String F_WEIXIN_USER_OPENID = "/weixin/user/openid/{0}.json";
		/**
		 * MessageFormat.format(F_USER_ID, "42") yields /user/42.json.
		 */
		public final static String F_USER_ID = "/user/{0}.json";
		public final static String F_USER_HEARTBEAT = "/user/heartbeat/{0}.json";
		public final static String F_USER_CLIENT_VERSION = "/user/client/version/{0}.json";
		public final static String F_USER_PASSWORD_FOTGOT_VALIDATE = "/user/password/forgot/validation/{0}.json";
		public final static String F_USER_CLIENT = "/user/client";
		public final static String F_USER_CLIENT_ID = "/user/client/id.json";
		/**
		 * Unlike USER_LOCATION, this form ends in .json.
		 */
		public final static String F_USER_LOCATION = "/user/location.json";
		
		/**
		 * The {0} sits inside the file name right after the V, so the version string passed as the
		 * argument becomes part of the downloaded file's name.
		 */
		public final static String F_USER_APP = "/app/LeXing_V{0}.apk";
		
	}

	/**
	 * CONTENT_TYPE and APPLICATION_JSON form a standard HTTP header name and value pair, while
	 * PLAT_REPONSE_STATUS and PLAT_REPONSE_DATA hold the field names "status" and "data".
	 */
	public final static class KEY {
		public final static String CONTENT_TYPE = "Content-Type";
		public final static String APPLICATION_JSON = "application/json";
		public final static String PLAT_REPONSE_STATUS = "status";
		public final static String PLAT_REPONSE_DATA = "data";
		
		
		/**
		 * These three are static but not final, so they are not compile-time constants: readers
		 * get the current value at run time, and an assignment anywhere changes it for every
		 * reader.
		 */
		public static String LEXING_KEY = "LEXING-KEY";
		public static String LEXING_STATUS = "LEXING-STATUS";
		public static String LEXING_BODY_DATA="LEXING-BODY-DATA";
	}
	
	/**
	 * Formats a path template with two string arguments, printing /ebike/1/event/2, then prints
	 * true because the code of SYSTEM_OK equals 10001.
	 */
	public static void main(String[] args) {
		String path = "/ebike/{0}/event/{1}";
		System.out.println(MessageFormat.format(path, "1", "2"));
		System.out.println(ResponseSC.SystemSC.SYSTEM_OK.getCode() == 10001);
	}
}
