// Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc.pdfviewer), not served by any registry and pdfium-based (native) in the real library: shows a PDF file's pages, rendered by the platform's PdfRenderer, in a scrolling column or row.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.util.FitPolicy;

import java.io.File;

/**
 * Swipe, direction, start page, spacing, fit policy and night mode (inverted colours) take effect;
 * double-tap zoom, snapping, fling, antialiasing and annotation choices are accepted and have no
 * effect. A file that cannot be rendered shows a short notice instead.
 */
public class PDFView extends FrameLayout {

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File file;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private int defaultPage;
        private int spacingDp;
        private FitPolicy fitPolicy = FitPolicy.WIDTH;
        private boolean nightMode;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAntialiasing(boolean enableAntialiasing) {
            return this;
        }

        public Configurator spacing(int spacingDp) {
            this.spacingDp = spacingDp;
            return this;
        }

        /**
         * This stub ignores the argument and adds no extra spacing; in the library,
         * autoSpacing(true) adds spacing per page so that each page fits on the screen on its own.
         */
        public Configurator autoSpacing(boolean autoSpacing) {
            return this;
        }

        public Configurator pageFitPolicy(FitPolicy fitPolicy) {
            this.fitPolicy = fitPolicy;
            return this;
        }

        public Configurator fitEachPage(boolean fitEachPage) {
            return this;
        }

        public Configurator pageSnap(boolean pageSnap) {
            return this;
        }

        public Configurator pageFling(boolean pageFling) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enableAnnotationRendering) {
            return this;
        }

        public Configurator nightMode(boolean nightMode) {
            this.nightMode = nightMode;
            return this;
        }

        /**
         * Renders once the view has its size.
         */
        public void load() {
            if (getWidth() == 0 || getHeight() == 0) {
                post(this::load);
                return;
            }
            removeAllViews();
            try {
                show();
            } catch (Throwable e) {
                removeAllViews();
                TextView notice = new TextView(getContext());
                notice.setGravity(Gravity.CENTER);
                notice.setText("PDF: " + file.getName() + " (" + e.getClass().getSimpleName() + ")");
                addView(notice, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            }
        }

        private void show() throws Exception {
            Context context = getContext();
            LinearLayout pages = new LinearLayout(context);
            pages.setOrientation(swipeHorizontal ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
            int spacing = (int) (spacingDp * getResources().getDisplayMetrics().density);
            try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(descriptor)) {
                for (int i = 0; i < renderer.getPageCount(); i++) {
                    try (PdfRenderer.Page page = renderer.openPage(i)) {
                        float scale = fitPolicy == FitPolicy.WIDTH ? (float) getWidth() / page.getWidth()
                                : fitPolicy == FitPolicy.HEIGHT ? (float) getHeight() / page.getHeight()
                                : Math.min((float) getWidth() / page.getWidth(), (float) getHeight() / page.getHeight());
                        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, (int) (page.getWidth() * scale)),
                                Math.max(1, (int) (page.getHeight() * scale)), Bitmap.Config.ARGB_8888);
                        bitmap.eraseColor(Color.WHITE);
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                        ImageView image = new ImageView(context);
                        image.setImageBitmap(bitmap);
                        if (nightMode) {
                            image.setColorFilter(new ColorMatrixColorFilter(new ColorMatrix(new float[]{
                                    -1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0})));
                        }
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
                        params.gravity = Gravity.CENTER;
                        if (i > 0) {
                            if (swipeHorizontal) {
                                params.leftMargin = spacing;
                            } else {
                                params.topMargin = spacing;
                            }
                        }
                        pages.addView(image, params);
                    }
                }
            }
            ViewGroup scroller = swipeHorizontal ? new HorizontalScrollView(context) : new ScrollView(context);
            scroller.addView(pages);
            if (!enableSwipe) {
                scroller.setOnTouchListener((v, event) -> true);
            }
            addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            if (defaultPage > 0 && defaultPage < pages.getChildCount()) {
                scroller.post(() -> {
                    View target = pages.getChildAt(defaultPage);
                    scroller.scrollTo(target.getLeft(), target.getTop());
                });
            }
        }
    }
}
