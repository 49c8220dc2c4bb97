/*
 * Binds the company video detail screen: the video player, the comment list, the comment input
 * with its send control, and the collect row with its icon and label. Each view is resolved by id
 * under root once in the constructor and then held in a final field, so callers update these
 * widgets directly instead of searching the tree again.
 */
package com.normetix.business.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.normetix.business.R;

/**
 * Binding of layout activity_company_video_detail.
 */
public class ActivityCompanyVideoDetailBinding extends LayoutBinding {
    public final com.normetix.common.view.jzvd.NormetixVideoPlayer videoPlayer;
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    public final android.widget.EditText edtComment;
    public final android.widget.TextView txtSend;
    public final android.widget.LinearLayout llayoutCollect;
    public final android.widget.ImageView imgCollect;
    public final android.widget.TextView txtCollect;

    public ActivityCompanyVideoDetailBinding(DataBindingComponent component, View root) {
        super(component, root);
        videoPlayer = root.findViewById(R.id.video_player);
        recyclerView = root.findViewById(R.id.recycler_view);
        edtComment = root.findViewById(R.id.edt_comment);
        txtSend = root.findViewById(R.id.txt_send);
        llayoutCollect = root.findViewById(R.id.llayout_collect);
        imgCollect = root.findViewById(R.id.img_collect);
        txtCollect = root.findViewById(R.id.txt_collect);
    }
}
