package com.qq.tools.gruoptest.abBean;

import com.google.gson.annotations.SerializedName;
import com.qq.tools.ToolsUtil;
import com.qq.tools.Util_Loggers;
import com.qq.tools.savedata.Util_CommPrefers;

/**
 * Gson model of one targeting rule. name picks which local value is compared, relation picks the
 * operator, and value is the configured side.
 */
public class CompreCondition {

    @SerializedName("name")
    private String name="";
    @SerializedName("relation")
    private String relation="";
    @SerializedName("value")
    private String value="";

    public void setName(String name) {
        this.name = name;
    }
    public String getName() {
        return name;
    }

    public void setRelation(String relation) {
        this.relation = relation;
    }
    public String getRelation() {
        return relation;
    }

    public void setValue(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }

    /**
     * Returns false for any name other than version, channel, country or newUser, so an unknown
     * rule never matches.
     */
    public boolean checkCondition(){
        boolean isSuccess=false;

        String configName = getName();
        String configValue = getValue();
        String relation = getRelation();
        switch (configName) {
            case "version":
                //版本号比较
                String versionName = ToolsUtil.getVersionName();
                isSuccess=isEligible(versionName,configValue,relation,configName);
                break;
            case "channel":
                //渠道前后加逗号，用于包含判断
                String channelName=","+ToolsUtil.getChannelName()+",";
                isSuccess=isEligible(channelName,configValue,relation,configName);

                break;
            case "country":
                //国家前后加逗号，用于包含判断
                String localCountry=","+ToolsUtil.getSystemCountry()+",";
                isSuccess=isEligible(localCountry,configValue,relation,configName);

                break;
                case "newUser":
                //是否是新用户判断，是的话传"1"，否则传"0"
                boolean newUser = Util_CommPrefers.getBoolean("IS_ABTEST_NEWUEER", true);
                String currentNewUser=newUser?"1":"0";
                isSuccess=isEligible(currentNewUser,configValue,relation,configName);
                break;
        }
        return isSuccess;
    }


    /**
     * desc:是否符合该条件
     * 思路：
     * 1.是version的时候看是否有别的大小比较
     * @param currentFlat 当前标志
     * @param configFlat 对应配置标志
     * @param relation 判断条件
     * @param type 判断的是哪个
     * @return
     */
    private boolean isEligible(String currentFlat,String configFlat,String relation,String type) {
        //这里只用来比较版本的，int转换
        int localVersionCode=0;
        int configVersionCode=0;

        // Only version gets a numeric code. For any other name both codes stay 0, so GT and LT
        // fail while GE and LE pass.
        if(type.equals("version")){
            String[] versionArray = currentFlat.split("\\.");
            if(versionArray.length>2){
                // Packs major.minor.patch into one int, so "2.10.3" becomes 2*1000000 + 10*1000 +
                // 3 = 2010003. Minor or patch parts above 999 spill into the next part. A local
                // version with fewer than three parts leaves both codes at 0. A non-numeric suffix
                // on the patch part is ignored; any other non-numeric part throws
                // NumberFormatException.
                localVersionCode=Integer.parseInt(versionArray[2].replaceAll("\\D.*$", ""));
                localVersionCode+=Integer.parseInt(versionArray[1])*1000;
                localVersionCode+=Integer.parseInt(versionArray[0])*1000000;
                String[] strArrayVersion = configFlat.split("\\.");
                // A config version with fewer than two parts leaves configVersionCode at 0 while
                // the local code is still set. A missing patch part counts as 0.
                if(strArrayVersion.length>1){
                    configVersionCode=strArrayVersion.length>2?Integer.parseInt(strArrayVersion[2]):0;
                    configVersionCode+=Integer.parseInt(strArrayVersion[1])*1000;
                    configVersionCode+=Integer.parseInt(strArrayVersion[0])*1000000;
                }
            }
        }
        switch (relation) {
            // CT and NC are substring tests on the raw strings, and EQ and NE are exact
            // comparisons. The numeric codes matter only for GT, GE, LT and LE.
            case "CT":
                if(!configFlat.contains(currentFlat)) {
                    Util_Loggers.LogE("CT===="+configFlat+"CT==="+currentFlat);
                    return false;
                }
                break;
            case "NC":
                 if(configFlat.contains(currentFlat)){
                     Util_Loggers.LogE("NC===="+configFlat+"NC==="+currentFlat);
                     return false;
                 }
                break;
            case "EQ":
               if(!configFlat.equals(currentFlat)){
                   Util_Loggers.LogE("EQ===="+configFlat+"EQ==="+currentFlat);
                   return false;
               }
                break;
            case "NE":
                if(configFlat.equals(currentFlat)){
                    Util_Loggers.LogE("NE===="+configFlat+"NE==="+currentFlat);
                    return false;
                }
                break;
            case "GT":
                 if (localVersionCode<=configVersionCode){
                     Util_Loggers.LogE("GT===="+configVersionCode+"GT==="+localVersionCode);
                     return false;
                 }
                break;
            case "GE":
                if (localVersionCode<configVersionCode){
                    Util_Loggers.LogE("GE===="+configVersionCode+"GE==="+localVersionCode);
                    return false;
                }
                break;
            case "LT":
                  if (localVersionCode>=configVersionCode){
                      Util_Loggers.LogE("LT===="+configVersionCode+"LT==="+localVersionCode);
                      return false;
                  }
                break;
            case "LE":
                  if (localVersionCode>configVersionCode){
                      Util_Loggers.LogE("LE===="+configVersionCode+"LE==="+localVersionCode);
                      return false;
                  }
                break;
            // An unknown relation lets the rule pass.
            default:
                Util_Loggers.LogE("没进任何判断条件，默认return true");
                break;
        }
        return true;
    }

    @Override
    public String toString() {
        return "CompreCondition{" +
                "name='" + name + '\'' +
                ", relation='" + relation + '\'' +
                ", value='" + value + '\'' +
                '}';
    }
}
