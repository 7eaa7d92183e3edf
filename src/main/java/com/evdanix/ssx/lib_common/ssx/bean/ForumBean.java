/*
 * Bundles the forum library's label and top-topic entities into one section's data.
 */
package com.evdanix.ssx.lib_common.ssx.bean;

import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;

import java.util.List;

/**
 * The home's forum section: the group's topic labels and its pinned topics.
 */
public class ForumBean {
    /**
     * topicBeans holds the labels and hot3Beans the pinned topics; each is null until its setter
     * runs.
     */
    private List<LabelLunTanHomeSearch> topicBeans;
    private List<TopicGeneralTop3> hot3Beans;

    public List<LabelLunTanHomeSearch> getTopicBeans() {
        return topicBeans;
    }

    public void setTopicBeans(List<LabelLunTanHomeSearch> topicBeans) {
        this.topicBeans = topicBeans;
    }

    public List<TopicGeneralTop3> getHot3Beans() {
        return hot3Beans;
    }

    public void setHot3Beans(List<TopicGeneralTop3> hot3Beans) {
        this.hot3Beans = hot3Beans;
    }
}
