/*
 * Declares three parameterless GET lookups, for cities, tags and banners, on a Retrofit
 * implementation created on first use from ApiBuild.getRetrofit and then reused.
 */
package cn.evmerix.xiangjian.http.api;

import cn.evmerix.xiangjian.bean.BannerBean;
import cn.evmerix.xiangjian.bean.CityApiBean;
import cn.evmerix.xiangjian.bean.TagBean;
import cn.evmerix.xiangjian.http.ApiBuild;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public class IndexApi {

	public static IndexService singleInstance;

	public static IndexService getSingleInstance() {
		if(singleInstance == null) {
			singleInstance = ApiBuild.getRetrofit().create(IndexService.class);
		}
		return singleInstance;
	}

	public interface IndexService {
		@GET("Index/cityList")
		Call<CityApiBean> getCityList();

		/**
		 * Neither list call sends paging parameters.
		 */
		@GET("Index/tagList")
		Call<List<TagBean>> getTagList();

		@GET("Index/banner")
		Call<List<BannerBean>> getBannerList();
	}
}
