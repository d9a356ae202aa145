/*
 * Handles the payment order for the question shown in QuestionDetailActivity. The progress dialog
 * closes on every outcome. A body's pay_data object goes to the activity's
 * PayHelper.openWechatPay, and a failure shows the error in the header. A null body or a JSON
 * error ends with nothing shown beyond the printed stack trace.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.question.QuestionDetailActivity;

import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionDetailPayCallback implements Callback<JSONObject> {
	final QuestionDetailActivity activity;

	public QuestionDetailPayCallback(QuestionDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
		activity.dismissProgressDialog();
		if (response.body() == null) {
			return;
		}
		try {
			Logger.i("response.body():" + response.body().toString());
			QuestionDetailActivity.getPayHelper(activity).openWechatPay(response.body().getJSONObject("pay_data"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure(Call call, Throwable t) {
		activity.dismissProgressDialog();
		activity.showHeadError(t.getMessage());
	}
}
