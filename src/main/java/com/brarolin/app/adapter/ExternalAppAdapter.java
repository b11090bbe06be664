/*
 * Supplies a RecyclerView with a fixed list of seven companion apps, each shown as a card with an
 * icon and a label. The list is built once in the constructor. onCreateViewHolder inflates a row,
 * and onBindViewHolder fills it from the entry at the holder's position. Tapping a card hands that
 * entry's link to whichever activity handles a view intent.
 */
package com.brarolin.app.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.brarolin.app.R;
import com.brarolin.app.constants.ExternalApps;
import com.brarolin.app.model.ExternalApp;

import java.util.ArrayList;

public class ExternalAppAdapter extends RecyclerView.Adapter<ExternalAppAdapter.ExternalAppViewHolder> {
    /**
     * Display order follows the order of insertion in the constructor.
     */
    ArrayList<ExternalApp> apps;

    public ExternalAppAdapter() {
        apps = new ArrayList<>();

        apps.add(new ExternalApp(R.drawable.ic_memi_message, "Memi Message", ExternalApps.MEMI_MESSAGE_APP_URL));
        apps.add(new ExternalApp(R.drawable.ic_memi_draw, "Memi Draw", ExternalApps.MEMI_DRAW_APP_URL));
        apps.add(new ExternalApp(R.drawable.ic_memi_profile, "Memi Profile", ExternalApps.MEMI_PROFILE_APP_URL));
        // The embedded newline breaks this label across two lines on the card.
        apps.add(new ExternalApp(R.drawable.ic_memi_call, "Memi \nCall", ExternalApps.MEMI_CALL_APP_URL));
        apps.add(new ExternalApp(R.drawable.ic_memi_voice, "Memi Voice", ExternalApps.MEMI_VOICE_APP_URL));
        apps.add(new ExternalApp(R.drawable.ic_memi_notify, "Memi Notify", ExternalApps.MEMI_NOTIFY_APP_URL));
        apps.add(new ExternalApp(R.drawable.ic_memi_video, "Memi Video", ExternalApps.MEMI_VIDEO_APP_URL));
    }


    @Override
    public ExternalAppAdapter.ExternalAppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_external_app
                , parent, false);

        return new ExternalAppViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExternalAppViewHolder holder, int position) {

        // Reads the holder's current adapter position instead of the position argument.
        final ExternalApp app = apps.get(holder.getAdapterPosition());

        holder.appName.setText(app.getAppName());

        Glide.with(holder.appIcon.getContext())
                .asDrawable()
                .load(Integer.valueOf(app.getAppIcon()))
                .into(holder.appIcon);

        holder.appCard.setOnClickListener(view -> {
            // Each card opens its app link with an implicit ACTION_VIEW intent, started from the
            // icon's context.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(app.getAppLink()));
            holder.appIcon.getContext().startActivity(intent);

        });
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    public class ExternalAppViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.item_external_app_card)
        CardView appCard;

        @BindView(R.id.item_external_app_icon)
        ImageView appIcon;

        @BindView(R.id.item_external_app_name)
        TextView appName;


        public ExternalAppViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }

    }


}
