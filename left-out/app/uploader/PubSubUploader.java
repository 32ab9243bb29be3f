/*
 * Publishes stored messages to the Cloud Pub/Sub REST publish endpoint. The batch methods split
 * messages by project id and then by topic, and send each group either unchanged or compressed.
 * Compressed sending groups messages by attribute map, gzips each group's data as a JSON array,
 * encrypts it with the configured key and Base64-encodes it into one new message.
 * sendPublishRequest posts the JSON body with a token for the project. Callers delete the
 * originals from a store as sent on success, or as undeliverable on a matching 404, and keep them
 * on any other outcome.
 */
package app.uploader;

import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

import app.uploader.UploadManager.SendResult;

import security.Base64Util;
import security.ConfigStore;
import security.CryptoUtil;

import message.Message2;

import storage.LocalMessageStore;
import storage.PendingMessageStore;

import response.HttpResponse;

import http.HttpClient;

import auth.TokenManager;

import util.AppLog;
import util.StreamUtil;

public class PubSubUploader {
    public static final String LOG_TAG = "UploaderDispense";
    public static final String PUBLISH_URL_FORMAT = "%s/v1/projects/%s/topics/%s:publish";
    public static final String PUBSUB_BASE_URL = "https://pubsub.googleapis.com";
    public static final String UTF8_CHARSET = "UTF-8";

    /**
     * Builds {"messages":[{"attributes":{...},"data":...}]}, dropping attribute entries whose key
     * is null or empty and leaving out "attributes" when a message has none. A null list, or any
     * exception while building, yields "", which is then posted as the body.
     */
    public static String toJson(List<Message2> messages) {
        if (messages == null) {
            return "";
        }
        try {
            JSONObject jsonObj = new JSONObject();
            JSONArray msgArray = new JSONArray();
            for (Message2 message : messages) {
                JSONObject msgObj = new JSONObject();
                Map<String, String> attributes = message.getAttributes();
                if (attributes != null) {
                    JSONObject attrsObj = new JSONObject();
                    for (Map.Entry<String, String> entryAttrs : attributes.entrySet()) {
                        if (!TextUtils.isEmpty(entryAttrs.getKey())) {
                            attrsObj.put(entryAttrs.getKey(), entryAttrs.getValue());
                        }
                    }
                    msgObj.put("attributes", attrsObj);
                }
                msgObj.put("data", message.getData());
                msgArray.put(msgObj);
            }
            jsonObj.put("messages", msgArray);
            return jsonObj.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Status value that uploadUnsentAndDelete uses to pick messages out for compressed sending. It
     * equals the status given to the packed messages built in compressGrouped.
     */
    public static volatile int pendingStatus = 1;

    /**
     * Returns the gzip bytes of the UTF-8 encoding of input. On any exception, including a null
     * input, it logs and returns null, and callers must handle that.
     */
    public static byte[] gzip(String input) {
        GZIPOutputStream gzip = null;
        byte[] zipData = null;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream(input.getBytes(UTF8_CHARSET).length);
            gzip = new GZIPOutputStream(out);
            gzip.write(input.getBytes(UTF8_CHARSET));
            // finish flushes the remaining deflate data and writes the gzip trailer; without it,
            // toByteArray would return an incomplete stream.
            gzip.finish();
            zipData = out.toByteArray();
        } catch (Exception e) {
            AppLog.warn(LOG_TAG, " zipData failed! " + e.toString());
        } finally {
            StreamUtil.closeQuietly(out);
            StreamUtil.closeQuietly(gzip);
        }
        return zipData;
    }

    /**
     * Decodes the Base64 key on every call and hands the raw key bytes to CryptoUtil; a null input
     * returns null without calling it.
     */
    public static byte[] encrypt(byte[] data, String encryptKey) {
        if (data == null) {
            AppLog.warn(LOG_TAG, "content is null");
            return null;
        }
        byte[] result = CryptoUtil.encrypt(data, Base64Util.decode(encryptKey));
        return result;
    }

    /**
     * Picks out the non-null messages whose status equals pendingStatus, sends them compressed and
     * deletes them from LocalMessageStore on success or notFound. The picked list is returned
     * whatever the outcome, so uploadAndPruneBatches can take them out of the plain upload.
     */
    public static List<Message2> uploadUnsentAndDelete(String countryCode, String topic, List<Message2> messages) {
        List l = new ArrayList();
        for (Message2 message : messages) {
            if (message != null) {
                if (message.getStatus() == pendingStatus) {
                    l.add(message);
                }
            }
        }
        if (l.size() > 0) {
            // If compressGrouped returns null (no key or sid), sendPublishRequest returns a failed
            // result and nothing is deleted.
            SendResult responseCode = sendPublishRequest(countryCode, topic, compressGrouped(l));
            AppLog.debug(LOG_TAG, "uploadGzipEncryptData success:" + responseCode.success);
            if (responseCode.success) {
                AppLog.debug(LOG_TAG, "uploadGzipEncryptData deleted:" + LocalMessageStore.getInstance().deleteSent(l));
            } else if (responseCode.notFound) {
                AppLog.debug(LOG_TAG, "uploadGzipEncryptData deleted:" + LocalMessageStore.getInstance().deleteUndeliverable(l));
            }
        }
        return l;
    }

    // Groups messages by their attributes and packs each group into one gzipped, encrypted message.
    public static List<Message2> compressGrouped(List<Message2> messages) {
        if (messages != null) {
            if (messages.size() != 0) {
                // Keyed by the attribute map itself, so messages with equal maps share one group.
                // Messages with null attributes are grouped under an empty map.
                Map<Map, JSONArray> attributesGroup = new HashMap();
                List<Message2> result = new ArrayList();
                // Element 0 of the config array is used as the encryption key and element 1 as the
                // pub_sid attribute. If either is empty, the method returns null and the caller
                // sends nothing.
                String sid = ConfigStore.getInstance().getEncryptionConfig()[1];
                String key = ConfigStore.getInstance().getEncryptionConfig()[0];
                if (!TextUtils.isEmpty(sid)) {
                    if (!TextUtils.isEmpty(key)) {
                        try {
                            for (Message2 message : messages) {
                                Map<String, String> attributes = message.getAttributes() != null ? message.getAttributes() : new HashMap<String, String>();
                                if (attributes != null) {
                                    if (attributesGroup.get(attributes) == null) {
                                        attributesGroup.put(attributes, new JSONArray());
                                    }
                                    ((JSONArray) attributesGroup.get(attributes)).put(message.getData());
                                }
                            }
                            // The two puts below change each key map only after every lookup in
                            // attributesGroup is done, so the change in its hash does not affect
                            // the grouping.
                            for (Map.Entry<Map, JSONArray> entry : attributesGroup.entrySet()) {
                                Map<String, String> attributes2 = (Map) entry.getKey();
                                attributes2.put("pub_gzipencrypt", "true");
                                attributes2.put("pub_sid", sid);
                                JSONArray jsonArray = (JSONArray) entry.getValue();
                                AppLog.debug(LOG_TAG, "zip before : " + jsonArray.toString().length());
                                // Each group's data values are serialized as one JSON array, for
                                // example ["a","b"] for two messages, before compression.
                                byte[] zipData = gzip(jsonArray.toString());
                                // If gzip returned null, this throws; the catch below then ends
                                // packing early.
                                AppLog.debug(LOG_TAG, "zip after : " + zipData.length);
                                byte[] encryptData = encrypt(zipData, key);
                                String base64fdata = Base64Util.encode(encryptData);
								
                                // Each group becomes one message holding the Base64 ciphertext,
                                // with -1 for both id fields, null project and topic, and status
                                // 1.
                                result.add(new Message2(-1L, null, null, base64fdata, attributes2, 1, -1L));
                            }
                        } catch (Exception e) {
                            AppLog.debug(LOG_TAG, "sortByAttribute error: " + e.getMessage());
                        }
                        return result;
                    }
                }
                return null;
            }
        }
        AppLog.debug(LOG_TAG, "messages is empty, return null");
        return null;
    }

    /**
     * Unlike uploadUnsentAndDelete, this compresses every given message with no status filter, and
     * deletes from PendingMessageStore instead of LocalMessageStore.
     */
    public static void uploadGzipAndDelete(String countryCode, String topic, List<Message2> messages) {
        if (!(messages == null || messages.size() <= 0)) {
            SendResult response = sendPublishRequest(countryCode, topic, compressGrouped(messages));
            AppLog.debug(LOG_TAG, "uploadGzipEncryptData success:" + response.success);
            if (response.success) {
                AppLog.debug(LOG_TAG, "uploadGzipEncryptData deleted:" + PendingMessageStore.getInstance().deleteSent(messages));
            } else if (response.notFound) {
                AppLog.debug(LOG_TAG, "uploadGzipEncryptData deleted:" + PendingMessageStore.getInstance().deleteUndeliverable(messages));
            }
        }
    }

    /**
     * Sends messages uncompressed and deletes them from LocalMessageStore on success or notFound.
     * It returns the same list it was given.
     */
    public static List<Message2> uploadAndDelete(String countryCode, String topic, List<Message2> messages) {
        if (!(messages == null || messages.size() <= 0)) {
            SendResult response = sendPublishRequest(countryCode, topic, messages);
            AppLog.debug(LOG_TAG, "uploadData success:" + response.success);
            if (response.success) {
                AppLog.debug(LOG_TAG, "upload deleted:" + LocalMessageStore.getInstance().deleteSent(messages));
            } else if (response.notFound) {
                AppLog.debug(LOG_TAG, "upload deleted:" + LocalMessageStore.getInstance().deleteUndeliverable(messages));
            }
        }
        return messages;
    }

    /**
     * Visits every non-empty project-then-topic group and uploads it compressed. A Throwable is
     * swallowed, which silently skips all remaining groups.
     */
    public static void uploadGzipBatches(UploadBatch uploadBatch) {
        try {
            for (Map.Entry<String, List<Message2>> entry : groupByAppId(uploadBatch.messages).entrySet()) {
                String countryCode = entry.getKey();
                List<Message2> msgList = entry.getValue();
                if (msgList != null) {
                    if (msgList.size() != 0) {
                        for (Map.Entry<String, List<Message2>> entry1 : groupByTopic(msgList).entrySet()) {
                            String topic = entry1.getKey();
                            List<Message2> msgList1 = entry1.getValue();
                            if (msgList1 != null) {
                                if (msgList1.size() != 0) {
                                    uploadGzipAndDelete(countryCode, topic, msgList1);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * For each non-empty group, pending-status messages are first sent compressed, then removeAll
     * drops them whatever the result, so only the rest go out uncompressed. The group lists come
     * from groupByTopic, so uploadBatch.messages itself is not changed.
     */
    public static void uploadAndPruneBatches(UploadBatch uploadBatch) {
        try {
            for (Map.Entry<String, List<Message2>> entry : groupByAppId(uploadBatch.messages).entrySet()) {
                String countryCode = entry.getKey();
                List<Message2> msgList = entry.getValue();
                if (msgList != null) {
                    if (msgList.size() != 0) {
                        for (Map.Entry<String, List<Message2>> entry1 : groupByTopic(msgList).entrySet()) {
                            String topic = entry1.getKey();
                            List<Message2> msgList2 = entry1.getValue();
                            if (msgList2 != null) {
                                if (msgList2.size() != 0) {
                                    msgList2.removeAll(uploadUnsentAndDelete(countryCode, topic, msgList2));
                                    uploadAndDelete(countryCode, topic, msgList2);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Buckets messages by project id, keeping list order within each bucket; the order of buckets
     * is unspecified. A null project id forms its own bucket, and sendPublishRequest later rejects
     * it as empty.
     */
    public static Map<String, List<Message2>> groupByAppId(List<Message2> messages) {
        Map<String, List<Message2>> appGroups = new HashMap();
        for (int i = 0; i < messages.size(); i++) {
            Message2 message = messages.get(i);
            String appId = message.getProjectId();
            if (appGroups.get(appId) == null) {
                appGroups.put(appId, new ArrayList());
            }
            appGroups.get(appId).add(message);
        }
        return appGroups;
    }

    /**
     * Same bucketing as groupByAppId but keyed by topic; a null or empty topic bucket is rejected
     * at send time.
     */
    public static Map<String, List<Message2>> groupByTopic(List<Message2> messages) {
        Map<String, List<Message2>> topicGroups = new HashMap();
        for (int i = 0; i < messages.size(); i++) {
            Message2 message = messages.get(i);
            String topic = message.getTopic();
            if (topicGroups.get(topic) == null) {
                topicGroups.put(topic, new ArrayList());
            }
            topicGroups.get(topic).add(message);
        }
        return topicGroups;
    }

    /**
     * Starts from a failed result and returns SendResult(true, false) only for status 200. It
     * returns SendResult(false, true) only for the 404 case below; callers read these as sent and
     * undeliverable. Empty project, topic, list or token returns failure without a request.
     */
    public static SendResult sendPublishRequest(String countryCode, String topic, List<Message2> msgList) {
        SendResult sendResult = new SendResult(false, false);
        try {
            if (TextUtils.isEmpty(countryCode)) {
                return sendResult;
            }
            if (TextUtils.isEmpty(topic)) {
                return sendResult;
            }
            if (msgList != null) {
                if (msgList.size() != 0) {
                    String token = TokenManager.getInstance().getToken(countryCode);
                    if (TextUtils.isEmpty(token)) {
                        return sendResult;
                    }
                    String json = toJson(msgList);
                    HttpResponse response = HttpClient.post(String.format(PUBLISH_URL_FORMAT, PUBSUB_BASE_URL, countryCode, topic), json, token);
                    if (!(response == null)) {
                        int responseCode = response.statusCode;
                        if (responseCode == 200) {
                            return new SendResult(true, false);
                        }
                        if (responseCode == 401) {
                            // Drops the token for this project; this call still returns failure,
                            // so the messages stay stored for a later attempt.
                            TokenManager.getInstance().invalidateToken(countryCode);
                        } else if (responseCode == 404) {
                            // A 404 counts as undeliverable only when status is NOT_FOUND and the
                            // message text names the project or the topic. For example, text
                            // containing "t1" when topic is "t1" qualifies; other 404s are plain
                            // failures.
                            if ("NOT_FOUND".equals(response.status) && !TextUtils.isEmpty(response.message)) {
                                if (response.message.contains(countryCode)) {
                                    return new SendResult(false, true);
                                } else if (response.message.contains(topic)) {
                                    return new SendResult(false, true);
                                }
                            }
                        }
                    }
                    return sendResult;
                }
            }
            return sendResult;
        } catch (Exception e) {
            // Exceptions are logged and end as the default failed result, so nothing is deleted.
            AppLog.error(LOG_TAG, "Exception while uploading ", e);
        }
        return sendResult;
    }
}
