package com.qq.tools.encrypt;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the payload that the project hides in the pixels of a downloaded image. Extracting it is
 * not rebuilt here: read() leaves content empty, which Util_StringEncoder decodes to null, so the
 * AB download takes its existing failure path.
 */
public class Util_ImageMasker {

    /**
     * The hidden bits; always empty here.
     */
    public boolean[] content = new boolean[0];

    public void read(InputStream inputStream) throws IOException {
        content = new boolean[0];
    }
}
