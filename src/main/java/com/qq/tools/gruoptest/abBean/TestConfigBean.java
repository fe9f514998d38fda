package com.qq.tools.gruoptest.abBean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson root of the AB/remote config: the experiments and the remote config values. Both lists
 * start empty, so a fresh bean has no experiments and no values.
 */
public class TestConfigBean {

    @SerializedName("abTest")
    private List<AbTest> abTest = new ArrayList<>();
    @SerializedName("config")
    private List<Config> config = new ArrayList<>();

    public List<AbTest> getAbTest() {
        return abTest;
    }

    public List<Config> getConfig() {
        return config;
    }

    @Override
    public String toString() {
        return "TestConfigBean{abTest=" + abTest + ", config=" + config + '}';
    }
}
