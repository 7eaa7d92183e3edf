/*
 * Read-only page of papers from QbankApi.papers: the outer type wraps the list, and each Paper
 * carries only its id and name.
 */
package com.evdanix.qbank_transfer.bean.list;

import java.util.List;

/**
 * A page of the question bank's papers.
 */
public class PapersEntity {
    private List<Paper> papers;

    public List<Paper> getPapers() {
        return papers;
    }

    /** One paper. */
    public static class Paper {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
