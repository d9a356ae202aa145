/*
 * Global focus listener for the question list; on every focus change anywhere in the observed view
 * tree it reads the recycler view's height and does nothing else.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

import cn.evmerix.xiangjian.ui.fragment.question.QuestionListFragment;

public class QuestionListFocusListener implements ViewTreeObserver.OnGlobalFocusChangeListener {
    final QuestionListFragment fragment;

    public QuestionListFocusListener(QuestionListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalFocusChanged(View oldFocus, View newFocus) {
        QuestionListFragment.getRecyclerView(fragment).getHeight();
    }
}
