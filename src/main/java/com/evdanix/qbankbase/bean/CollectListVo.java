/*
 * One page of collected entries: the rows are in the public list field, each with short public
 * fields, and CollectListAdapter shows b and checks e.
 */
package com.evdanix.qbankbase.bean;

import java.util.List;

/** A page of the collected questions. */
public class CollectListVo {
    public List<CollectListItem> list;

    /** a: the entry's id; b: the question's title; c: the paper type; d: the paper id; e: -1 once withdrawn; f: the question id. */
    public static class CollectListItem {
        public long a;
        public String b;
        public int c;
        public long d;
        public int e;
        public long f;
    }
}
