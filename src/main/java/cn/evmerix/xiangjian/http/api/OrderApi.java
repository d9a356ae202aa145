/*
 * Declares order and payment endpoints as a Retrofit interface. getInstance caches one
 * implementation from create, which builds a fresh one from ApiBuild.getRetrofit on every call.
 * Most order actions post token and order_sn and return the updated OrderDetailBean.
 */
package cn.evmerix.xiangjian.http.api;

import cn.evmerix.xiangjian.bean.OrderCanChatBean;
import cn.evmerix.xiangjian.bean.OrderDetailBean;
import cn.evmerix.xiangjian.bean.OrderListBean;
import cn.evmerix.xiangjian.http.ApiBuild;

import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public class OrderApi {

    /**
     * Values for the payment field that getPayReq posts.
     */
    public final static String PAYMENT_ALI = "alipay";
    public final static String PAYMENT_WECHAT = "wxpay";
    public final static String PAYMENT_BALANCE = "balance";

    public static orderService instance;

    /**
     * Not cached here, so each call returns a new implementation; getInstance keeps the first one
     * it gets.
     */
    public static orderService create() {
        return ApiBuild.getRetrofit().create(orderService.class);
    }

    public static orderService getInstance() {
        if (instance == null)
            instance = create();
        return instance;
    }

    public interface orderService {

        @POST("Order/cancel")
        @FormUrlEncoded
        Call<OrderDetailBean> cancelOrder(@Field("token") String token, @Field("order_sn") String order_sn, @Field("reason") String reason);

        /**
         * score and v are sent as decimal text; v is also posted by the accept and reject calls.
         */
        @POST("Order/comment")
        @FormUrlEncoded
        Call<OrderDetailBean> commentOrder(@Field("token") String token, @Field("order_sn") String order_sn, @Field("content") String content, @Field("score") int score, @Field("v") int v);

        @POST("Order/complain")
        @FormUrlEncoded
        Call<String> complainOrder(@Field("token") String token, @Field("order_sn") String order_sn, @Field("reason") String reason);

        /**
         * Creates the order from u_id and course_id, posting time_place as a single text field;
         * acceptAddressAndTime later posts a numeric time_place_id instead.
         */
        @POST("Order/order")
        @FormUrlEncoded
        Call<OrderDetailBean> postOrder(@Field("token") String token, @Field("u_id") int u_id, @Field("course_id") int course_id, @Field("time_place") String time_place, @Field("remark") String remark, @Field("people_count") int people_count);

        @GET("Order/details")
        Call<OrderDetailBean> getOrderDetail(@Query("order_sn") String order_sn);

        /**
         * orderList and myTeacher take no parameters and differ only in path.
         */
        @GET("Order/orderList")
        Call<List<OrderListBean>> getMyCustomerOrderList();

        @GET("Order/myTeacher")
        Call<List<OrderListBean>> getMyTeacherOrderList();

        @POST("Order/ready")
        @FormUrlEncoded
        Call<OrderDetailBean> acceptAddressAndTime(@Field("token") String token, @Field("order_sn") String order_sn, @Field("time_place_id") int time_place_id);

        @POST("Order/accept")
        @FormUrlEncoded
        Call<OrderDetailBean> teacherAcceptOrder(@Field("token") String token, @Field("order_sn") String order_sn, @Field("v") int v);

        @POST("Order/reject")
        @FormUrlEncoded
        Call<OrderDetailBean> teacherRejectOrder(@Field("token") String token, @Field("order_sn") String order_sn, @Field("reason") String reason, @Field("v") int v);

        /**
         * Resends time_place as text for an existing order_sn.
         */
        @POST("Order/setTimePlace")
        @FormUrlEncoded
        Call<OrderDetailBean> updateTimeAndAddress(@Field("token") String token, @Field("order_sn") String order_sn, @Field("time_place") String time_place);

        /**
         * Posts to the Pay path rather than Order and returns a JSONObject rather than a bean.
         */
        @POST("Pay/pay")
        @FormUrlEncoded
        Call<JSONObject> getPayReq(@Field("token") String token, @Field("u_id") int u_id, @Field("order_sn") String order_sn, @Field("payment") String payment);

        @POST("Order/met")
        @FormUrlEncoded
        Call<OrderDetailBean> completeMeeting(@Field("token") String token, @Field("order_sn") String order_sn);

        /**
         * The only order lookup keyed by target rather than order_sn.
         */
        @GET("Order/canChat")
        Call<OrderCanChatBean> getOrderCanChat(@Query("target") String target);

    }
}
