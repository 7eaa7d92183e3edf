// Stands in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer, not served):
// it renders nothing; it counts the document's pages, keeps the page shown and reports the load,
// the first render and each page change to the listeners, as the library does.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private int pageCount;
    private int currentPage;
    private boolean recycled = true;
    private OnPageChangeListener pageChangeListener;

    public PDFView(Context context) {
        super(context);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    public void jumpTo(int page) {
        if (recycled || pageCount == 0) {
            return;
        }
        int target = Math.max(0, Math.min(page, pageCount - 1));
        currentPage = target;
        if (pageChangeListener != null) {
            pageChangeListener.onPageChanged(target, pageCount);
        }
    }

    public void fitToWidth(int page) {
        jumpTo(page);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageCount() {
        return pageCount;
    }

    public boolean isRecycled() {
        return recycled;
    }

    public void recycle() {
        recycled = true;
        pageCount = 0;
        currentPage = 0;
    }

    public class Configurator {
        private final byte[] bytes;
        private int defaultPage;
        private OnRenderListener renderListener;
        private OnLoadCompleteListener loadListener;
        private OnPageChangeListener changeListener;

        Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public Configurator defaultPage(int page) {
            this.defaultPage = page;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean enable) {
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            this.renderListener = listener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener listener) {
            this.loadListener = listener;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            this.changeListener = listener;
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            return this;
        }

        public void load() {
            // Pages are counted from the raw bytes, so page objects inside compressed object
            // streams are missed and such a file loads with 0 pages, where AndroidPdfViewer counts
            // them through Pdfium; loading also runs at once on the caller's thread, while the
            // library decodes in the background and calls the listeners later.
            Matcher m = PAGE.matcher(new String(bytes, StandardCharsets.ISO_8859_1));
            int pages = 0;
            while (m.find()) {
                pages++;
            }
            pageCount = pages;
            recycled = false;
            pageChangeListener = changeListener;
            currentPage = 0;
            if (loadListener != null) {
                loadListener.loadComplete(pageCount);
            }
            jumpTo(defaultPage);
            if (renderListener != null) {
                renderListener.onInitiallyRendered(pageCount);
            }
        }
    }
}
