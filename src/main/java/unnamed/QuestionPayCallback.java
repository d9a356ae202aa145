/*
 * Handles the server's reply to a question purchase: it always closes the progress dialog first,
 * then launches WeChat payment from the reply's pay_data object, or resets the current pay id to 0
 * when that cannot happen.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.fragment.question.QuestionListFragment;
import cn.evmerix.xiangjian.utils.ToastHelper;

import com.orhanobut.logger.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionPayCallback implements Callback<JSONObject> {
    final QuestionListFragment fragment;

    @Override
    public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
        fragment.dismissProgressDialog();
        if (response.body() == null) {
            QuestionListFragment.setCurrentPayId(fragment, 0);
            return;
        }
        try {
            Logger.i("response.body():" + response.body().toString());
            // getJSONObject throws if pay_data is missing or not an object, which falls to the
            // reset below; when payment opens, the pay id is left set.
            QuestionListFragment.getPayHelper(fragment).openWechatPay(response.body().getJSONObject("pay_data"));
        } catch (JSONException e) {
            e.printStackTrace();
            QuestionListFragment.setCurrentPayId(fragment, 0);
        }
    }

    @Override
    public void onFailure(Call<JSONObject> call, Throwable t) {
        fragment.dismissProgressDialog();
        ToastHelper.ShowToast(t.getMessage(), fragment.getActivity());
        QuestionListFragment.setCurrentPayId(fragment, 0);
    }

    public QuestionPayCallback(QuestionListFragment fragment) {
        this.fragment = fragment;
    }
}
