/*
 * Ten float figures that can pass between Android components as a Parcelable. writeToParcel writes
 * the fields in one fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. There are no setters, so values come from direct field filling or from
 * a parcel.
 */
package com.evdanix.ai_class.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A class's learning report: the class's and the user's progress (percent) and the user's study
 * hours, in total and by kind (live, replay, video and audio lessons, homework, question bank,
 * free videos).
 */
public class ClassLearnReportBean implements Parcelable {

    private float classAvg;
    private float myRateOfLearn;
    private float myTotalTime;
    private float myLRequiredCoursesTime;
    private float myRRequiredCoursesTime;
    private float myVRequiredCoursesTime;
    private float myMRequiredCoursesTime;
    private float myHomeTime;
    private float myTikuTime;
    private float myFreeVideoTime;

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default constructor;
     * it leaves every figure at 0.
     */
    public ClassLearnReportBean() {
    }

    /**
     * Reads must match writeToParcel one for one: the parcel holds only the raw floats with no
     * names, so swapping two reads would silently swap their values, and a new field must be added
     * at the same position in both methods.
     */
    protected ClassLearnReportBean(Parcel in) {
        classAvg = in.readFloat();
        myRateOfLearn = in.readFloat();
        myTotalTime = in.readFloat();
        myLRequiredCoursesTime = in.readFloat();
        myRRequiredCoursesTime = in.readFloat();
        myVRequiredCoursesTime = in.readFloat();
        myMRequiredCoursesTime = in.readFloat();
        myHomeTime = in.readFloat();
        myTikuTime = in.readFloat();
        myFreeVideoTime = in.readFloat();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order defines the parcel layout, e.g. classAvg is the first float written and
        // myFreeVideoTime the tenth.
        dest.writeFloat(classAvg);
        dest.writeFloat(myRateOfLearn);
        dest.writeFloat(myTotalTime);
        dest.writeFloat(myLRequiredCoursesTime);
        dest.writeFloat(myRRequiredCoursesTime);
        dest.writeFloat(myVRequiredCoursesTime);
        dest.writeFloat(myMRequiredCoursesTime);
        dest.writeFloat(myHomeTime);
        dest.writeFloat(myTikuTime);
        dest.writeFloat(myFreeVideoTime);
    }

    @Override
    public int describeContents() {
        // 0 because the parcel holds only floats and no file descriptors.
        return 0;
    }

    /**
     * The Parcelable contract requires this static CREATOR field, which Android uses to rebuild
     * the object from a parcel.
     */
    public static final Creator<ClassLearnReportBean> CREATOR = new Creator<ClassLearnReportBean>() {
        @Override
        public ClassLearnReportBean createFromParcel(Parcel in) {
            return new ClassLearnReportBean(in);
        }

        @Override
        public ClassLearnReportBean[] newArray(int size) {
            // newArray only allocates; its elements stay null.
            return new ClassLearnReportBean[size];
        }
    };

    public float getClassAvg() {
        return classAvg;
    }

    public float getMyRateOfLearn() {
        return myRateOfLearn;
    }

    public float getMyTotalTime() {
        return myTotalTime;
    }

    public float getMyLRequiredCoursesTime() {
        return myLRequiredCoursesTime;
    }

    public float getMyRRequiredCoursesTime() {
        return myRRequiredCoursesTime;
    }

    public float getMyVRequiredCoursesTime() {
        return myVRequiredCoursesTime;
    }

    public float getMyMRequiredCoursesTime() {
        return myMRequiredCoursesTime;
    }

    public float getMyHomeTime() {
        return myHomeTime;
    }

    public float getMyTikuTime() {
        return myTikuTime;
    }

    public float getMyFreeVideoTime() {
        return myFreeVideoTime;
    }
}
