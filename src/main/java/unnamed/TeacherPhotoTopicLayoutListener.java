/*
 * Global-layout listener that runs once the topic image view is measured. It sizes that view and
 * the picked-photo view to a tall fixed ratio and loads the teacher's big picture into the
 * picked-photo view.
 */
package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherPhotoTopicManagerActivity;

public class TeacherPhotoTopicLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TeacherPhotoTopicManagerActivity activity;
    /**
     * True until the first layout pass. It keeps the sizing to one run, because onGlobalLayout
     * fires on every layout pass and setLayoutParams below triggers another one.
     */
    boolean layoutPending;

    public TeacherPhotoTopicLayoutListener(TeacherPhotoTopicManagerActivity activity) {
        this.activity = activity;
        layoutPending = true;
    }

    @Override
    public void onGlobalLayout() {
        if (layoutPending) {
            layoutPending = false;
            ViewGroup.LayoutParams params = TeacherPhotoTopicManagerActivity.getTopicImageView(activity).getLayoutParams();
            // Height is 1.775 times the width; for example, a view 400 px wide becomes 710 px
            // tall.
            params.height = (int) (TeacherPhotoTopicManagerActivity.getTopicImageView(activity).getWidth() * 1.775f);
            params.width = TeacherPhotoTopicManagerActivity.getTopicImageView(activity).getWidth();
            // Both views take the same params object, sized from the topic image view's width.
            TeacherPhotoTopicManagerActivity.getPickedPhotoView(activity).setLayoutParams(params);
            TeacherPhotoTopicManagerActivity.getTopicImageView(activity).setLayoutParams(params);
            // The big picture loads only when big_pic is non-empty, at the width just computed.
            if (!TextUtils.isEmpty(TeacherPhotoTopicManagerActivity.getTeacherInfo(activity).big_pic)) {
                GlideHelper.loadWithWidth(activity.mContext, TeacherPhotoTopicManagerActivity.getPickedPhotoView(activity), TeacherPhotoTopicManagerActivity.getTeacherInfo(activity).big_pic, params.width);
            }
        }
    }
}
