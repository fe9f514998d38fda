package com.qq.control.Interface;

/**
 * The OAID lookup (com.qq.oaid.OaIdHelp), driven by QQSDKOaid.
 */
public interface IOaid {

    void loadMsaOaId();

    void init(InitOaidResult iInitResult);
}
