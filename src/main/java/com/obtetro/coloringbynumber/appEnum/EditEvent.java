/*
 * Names the editor and sharing actions, from tapping a template through saving, sharing, watermark
 * and hints, as separate event values.
 */
package com.obtetro.coloringbynumber.appEnum;

public enum EditEvent {

    TAP_PIC,                //首页点击模板
    ENTER_EDITOR,           //进入涂色器
    FINISH_PIC,             //填充完整幅画

    QUIT_EDITOR,            //退出涂色器
    ENTER_SHARING_IMAGE,    //进入图片分享
    ENTER_SHARING_VIDEO,    //进入视频分享
    QUIT_SHARING,           //退出分享界面

    TAP_SAVE,               //点击保存图片
    TAP_SHARE,
    TAP_NEXT,
    TAP_WATERMARK,

    USE_HINT,
    GET_HINT_1,
    GET_HINT_2,
    GET_HINT_3,

}
