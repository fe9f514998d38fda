package com.qq.tools.gruoptest.abBean;

import com.google.gson.annotations.SerializedName;

/**
 * One variable of an experiment group: a remote config key and its value in that group.
 */
public class Vars {

    @SerializedName("key")
    private String key = "";
    /**
     * Any JSON type; callers read it through toString().
     */
    @SerializedName("defaultValue")
    private Object defaultValue = "";

    public String getKey() {
        return key;
    }

    public Object getDefaultValue() {
        return defaultValue;
    }

    @Override
    public String toString() {
        return "Vars{key='" + key + "', defaultValue=" + defaultValue + '}';
    }
}
