/*
 * Renders recent conversations as rows with an avatar, a name, a last-message preview, a time and
 * an unread badge. The name, avatar and unread count come from the ConversationEntity. The preview
 * and time come from its TIMMessage. getView delegates the preview to getMsgText, which maps the
 * first element's type to its text or to a string resource. One shared SimpleDateFormat formats
 * every row's time. Rows are recycled through a ViewHolder, so the badge branch sets its
 * visibility both ways.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eltalin.current.R;
import com.eltalin.current.util.ConversationEntity;
import com.tencent.TIMElem;
import com.tencent.TIMElemType;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 最近会话列表：头像、昵称、最后一条消息、时间和未读数。
 */
public class ConversationListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<ConversationEntity> list;
    /**
     * Built once and reused for every bind; shows month, day, hours and minutes, but no year.
     */
    private SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    public ConversationListAdapter(Context context, List<ConversationEntity> objects) {
        this.context = context;
        this.list = objects;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    /**
     * Returns the ConversationEntity itself; MessageFragment casts it back.
     */
    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_conversation_list_item, parent, false);
            holder = new ViewHolder();
            holder.iv_avator = (ImageView) convertView.findViewById(R.id.iv_avator);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_msg = (TextView) convertView.findViewById(R.id.tv_msg);
            holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.tv_unread = (TextView) convertView.findViewById(R.id.tv_unread);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The message may be null; getMsgText and the time line below each fall back to "" in that
        // case.
        ConversationEntity entity = list.get(position);
        holder.tv_name.setText(entity.getName());
        Glide.with(context).load(entity.getAvatar()).into(holder.iv_avator);

        TIMMessage msg = entity.getMessage();
        holder.tv_msg.setText(getMsgText(msg));
        // timestamp() is in seconds.
        holder.tv_time.setText(msg != null && msg.timestamp() > 0
                ? format.format(new Date(msg.timestamp() * 1000)) : "");

        // The badge is shown only when there are unread messages.
        if (entity.getCount() > 0) {
            // The count is shown as a plain number; zero or a negative count goes to the else
            // branch instead.
            holder.tv_unread.setText(String.valueOf(entity.getCount()));
            holder.tv_unread.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so the hidden badge takes no space; a recycled row that
            // had a badge loses it here.
            holder.tv_unread.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Text of the first element for a text message, otherwise a bracketed placeholder such as
     * [图片]. A message with no element, or a custom element, gives "".
     */
    private String getMsgText(TIMMessage msg) {
        if (msg == null) {
            return "";
        }
        // Only the first element is inspected; any later elements never affect the preview.
        TIMElem elem = msg.getElement(0);
        if (elem == null) {
            return "";
        }
        TIMElemType type = elem.getType();
        if (type == TIMElemType.Text) {
            // The Text type check is what allows the cast to TIMTextElem.
            return ((TIMTextElem) elem).getText();
        } else if (type == TIMElemType.Image) {
            // Non-text types map to string resources, so each placeholder follows the app's
            // resources.
            return context.getString(R.string.elem_image);
        } else if (type == TIMElemType.Sound) {
            return context.getString(R.string.elem_sound);
        } else if (type == TIMElemType.File) {
            return context.getString(R.string.elem_file);
        } else if (type == TIMElemType.Video) {
            return context.getString(R.string.elem_video);
        } else if (type == TIMElemType.GroupTips) {
            return context.getString(R.string.elem_grouptips);
        }
        return "";
    }

    public class ViewHolder {
        ImageView iv_avator;
        /**
         * tv_unread is the badge whose visibility getView toggles on every bind.
         */
        TextView tv_name, tv_msg, tv_time, tv_unread;
    }
}
