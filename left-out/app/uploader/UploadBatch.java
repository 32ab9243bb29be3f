/*
 * Holds the fields of one upload batch as given, with no checks; PubSubUploader's batch methods
 * read only messages.
 */
package app.uploader;

import message.Message2;

import java.util.ArrayList;

public class UploadBatch {
    public ArrayList<Message2> messages;
    public int batchSize;
    public ArrayList<Long> timestamps;
	
    public boolean secure;

    public UploadBatch(ArrayList<Message2> messages, int batchSize, ArrayList<Long> timestamps, boolean secure) {
        this.messages = messages;
        this.batchSize = batchSize;
        this.timestamps = timestamps;
        this.secure = secure;
    }
}
