/*
 * Plain holder for one option of a question: the option id, the opention text and the problem_id
 * of the question it belongs to, with getters and setters and no Parcel support.
 */
package com.eltalin.current.metadata;

/**
 * @des:试题选项
 * @ClassName:ProblemOption
 */

public class ProblemOption {
    /**
     * 问题选项id
     */
    private String id;
    /**
     * 问题选项
     */
    private String opention;
    /**
     * 问题id
     */
    private String problem_id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOpention() {
        return opention;
    }

    public void setOpention(String opention) {
        this.opention = opention;
    }

    public String getProblem_id() {
        return problem_id;
    }

    public void setProblem_id(String problem_id) {
        this.problem_id = problem_id;
    }
}
