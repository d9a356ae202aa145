/*
 * Keeps the character count beside the teacher's description up to date: after each edit,
 * afterTextChanged writes the text's length into the count view that the fragment hands out. The
 * other two callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import cn.evmerix.xiangjian.ui.fragment.to_be_teahcer.TeacherInfoEditFragment;

/**
 * Shows how many characters the description has.
 */
public class TeacherDescriptionTextWatcher implements TextWatcher {
    final TeacherInfoEditFragment fragment;

    public TeacherDescriptionTextWatcher(TeacherInfoEditFragment fragment) {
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
        // s.length() counts UTF-16 units, so a character outside the basic plane counts as two.
        TeacherInfoEditFragment.getDescriptionCountView(fragment).setText(String.format("%d 字", s.length()));
    }
}
