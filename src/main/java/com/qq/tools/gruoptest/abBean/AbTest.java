package com.qq.tools.gruoptest.abBean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one experiment entry. Every String field starts as "" and argVars as an empty
 * list, so a key missing from the JSON keeps these defaults instead of null. A key sent with an
 * explicit null still sets null.
 */
public class AbTest {

    @SerializedName("exName")
    private String exName = "";
    @SerializedName("arg")
    private String arg = "";
    @SerializedName("channel")
    private String channel = "";
    @SerializedName("eTime")
    private String eTime = "";
    @SerializedName("groupArg")
    private String groupArg = "";
    @SerializedName("groupName")
    private String groupName = "";
    @SerializedName("groupId")
    private long groupId = 0;
    @SerializedName("newUser")
    private int newUser;
    @SerializedName("open")
    private int open;
    @SerializedName("random")
    private int random;
    @SerializedName("recover")
    private int recover;
    @SerializedName("sTime")
    private String sTime="";
    @SerializedName("ver")
    private String ver="";
    @SerializedName("verComparator")
    private String verComparator = "";
    @SerializedName("countryCode")
    private String countryCode = "";
    @SerializedName("countryCompareType")
    private String countryCompareType = "";
    /**
     * Holds one entry per comma-separated value in arg, and clcABConfig relies on the two counts
     * matching.
     */
    @SerializedName("argVars")
    private List<Arg_vars> argVars = new ArrayList<>();

    public String getExName() {
        return exName;
    }

    public void setExName(String exName) {
        this.exName = exName;
    }

    public void setArg(String arg) {
        this.arg = arg;
    }

    public String getArg() {
        return arg;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setETime(String eTime) {
        this.eTime = eTime;
    }

    public String getETime() {
        return eTime;
    }

    public void setGroupArg(String groupArg) {
        this.groupArg = groupArg;
    }

    public String getGroupArg() {
        return groupArg;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupName() {
        return groupName;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public void setNewUser(int newUser) {
        this.newUser = newUser;
    }

    public int getNewUser() {
        return newUser;
    }

    public void setOpen(int open) {
        this.open = open;
    }

    public int getOpen() {
        return open;
    }

    public void setRandom(int random) {
        this.random = random;
    }

    public int getRandom() {
        return random;
    }

    public void setRecover(int recover) {
        this.recover = recover;
    }

    public int getRecover() {
        return recover;
    }

    public void setSTime(String sTime) {
        this.sTime = sTime;
    }

    public String getSTime() {
        return sTime;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public String getVer() {
        return ver;
    }

    public String getVerComparator() {
        return verComparator;
    }

    public void setVerComparator(String verComparator) {
        this.verComparator = verComparator;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryCompareType() {
        return countryCompareType;
    }

    public void setCountryCompareType(String countryCompareType) {
        this.countryCompareType = countryCompareType;
    }

    public List<Arg_vars> getArgVars() {
        return argVars;
    }

    public void setArgVars(List<Arg_vars> argVars) {
        this.argVars = argVars;
    }

    /**
     * 根据Key获取配置对应的Value值
     * @param key
     * @param groupArg
     * @return
     */
    public String clcABConfig(String key,int groupArg){
        //实验arg和动态的groupArg个数是否一致，效验一下，未通过默认走线上版本
        if(getArg().split(",").length == getArgVars().size()){
            // Only reached when the counts match. groupArg is used directly as an index into
            // argVars, so it must lie between 0 and argVars.size() - 1. For example, arg "a,b,c"
            // has three parts, needs three argVars, and accepts groupArg 0 to 2.
            List<Vars>  vars=new ArrayList<>();
            vars = getArgVars().get(groupArg).getVars();
            // The first matching key wins, and later duplicates of the same key are ignored.
            for(int i=0;i<vars.size();i++){
                if(vars.get(i).getKey().equals(key)){
                    // The default value is returned through toString(), whatever its JSON type.
                    return vars.get(i).getDefaultValue().toString();
                }
            }
        }
        // An empty string is returned both for a count mismatch and for a key that is not found,
        // so callers cannot tell the two apart.
        return "";
    }

    @Override
    public String toString() {
        return "AbTest{" +
                "exName='" + exName + '\'' +
                ", arg='" + arg + '\'' +
                ", channel='" + channel + '\'' +
                ", eTime='" + eTime + '\'' +
                ", groupArg='" + groupArg + '\'' +
                ", groupName='" + groupName + '\'' +
                ", groupId=" + groupId +
                ", newUser=" + newUser +
                ", open=" + open +
                ", random=" + random +
                ", recover=" + recover +
                ", sTime='" + sTime + '\'' +
                ", ver='" + ver + '\'' +
                ", verComparator='" + verComparator + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", countryCompareType='" + countryCompareType + '\'' +
                ", argVars=" + argVars +
                '}';
    }
}
