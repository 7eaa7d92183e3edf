/*
 * Holds one class tab's tip as four write-only values and compares tips by value, so two tips made
 * from the same class, validity time, text and tab count as one in sets, maps and equality checks.
 */
package com.evdanix.ai_class.frame;

/**
 * The tip that a class tab shows (a lesson now or later today) and the tab it belongs to.
 */
public class ClassTabTipBean {
    private int classId;
    private long validityTime;
    private String tipContent;
    private int tabIndex;

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public void setValidityTime(long validityTime) {
        this.validityTime = validityTime;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    /** Two tips are the same when all their values are. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ClassTabTipBean)) {
            return false;
        }
        ClassTabTipBean other = (ClassTabTipBean) o;
        // All four values must match; tipContent goes through Objects.equals, so two null texts
        // are equal and a null never throws.
        return classId == other.classId && validityTime == other.validityTime && tabIndex == other.tabIndex
                && java.util.Objects.equals(tipContent, other.tipContent);
    }

    @Override
    public int hashCode() {
        // Hashes the same four values equals compares, so equal tips land in the same bucket; a
        // tip changed by a setter while it is a key in a hash set or map can no longer be found
        // there.
        return java.util.Objects.hash(classId, validityTime, tipContent, tabIndex);
    }
}
