// Stands in for AndroidPdfViewer's first-render listener (library not served).
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages);
}
