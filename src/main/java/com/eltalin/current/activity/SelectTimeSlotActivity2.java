/*
 * Lets the user pick hourly slots across the days returned by a server request and sends the picks
 * back to the calling screen. The caller passes a user id, a week list and a week label; the user
 * id drives the request, and each response builds one day entry per returned day plus 24 slots for
 * each. A horizontal list shows the days and a grid shows the slots of the day at index pos, which
 * the response handler and both click listeners share. A slot counts as picked when its
 * isbackground flag is set, and the confirm button turns every picked slot into a JSON object and
 * marks matching week entries before finishing.
 */
package com.eltalin.current.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.base.httplibrary.service.BaseRequest;
import com.base.myandroidlibrary.activity.BaseActivity;
import com.base.myandroidlibrary.util.ToastUtil;
import com.base.myandroidlibrary.view.HorizontalListView;
import com.base.myandroidlibrary.view.OnChildClickListener;
import com.eltalin.current.R;
import com.eltalin.current.metadata.Area;
import com.eltalin.current.metadata.SalaData;
import com.eltalin.current.net.requestData.GetSalaDataRequestData;
import com.eltalin.current.net.requestParser.GetSalaDataRespParser;
import com.eltalin.current.net.requestUrl.GetSalaDataRequestHttp;
import com.eltalin.current.view.SelectTimeItem;
import com.eltalin.current.view.SelectTimeSlotItem;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTimeSlotActivity2 extends BaseActivity {

    /**
     * One entry per returned day: context holds the day's week label and des its date, and index i
     * here lines up with index i in salalist.
     */
    private ArrayList<Area> mCountsList = new ArrayList<Area>();
    /**
     * Slot list of the day at pos, taken from that day's entry in salalist by getTimeList.
     */
    private ArrayList<Area> mTimeList = new ArrayList<Area>();
    private ArrayList<SalaData> salalist = new ArrayList<SalaData>();
    private TextView tv_do;
    private HorizontalListView mhlView;
    private MyAdapter myAdapter;
    private GridView gv;
    private MyAdapter2 myAdapter2;
    /**
     * Index of the day shown in the grid; it starts at 0, is set from the week label on response
     * and from a day tap, and indexes both mCountsList and salalist.
     */
    private int pos;
    /**
     * Set to true once any picked slot is seen; nothing here sets it back to false.
     */
    private boolean isHave = false;
    private String uid;
    /**
     * Replaced by the list the caller passed under "list", and returned under the same key with
     * type 2 set on each entry whose context matches a day that holds a picked slot.
     */
    private ArrayList<Area> mWeekList = new ArrayList<Area>();
    /**
     * Week label from the caller, matched against each day's context to choose the day shown
     * first.
     */
    private String posWeek;

    @Override
    protected void onInitLayout() {
        setContentView(R.layout.activity_select_time_slot);

        mhlView = (HorizontalListView) findViewById(R.id.hl_view);

        tv_do = (TextView) findViewById(R.id.tv_do);
        tv_do.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This first pass only checks whether any slot of any day is picked, so the toast
                // shows when the user confirms with nothing picked.
                for (int i = 0; i < salalist.size(); i++) {
                    for (int j = 0; j < salalist.get(i).getTimeList().size(); j++) {
                        if (salalist.get(i).getTimeList().get(j).isbackground()) {
                            isHave = true;
                        }
                    }
                }

                if (!isHave) {
                    ToastUtil.shortShow(SelectTimeSlotActivity2.this, "请选择时间段！");
                } else {
                    JSONArray array = new JSONArray();
                    // Every day of the response is read, however many the server sent.
                    for (int i = 0; i < salalist.size(); i++) {
                        for (int j = 0; j < salalist.get(i).getTimeList().size(); j++) {
                            if (salalist.get(i).getTimeList().get(j).isbackground()) {
                                // The loop runs once per picked slot, so a day with several picks
                                // sets type 2 on the same week entries again, which gives the same
                                // result.
                                for (int a =0;a<mWeekList.size();a++){
                                    if (mWeekList.get(a).getContext().equals(mCountsList.get(i).getContext())){
                                        mWeekList.get(a).setType(2);
                                    }
                                }
                                JSONObject obj = new JSONObject();
                                try {
                                    // Example: the slot at j = 2 of a day is written as sales_time
                                    // "3:00", together with that day's week label and date from
                                    // mCountsList at the same index i.
                                    obj.put("sales_time", salalist.get(i).getTimeList().get(j).getContext());
                                    obj.put("rent_time_tags", mCountsList.get(i).getContext());
                                    obj.put("sales_date",mCountsList.get(i).getDes());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                array.put(obj);
                            }
                        }
                    }
                    Log.d("jsonresult==", array.toString());
                    Intent intent = new Intent();
                    // The picks travel as a JSON array string under "jsonresult", and RESULT_OK
                    // lets the caller tell a confirm from leaving the screen.
                    intent.putExtra("jsonresult", array.toString());
                    intent.putParcelableArrayListExtra("list",mWeekList);
                    SelectTimeSlotActivity2.this.setResult(RESULT_OK, intent);
                    SelectTimeSlotActivity2.this.finish();

                }
            }
        });


        gv = (GridView) findViewById(R.id.gv);

        // These extras are read before the request starts, since uid goes into it and posWeek is
        // needed once the response arrives.
        uid = getIntent().getStringExtra("userId");
        mWeekList = getIntent().getParcelableArrayListExtra("list");

        posWeek = getIntent().getStringExtra("week");

        getSalaDataRequest();
    }

    @Override
    protected void onInitWork(Bundle savedInstanceState) {
        super.onInitWork(savedInstanceState);

    }


    /**
     * Starts the day-list request for uid; the reply comes back through onResponseWork.
     */
    public void getSalaDataRequest() {
        GetSalaDataRequestData rd = new GetSalaDataRequestData();
        rd.setUid(uid);
        new GetSalaDataRequestHttp(rd, this);
        httpRequestStart(rd, false);
    }

    @Override
    protected void onResponseWork(BaseRequest request, String result) {
        super.onResponseWork(request, result);
        GetSalaDataRespParser rp = new GetSalaDataRespParser();
        if (rp.parse(SelectTimeSlotActivity2.this, result)) {
            // Each parsed SalaData is one day, and it replaces the previous list, so a second
            // response discards any slots picked before it.
            salalist = rp.getList();

            // A new list is built here, so the day adapter is created after it to bind this list
            // rather than the old one.
            mCountsList = new ArrayList<Area>();
            for (int i = 0; i < salalist.size(); i++) {
                Area a = new Area();
                a.setContext(salalist.get(i).getWeekList());
                a.setDes(salalist.get(i).getDateList());
                a.setCheck(false);
                a.setCount(0);
                mCountsList.add(a);
            }

                // If several days carry the week label, the last match wins; if none does, pos
                // keeps its earlier value (0 on the first response) and no day is highlighted.
                for (int i=0 ; i<mCountsList.size();i++){
                    if (mCountsList.get(i).getContext().equals(posWeek)){
                        pos = i;
                        mCountsList.get(i).setCheck(true);
                    }
                }
            myAdapter = new SelectTimeSlotActivity2.MyAdapter(this);
            mhlView.setAdapter(myAdapter);

            // every day gets 24 hourly slots, none selected yet
            for (int i = 0; i < salalist.size(); i++) {
                ArrayList<Area> timeList = new ArrayList<Area>();
                for (int j = 0; j < 24; j++) {
                    Area a = new Area();
                    // Slot j gets the label j+1 followed by ":00", so labels run from "1:00" to
                    // "24:00"; check true gives each slot its base look, and isbackground false
                    // leaves it unpicked.
                    a.setContext(j + 1 + ":00");
                    a.setCheck(true);
                    a.setIsbackground(false);
                    timeList.add(a);
                }
                salalist.get(i).setTimeList(timeList);
            }
            // A response with no days leaves the slot grid empty.
            if (salalist.isEmpty()) {
                return;
            }
            // MyAdapter2 binds mTimeList when it is constructed, so mTimeList must point to the
            // chosen day's slots before the adapter is made.
            mTimeList = salalist.get(pos).getTimeList();
            myAdapter2 = new SelectTimeSlotActivity2.MyAdapter2(this);
            gv.setAdapter(myAdapter2);

        }
    }



    /**
     * Day strip adapter; its backing list is whatever mCountsList was when it was built, while
     * getView reads mCountsList directly, so the two have to be the same list.
     */
    private class MyAdapter extends ArrayAdapter<Area> {

        public MyAdapter(Context context) {
            super(context, 0, mCountsList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup container) {

            Area area = mCountsList.get(position);

            SelectTimeItem rv;

            // Reused views already carry the day listener, so only new ones need it attached.
            if (convertView != null && convertView instanceof SelectTimeItem) {
                rv = (SelectTimeItem) convertView;
            } else {
                rv = new SelectTimeItem(SelectTimeSlotActivity2.this);
                rv.setOnButtonClickListener(mOnDayClickListener);
                convertView = rv;
            }

            rv.bindData(area);

            if (mCountsList.get(position).isCheck()) {
                rv.setBackGroud(true);
            } else {
                rv.setBackGroud(false);
            }

            return convertView;
        }
    }


    /**
     * Handles taps on child 1 of a day item: it moves the check mark to that day, updates pos and
     * rebuilds the slot grid for it.
     */
    private OnChildClickListener mOnDayClickListener = new OnChildClickListener() {

        public void onClick(View parent, View child, int childId) {

            if (childId == 1) {

                SelectTimeItem div = (SelectTimeItem) parent;
                Area info = div.getArea();
                // Every day is unchecked, and pos moves to the day whose week label matches the
                // tapped one; with duplicate labels the last match wins.
                for (int i=0 ; i<mCountsList.size();i++){
                    mCountsList.get(i).setCheck(false);
                    if (mCountsList.get(i).getContext().equals(info.getContext())){
                        pos = i;
                    }
                }
                // When the tapped area is the list's own element, the loop above has just cleared
                // it, so this toggle checks it.
                info.setCheck(info.isCheck() ? false : true);
                myAdapter.notifyDataSetChanged();
                Log.d("pos==", pos + "");

                mTimeList = salalist.get(pos).getTimeList();
                for (int j = 0; j < salalist.get(pos).getTimeList().size(); j++) {
                    for (int i = 0; i < mTimeList.size(); i++) {
                        if (mTimeList.get(i).getContext().equals(salalist.get(pos).getTimeList().get(j).getContext())) {
                            mTimeList.get(i).setIsbackground(salalist.get(pos).getTimeList().get(j).isbackground());
                        }
                    }
                }
                mTimeList = salalist.get(pos).getTimeList();
                // A fresh adapter is needed because MyAdapter2 captures mTimeList when
                // constructed; calling notifyDataSetChanged on the old one would keep the previous
                // day's slots.
                myAdapter2 = new SelectTimeSlotActivity2.MyAdapter2(SelectTimeSlotActivity2.this);
                gv.setAdapter(myAdapter2);
            }

        }
    };

    /**
     * Slot grid adapter over whatever mTimeList was at construction.
     */
    private class MyAdapter2 extends ArrayAdapter<Area> {

        public MyAdapter2(Context context) {
            super(context, 0, mTimeList);
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup container) {

            Area area = mTimeList.get(position);

            SelectTimeSlotItem rv;

            if (convertView != null && convertView instanceof SelectTimeSlotItem) {
                rv = (SelectTimeSlotItem) convertView;
            } else {
                rv = new SelectTimeSlotItem(SelectTimeSlotActivity2.this);
                rv.setOnButtonClickListener(mOnSlotClickListener);
                convertView = rv;
            }

            rv.bindData(area);

            // Two separate flags drive the look: check sets the base background, which every slot
            // gets when created, and isbackground marks the slot as picked.
            if (mTimeList.get(position).isCheck()) {
                rv.setBackGroud(true);
            } else {
                rv.setBackGroud(false);
            }
            if (mTimeList.get(position).isbackground()) {
                rv.setBackGroudSelect(true);
            } else {
                rv.setBackGroudSelect(false);
            }

            return convertView;
        }
    }


    /**
     * Handles taps on a slot's text: it flips the slot's picked state and records it in the slot
     * list of the day at pos, which the confirm button reads.
     */
    private OnChildClickListener mOnSlotClickListener = new OnChildClickListener() {

        public void onClick(View parent, View child, int childId) {

            if (childId == SelectTimeSlotItem.TEXTVIEW_NAME) {

                SelectTimeSlotItem div = (SelectTimeSlotItem) parent;
                Area info = div.getArea();

                info.setIsbackground(info.isbackground() ? false : true);

                // The slot is found by its label, so the entry in salalist.get(pos) is updated
                // even if the bound area is a different object; labels are unique within a day,
                // from "1:00" to "24:00".
                for (int j = 0; j < salalist.get(pos).getTimeList().size(); j++) {
                    if (info.getContext().equals(salalist.get(pos).getTimeList().get(j).getContext())) {
                        salalist.get(pos).getTimeList().get(j).setIsbackground(info.isbackground() ? true : false);
                    }
                }

                myAdapter2.notifyDataSetChanged();
            }

        }
    };


}
