/*
 * Builder collects the context, items, click listener and grid layout, then show() builds a Dialog
 * pinned to the bottom at full width, with an ItemAdapter grid over the items. The static
 * showingDialog holds the latest sheet. show() first closes one still up on the same activity. A
 * dialog's dismiss listener clears the field only if the field still points at that dialog.
 * Tapping an item closes the sheet before the listener receives the item's position.
 */
package com.normetix.common;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normetix.common.utils.UIUtil;
import com.normetix.common.view.popview.PopMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet at the bottom of the screen with a grid of menu items (icon over title) and a cancel
 * row. One such sheet is shown at a time on a screen; isDialogShowing tells whether it is up.
 */
public class CommonBottomShowViewTool {
    /**
     * Static, so it outlives the screen that opened it; it stays set until that dialog's dismiss
     * listener clears it.
     */
    private static Dialog showingDialog;

    public static boolean isDialogShowing() {
        return showingDialog != null && showingDialog.isShowing();
    }

    public interface CommonBottomItemClickListener {
        void onItemClick(int position);
    }

    public static class Builder {
        private Context context;
        private List<PopMenuItem> data = new ArrayList<>();
        private CommonBottomItemClickListener listener;
        /**
         * Four items per row unless setSpanCount changes it.
         */
        private int spanCount = 4;
        /**
         * 0 by default, which adds no side padding.
         */
        private int specialSpan;

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }

        /**
         * The list is held by reference, not copied; the adapter reads it each time it binds a
         * row.
         */
        public Builder setData(List<PopMenuItem> data) {
            this.data = data;
            return this;
        }

        public Builder setListener(CommonBottomItemClickListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Items in a row.
         */
        public Builder setSpanCount(int spanCount) {
            // GridLayoutManager rejects a span count below 1, so 0 or a negative value becomes a
            // single column.
            this.spanCount = Math.max(1, spanCount);
            return this;
        }

        /**
         * Space (dp) left and right of the grid.
         */
        public Builder setSpecialSpan(int specialSpan) {
            this.specialSpan = specialSpan;
            return this;
        }

        public Builder show() {
            // A sheet still up on this same activity is closed first. A sheet owned by another
            // activity is left open and only loses its place in showingDialog.
            if (isDialogShowing() && showingDialog.getOwnerActivity() == context) {
                showingDialog.dismiss();
            }
            Dialog dialog = new Dialog(context, R.style.NormetixCommonDialog);
            View content = LayoutInflater.from(context).inflate(R.layout.dialog_common_bottom_show, null);
            RecyclerView recycler = content.findViewById(R.id.recycler_items);
            // Converted from dp to pixels and applied to both sides; the top and bottom padding
            // are kept as they are.
            int side = UIUtil.dip2pixel(context, specialSpan);
            recycler.setPadding(side, recycler.getPaddingTop(), side, recycler.getPaddingBottom());
            recycler.setLayoutManager(new GridLayoutManager(context, spanCount));
            recycler.setAdapter(new ItemAdapter(dialog));
            content.findViewById(R.id.txt_cancel).setOnClickListener(v -> dialog.dismiss());
            dialog.setContentView(content);
            // The dismiss callback is delivered after dismiss() returns. By then, an item's
            // listener may already have shown a newer sheet, and this check keeps that newer sheet
            // in showingDialog.
            dialog.setOnDismissListener(d -> {
                if (showingDialog == d) {
                    showingDialog = null;
                }
            });
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                // Full width, as tall as the content.
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
            // Set before show(), so isDialogShowing reports the new sheet as soon as it is
            // visible.
            showingDialog = dialog;
            dialog.show();
            return this;
        }

        private class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
            private final Dialog dialog;

            ItemAdapter(Dialog dialog) {
                this.dialog = dialog;
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_common_bottom_show, parent, false);
                // ViewHolder is abstract, so an empty anonymous subclass serves; rows are found by
                // id on each bind.
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                PopMenuItem item = data.get(position);
                ((TextView) holder.itemView.findViewById(R.id.txt_title)).setText(item.getTitle());
                ImageView icon = holder.itemView.findViewById(R.id.img_icon);
                icon.setImageDrawable(item.getIcon());
                // With no icon the slot is removed, and the title stands alone.
                icon.setVisibility(item.getIcon() == null ? View.GONE : View.VISIBLE);
                holder.itemView.setOnClickListener(v -> {
                    // Closes the sheet first, so a listener that opens another sheet finds this
                    // one already gone.
                    dialog.dismiss();
                    if (listener != null) {
                        // Read when the row is tapped, not captured at bind time, so it matches
                        // the holder's current place in the list.
                        listener.onItemClick(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        }
    }
}
