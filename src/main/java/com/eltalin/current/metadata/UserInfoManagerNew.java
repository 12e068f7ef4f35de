package com.eltalin.current.metadata;

import com.base.httplibrary.basedata.UserInfo;
import com.base.myandroidlibrary.util.Logger;
import com.tencent.TIMConversation;
import com.tencent.TIMConversationType;
import com.tencent.TIMFriendshipManager;
import com.tencent.TIMManager;
import com.tencent.TIMUserProfile;
import com.tencent.TIMValueCallBack;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 即时通讯用户缓存：自己和会话联系人的昵称、头像，以及系统消息未读数
 */
public class UserInfoManagerNew {

    private static final String TAG = UserInfoManagerNew.class.getSimpleName();

    private static UserInfoManagerNew instance;

    /**
     * IM identifier -> profile (id, nickname, avatar URL).
     */
    private final Map<String, UserInfo> mUsers = new HashMap<String, UserInfo>();
    private long mUnReadSystem;
    /**
     * Raised by ClearData so that answers to requests made before it are dropped.
     */
    private int mGeneration;

    private UserInfoManagerNew() {
    }

    public static synchronized UserInfoManagerNew getInstance() {
        if (instance == null) {
            instance = new UserInfoManagerNew();
        }
        return instance;
    }

    /**
     * Forgets every cached profile and the system unread count (at login and on forced logout).
     */
    public synchronized void ClearData() {
        mUsers.clear();
        mUnReadSystem = 0;
        mGeneration++;
    }

    /**
     * Fetches the logged-in user's profile into the cache; nothing is cached when logged out.
     */
    public void getSelfProfile() {
        final int generation = currentGeneration();
        TIMFriendshipManager.getInstance().getSelfProfile(new TIMValueCallBack<TIMUserProfile>() {
            @Override
            public void onError(int code, String desc) {
                Logger.e(TAG, "getSelfProfile failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess(TIMUserProfile result) {
                List<TIMUserProfile> profiles = new ArrayList<TIMUserProfile>();
                profiles.add(result);
                putProfiles(generation, profiles);
            }
        });
    }

    /**
     * Fetches the profiles of the peers of the logged-in user's one-to-one conversations (the IM
     * keeps no friend list, so these are the contacts) into the cache.
     */
    public void getContactsListFromServer() {
        List<String> peers = new ArrayList<String>();
        long count = TIMManager.getInstance().getConversationCount();
        for (long i = 0; i < count; i++) {
            TIMConversation conversation = TIMManager.getInstance().getConversationByIndex(i);
            if (conversation != null && conversation.getType() == TIMConversationType.C2C
                    && !peers.contains(conversation.getPeer())) {
                peers.add(conversation.getPeer());
            }
        }
        if (peers.isEmpty()) {
            return;
        }
        final int generation = currentGeneration();
        TIMFriendshipManager.getInstance().getUsersProfile(peers, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int code, String desc) {
                Logger.e(TAG, "getUsersProfile failed: " + code + " " + desc);
            }

            @Override
            public void onSuccess(List<TIMUserProfile> result) {
                putProfiles(generation, result);
            }
        });
    }

    public synchronized void setUnReadSystem(long unReadSystem) {
        mUnReadSystem = unReadSystem;
    }

    /**
     * @return the cached nickname of identifier, or identifier itself when none is known
     */
    public synchronized String getDisplayName(String identifier) {
        UserInfo user = identifier == null ? null : mUsers.get(identifier);
        if (user != null && user.getName() != null && user.getName().length() > 0) {
            return user.getName();
        }
        return identifier;
    }

    private synchronized int currentGeneration() {
        return mGeneration;
    }

    private synchronized void putProfiles(int generation, List<TIMUserProfile> profiles) {
        if (generation != mGeneration || profiles == null) {
            return;
        }
        for (TIMUserProfile profile : profiles) {
            if (profile == null || profile.getIdentifier() == null) {
                continue;
            }
            UserInfo user = new UserInfo();
            user.setId(profile.getIdentifier());
            user.setName(profile.getNickName());
            user.setAvatar(profile.getFaceUrl());
            mUsers.put(profile.getIdentifier(), user);
        }
    }
}
