/*
 * Declares the Retrofit service for the topic list and for one topic's teacher list, and caches a
 * single proxy built from ApiBuild.getRetrofit() in a public static field on first use.
 */
package cn.evmerix.xiangjian.http.api;

import cn.evmerix.xiangjian.bean.TopicBean;
import cn.evmerix.xiangjian.bean.TopicTeacherBean;
import cn.evmerix.xiangjian.http.ApiBuild;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class TopicApi {
    public static TopicService singleInstance;

    public static TopicService getSingleInstance() {
        if (singleInstance == null) {
            singleInstance = ApiBuild.getRetrofit().create(TopicService.class);
        }
        return singleInstance;
    }

    public interface TopicService {
        /**
         * Takes no parameters, so the whole topic list comes back in one request with no paging.
         */
        @GET("Teacher/topic")
        Call<List<TopicBean>> getTopicList();

        /**
         * 主题详情（主题老师列表）
         */
        @GET("Discovery/topicCourseList")
        Call<List<TopicTeacherBean>> getTopicDetail(@Query("topic_id") int topic_id);
    }
}
