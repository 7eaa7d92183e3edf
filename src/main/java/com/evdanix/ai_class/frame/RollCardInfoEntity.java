/*
 * Holds the roll-call card as plain mutable values with no checks; a value never set stays null or
 * 0.
 */
package com.evdanix.ai_class.frame;

/**
 * The student's roll-call card as the server sends it (classes/getStudent) and the roll-card form
 * saves it: student id and number, name, course basics and whether job recommendation is wanted
 * (1 yes, 0 no). The host is told when it changes.
 */
public class RollCardInfoEntity {
    /**
     * id is a Long and may be null, unlike the int fields.
     */
    private Long id;
    private String sid;
    private String name;
    /**
     * level keeps the level's text and levelId its number; nothing here keeps the two in step.
     */
    private String level;
    private int levelId;
    /**
     * Any int is accepted, not only 1 or 0.
     */
    private int recommendWork;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getRecommendWork() {
        return recommendWork;
    }

    public void setRecommendWork(int recommendWork) {
        this.recommendWork = recommendWork;
    }
}
