/*
 * Represents one answer entry for a question: the problem id, the chosen option id and an answer
 * text, all strings. It is Parcelable and writes and reads the three fields in one fixed order, so
 * a list of these entries can be passed between components.
 */
package com.eltalin.current.metadata;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @des:提交试题时候，试题对象
 * @ClassName:ProblemListInfo
 */

public class ProblemListInfo implements Parcelable {

    private String problem_id;
    private String option_id;
    private String problem_answer;

    public String getProblem_id() {
        return problem_id;
    }

    public void setProblem_id(String problem_id) {
        this.problem_id = problem_id;
    }

    public String getOption_id() {
        return option_id;
    }

    public void setOption_id(String option_id) {
        this.option_id = option_id;
    }

    public String getProblem_answer() {
        return problem_answer;
    }

    public void setProblem_answer(String problem_answer) {
        this.problem_answer = problem_answer;
    }

    public ProblemListInfo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order is problem_id, option_id, problem_answer, and the constructor below must read
        // in this same sequence. A null in any of the three round-trips as null.
        dest.writeString(this.problem_id);
        dest.writeString(this.option_id);
        dest.writeString(this.problem_answer);
    }

    /**
     * Because values are matched by position, adding a field here without adding it at the same
     * point in writeToParcel would shift every later read.
     */
    protected ProblemListInfo(Parcel in) {
        this.problem_id = in.readString();
        this.option_id = in.readString();
        this.problem_answer = in.readString();
    }

    /**
     * CREATOR lets Android rebuild single entries, and arrays of them, from a Parcel.
     */
    public static final Creator<ProblemListInfo> CREATOR = new Creator<ProblemListInfo>() {
        @Override
        public ProblemListInfo createFromParcel(Parcel source) {
            return new ProblemListInfo(source);
        }

        @Override
        public ProblemListInfo[] newArray(int size) {
            return new ProblemListInfo[size];
        }
    };
}
