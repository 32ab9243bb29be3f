/*
 * Runs the screen-state reaction off the broadcast thread. For screen-off and screen-on it
 * notifies the receiver's manager, clears the active flag on the UploadManager singleton and
 * schedules with 2 or 0 respectively. Any other action does nothing.
 */
package app.uploader;

import android.content.Intent;
import android.text.TextUtils;

public class ScreenStateTask implements Runnable {

    public final ScreenStateReceiver receiver;

    public final String action;

    public ScreenStateTask(ScreenStateReceiver receiver, String action) {
        this.receiver = receiver;
        this.action = action;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (TextUtils.equals(action, Intent.ACTION_SCREEN_OFF)) {
            UploadManager.onScreenOff(receiver.manager);
            UploadManager.getInstance().setActive(false);
            UploadManager.getInstance().schedule(2, false);
        } else if (TextUtils.equals(action, Intent.ACTION_SCREEN_ON)) {
            UploadManager.onScreenOn(receiver.manager);
            UploadManager.getInstance().setActive(false);
            UploadManager.getInstance().schedule(0, false);
        }
    }
}
