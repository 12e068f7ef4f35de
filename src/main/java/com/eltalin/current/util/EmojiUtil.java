package com.eltalin.current.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 表情数据：加载聊天可用的表情
 */
public class EmojiUtil {

    /**
     * The Unicode "Emoticons" block, U+1F600 to U+1F64F: the faces and gestures offered in chat.
     */
    private static final int EMOJI_FIRST = 0x1F600;
    private static final int EMOJI_LAST = 0x1F64F;

    private static EmojiUtil instance;

    private List<String> mEmojiList = Collections.emptyList();

    private EmojiUtil() {
    }

    public static synchronized EmojiUtil getInstace() {
        if (instance == null) {
            instance = new EmojiUtil();
        }
        return instance;
    }

    /**
     * Loads the emoji list once; later calls keep the loaded list.
     */
    public synchronized void initData() {
        if (!mEmojiList.isEmpty()) {
            return;
        }
        List<String> list = new ArrayList<String>(EMOJI_LAST - EMOJI_FIRST + 1);
        for (int codePoint = EMOJI_FIRST; codePoint <= EMOJI_LAST; codePoint++) {
            list.add(new String(Character.toChars(codePoint)));
        }
        mEmojiList = Collections.unmodifiableList(list);
    }
}
