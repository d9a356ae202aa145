/*
 * Opens a file download that starts inside the auth activity's web view. It wraps the download URL
 * in a VIEW intent and starts it from that activity, so another installed app handles the URL.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

import com.alipay.sdk.auth.AuthActivity;

public final class AuthDownloadListener implements DownloadListener {
    final AuthActivity activity;

    public AuthDownloadListener(AuthActivity authActivity) {
        this.activity = authActivity;
    }

    @Override
    public final void onDownloadStart(String url, String s1, String s2, String s3, long l) {
        try {
            Uri parse = Uri.parse(url);
            Intent intent = new Intent("android.intent.action.VIEW", parse);
            activity.startActivity(intent);
        } catch (Throwable th) {
            // Any throwable, such as an ActivityNotFoundException when no app accepts the intent,
            // is dropped, and the download is simply not opened.
            return;
        }
    }
}
