package com.qq.tools.obtainconfig.configBean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson "attribution" section: the attribution services to start, in order.
 */
public class Attribution {

    @SerializedName("list")
    private List<AttributionList> list;

    public List<AttributionList> getList() {
        return list;
    }

    @Override
    public String toString() {
        return "Attribution{list=" + list + '}';
    }
}
