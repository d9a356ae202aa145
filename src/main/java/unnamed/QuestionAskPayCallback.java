/*
 * Handles the server's payment order for a question. The JSON body's pay_data object is passed to
 * PayHelper.openWechatPay, and the activity's PayHelper is created on first use. A missing body
 * goes to onFailure, and a JSONException is shown as a toast.
 */
package unnamed;

import cn.evmerix.xiangjian.helper.PayHelper;
import cn.evmerix.xiangjian.ui.activity.question.QuestionAskActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionAskPayCallback implements Callback<JSONObject> {
	final QuestionAskActivity activity;

	public QuestionAskPayCallback(QuestionAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
		if (response.body() == null) {
			onFailure(call, new Throwable(response.message()));
			return;
		}
		try {
			Logger.i("response.body():" + response.body().toString());
			//初始化支付的helper
			if (QuestionAskActivity.getPayHelper(activity) == null) {
				QuestionAskActivity.setPayHelper(activity, new PayHelper(activity, activity.mContext));
			}
			// getJSONObject throws JSONException when pay_data is absent or is not an object,
			// which sends control to the catch below.
			QuestionAskActivity.getPayHelper(activity).openWechatPay(response.body().getJSONObject("pay_data"));
		} catch (JSONException e) {
			e.printStackTrace();
			ToastHelper.ShowToast(e.getMessage(), activity.mContext);
		}
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		ToastHelper.ShowToast(t.getMessage(), activity.mContext);
	}
}
