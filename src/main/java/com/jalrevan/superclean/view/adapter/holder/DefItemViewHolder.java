/*
 * Shows one standard home-list row. bindItem fills the icon, title, description and button text
 * from a DefHomeItem. It then styles the row by the item's operation state: WELL, NORMAL or WARN.
 * It adds or clears a lock icon beside the title. A tap anywhere on the row layout calls the
 * item's doOpt.
 */
package com.jalrevan.superclean.view.adapter.holder;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.jalrevan.superclean.jdql.R;
import com.jalrevan.superclean.model.homeitem.DefHomeItem;
import com.jalrevan.superclean.model.homeitem.IHomeItem;

public class DefItemViewHolder extends BaseHomeListViewHolder {

    /**
     * Both arrays are in Color.argb order: alpha, red, green, blue. An alpha of 255 makes the icon
     * tint fully opaque.
     */
    public static final int[] normalColors = {255, 45, 170, 181};
    public static final int[] warnColors = {255, 236, 98, 102};

    private ImageView iconIv;
    private ImageView arrowIv;
    private TextView itemBtn;
    private TextView titleTv;
    private TextView descTv;

    public RelativeLayout itemLayout;

    public DefItemViewHolder(Context context, View itemView) {
        super(context, itemView);
        iconIv = getView(R.id.iv_main_list_item);
        arrowIv = getView(R.id.img_main_list_item_arrow);
        itemBtn = getView(R.id.btn_main_list_item);
        titleTv = getView(R.id.tv_main_title);
        descTv = getView(R.id.tv_main_desc);
        itemLayout = getView(R.id.rl_main_list_item);
    }

    /**
     * Builds the icon tint as an int. Passing true gives the warn colours and false gives the
     * normal ones, so argb(255, 45, 170, 181) is the normal tint.
     */
    public final int getStateColor(boolean isWarn) {
        if (isWarn) {
            return Color.argb(DefItemViewHolder.warnColors[0], DefItemViewHolder.warnColors[1], DefItemViewHolder.warnColors[2], DefItemViewHolder.warnColors[3]);
        } else {
            return Color.argb(DefItemViewHolder.normalColors[0], DefItemViewHolder.normalColors[1], DefItemViewHolder.normalColors[2], DefItemViewHolder.normalColors[3]);
        }
    }

    @Override
    public void bindItem(IHomeItem homeItem) {
        // Any other IHomeItem type leaves the holder's views exactly as its previous bind left
        // them.
        if (homeItem instanceof DefHomeItem) {
            DefHomeItem defItem = (DefHomeItem) homeItem;
            iconIv.setImageResource(defItem.getItemIconResId());
            titleTv.setText(defItem.getItemTitlleText());
            descTv.setText(defItem.getItemDescText());
            itemBtn.setText(defItem.getItemBtnText());

            // A new listener is set on each bind, replacing the one from the last bind. This keeps
            // a recycled row from running the doOpt of an item it used to show.
            itemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    defItem.doOpt();
                }
            });

            // Each branch sets every colour, background and visibility it touches, so a recycled
            // row carries nothing over from its old state. A state with no case here leaves the
            // previous styling in place.
            switch (defItem.getOptState()) {
                case WELL:
                    descTv.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.c_999999, null));
                    itemBtn.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.main_list_item_btn_text_color, null));
                    itemBtn.setBackgroundResource(R.drawable.bg_main_list_item_right_btn);
                    iconIv.setColorFilter(getStateColor(false), PorterDuff.Mode.SRC_ATOP);
                    // In the WELL state the action button is hidden and only the arrow shows. The
                    // other two states do the reverse.
                    itemBtn.setVisibility(View.GONE);
                    arrowIv.setVisibility(View.VISIBLE);
                    break;
                case NORMAL:
                    descTv.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.c_131515, null));
                    itemBtn.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.c_3ae4b1, null));
                    itemBtn.setBackgroundResource(R.drawable.bg_main_list_item_right_btn);
                    iconIv.setColorFilter(getStateColor(false), PorterDuff.Mode.SRC_ATOP);
                    itemBtn.setVisibility(View.VISIBLE);
                    arrowIv.setVisibility(View.GONE);
                    break;
                case WARN:
                    descTv.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.c_ff3621, null));
                    itemBtn.setTextColor(ResourcesCompat.getColor(context.getResources(), R.color.c_ff3621, null));
                    itemBtn.setBackgroundResource(R.drawable.bg_main_list_item_right_btn_red);
                    iconIv.setColorFilter(getStateColor(true), PorterDuff.Mode.SRC_ATOP);
                    itemBtn.setVisibility(View.VISIBLE);
                    arrowIv.setVisibility(View.GONE);
                    break;
            }
            // The lock drawable goes at the end of the title, using its intrinsic size and padded
            // by the qb_px_8 dimension.
            if (defItem.isLock()) {
                Drawable drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.icon_main_list_video_lock, null);
                int spaceUnit = titleTv.getContext().getResources().getDimensionPixelSize(R.dimen.qb_px_8);
                titleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
                titleTv.setCompoundDrawablePadding(spaceUnit);
            } else {
                // Clearing the drawable and padding is needed because a recycled row may still
                // show the lock from an earlier item.
                titleTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                titleTv.setCompoundDrawablePadding(0);
            }
        }
    }

    @Override
    public void onClick(View v) {

    }
}
