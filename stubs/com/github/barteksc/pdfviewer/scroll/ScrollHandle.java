// Stands in for AndroidPdfViewer's scroll handle type (library not served).
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
