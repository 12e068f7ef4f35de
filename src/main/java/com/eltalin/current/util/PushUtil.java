/*
 * Posts a system notification for an incoming instant message while the app is not in the
 * foreground. PushNotify filters the message by conversation type and first element, stores the
 * body text in the static contentStr, then asks TIMFriendshipManager for the sender's profile. The
 * asynchronous callback calls setMessage with the resolved title. setMessage builds the
 * notification from the static mContext and contentStr under one fixed id, and bumps a counter
 * that only resetPushNum clears.
 */
package com.eltalin.current.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

import com.eltalin.current.R;
import com.eltalin.current.activity.MainActivity;
import com.eltalin.current.metadata.UserInfoManagerNew;
import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class PushUtil {

    private static String TAG = PushUtil.class.getName();
    /**
     * Kept static so setMessage, which runs later inside the profile callback, can reach the
     * context passed to PushNotify.
     */
    private static Context mContext;
    /**
     * Shared by all calls and read by setMessage when a callback fires, not when PushNotify ran.
     */
    private static String contentStr;

    /**
     * Every notification uses this one id, so each new one replaces the one before instead of
     * stacking.
     */
    private static final int pushId = 1;
    /**
     * Count shown by setNumber, growing by one per posted notification until resetPushNum sets it
     * back to 0.
     */
    private static int pushNum = 0;

    public static void PushNotify(TIMMessage msg, Context context) {
        if (msg == null) {
            return;
        }
        // Nothing is posted while Foreground.get().isForeground() is true, and the message is
        // dropped here.
        if (Foreground.get().isForeground()) {
            return;
        }
        mContext = context;
        TIMConversationType type = msg.getConversation().getType();

        // Only group and one-to-one conversations go on; any other type returns with no
        // notification.
        if (type == TIMConversationType.Group) {

        } else if (type == TIMConversationType.C2C) {
        } else {
            return;
        }
        // One-element array so the anonymous callback below can replace the name; group messages
        // start with the empty string.
        final String[] senderStr = { "" };
        switch (type) {
            case C2C:
                senderStr[0] = UserInfoManagerNew.getInstance().getDisplayName(msg.getConversation().getPeer());
                break;
            default:
                break;
        }
        // Only the first element picks the text, e.g. an image followed by text shows the image
        // placeholder string.
        switch (msg.getElement(0).getType()){
            case Text:
                TIMTextElem e=(TIMTextElem)msg.getElement(0);
                contentStr=e.getText();
                break;
            case Image:
                contentStr=context.getResources().getString(R.string.elem_image);
                break;
            case Sound:
                contentStr=context.getResources().getString(R.string.elem_sound);
                break;
            case Custom:
                TIMCustomElem customElem = (TIMCustomElem) msg.getElement(0);
                // A custom element whose description equals the first marker posts nothing; the
                // second marker gets the generic new-message text; any other description shows its
                // ext bytes decoded with the platform default charset.
                if (customElem.getDesc().equals("病历")) {
                    return;
                }
                if (!customElem.getDesc().equals("影像")){
                    byte[] bytes = customElem.getExt();
                    contentStr = new String(bytes);
                }else{
                    contentStr=context.getResources().getString(R.string.text_new_message);
                }
                break;
            default:
                contentStr=context.getResources().getString(R.string.text_new_message);
                break;
        }

        List<String> users = new ArrayList<>();
        // A group message's sender is looked up, a one-to-one message's peer.
        users.add(type == TIMConversationType.Group ? msg.getSender() : msg.getConversation().getPeer());
        // The notification is posted from onSuccess, where several profiles coming back means the
        // last nickname wins, or from onError with the sender string.
        TIMFriendshipManager.getInstance().getUsersProfile(users, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                com.base.myandroidlibrary.util.Logger.e(TAG, "getUsersProfile failed: " + code + " desc: " + desc);
                // On failure the title falls back to the display name found above, or the empty
                // string for a group.
                setMessage(senderStr[0], msg.getConversation().getPeer());
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                com.base.myandroidlibrary.util.Logger.d(TAG, "getUsersProfile succ");
                // An empty result leaves the earlier name in place.
                for (TIMUserProfile res : result) {
                    senderStr[0] = res.getNickName();
                    com.base.myandroidlibrary.util.Logger.e(TAG, "identifier: " + res.getIdentifier() + " nickName: " + res.getNickName()
                            + " remark: " + res.getRemark());
                }
                setMessage(senderStr[0], msg.getConversation().getPeer());
            }
        });
    }

    /**
     * title is the notification title, and peer the conversation id extra.
     */
    private static void setMessage(String title, String peer){
        NotificationManager mNotificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(mContext);
        Intent notificationIntent = new Intent(mContext, MainActivity.class);
        // Clears activities above an existing MainActivity and, with single top, hands it this
        // intent instead of creating a new instance.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        notificationIntent.putExtra(MainActivity.KEY_CONVERSATTION_ID, peer);

        // The update flag puts this conversation id into a pending intent that is still there.
        PendingIntent intent = PendingIntent.getActivity(mContext, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        mBuilder.setContentTitle(title)
                .setContentText(contentStr)
                .setContentIntent(intent)
                .setNumber(++pushNum)
                .setTicker(title+":"+contentStr)
                .setWhen(System.currentTimeMillis())
                .setDefaults(Notification.DEFAULT_ALL)
                .setSmallIcon(R.mipmap.ic_launcher);
        Notification notify = mBuilder.build();
        // Auto cancel removes the notification once the user taps it.
        notify.flags |= Notification.FLAG_AUTO_CANCEL;
        mNotificationManager.notify(pushId, notify);
    }

    /**
     * Sets the counter back so the next notification shows 1.
     */
    public static void resetPushNum(){
        pushNum = 0;
    }
}
