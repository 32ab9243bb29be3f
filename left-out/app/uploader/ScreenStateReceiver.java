/*
 * Hands every broadcast it receives to a ScreenStateTask on TaskExecutor, passing the intent
 * action and this receiver so the task can reach the owning UploadManager. The action is not
 * filtered here.
 */
package app.uploader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import task.TaskExecutor;

public class ScreenStateReceiver extends BroadcastReceiver {

    public final UploadManager manager;

    public ScreenStateReceiver(UploadManager manager) {
        this.manager = manager;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        TaskExecutor.execute(new ScreenStateTask(this, action));
    }
}
