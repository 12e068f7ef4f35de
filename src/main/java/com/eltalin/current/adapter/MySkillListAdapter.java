/*
 * Shows the user's skill listings as rows. Each row has a name, price, end time, two order counts,
 * an open/closed label and a pinned label. Taps on a row's controls become actions. Editing is
 * handled here: the adapter stores the row's uid in GlobalData.sUserId and starts AddSkillActivity
 * with the row's data. Delete, open/close and pin taps are passed on instead: each sends the row
 * position to one of three callback interfaces that the host supplies through the constructor. The
 * host owns the list, so it looks the item up by that position and decides what to change.
 */
package com.eltalin.current.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eltalin.current.GlobalData;
import com.eltalin.current.R;
import com.eltalin.current.activity.AddSkillActivity;
import com.eltalin.current.metadata.MySkilInfo2;

import java.util.ArrayList;

public class MySkillListAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private OpenOrCloseControl openOrCloseControl;
    private TopControl topControl;
    private IDialogControl dialogControl;
    private ArrayList<MySkilInfo2> list;

    /**
     * The three callbacks are stored for the click listeners created in getView. The list is kept
     * by reference, so the host's changes appear after it notifies the adapter.
     */
    public MySkillListAdapter(Context mContext, IDialogControl dialogControl,OpenOrCloseControl openOrCloseControl,TopControl topControl, ArrayList<MySkilInfo2> objects) {

        context = mContext;
        this.dialogControl=dialogControl;
        this.openOrCloseControl=openOrCloseControl;
        this.topControl=topControl;
        list = objects;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the index, not the MySkilInfo2. The callbacks below likewise receive only
        // positions.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Only a fresh row is inflated and has its ten views looked up. A recycled row reuses the
        // holder from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.view_my_skill_list_item,
                    parent, false);
            holder.tv_skill_name = (TextView) convertView
                    .findViewById(R.id.tv_skill_name);
            holder.tv_skill_price = (TextView) convertView
                    .findViewById(R.id.tv_skill_price);
            holder.tv_skill_time_info = (TextView) convertView
                    .findViewById(R.id.tv_skill_time_info);
            holder.tv_finish_num_info = (TextView) convertView
                    .findViewById(R.id.tv_finish_num_info);
            holder.tv_skill_reserve_num_info = (TextView) convertView
                    .findViewById(R.id.tv_skill_reserve_num_info);
            holder.ll_edit = (LinearLayout) convertView.findViewById(R.id.ll_edit);
            holder.tv_state=(TextView)convertView.findViewById(R.id.tv_state);
            holder.ll_delete = (LinearLayout) convertView.findViewById(R.id.ll_delete);
            holder.ll_apply_top=(LinearLayout)convertView.findViewById(R.id.ll_apply_top);
            holder.tv_apply_top=(TextView)convertView.findViewById(R.id.tv_apply_top);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_skill_name.setText(list.get(position).getSkill_tags());
        holder.tv_skill_price.setText(list.get(position)
                .getSkill_price());
        holder.tv_skill_time_info.setText(list.get(position).getEnd_time());
        holder.tv_finish_num_info.setText(list.get(position).getOrder_number());
        holder.tv_skill_reserve_num_info.setText(list.get(position)
                .getIn_order_number());
        // Only the exact string "1" counts as open, and any other is_show value shows the closed
        // label. The text is set in both branches so a recycled row keeps no stale state.
        if(list.get(position).getIs_show().equals("1")){
            holder.tv_state.setText("已开启");
        }else{
            holder.tv_state.setText("已关闭");
        }
        
        // The pinned state follows the same rule: top_status "1" shows the pinned label, and
        // anything else shows the request-pin label.
        if(list.get(position).getTop_status().equals("1")){
            holder.tv_apply_top.setText("已置顶");
        }else{
            holder.tv_apply_top.setText("申请置顶");
        }

        // New listeners are attached on every getView call. A recycled row's controls therefore
        // always refer to the position the row shows now, not the one it was created for.
        holder.ll_edit.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                //直接跳转到编辑页面，传递当前要编辑的用户的USERID
                GlobalData.sUserId=list.get(position).getUid();
                // The uid travels through the shared static field set just above. The skill id,
                // tag, price and end time travel as intent extras, together with the whole item
                // and an action label.
                Intent intent = new Intent(context,
                        AddSkillActivity.class);
                intent.putExtra("id",list.get(position).getUser_skill_id());
                intent.putExtra("skill",list.get(position).getSkill_tags());
                intent.putExtra("price",list.get(position).getSkill_price());
                intent.putExtra("etimend",list.get(position).getEnd_time());
                // MySkilInfo2 is Parcelable; the activity receives both the separate fields and the
                // whole item.
                intent.putExtra("item", list.get(position));
                intent.putExtra("action", "编辑服务");
                // No new-task flag is added, so the context given to the constructor is expected
                // to be an Activity.
                context.startActivity(intent);
            }
        });
        
        // Each listener captures the position as an int. The host's callback therefore reads
        // whatever item sits at that index in its list at the moment of the tap.
        holder.ll_delete.setOnClickListener(new DeleteListen(position));
        holder.tv_state.setOnClickListener(new OpenOrCloseListen(position));
        holder.ll_apply_top.setOnClickListener(new TopListen(position));

        return convertView;
    }
    
    /**
     * Forwards a tap on the pin control to the host's TopControl, passing the row index.
     */
    private class TopListen implements android.view.View.OnClickListener {
        
        int position;

        public TopListen(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            topControl.getPosition(position);
        }

    }
    
    /**
     * Forwards a tap on the state label to OpenOrCloseControl with the row index. The host decides
     * whether to open or close the listing and must refresh the list to change the label.
     */
    private class OpenOrCloseListen implements android.view.View.OnClickListener {
        
        int position;

        public OpenOrCloseListen(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            openOrCloseControl.getPosition(position);
        }

    }

    /**
     * Forwards a delete tap to IDialogControl with the row index. The adapter removes nothing
     * itself.
     */
    private class DeleteListen implements android.view.View.OnClickListener {
        
        int position;

        public DeleteListen(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            dialogControl.getPosition(position);
        }

    }

    class ViewHolder {
        private TextView tv_skill_name, tv_skill_price, tv_skill_time_info,
                tv_finish_num_info, tv_skill_reserve_num_info,tv_state,tv_apply_top;
        private ImageView iv_apply_top;
        private LinearLayout ll_edit, ll_delete,ll_apply_top;
    }
    
    /**
     * All three interfaces share the same single method, getPosition(int). The host tells the
     * actions apart only by which callback instance receives the call.
     */
    public interface IDialogControl{
        public void getPosition(int position);
    }
    
    public interface OpenOrCloseControl{
        public void getPosition(int position);
    }
    
    public interface TopControl{
        public void getPosition(int position);
    }

}
