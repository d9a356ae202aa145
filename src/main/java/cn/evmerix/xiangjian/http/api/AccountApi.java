/*
 * Declares the account endpoints as a Retrofit interface and hands out one lazily created
 * implementation built on ApiBuild.getRetrofit. Calls therefore resolve against the app-server API
 * base URL and use its response converter.
 */
package cn.evmerix.xiangjian.http.api;

import cn.evmerix.xiangjian.bean.TeacherCommonListBean;
import cn.evmerix.xiangjian.bean.UserBean;
import cn.evmerix.xiangjian.bean.WalletBean;
import cn.evmerix.xiangjian.bean.question.QuestionWxLoginUserBean;
import cn.evmerix.xiangjian.http.ApiBuild;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class AccountApi {

	public static AccountService singleInstance;

	public static AccountService getSingleInstance() {
		if(singleInstance == null) {
			singleInstance = ApiBuild.getRetrofit().create(AccountService.class);
		}
		return singleInstance;
	}

	public interface AccountService {

		@POST("User/login")
		@FormUrlEncoded
		Call<UserBean> login(@Field("username") String username, @Field("code") String code);

		/**
		 * Same endpoint as login, additionally posting unionid.
		 */
		@POST("User/login")
		@FormUrlEncoded
		Call<UserBean> loginAndBingWx(@Field("username") String username, @Field("code") String code, @Field("unionid") String unionid);

		@POST("User/setProfile")
		@FormUrlEncoded
		Call<UserBean> setProfile(@Field("token") String token, @Field("realname") String realname, @Field("nickname") String nickname, @Field("avatar") String avatar, @Field("summary") String summary, @Field("sex") int sex);

		/**
		 * Overload of the profile update that also posts invited_code; Retrofit omits any field
		 * whose value is null.
		 */
		@POST("User/setProfile")
		@FormUrlEncoded
		Call<UserBean> setProfile(@Field("token") String token, @Field("realname") String realname, @Field("nickname") String nickname, @Field("avatar") String avatar, @Field("summary") String summary, @Field("sex") int sex, @Field("invited_code") String invited_code);

		/**
		 * Unlike setProfile, this sends no token parameter.
		 */
		@GET("User/getProfile")
		Call<UserBean> getProfile();

		/**
		 * The query key is ud, sent as decimal text, e.g. 42 gives ?ud=42.
		 */
		@GET("User/getInfo")
		Call<JSONObject> getUserNickAndAvatar(@Query("ud") int ud);

		@GET("User/sendMobileCode")
		Call<JSONObject> requestSendVerificationCode(@Query("number") String number);

		@GET("User/favoriteList")
		Call<List<TeacherCommonListBean>> getFavoriteList();

		/**
		 * money is sent in Float's text form, so 12.5f posts money=12.5.
		 */
		@POST("User/withdraw")
		@FormUrlEncoded
		Call<String> withDraw(@Field("token") String token, @Field("realname") String realname, @Field("alipay") String alipay, @Field("money") float money);

		/**
		 * Paged by offset and length, e.g. offset 20 with length 10 asks for the third page of
		 * ten.
		 */
		@GET("User/wallet")
		Call<WalletBean> walletList(@Query("offset") int offset, @Query("length") int length);

		@POST("User/login_wx")
		@FormUrlEncoded
		Call<QuestionWxLoginUserBean> wxLogin(@Field("unionid") String unionid, @Field("weixin_user_info") String weixin_user_info);

		/**
		 * Same endpoint as wxLogin, additionally posting token.
		 */
		@POST("User/login_wx")
		@FormUrlEncoded
		Call<QuestionWxLoginUserBean> wxLoginAndBingToken(@Field("unionid") String unionid, @Field("token") String token, @Field("weixin_user_info") String weixin_user_info);

	}
}
