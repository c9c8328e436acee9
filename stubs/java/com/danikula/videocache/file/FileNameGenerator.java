// Stand-in for AndroidVideoCache's FileNameGenerator (com.danikula.videocache, not served) under its real name.
package com.danikula.videocache.file;

/** Names the cache file of a URL. */
public interface FileNameGenerator {

    /** The file name for {@code url}. */
    String generate(String url);
}
