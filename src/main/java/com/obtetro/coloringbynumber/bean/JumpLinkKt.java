/*
 * String constants that name how a link jumps, holding the collection and subscribe values.
 */
package com.obtetro.coloringbynumber.bean;

import org.jetbrains.annotations.NotNull;

/**
 * 跳转方式
 */
public final class JumpLinkKt {

    /**
     * 收藏
     */
    @NotNull
    public static final String COLLECTION = "collection";

    @NotNull
    public static final String SUBSCRIBE = "subscribe";

}
