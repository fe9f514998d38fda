/*
 * Lists what a reward is for, with NONE meaning none and editor hints by position.
 */
package com.obtetro.coloringbynumber.component;

public enum RewardCategory {

    NONE,

    /**
     * 涂色器奖励视频
     */
    EDIT_COLOR_HINT_TOP,
    TEMPLATE,//模板
    WATER_MARK,//水印
    EDIT_COLOR_HINT_LEFT,
    EDIT_COLOR_HINT_POPUP,
    EDIT_COLOR_HINT_RIGHT,
}
