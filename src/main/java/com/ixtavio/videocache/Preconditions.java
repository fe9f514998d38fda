package com.ixtavio.videocache;

/**
 * Argument checks for the video-cache classes.
 */
final class Preconditions {

    private Preconditions() {
    }

    /**
     * Returns reference, or throws NullPointerException when it is null.
     */
    static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }
}
