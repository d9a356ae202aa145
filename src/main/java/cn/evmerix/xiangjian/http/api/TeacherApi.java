/*
 * Declares the Retrofit service for teacher lists, search, detail, favoriting, comments, discovery
 * feeds and a teacher's own profile, and hands out implementations of it. getSingleInstance builds
 * one proxy from ApiBuild.getRetrofit() on first use and keeps it in a static field, while
 * getBaseApi makes a new proxy from ApiBuild.getBaseRetrofit() on every call and never stores it.
 * List endpoints page with offset and length, and several write endpoints share one path,
 * differing only in the form fields they send.
 */
package cn.evmerix.xiangjian.http.api;

import cn.evmerix.xiangjian.bean.ApplyToBeTeacherBean;
import cn.evmerix.xiangjian.bean.CommentListBean;
import cn.evmerix.xiangjian.bean.NewFeedBean;
import cn.evmerix.xiangjian.bean.PromotionListBean;
import cn.evmerix.xiangjian.bean.RecommendListBean;
import cn.evmerix.xiangjian.bean.TeacherCommonListBean;
import cn.evmerix.xiangjian.bean.TeacherDetailBean;
import cn.evmerix.xiangjian.bean.UserTeacherInfoBean;
import cn.evmerix.xiangjian.http.ApiBuild;

import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class TeacherApi {
    /**
     * Shared cached proxy, null until the first getSingleInstance call; being public and non-final
     * it can be reassigned from outside, and getSingleInstance then returns whatever it holds as
     * is.
     */
    public static TeacherService singleInstance;

    /**
     * After the first call every caller gets the same proxy, bound to the Retrofit that
     * ApiBuild.getRetrofit() returned at creation time, even if that method later returns another
     * instance.
     */
    public static TeacherService getSingleInstance() {
        if (singleInstance == null) {
            singleInstance = ApiBuild.getRetrofit().create(TeacherService.class);
        }
        return singleInstance;
    }

    /**
     * Retrofit.create runs on each call, so every caller gets its own proxy bound to the base
     * Retrofit, and singleInstance is left untouched.
     */
    public static TeacherService getBaseApi() {
        return ApiBuild.getBaseRetrofit().create(TeacherService.class);
    }

    /**
     * Each method only builds a Call, and no request goes out until the caller executes or
     * enqueues it. getTeacherListByTag and searchTeacher both hit Teacher/index but name the city
     * parameter differently (city versus city_id), and the three update methods all post to
     * Teacher/update with a token plus a different set of fields, so a change to that endpoint
     * touches all three.
     */
    public interface TeacherService {

        /**
         * 教师列表
         */
        @GET("Teacher/index")
        Call<List<TeacherCommonListBean>> getTeacherListByTag(@Query("city") int city, @Query("tags") String tags, @Query("offset") int offset, @Query("length") int length);

        /**
         * 搜索
         */
        @GET("Teacher/index")
        Call<List<TeacherCommonListBean>> searchTeacher(@Query("city_id") int city, @Query("keyword") String keyword, @Query("offset") int offset, @Query("length") int length);

        /**
         * 教师详情
         */
        @GET("Teacher/detail")
        Call<TeacherDetailBean> getTeacherDetail(@Query("teacher_id") int teacher_id);

        /**
         * 收藏教师
         */
        @FormUrlEncoded
        @POST("Teacher/collect")
        Call<JSONObject> favorTeacher(@Field("token") String token, @Field("teacher_id") int teacher_id);

        /**
         * 获取教师评价列表
         */
        @GET("Teacher/commentList")
        Call<List<CommentListBean>> getTeacherCommentList(@Query("teacher_id") int teacher_id, @Query("offset") int offset, @Query("length") int length);

        /**
         * 获取新发现列表
         */
        @GET("Discovery/activityList")
        Call<List<NewFeedBean>> getNewFeedList(@Query("token") String token, @Query("offset") int offset, @Query("length") int length);

        /**
         * 获取推荐列表
         */
        @GET("Discovery/recommendList")
        Call<List<RecommendListBean>> getRecommendList(@Query("token") String token, @Query("offset") int offset, @Query("length") int length);

        /**
         * 获取推广列表
         */
        @GET("Discovery/promotionList")
        Call<List<PromotionListBean>> getPromotionList(@Query("token") String token, @Query("offset") int offset, @Query("length") int length);

        /**
         * Returns the raw, unconverted body, so the caller reads it as it needs and must close it.
         */
        @GET("Common/aboutMeet")
        Call<ResponseBody> getCommonAboutMeet();

        /**
         * 获取用户老师信息
         */
        @GET("Teacher/info")
        Call<UserTeacherInfoBean> getUserTeacherInfo();

        /**
         * 更新老师信息
         */
        @FormUrlEncoded
        @POST("Teacher/update")
        Call<String> updateTeacherInfo(@Field("token") String token, @Field("city_id") int city_id, @Field("address") String address
                , @Field("honor") String honor, @Field("description") String description);

        /**
         * 更新老师信息-详情图片
         */
        @FormUrlEncoded
        @POST("Teacher/update")
        Call<String> updateTeacherInfoDetailImage(@Field("token") String token, @Field("image") String image);

        /**
         * 更新老师信息-话题封面
         */
        @FormUrlEncoded
        @POST("Teacher/update")
        Call<String> updateTeacherInfoTopicImage(@Field("token") String token, @Field("big_pic") String big_pic);

        /**
         * 获取成为老师的状态
         */

        @GET("User/applyInfo")
        Call<ApplyToBeTeacherBean> getApplyTeacherInfo(@Query("is_teacher") int is_teacher);

        /**
         * 申请成为老师
         */

        @FormUrlEncoded
        @POST("Teacher/apply")
        Call<String> applyToBeTeacher(@Field("token") String token, @Field("city_id") int city_id
                , @Field("address") String address, @Field("honor") String honor, @Field("working_life") String working_life
                , @Field("description") String description, @Field("email") String email, @Field("avatar") String avatar);


    }
}
