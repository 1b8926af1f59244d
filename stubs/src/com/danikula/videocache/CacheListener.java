// Stand-in for com.danikula.videocache (not served here): only the listener interface that
// IdentitfyAndPlayActivity implements. Nothing in this build caches or calls it.
package com.danikula.videocache;

import java.io.File;

public interface CacheListener {

    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
