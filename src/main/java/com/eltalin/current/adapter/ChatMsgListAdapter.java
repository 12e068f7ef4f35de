package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.eltalin.current.R;
import com.eltalin.current.metadata.ChatEntity;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMTextElem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 聊天消息列表：自己发的文字靠右，对方发的文字靠左，都带发送时间。
 */
public class ChatMsgListAdapter extends BaseAdapter {

    /** 自己发出的文字消息 */
    public static final int TYPE_TEXT_SEND = 0;
    /** 对方发来的文字消息 */
    public static final int TYPE_TEXT_RECV = 1;

    private LayoutInflater inflater;
    private List<ChatEntity> list;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    public ChatMsgListAdapter(Context context, List<ChatEntity> objects) {
        this.list = objects;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Row type of a message, read from its first element: a text element gives TYPE_TEXT_SEND
     * when self is true and TYPE_TEXT_RECV otherwise. Anything else (no message, no element, a
     * non-text element) is unsupported and gives -1, so ChatEntiyList drops it.
     */
    public static int getChatEntityType(ChatEntity entity) {
        if (entity == null || entity.getMessage() == null) {
            return -1;
        }
        TIMElem elem = entity.getMessage().getElement(0);
        if (elem == null || elem.getType() != TIMElemType.Text) {
            return -1;
        }
        return entity.isSelf() ? TYPE_TEXT_SEND : TYPE_TEXT_RECV;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ChatEntity getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    /**
     * Only supported entities are expected here; an unsupported one is drawn as a peer row.
     */
    @Override
    public int getItemViewType(int position) {
        int type = getChatEntityType(list.get(position));
        return type == TYPE_TEXT_SEND ? TYPE_TEXT_SEND : TYPE_TEXT_RECV;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            int layout = getItemViewType(position) == TYPE_TEXT_SEND
                    ? R.layout.view_chat_msg_right_item : R.layout.view_chat_msg_left_item;
            convertView = inflater.inflate(layout, parent, false);
            holder = new ViewHolder();
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ChatEntity entity = list.get(position);
        String text = "";
        long time = 0;
        if (entity.getMessage() != null) {
            TIMElem elem = entity.getMessage().getElement(0);
            if (elem instanceof TIMTextElem) {
                text = ((TIMTextElem) elem).getText();
            }
            time = entity.getMessage().timestamp();
        }
        holder.tv_content.setText(text);
        // timestamp() is in seconds; 0 means the message has not been sent yet.
        holder.tv_time.setText(time > 0 ? format.format(new Date(time * 1000)) : "");
        return convertView;
    }

    public class ViewHolder {
        TextView tv_time, tv_content;
    }
}
