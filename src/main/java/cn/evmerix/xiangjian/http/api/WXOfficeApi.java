/*
 * Declares a Retrofit call to sns/userinfo that takes an access token and an openid, built on
 * ApiBuild.getWxRetrofit() rather than the app's main Retrofit, with one proxy created lazily and
 * cached in a public static field.
 */
package cn.evmerix.xiangjian.http.api;

import cn.evmerix.xiangjian.bean.wx.WxUserInfoBean;
import cn.evmerix.xiangjian.http.ApiBuild;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class WXOfficeApi {
    public static WXApiService singleInstance;

    public static WXApiService getSingleInstance() {
        if (singleInstance == null) {
            singleInstance = ApiBuild.getWxRetrofit().create(WXApiService.class);
        }
        return singleInstance;
    }

    public interface WXApiService {
        /**
         * 获取微信用户信息
         */
        @GET("sns/userinfo")
        Call<WxUserInfoBean> getWXUserInfo(@Query("access_token") String access_token, @Query("openid") String openid);
    }

}
