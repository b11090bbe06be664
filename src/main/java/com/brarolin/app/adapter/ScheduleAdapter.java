/*
 * Lists scheduled fake calls, with each row showing the caller, the call's date and time, a
 * direction icon and a photo. addList and addFakeContact keep mList sorted by call time, earliest
 * first, and redraw every row. Taps and long presses pass that row's FakeCall to the ClickListener
 * given to the constructor.
 */
package com.brarolin.app.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.app.R;
import com.brarolin.app.fragments.ScheduleFragment;
import com.brarolin.app.model.FakeCall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class ScheduleAdapter extends RecyclerView.Adapter<ScheduleAdapter.ViewHolder> {
    public List<FakeCall> mList = new ArrayList<>();
    Context context;
    private ScheduleFragment.ClickListener clickListener;

    public ScheduleAdapter(ScheduleFragment.ClickListener clickListener, Context context) {
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.new_schedule_row, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Returns the display name from the first row of a query on uri. It expects a non-null cursor
     * with at least one row.
     */
    private String queryName(ContentResolver resolver, Uri uri) {
        Cursor c = resolver.query(uri, null, null, null, null);
        int i = c.getColumnIndex(OpenableColumns.DISPLAY_NAME);
        c.moveToFirst();
        String name = c.getString(i);
        c.close();
        return name;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final FakeCall data = mList.get(position);
        // The label falls back from the name to the number, and then to the literal Unknown Caller
        // when both are empty or null.
        if (TextUtils.isEmpty(data.getName())) {
            if (!TextUtils.isEmpty(data.getNumber())) {
                holder.contact.setText(data.getNumber());
            } else {
                holder.contact.setText("Unknown Caller");
            }
        } else {
            holder.contact.setText(data.getName());
        }
        final Date date = new Date(data.getTime());
        // Uses a twelve-hour clock with seconds and an AM/PM marker, so a call at 13:05:09 shows
        // as 01:05:09 PM in an English locale.
        final SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm:ss a");
        // The date uses the device's medium date format, so its layout follows the user's locale.
        holder.date.setText(DateFormat.getMediumDateFormat(holder.date.getContext()).format(date));

        holder.time.setText(timeFormat.format(date));
        // call type 1 is an incoming call
        if (data.getCallType() == 1) {
            holder.calltype.setImageResource(R.drawable.ic_call_in);
        } else {
            holder.calltype.setImageResource(R.drawable.ic_call_out);
        }
        // The image field holds a URI string; null or empty gives the default person icon.
        if (data.getImage() != null && !data.getImage().equals("")) {
            holder.userImage.setImageURI(Uri.parse(data.getImage()));
        } else {
            holder.userImage.setImageResource(R.drawable.ic_person);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onClick(data);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                clickListener.onLongClick(data);
                // Returning true consumes the long press, so a plain click does not follow it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public FakeCall getItem(int i) {
        return mList.get(i);
    }

    public int getItemPosition(FakeCall fakeCall) {
        return mList.indexOf(fakeCall);
    }

    /**
     * Replaces the whole list. A null argument leaves the current rows untouched.
     */
    public void addList(List<FakeCall> list) {
        if (mList != null && list != null) {
            mList.clear();
            mList.addAll(list);
            Collections.sort(mList, new Sorter());
            notifyDataSetChanged();
        }
    }

    /**
     * Bound check: with three items, position 2 is removed and position 3 returns false. No notify
     * call is made here, so the caller must tell the adapter which row went away.
     */
    public boolean removeItem(int position) {
        if (mList.size() >= position + 1) {
            mList.remove(position);
            return true;
        }
        return false;
    }

    public void addFakeContact(FakeCall fakeCall) {
        // Appending and then re-sorting places the new call by its time, not at the end.
        mList.add(fakeCall);
        Collections.sort(mList, new Sorter());
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView contact;
        TextView date;
        TextView time;
        ImageView userImage;
        ImageView calltype;

        public ViewHolder(View itemView) {
            super(itemView);
            contact = itemView.findViewById(R.id.appname);
            date = itemView.findViewById(R.id.heading);
            time = itemView.findViewById(R.id.msg);
            userImage = itemView.findViewById(R.id.imgicon);
            calltype = itemView.findViewById(R.id.calltype);
        }
    }

    /**
     * Orders by time, ascending. Explicit comparisons avoid the overflow a subtracted long
     * difference could cause when narrowed to int.
     */
    private class Sorter implements Comparator<FakeCall> {
        @Override
        public int compare(FakeCall first, FakeCall second) {
            long firstTime = first.getTime();
            long secondTime = second.getTime();
            if (firstTime < secondTime) {
                return -1;
            } else if (firstTime > secondTime) {
                return 1;
            }
            return 0;
        }
    }
}
