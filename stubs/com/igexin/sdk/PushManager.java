// Stand-in for the Getui push SDK's PushManager: no push service here; it broadcasts a client id on initialize and keeps what callers set.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    private Context context;
    private String clientId;
    /** Feedback receipts sent by the app, as "taskId;messageId;actionId". */
    public final List<String> feedbacks = new ArrayList<String>();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    /** The app's push broadcast action, as its manifest declares for PushDemoReceiver. */
    public static String action(Context context) {
        return "com.igexin.sdk.action." + context.getPackageName();
    }

    /** Keeps the context and, like the SDK once registered, broadcasts this device's client id (action 10002). */
    public void initialize(Context context) {
        this.context = context;
        if (clientId == null) {
            // The id lives only in this object, so each process start makes a new one, unlike the
            // SDK, which keeps a lasting client id for the device.
            clientId = Long.toHexString(new java.security.SecureRandom().nextLong() & Long.MAX_VALUE);
        }
        context.sendBroadcast(new Intent(action(context)).setPackage(context.getPackageName())
                .putExtra("action", 10002).putExtra("clientid", clientId));
    }

    public String getClientid(Context context) {
        return clientId;
    }

    /** Records the receipt; it succeeds only once initialize has run. */
    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        if (this.context == null) {
            return false;
        }
        feedbacks.add(taskId + ";" + messageId + ";" + actionId);
        return true;
    }
}
