/*
 * Listens for connectivity broadcasts and runs a ConnectivityTask on TaskExecutor for each one
 * except the first delivered after registration. The skip relies on a flag kept in the shared
 * UploadManager.
 */
package app.uploader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import task.TaskExecutor;

public class ConnectivityReceiver extends BroadcastReceiver {
	
    public final UploadManager manager;

    public ConnectivityReceiver(UploadManager manager) {
        this.manager = manager;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // The first broadcast after registering is skipped
        if (!UploadManager.isInitialBroadcast(manager)) {
            TaskExecutor.execute(new ConnectivityTask(this));
        }
        // The flag is cleared after every delivery, whether or not a task ran, so only the very
        // first broadcast is skipped.
        UploadManager.setInitialBroadcast(manager, false);
    }
}
