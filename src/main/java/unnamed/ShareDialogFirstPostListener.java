/*
 * Umeng share-post listener for a ShareDialog that closes the dialog once a post completes,
 * whatever platform or status code the SDK reports; onStart does nothing.
 */
package unnamed;

import cn.evmerix.xiangjian.ui.dialog.ShareDialog;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

public class ShareDialogFirstPostListener implements SocializeListeners.SnsPostListener {
    final ShareDialog dialog;

    public ShareDialogFirstPostListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(SHARE_MEDIA share_media, int i, SocializeEntity socializeEntity) {
        dialog.dismiss();
    }
}
