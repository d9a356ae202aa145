/*
 * Umeng social SDK share-post listener held for a QuestionShareDialog. Neither onStart nor
 * onComplete acts on the dialog, whatever platform or status code is reported.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.dialog.QuestionShareDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class QuestionShareFirstPostListener implements SocializeListeners.SnsPostListener {
    final QuestionShareDialog dialog;

    public QuestionShareFirstPostListener(QuestionShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
    }
}
