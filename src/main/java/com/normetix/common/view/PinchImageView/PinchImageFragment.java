/*
 * Shows one picture. onCreateView downloads it on a shared pool and puts it into the zoom view on
 * the main thread, hiding the spinner whether or not the download works. transformIn and
 * tranformOut run the same 250 ms animation forward or backward between the thumbnail's rectangle
 * and full size, while the whole page fades. tranformOut takes effect only once per fragment and
 * then calls the transform-out listener, at once if there is no view to animate. If the host sets
 * no download listener, a long press shows no save dialog.
 */
package com.normetix.common.view.PinchImageView;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.normetix.common.R;
import com.normetix.common.viewModel.PictureViewModel;
import com.normetix.service.DownLoadImageService;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One zoomable picture of a gallery. It grows out of the thumbnail's rectangle when shown
 * (transformIn) and shrinks back into it when leaving (tranformOut, which then tells the
 * transform-out listener, so the screen can close). A tap leaves; a long press offers to save the
 * picture through the download listener.
 */
public class PinchImageFragment extends Fragment {
    private static final String ARG_PICTURE = "picture";
    /**
     * Static, so at most two pictures load at once across all fragments.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private PictureViewModel picture;
    private View root;
    private PinchZoomImageView imageView;
    private OnTransformOutListener transformOutListener;
    private OnDownloadImageListener downloadImageListener;
    /**
     * Set by the first tranformOut and never cleared, so the fragment leaves only once.
     */
    private boolean leaving;

    public static PinchImageFragment newInstance(PictureViewModel picture) {
        PinchImageFragment fragment = new PinchImageFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_PICTURE, picture);
        fragment.setArguments(args);
        return fragment;
    }

    public void setTransformOutListener(OnTransformOutListener listener) {
        this.transformOutListener = listener;
    }

    public void setDownloadImageListener(OnDownloadImageListener listener) {
        this.downloadImageListener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Read from the arguments, so the picture is still there when the fragment is recreated.
        picture = requireArguments().getParcelable(ARG_PICTURE);
        root = inflater.inflate(R.layout.fragment_pinch_image, container, false);
        imageView = root.findViewById(R.id.img_picture);
        View progress = root.findViewById(R.id.progress_loading);
        imageView.setOnClickListener(v -> tranformOut());
        imageView.setOnLongClickListener(v -> {
            offerSave();
            // Returning true consumes the long press, so no click follows it.
            return true;
        });
        // The download callbacks arrive on a pool thread, so views are touched only through this
        // main-thread handler.
        Handler main = new Handler(Looper.getMainLooper());
        LOADER.submit(new DownLoadImageService(inflater.getContext(), picture.imageUrl, new DownLoadImageService.ImageDownLoadCallBack() {
            @Override
            public void onDownLoadSuccess(Bitmap bitmap) {
                main.post(() -> {
                    progress.setVisibility(View.GONE);
                    imageView.setImageBitmap(bitmap);
                });
            }

            @Override
            public void onDownLoadFailed() {
                // On failure the image stays empty and only the spinner goes away.
                main.post(() -> progress.setVisibility(View.GONE));
            }
        }));
        return root;
    }

    private void offerSave() {
        // With no listener there is nothing to save through, so no dialog is shown.
        if (downloadImageListener == null) {
            return;
        }
        new AlertDialog.Builder(requireContext())
                .setItems(new CharSequence[]{getString(R.string.label_save_image)}, (dialog, which) -> downloadImageListener.onDownloadImage())
                .show();
    }

    /**
     * Grows the picture out of its thumbnail's rectangle (or fades it in when there is none).
     */
    public void transformIn(ImageView.ScaleType scaleType) {
        // With no view yet there is nothing to animate.
        if (root == null) {
            return;
        }
        animate(true, null);
    }

    /**
     * Shrinks the picture back and then tells the transform-out listener.
     */
    public void tranformOut() {
        // Stops a tap and a back press from both leaving, which would call the listener twice.
        if (leaving) {
            return;
        }
        leaving = true;
        // Without a view, or while detached, nothing can animate, so the listener is called at
        // once.
        if (root == null || !isAdded()) {
            notifyOut();
            return;
        }
        animate(false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                notifyOut();
            }
        });
    }

    private void notifyOut() {
        if (transformOutListener != null) {
            transformOutListener.onTransformOut();
        }
    }

    private void animate(boolean in, AnimatorListenerAdapter end) {
        float fromScale = 1f;
        float fromX = 0;
        float fromY = 0;
        Rect bounds = picture == null ? null : picture.bounds;
        // If bounds are missing or empty, or the root is not measured yet, the scale stays 1 with
        // no offset, so only the fade plays.
        if (bounds != null && !bounds.isEmpty() && root.getWidth() > 0 && root.getHeight() > 0) {
            // min keeps the whole picture inside the thumbnail. For example, a 200×100 thumbnail
            // on a 1080×1920 root gives min(0.185, 0.052), about 0.052.
            fromScale = Math.min((float) bounds.width() / root.getWidth(), (float) bounds.height() / root.getHeight());
            // The offset runs from centre to centre, because scaling pivots on the view's centre
            // by default; a thumbnail centred at (300, 500) gives (-240, -460).
            fromX = bounds.centerX() - root.getWidth() / 2f;
            fromY = bounds.centerY() - root.getHeight() / 2f;
        }
        // Going in runs from the thumbnail to full size; going out reverses each pair.
        float[] scale = in ? new float[]{fromScale, 1f} : new float[]{1f, fromScale};
        float[] x = in ? new float[]{fromX, 0} : new float[]{0, fromX};
        float[] y = in ? new float[]{fromY, 0} : new float[]{0, fromY};
        float[] alpha = in ? new float[]{0f, 1f} : new float[]{1f, 0f};
        AnimatorSet set = new AnimatorSet();
        // The picture is scaled and moved, but the whole root is faded, background included.
        set.playTogether(ObjectAnimator.ofFloat(imageView, "scaleX", scale),
                ObjectAnimator.ofFloat(imageView, "scaleY", scale),
                ObjectAnimator.ofFloat(imageView, "translationX", x),
                ObjectAnimator.ofFloat(imageView, "translationY", y),
                ObjectAnimator.ofFloat(root, "alpha", alpha));
        if (end != null) {
            // Only leaving passes a listener, so the listener is called once the shrink ends.
            set.addListener(end);
        }
        set.setDuration(250).start();
    }

    public interface OnTransformOutListener {
        void onTransformOut();
    }

    public interface OnDownloadImageListener {
        void onDownloadImage();
    }
}
