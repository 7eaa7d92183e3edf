/*
 * Keeps stroke lists per document and per page in memory, creating a document's page map the first
 * time it is asked for.
 */
package com.bokecc.ccdocview.model;

import android.content.Context;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The strokes of each document, by page. */
public class DocDataStore {
    /**
     * Document id to page number to that page's strokes; the maps returned are the stored ones, so
     * callers' edits persist here.
     */
    private final Map<String, Map<Integer, List<StrokeItem>>> docs = new HashMap<>();

    public DocDataStore(Context context) {
    }

    /** The strokes of the document by page number; an unknown document starts empty. */
    public Map<Integer, List<StrokeItem>> getDocData(String docId) {
        Map<Integer, List<StrokeItem>> pages = docs.get(docId);
        if (pages == null) {
            pages = new HashMap<>();
            docs.put(docId, pages);
        }
        return pages;
    }

    /** One stroke of a page. */
    public static class StrokeItem {
    }
}
