/*
 * Global-layout listener that runs once the photo view has a measured width. It sizes the photo
 * and header views to a fixed aspect ratio and loads the teacher's image at that width.
 */
package unnamed;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import cn.evmerix.xiangjian.helper.GlideHelper;
import cn.evmerix.xiangjian.ui.activity.teacher_manager.TeacherPhotoDetailManagerActivity;

public class TeacherPhotoDetailLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final TeacherPhotoDetailManagerActivity activity;
    /**
     * True until the first layout pass. It makes the sizing run once, because onGlobalLayout fires
     * on every layout pass and the setLayoutParams calls below trigger another one.
     */
    boolean layoutPending;

    public TeacherPhotoDetailLayoutListener(TeacherPhotoDetailManagerActivity activity) {
        this.activity = activity;
        layoutPending = true;
    }

    @Override
    public void onGlobalLayout() {
        if (layoutPending) {
            layoutPending = false;
            ViewGroup.LayoutParams params = TeacherPhotoDetailManagerActivity.getPhotoImage(activity).getLayoutParams();
            // Height is 0.625 of the width; for example, a view 720 px wide becomes 450 px tall.
            params.height = (int) (TeacherPhotoDetailManagerActivity.getPhotoImage(activity).getWidth() * 0.625f);
            params.width = TeacherPhotoDetailManagerActivity.getPhotoImage(activity).getWidth();
            TeacherPhotoDetailManagerActivity.getPhotoImage(activity).setLayoutParams(params);
            // Both views share the same params object, so they get identical sizes.
            TeacherPhotoDetailManagerActivity.getHeaderImage(activity).setLayoutParams(params);

            int width = params.width;
            // The image is loaded only when the teacher's image value is non-empty, and the width
            // is passed so the load matches the view's size.
            if (!TextUtils.isEmpty(TeacherPhotoDetailManagerActivity.getTeacherInfo(activity).image)) {
                GlideHelper.loadWithWidth(activity.mContext, TeacherPhotoDetailManagerActivity.getPhotoImage(activity), TeacherPhotoDetailManagerActivity.getTeacherInfo(activity).image, width);
            }
        }
    }
}
