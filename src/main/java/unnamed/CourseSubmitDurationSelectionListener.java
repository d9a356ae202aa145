/*
 * Shows the meeting duration chosen in a single-choice dialog in the course-submit fragment and
 * logs it as a number.
 */
package unnamed;

import android.view.View;

import cn.evmerix.xiangjian.ui.fragment.to_be_teahcer.CourseSubmitFragment;

import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.logger.Logger;

public class CourseSubmitDurationSelectionListener implements MaterialDialog.ListCallbackSingleChoice {
    final CourseSubmitFragment fragment;

    @Override
    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {
        CourseSubmitFragment.getDurationView(fragment).setText(text);

        // Strips the " 小时" suffix before parsing, e.g. "1.5 小时" logs 1.5; text not in that form
        // throws here, after the view has already been updated.
        Logger.i("见面时长：" + Float.parseFloat(text.toString().replace(" 小时", "")));
        return true;
    }

    public CourseSubmitDurationSelectionListener(CourseSubmitFragment fragment) {
        this.fragment = fragment;
    }
}
