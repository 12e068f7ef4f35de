/*
 * An ArrayList of chat entities whose add keeps only entries that
 * ChatMsgListAdapter.getChatEntityType maps to a type other than -1.
 */
package com.eltalin.current.util;

import com.eltalin.current.adapter.ChatMsgListAdapter;
import com.eltalin.current.metadata.ChatEntity;

import java.util.ArrayList;

public class ChatEntiyList extends ArrayList<ChatEntity> {

    @Override
    public boolean add(ChatEntity object) {
        if (ChatMsgListAdapter.getChatEntityType(object) != -1) {
            return super.add(object);
        }
        return false;
    }
}
