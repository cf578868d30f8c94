// Stand-in for android-pdf-viewer's com.github.barteksc.pdfviewer.PDFView (not served on Maven
// Central): only the members this app calls. load() opens the file through the PdfiumCore stand-in,
// shows page 1 as a bitmap fitted to the view's width, and reports the page count. Loading runs
// on the calling thread.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.shockwave.pdfium.PdfDocument;
import com.shockwave.pdfium.PdfiumCore;

import java.io.File;
import java.io.IOException;

public class PDFView extends View {

    private static final String TAG = "PDFView";

    private Bitmap pageBitmap;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws one fixed bitmap from the top at the view's width, with no scrolling or zoom,
        // unlike the library.
        if (pageBitmap != null) {
            int width = getWidth();
            int height = width * pageBitmap.getHeight() / pageBitmap.getWidth();
            canvas.drawBitmap(pageBitmap, null, new Rect(0, 0, width, height), null);
        }
    }

    public class Configurator {

        private final File file;
        private OnLoadCompleteListener onLoadCompleteListener;

        private Configurator(File file) {
            this.file = file;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public void load() {
            PdfiumCore pdfiumCore = new PdfiumCore(getContext());
            try {
                PdfDocument document = pdfiumCore.newDocument(ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY));
                int pageCount = pdfiumCore.getPageCount(document);
                pdfiumCore.openPage(document, 0);
                int pageWidth = pdfiumCore.getPageWidthPoint(document, 0);
                int pageHeight = pdfiumCore.getPageHeightPoint(document, 0);
                // Rendered at the view's width once it is laid out, at 72 dpi before that.
                int width = getWidth() > 0 ? getWidth() : pageWidth;
                int height = pageHeight * width / pageWidth;
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                pdfiumCore.renderPageBitmap(document, bitmap, 0, 0, 0, width, height);
                pdfiumCore.closeDocument(document);
                pageBitmap = bitmap;
                invalidate();
                if (onLoadCompleteListener != null) {
                    onLoadCompleteListener.loadComplete(pageCount);
                }
            } catch (IOException e) {
                Log.e(TAG, "load pdf error", e);
            }
        }
    }
}
