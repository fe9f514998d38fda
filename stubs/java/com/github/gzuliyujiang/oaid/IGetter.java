// Stand-in for the Android_CN_OAID library (vendor device-id services; not served here): plain callback of an OAID lookup.
package com.github.gzuliyujiang.oaid;

/** Gets exactly one of the two calls per lookup. */
public interface IGetter {
    void onOAIDGetComplete(String result);

    void onOAIDGetError(Exception error);
}
