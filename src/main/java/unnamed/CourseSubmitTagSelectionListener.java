/*
 * Applies a multi-choice tag selection to the course-submit fragment: it stores the picked
 * indexes, builds a parallel array of tag ids, and shows the labels joined by "、" in the tags
 * view.
 */
package unnamed;

import cn.evmerix.xiangjian.bean.TagBean;
import cn.evmerix.xiangjian.ui.fragment.to_be_teahcer.CourseSubmitFragment;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

public class CourseSubmitTagSelectionListener implements MaterialDialog.ListCallbackMultiChoice {
    final CourseSubmitFragment fragment;
    final List tags;

    @Override
    public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
        CourseSubmitFragment.setSelectedTagIndexes(fragment, which);
        // A fresh array sized to the selection is stored first so the loop can fill it slot by
        // slot; an empty selection leaves it empty and sets the view to a blank string.
        CourseSubmitFragment.setSelectedTagIds(fragment, new Integer[which.length]);

        String finalString = "";
        for (int i = 0; i < text.length; i++) {
            if (i == text.length - 1) {
                finalString += text[i];
            } else {
                finalString += text[i] + "、";
            }

            // Slot i gets the id of tags[which[i]], e.g. which=[0,2] fills the ids of tags 0 and
            // 2; text and which must be the same length.
            CourseSubmitFragment.getSelectedTagIds(fragment)[i] = ((TagBean) tags.get(which[i])).tag_id;
        }
        CourseSubmitFragment.getTagsView(fragment).setText(finalString);
        return true;
    }

    public CourseSubmitTagSelectionListener(CourseSubmitFragment fragment, List tags) {
        this.fragment = fragment;
        this.tags = tags;
    }
}
