/*
 * Handles the server's reply to submitting a new question. A successful response with a body shows
 * a toast and starts payment through startAskPayFor with the returned id. A non-2xx status, a
 * missing body or a network failure shows the error in the header and closes the progress dialog.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.activity.question.QuestionAskActivity;
import cn.evmerix.xiangjian.utils.ToastHelper;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionAskSubmitCallback implements Callback<JSONObject> {
	final QuestionAskActivity activity;

	public QuestionAskSubmitCallback(QuestionAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
		if (!response.isSuccessful() || response.body() == null) {
			activity.showHeadError(response.message());
			activity.dismissProgressDialog();
			return;
		}
		ToastHelper.ShowToast("问题已提交，请支付", activity.mContext);
		try {
			// The progress dialog is not closed on this path; it is closed here only if reading id
			// throws.
			QuestionAskActivity.startAskPayFor(activity, response.body().getString("id"));
		} catch (JSONException e) {
			e.printStackTrace();
			activity.dismissProgressDialog();
		}
	}

	@Override
	public void onFailure(Call<JSONObject> call, Throwable t) {
		activity.showHeadError(t.getMessage());
		activity.dismissProgressDialog();
	}
}
