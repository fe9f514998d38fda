package com.qq.tools.gruoptest.abBean;

import com.google.gson.annotations.SerializedName;
import com.qq.tools.Util_Loggers;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one remote config value: key, default_value, and optionally targeting
 * conditions with the value that applies to users who meet all of them.
 */
public class Config {

    @SerializedName("key")
    private String key = "";
    /**
     * Any JSON type; callers read it through toString().
     */
    @SerializedName("default_value")
    private Object default_value = "";
    @SerializedName("conditions")
    private List<CompreCondition> conditions = new ArrayList<>();
    @SerializedName("condition_value")
    private Object condition_value;

    public String getKey() {
        return key;
    }

    public Object getDefault_value() {
        return default_value;
    }

    /**
     * When there are conditions and every one passes CompreCondition.checkCondition, the
     * condition value (if given) replaces default_value. Otherwise default_value is kept.
     */
    public void dealWithCondition() {
        if (conditions == null || conditions.isEmpty() || condition_value == null) {
            return;
        }
        for (CompreCondition condition : conditions) {
            if (!condition.checkCondition()) {
                return;
            }
        }
        Util_Loggers.LogE("config " + key + " 满足条件, value = " + condition_value);
        default_value = condition_value;
    }

    @Override
    public String toString() {
        return "Config{" +
                "key='" + key + '\'' +
                ", default_value=" + default_value +
                ", conditions=" + conditions +
                ", condition_value=" + condition_value +
                '}';
    }
}
