/*
 * Limits a notification ringtone to about three seconds: after sleeping 3000 ms it stops the
 * notifier's ringtone if it is still playing. Any exception, including an interrupted sleep, is
 * swallowed.
 */
package unnamed;

import cn.evmerix.xiangjian.helper.EaseNotifier;

public class EasePlayStopThread extends Thread {
    final EaseNotifier notifier;

    public EasePlayStopThread(EaseNotifier notifier) {
        this.notifier = notifier;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(3000);
            if (notifier.ringtone.isPlaying())
                notifier.ringtone.stop();
        } catch (Exception e) {
        }
    }
}
