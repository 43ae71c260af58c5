/*
 * Shows a list of IBasicCPUData items, each bound through OnePicViewHolder.initWidgetWithData in a
 * single view type.
 */
package com.jalrevan.superclean.view.baidu;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.jalrevan.superclean.jdql.R;

import java.util.List;

/** The content feed of the result page: one single-picture row per item. */
public class CPUAdapter extends RecyclerView.Adapter<OnePicViewHolder> {
    /**
     * This is the caller's list, held by reference, so the caller must notify this adapter after
     * changing it.
     */
    private final List<IBasicCPUData> dataList;

    public CPUAdapter(List<IBasicCPUData> dataList) {
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public OnePicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses the item_feed_one_pic layout.
        return new OnePicViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_feed_one_pic, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OnePicViewHolder holder, int position) {
        holder.initWidgetWithData(dataList.get(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
