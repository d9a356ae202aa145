/*
 * Declares question-and-answer endpoints under the Xiangkan and Xiangwen paths as a Retrofit
 * interface, with one implementation lazily created from ApiBuild.getRetrofit and reused. Several
 * methods share one path and differ only in which parameters they send. Many listing and detail
 * calls take a more_info flag, and lists page by offset and length. Writes identify the user by
 * unionid rather than token.
 */
package cn.evmerix.xiangjian.http.api;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.bean.question.QuestionMyAskBean;
import cn.evmerix.xiangjian.bean.question.QuestionUserBean;
import cn.evmerix.xiangjian.bean.question.XiangWenQuestionBean;
import cn.evmerix.xiangjian.http.ApiBuild;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class QuestionApi {

	public static QuestionService singleInstance;

	public static QuestionService getSingleInstance() {
		if(singleInstance == null) {
			singleInstance = ApiBuild.getRetrofit().create(QuestionService.class);
		}
		return singleInstance;
	}

	public interface QuestionService {

		@GET("Xiangkan/index")
		Call<List<QuestionBean>> getQuestionHot(@Query("order") String order, @Query("ask") String ask, @Query("offset") int offset, @Query("length") int length, @Query("more_info") int more_info);

		/**
		 * getTeacherHot and getTeacherNew send identical requests; only the order argument the
		 * caller passes tells them apart.
		 */
		@GET("Xiangwen/index")
		Call<List<QuestionUserBean>> getTeacherHot(@Query("order") String order, @Query("ask") String ask, @Query("offset") int offset, @Query("length") int length);

		@GET("Xiangwen/index")
		Call<List<QuestionUserBean>> getTeacherNew(@Query("order") String order, @Query("ask") String ask, @Query("offset") int offset, @Query("length") int length);

		/**
		 * Xiangwen/getProfile backs three methods: one with wx_userid, one without it, and
		 * getPrice, which has no parameters and returns a JSONObject.
		 */
		@GET("Xiangwen/getProfile")
		Call<QuestionUserBean> getXiangWenUserInfo(@Query("wx_userid") String wx_userid, @Query("more_info") int more_info);

		@GET("Xiangwen/getProfile")
		Call<QuestionUserBean> getMyXiangWenUserInfo(@Query("more_info") int more_info);

		/**
		 * id is a String here but an int in getQuestionDetail, e.g. "7" and 7 both give id=7.
		 */
		@GET("Xiangwen/detail")
		Call<XiangWenQuestionBean> getAskQuestionDetail(@Query("id") String id, @Query("platform") String platform, @Query("more_info") int more_info);

		/**
		 * Payment requests are GETs that send payment and id, one per path, and return a
		 * JSONObject; the field name matches the one OrderApi's PAYMENT constants are meant for.
		 */
		@GET("Pay/payAsk")
		Call<JSONObject> getQuestionAskPay(@Query("payment") String payment, @Query("id") String id);

		@GET("Pay/payXiangkan")
		Call<JSONObject> getQuestionPay(@Query("payment") String payment, @Query("id") String id);

		@GET("Xiangwen/iAsk")
		Call<List<QuestionMyAskBean>> getQuestionMyAskUnAnswerList(@Query("offset") int offset, @Query("length") int length);

		@GET("Xiangkan/iAsk")
		Call<List<QuestionBean>> getQuestionMyAskHasAnswerList(@Query("offset") int offset, @Query("length") int length, @Query("more_info") int more_info);

		@GET("Xiangkan/iPay")
		Call<List<QuestionBean>> getQuestionListBuy(@Query("not_i_ask") int not_i_ask, @Query("offset") int offset, @Query("length") int length, @Query("more_info") int more_info);

		@GET("Xiangkan/detail")
		Call<QuestionBean> getQuestionDetail(@Query("id") int id, @Query("platform") String platform, @Query("more_info") int more_info);

		@GET("Xiangwen/askIt")
		Call<List<QuestionMyAskBean>> getQuestionMyQuestionUnAnswerList(@Query("offset") int offset, @Query("length") int length);

		/**
		 * Same path as getQuestionOtherAnswerList, which adds wx_userid; Retrofit drops a null
		 * wx_userid, so the two requests then match.
		 */
		@GET("Xiangkan/itWrite")
		Call<List<QuestionBean>> getQuestionMyQuestionHasAnswerList(@Query("ask") String ask, @Query("offset") int offset, @Query("length") int length, @Query("more_info") int more_info);

		@GET("Xiangkan/itWrite")
		Call<List<QuestionBean>> getQuestionOtherAnswerList(@Query("ask") String ask, @Query("wx_userid") String wx_userid, @Query("offset") int offset, @Query("length") int length, @Query("more_info") int more_info);

		@GET("Xiangwen/getProfile")
		Call<JSONObject> getPrice();

		@POST("Xiangwen/setProfile")
		@FormUrlEncoded
		Call<JSONObject> setQuestionProfile(@Field("unionid") String unionid, @Field("nickname") String nickname, @Field("headimgurl") String headimgurl, @Field("honor") String honor, @Field("description") String description, @Field("price") String price);

		/**
		 * The form key is public, but the parameter is named isPublic because public is a Java
		 * keyword. price is sent as float text, e.g. 9.9f posts price=9.9.
		 */
		@POST("Xiangwen/add")
		@FormUrlEncoded
		Call<JSONObject> publicQuestion(@Field("unionid") String unionid, @Field("wx_userid") String wx_userid, @Field("content") String content, @Field("price") float price, @Field("public") int isPublic);

		/**
		 * All three reply methods post to one path: text only, voice with duration, or both.
		 */
		@POST("Xiangwen/reply")
		@FormUrlEncoded
		Call<QuestionBean> replyQuestionOnlyText(@Field("unionid") String unionid, @Field("id") String id, @Field("answer") String answer);

		@POST("Xiangwen/reply")
		@FormUrlEncoded
		Call<QuestionBean> replyQuestionOnlyVoid(@Field("unionid") String unionid, @Field("id") String id, @Field("voice") String voice, @Field("duration") int duration);

		@POST("Xiangwen/reply")
		@FormUrlEncoded
		Call<QuestionBean> replyQuestion(@Field("unionid") String unionid, @Field("id") String id, @Field("answer") String answer, @Field("voice") String voice, @Field("duration") int duration);

		/**
		 * helpful is posted as an int, e.g. 1 gives helpful=1; id is an int here, while the reply
		 * methods take it as a String.
		 */
		@POST("Xiangkan/rate")
		@FormUrlEncoded
		Call<String> rate(@Field("unionid") String unionid, @Field("id") int id, @Field("helpful") int helpful);

	}
}
