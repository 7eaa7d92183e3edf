/*
 * Immutable value for one agreement row: the constructor sets all four fields once and they are
 * only read afterwards, so changing a row means building a new one.
 */
package com.evdanix.ai_class.ui_new.course_home.bean;

/**
 * A row of the class home's agreement list: its name, a note, its state ("已签署", "已失效" ...)
 * and its type (1 insurance, 2 course agreement, 3 scholarship, 4 opening agreement, 5 job
 * agreement, 6 service guarantee), which decides what a tap opens.
 */
public class TcpBean {
    private final String name;
    private final String info;
    private final String state;
    /**
     * A type code from 1 to 6 as listed above; this class does not check the range.
     */
    private final int type;

    public TcpBean(String name, String info, String state, int type) {
        this.name = name;
        this.info = info;
        this.state = state;
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public String getState() {
        return state;
    }

    public int getType() {
        return type;
    }
}
