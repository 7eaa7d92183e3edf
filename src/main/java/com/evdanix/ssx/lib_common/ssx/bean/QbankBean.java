/*
 * Groups three lists for the home's question-bank section: plain strings for the percentages,
 * chapter entities, and paper entries from the qbank_transfer types. The setters store the given
 * list itself without copying it, so later changes to that list show through the getter. Any of
 * the lists may be null.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import com.evdanix.qbank_transfer.bean.TestChapterEntity;
import com.evdanix.qbank_transfer.bean.list.PapersEntity;

import java.util.List;

/**
 * The home's question-bank section: the pass percentages, the chapters and the real-exam papers.
 */
public class QbankBean {
    /**
     * Percentages are text, not numbers.
     */
    private List<String> percentage;
    private List<TestChapterEntity> chapter;
    private List<PapersEntity.Paper> jmyt;

    public List<String> getPercentage() {
        return percentage;
    }

    public void setPercentage(List<String> percentage) {
        this.percentage = percentage;
    }

    public List<TestChapterEntity> getChapter() {
        return chapter;
    }

    public void setChapter(List<TestChapterEntity> chapter) {
        this.chapter = chapter;
    }

    public List<PapersEntity.Paper> getJmyt() {
        return jmyt;
    }

    public void setJmyt(List<PapersEntity.Paper> jmyt) {
        this.jmyt = jmyt;
    }
}
