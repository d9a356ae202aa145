/*
 * Declares course endpoints as a Retrofit interface, with a shared implementation created on first
 * use from ApiBuild.getRetrofit. Create, edit and delete post form fields that include token.
 */
package cn.evmerix.xiangjian.http.api;

import cn.evmerix.xiangjian.bean.CourseListApiBean;
import cn.evmerix.xiangjian.bean.RecommendListBean;
import cn.evmerix.xiangjian.http.ApiBuild;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class CourseApi {

	public static CourseService singleInstance;

	public static CourseService getSingleInstance() {
		if(singleInstance == null) {
			singleInstance = ApiBuild.getRetrofit().create(CourseService.class);
		}
		return singleInstance;
	}

	public interface CourseService {

		@GET("Course/index")
		Call<CourseListApiBean> getCourseList();

		/**
		 * Lives under Discovery rather than Course; tags filters the results, and offset and
		 * length page them.
		 */
		@GET("Discovery/recommendList")
		Call<List<RecommendListBean>> getCourseListByTag(@Query("tags") String tags, @Query("offset") int offset, @Query("length") int length);

		/**
		 * cost is sent as text while duration is a float, e.g. 1.5f posts duration=1.5.
		 */
		@POST("Course/insert")
		@FormUrlEncoded
		Call<String> createCourse(@Field("token") String token, @Field("title") String title, @Field("description") String description, @Field("cost") String cost, @Field("duration") float duration, @Field("tags") String tags);

		@POST("Course/update")
		@FormUrlEncoded
		Call<String> editCourse(@Field("token") String token, @Field("id") int id, @Field("title") String title, @Field("description") String description, @Field("cost") String cost, @Field("duration") float duration, @Field("tags") String tags);

		/**
		 * editCourse and deleteCourse identify the course by id; delete also posts a status value.
		 */
		@POST("Course/delete")
		@FormUrlEncoded
		Call<String> deleteCourse(@Field("token") String token, @Field("id") int id, @Field("status") int status);

	}
}
