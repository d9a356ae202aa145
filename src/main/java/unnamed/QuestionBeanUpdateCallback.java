/*
 * Handles the reload of a single question at a known list position: on success it swaps in the
 * fresh bean, and on any outcome it refreshes the list, closes the progress dialog and resets the
 * current pay id to 0.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.question.QuestionBean;
import cn.evmerix.xiangjian.ui.fragment.question.QuestionListFragment;
import cn.evmerix.xiangjian.utils.ToastHelper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionBeanUpdateCallback implements Callback<QuestionBean> {
    final QuestionListFragment fragment;
    /**
     * Index into the adapter's entity list; it must still be valid when the response arrives, or
     * set throws.
     */
    final int position;

    @Override
    public void onResponse(Call<QuestionBean> call, Response<QuestionBean> response) {
        // The fresh bean replaces the old one in place, keeping list order; a null body keeps it.
        if (response.body() != null) {
            QuestionListFragment.getAdapter(fragment).entities.set(position, response.body());
        }
        QuestionListFragment.getAdapter(fragment).notifyDataSetChanged();
        fragment.dismissProgressDialog();
        QuestionListFragment.setCurrentPayId(fragment, 0);
    }

    @Override
    public void onFailure(Call<QuestionBean> call, Throwable t) {
        ToastHelper.ShowToast(t.getMessage(), fragment.getActivity());
        fragment.dismissProgressDialog();
        QuestionListFragment.setCurrentPayId(fragment, 0);
    }

    public QuestionBeanUpdateCallback(QuestionListFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }
}
