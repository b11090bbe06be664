/*
 * Lists fake-call contacts, with each row showing the caller label and a round photo. addList and
 * addFakeContact keep mList sorted by call time, earliest first, and redraw every row. Taps and
 * long presses pass the row's FakeCall to the profilefragment ClickListener given to the
 * constructor.
 */
package com.brarolin.app.adapter;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brarolin.app.R;
import com.brarolin.app.fragments.profilefragment;
import com.brarolin.app.model.FakeCall;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class profileadapter extends RecyclerView.Adapter<profileadapter.ViewHolder> {
    public List<FakeCall> mList = new ArrayList<>();
    Context context;
    private profilefragment.ClickListener clickListener;

    public profileadapter(profilefragment.ClickListener clickListener, Context context) {
        this.clickListener = clickListener;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.profile_new_row, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder( ViewHolder holder, int position) {

        final FakeCall data = mList.get(position);
        // The label order is name, then number, then Unknown Caller.
        if (TextUtils.isEmpty(data.getName())) {
            if (!TextUtils.isEmpty(data.getNumber())) {
                holder.contact.setText(data.getNumber());
            } else {
                holder.contact.setText("Unknown Caller");
            }
        } else {
            holder.contact.setText(data.getName());
        }
        // A null or empty image string falls back to the default person icon.
        if (data.getImage() != null && !data.getImage().equals("")) {
            holder.userImage.setImageURI(Uri.parse(data.getImage()));
        } else {
            holder.userImage.setImageResource(R.drawable.ic_person);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickListener.onClick(data);
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                clickListener.onLongClick(data);
                // Consuming the long press keeps the click listener from also firing.
                return true;
            }
        });
    }

    /**
     * Reads the display name column from the first row of the query result; it expects a cursor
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
    public int getItemCount() {
        // Reports zero rows when mList has been set to null, which the public field allows.
        if (mList == null) {
            return 0;
        } else {

            return mList.size();
        }


    }

    public FakeCall getItem(int i) {
        return mList.get(i);
    }


    /**
     * Looks up by equals, returning -1 for a contact that is not in the list.
     */
    public int getItemPosition(FakeCall fakeCall) {
        return mList.indexOf(fakeCall);
    }

    /**
     * Ignores a null list. Otherwise it replaces all rows with the entries of list, sorted by
     * time.
     */
    public void addList(List<FakeCall> list) {
        if (mList != null && list != null) {
            mList.clear();
            mList.addAll(list);
            Collections.sort(mList, new Sorter());
            notifyDataSetChanged();
        }
    }

    public boolean removeItem(int position) {
        // With size 3, positions up to 2 are accepted and position 3 returns false. The adapter is
        // not notified, so callers must do so.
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

    /**
     * Row views come from the ids appname and imgicon in profile_new_row.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView contact;
        CircleImageView userImage;

        public ViewHolder(View itemView) {
            super(itemView);
            contact = itemView.findViewById(R.id.appname);
            userImage= itemView.findViewById(R.id.imgicon);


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
