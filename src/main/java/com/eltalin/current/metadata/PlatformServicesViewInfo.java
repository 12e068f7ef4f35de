/*
 * Holds only the problem name string for one platform service question, with a getter and a
 * setter.
 */
package com.eltalin.current.metadata;

/**
 * 平台服务的一个问题。
 */
public class PlatformServicesViewInfo {

    private String problem_name;

    public String getProblem_name() {
        return problem_name;
    }

    public void setProblem_name(String problem_name) {
        this.problem_name = problem_name;
    }
}
