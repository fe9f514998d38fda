package com.qq.tools.gruoptest.abBean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The variables of one experiment group (one per comma-separated share in AbTest.arg).
 */
public class Arg_vars {

    @SerializedName("vars")
    private List<Vars> vars = new ArrayList<>();

    public List<Vars> getVars() {
        return vars;
    }

    @Override
    public String toString() {
        return "Arg_vars{vars=" + vars + '}';
    }
}
