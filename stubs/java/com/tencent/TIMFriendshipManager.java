/* Stand-in for the Tencent IM SDK (not served by any registry): in-memory IM inside the app process. */
package com.tencent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Profiles of the in-memory IM: the logged-in user sets their own nickname and avatar URL;
 * anyone's profile can be read (a user who never set one has empty values).
 */
public class TIMFriendshipManager {

    private static final TIMFriendshipManager INSTANCE = new TIMFriendshipManager();

    /** identifier -> {nickName, faceUrl}; guarded by TIMManager.LOCK. */
    private final Map<String, String[]> profiles = new HashMap<>();

    private TIMFriendshipManager() {
    }

    public static TIMFriendshipManager getInstance() {
        return INSTANCE;
    }

    /** Sets the logged-in user's nickname (null counts as ""); fails when logged out. */
    public void setNickName(String nickName, TIMCallBack cb) {
        setField(0, nickName, cb);
    }

    /** Sets the logged-in user's avatar URL (null counts as ""); fails when logged out. */
    public void setFaceUrl(String faceUrl, TIMCallBack cb) {
        setField(1, faceUrl, cb);
    }

    /** Returns one profile per non-empty identifier asked for, in the same order. */
    public void getUsersProfile(List<String> users, final TIMValueCallBack<List<TIMUserProfile>> cb) {
        final List<TIMUserProfile> result = new ArrayList<>();
        synchronized (TIMManager.LOCK) {
            if (users != null) {
                for (String id : users) {
                    if (id != null && !id.isEmpty()) {
                        result.add(profileOf(id));
                    }
                }
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb != null) {
                    cb.onSuccess(result);
                }
            }
        });
    }

    /** Returns the logged-in user's profile; fails when logged out. */
    public void getSelfProfile(final TIMValueCallBack<TIMUserProfile> cb) {
        final TIMUserProfile profile;
        synchronized (TIMManager.LOCK) {
            String self = TIMManager.getInstance().getLoginUser();
            profile = self == null ? null : profileOf(self);
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (profile == null) {
                    cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                } else {
                    cb.onSuccess(profile);
                }
            }
        });
    }

    private void setField(int field, String value, final TIMCallBack cb) {
        final boolean ok;
        synchronized (TIMManager.LOCK) {
            String self = TIMManager.getInstance().getLoginUser();
            ok = self != null;
            if (ok) {
                String[] p = profiles.get(self);
                if (p == null) {
                    p = new String[] {"", ""};
                    profiles.put(self, p);
                }
                p[field] = value == null ? "" : value;
            }
        }
        TIMManager.post(new Runnable() {
            @Override
            public void run() {
                if (cb == null) {
                    return;
                }
                if (ok) {
                    cb.onSuccess();
                } else {
                    cb.onError(TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                }
            }
        });
    }

    /** Snapshot of id's profile; the caller holds TIMManager.LOCK. */
    private TIMUserProfile profileOf(String id) {
        String[] p = profiles.get(id);
        return p == null ? new TIMUserProfile(id, "", "") : new TIMUserProfile(id, p[0], p[1]);
    }
}
