/*
 * Retrofit callback that reads the raw body as JSON and puts its "data" field into the
 * about-meeting text view. Read or parse errors and network failures are shown as a toast with the
 * exception message.
 */
package unnamed;

import android.widget.TextView;

import cn.evmerix.xiangjian.R;
import cn.evmerix.xiangjian.ui.fragment.TeacherDetailFragment;
import cn.evmerix.xiangjian.utils.ToastHelper;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the common "about meeting" text, the data of the raw {status, info, data} envelope, under
 * the meeting title.
 */
public class CommonAboutMeetCallback implements Callback<ResponseBody> {
    final TeacherDetailFragment fragment;

    public CommonAboutMeetCallback(TeacherDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        // Stops when there is no body or the fragment's view is gone, because the text view is
        // looked up from that view.
        if (response.body() == null || fragment.getView() == null) {
            return;
        }
        try {
            JSONObject json = new JSONObject(response.body().string());
            TextView aboutMeetText = (TextView) fragment.getView().findViewById(R.id.aboutMeet);
            // optString returns an empty string when "data" is missing, so the text is cleared
            // instead of throwing.
            aboutMeetText.setText(json.optString("data"));
        } catch (Exception e) {
            ToastHelper.ShowToast(e.getMessage(), fragment.getActivity());
        }
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        ToastHelper.ShowToast(t.getMessage(), fragment.getActivity());
    }
}
