/*
 * Updates a character counter under the course description after every edit; the two earlier
 * callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evmerix.xiangjian.ui.fragment.to_be_teahcer.CourseSubmitFragment;

/**
 * Shows how many characters the course description has.
 */
public class CourseDescriptionTextWatcher implements TextWatcher {
    final CourseSubmitFragment fragment;

    public CourseDescriptionTextWatcher(CourseSubmitFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The count is the Editable's length in chars, so typing 12 characters shows "12 字".
        CourseSubmitFragment.getDescriptionCountView(fragment).setText(String.format("%d 字", s.length()));
    }
}
