/*
 * Integer codes that tag app messages: refreshing works or home templates, showing the rating
 * dialog or tap hint, a purchase success, or switching home.
 */
package com.obtetro.coloringbynumber.bean;

public class MessageCode {

    public static final int EVENT_REFRESH_USER_WORK = 1000;//刷新我的作品
    public static final int EVENT_REFRESH_USER_WORK_THEME = 1001;//刷新我的作品
    public static final int EVENT_REFRESH_MAIN_TEMPLATE = 1002;//刷新首页模板
    public static final int EVENT_SHOW_RATEUS_WINDOW = 1003;//首页展示Rateus对话框
    public static final int EVENT_SHOW_RECOMMEND_TAP_UPWARD = 1005;//是否展示向上推荐轻点提示
    public static final int EVENT_PACKAGE_BOUGHT_SUCCESS = 1006;//购买成功
    public static final int SWITCH_HOME = 1008;//切换到首页
}
