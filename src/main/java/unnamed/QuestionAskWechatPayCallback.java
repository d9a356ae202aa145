/*
 * Handles a payment order requested for an existing question in QuestionAskActivity. The progress
 * dialog closes first on every response. The body's pay_data object goes to the activity's
 * PayHelper.openWechatPay. A null body, a JSON error or a failure each reset the current pay id to
 * 0.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.question.QuestionAskActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionAskWechatPayCallback implements Callback<JSONObject> {
	final QuestionAskActivity activity;

	public QuestionAskWechatPayCallback(QuestionAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
		activity.dismissProgressDialog();
		if (response.body() == null) {
			QuestionAskActivity.setCurrentPayId(activity, 0);
			return;
		}
		try {
			Logger.i("response.body():" + response.body().toString());
			// A successful hand-off is the one outcome that keeps the current pay id set.
			QuestionAskActivity.getPayHelper(activity).openWechatPay(response.body().getJSONObject("pay_data"));
		} catch (JSONException e) {
			e.printStackTrace();

			QuestionAskActivity.setCurrentPayId(activity, 0);
		}
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		activity.dismissProgressDialog();
		ToastHelper.ShowToast(t.getMessage(), activity.mContext);

		QuestionAskActivity.setCurrentPayId(activity, 0);
	}
}
