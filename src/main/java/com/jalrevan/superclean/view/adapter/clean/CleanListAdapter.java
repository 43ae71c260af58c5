/*
 * Feeds the clean page's RecyclerView from a list of AbsCleanItem that grows through
 * notifyAddItem. There are two view types. Ad rows (1) inflate item_clean_ad and are filled by a
 * native-ad request through ConfigHelper. Other rows (0) inflate item_clean_list and get a title,
 * a description and a click that starts the matching cleaner activity. Each row's intent is
 * rebuilt on every bind, so extras such as the cache size hold their values from bind time.
 */
package com.jalrevan.superclean.view.adapter.clean;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.UserData;
import com.jalrevan.superclean.model.clean.item.AbsCleanItem;
import com.jalrevan.superclean.model.clean.item.CleanItem_Ad;
import com.jalrevan.superclean.model.clean.item.CleanItem_Audio;
import com.jalrevan.superclean.model.clean.item.CleanItem_CacheScan;
import com.jalrevan.superclean.model.clean.item.CleanItem_Doc;
import com.jalrevan.superclean.model.clean.item.CleanItem_Image;
import com.jalrevan.superclean.model.clean.item.CleanItem_Video;
import com.jalrevan.superclean.model.config.AdType;
import com.jalrevan.superclean.model.config.ConfigHelper;
import com.jalrevan.superclean.view.activity.clean.AudioCleanerActivity;
import com.jalrevan.superclean.view.activity.clean.BaseFileCleanerActivity;
import com.jalrevan.superclean.view.activity.clean.DocCleanerActivity;
import com.jalrevan.superclean.view.activity.clean.DownLoadCleanerActivity;
import com.jalrevan.superclean.view.activity.clean.ImageCleanerActivity;
import com.jalrevan.superclean.view.activity.clean.RubbishCleanScanActivity;
import com.jalrevan.superclean.view.activity.clean.VideoCleanerActivity;

import java.util.ArrayList;
import java.util.List;

import lib.common.core.util.TimeFormatter;

/**
 * Rows of the clean page in the order the scan reports them: the junk-scan row, one row per file
 * group (count and size; a tap opens its cleaner) and ad rows (shown only when an ad shows).
 */
public class CleanListAdapter extends RecyclerView.Adapter<CleanListAdapter.Holder> {
    /**
     * The activity supplies strings and is used to build and start intents and to host ad
     * requests.
     */
    private final Activity activity;
    /**
     * Items are in order of addition, with at most one non-ad item per exact class.
     */
    private final List<AbsCleanItem> items = new ArrayList<>();

    public CleanListAdapter(Activity activity) {
        this.activity = activity;
    }

    /** Adds the row; a later scan's row of a kind already listed replaces it (ad rows are always added). */
    public void notifyAddItem(AbsCleanItem item) {
        for (int i = 0; i < items.size(); i++) {
            // Kinds are compared by exact class, not instanceof, so a subclass counts as its own
            // kind. Ad rows never match, so each ad call appends a new row.
            if (!(item instanceof CleanItem_Ad) && items.get(i).getClass() == item.getClass()) {
                items.set(i, item);
                // Replacing in place keeps the position, so only that row rebinds; for example, a
                // new CleanItem_Image replacing the one at index 2 rebinds only row 2.
                notifyItemChanged(i);
                return;
            }
        }
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // The codes 1 and 0 must match the layout choice in onCreateViewHolder.
        return items.get(position) instanceof CleanItem_Ad ? 1 : 0;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // In the ad layout, the Holder's title and desc are found only if it has those ids, and
        // the ad branch of onBindViewHolder never touches them.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(viewType == 1 ? R.layout.item_clean_ad : R.layout.item_clean_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AbsCleanItem item = items.get(position);
        if (item instanceof CleanItem_Ad) {
            // The ad is rendered into the row's own view group, and the returned flag decides
            // visibility. A failed ad hides the row with GONE but leaves the item in the list, and
            // every rebind requests the ad again.
            boolean shown = ConfigHelper.getInstance().requestAdShow(activity, AdType.AD_TYPE_NATIVE, (ViewGroup) holder.itemView, false, null);
            holder.itemView.setVisibility(shown ? View.VISIBLE : View.GONE);
            return;
        }
        Intent intent;
        if (item instanceof CleanItem_CacheScan) {
            // A last-clean time of 0 is the case that shows the never-cleaned text instead of a
            // formatted time.
            long last = ((CleanItem_CacheScan) item).lastCleanCacheTimeMs;
            holder.title.setText(R.string.junk_files);
            holder.desc.setText(last == 0 ? activity.getString(R.string.clean_cache_never) : activity.getString(R.string.clean_cache_last, TimeFormatter.formatTime(activity, last)));
            // The junk-scan row opens RubbishCleanScanActivity with the cached clean size read
            // from UserData at bind time.
            intent = new Intent(activity, RubbishCleanScanActivity.class).putExtra("from_source", 1)
                    .putExtra("isFromPopup", false).putExtra("allSize", UserData.getCleanCacheSize());
        } else {
            // Any non-ad item that is not the cache scan or one of the four file types below falls
            // back to the downloads screen, which gets no request code.
            int title = R.string.string_downloaded_files;
            intent = new Intent(activity, DownLoadCleanerActivity.class);
            if (item instanceof CleanItem_Doc) {
                title = R.string.string_documents;
                // Each file type passes its own request code under EXTRA_REQUEST_CODE.
                intent = new Intent(activity, DocCleanerActivity.class).putExtra(BaseFileCleanerActivity.EXTRA_REQUEST_CODE, 17);
            } else if (item instanceof CleanItem_Audio) {
                title = R.string.string_audios;
                intent = new Intent(activity, AudioCleanerActivity.class).putExtra(BaseFileCleanerActivity.EXTRA_REQUEST_CODE, 14);
            } else if (item instanceof CleanItem_Image) {
                title = R.string.string_images;
                intent = new Intent(activity, ImageCleanerActivity.class).putExtra(BaseFileCleanerActivity.EXTRA_REQUEST_CODE, 13);
            } else if (item instanceof CleanItem_Video) {
                title = R.string.string_videos;
                intent = new Intent(activity, VideoCleanerActivity.class).putExtra(BaseFileCleanerActivity.EXTRA_REQUEST_CODE, 12);
            }
            // These two extras go to every file-cleaner intent, including the downloads default.
            intent.putExtra("from_source", 1).putExtra("allow_recovery", true);
            holder.title.setText(title);
            // File rows need a non-null item.group, since its object count and friendly total size
            // fill the description.
            holder.desc.setText(activity.getString(R.string.clean_item_files_desc, item.group.getObjectCount(), item.group.getFriendyTotalSize()));
        }
        // Copying into a final local lets the click lambda capture the intent chosen above.
        final Intent target = intent;
        holder.itemView.setOnClickListener(v -> activity.startActivity(target));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the two text views of a list row; for ad rows they are unused.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView desc;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_clean_title);
            desc = itemView.findViewById(R.id.tv_clean_desc);
        }
    }
}
