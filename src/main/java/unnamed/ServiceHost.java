/*
 * Holds one process-wide set of service objects behind a static instance. install swaps in a host,
 * calls init with the context, and only then sets the initialized flag, so isInitialized stays
 * false if init throws. init stores the context, fills each field from its factory method, and
 * calls a(context) on four of them after all the factories have run. Subclasses supply most
 * factories, while the dispatcher and image loader have default versions.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public
abstract
class ServiceHost {

    public com.bytedance.novel.proguard.cn imageLoader;
    private com.bytedance.novel.proguard.bg threadManager;
    private com.bytedance.novel.proguard.bk bookshelfManager;
    private com.bytedance.novel.proguard.by configManager;
    private com.bytedance.novel.proguard.bf fontManager;
    private com.bytedance.novel.proguard.dg clientManager;
    private com.bytedance.novel.proguard.ce networkManager;
    private com.bytedance.novel.proguard.cd dispatcher;
    private com.bytedance.novel.proguard.bw storageManager;

    protected abstract com.bytedance.novel.proguard.bg createThreadManager();

    protected abstract com.bytedance.novel.proguard.bk createBookshelfManager();

    protected abstract com.bytedance.novel.proguard.bw createStorageManager();

    protected abstract com.bytedance.novel.proguard.dg createClientManager();

    protected abstract com.bytedance.novel.proguard.by createConfigManager();

    protected abstract com.bytedance.novel.proguard.ce createNetworkManager();

    /**
     * Subclasses may override this; the default builds a fresh instance on each call, so init
     * creates one per host.
     */
    protected com.bytedance.novel.proguard.cd createDispatcher() {
        return new com.bytedance.novel.proguard.cd();
    }

    protected com.bytedance.novel.proguard.cn createImageLoader() {
        // The override only forwards to super.a, so images load exactly as in the base class.
        return new com.bytedance.novel.proguard.cn() {
            @Override
            public void a(String url, ImageView imageView) {
                super.a(url, imageView);
            }
        };
    }

    public Context appContext;
    /**
     * Until install runs, getInstance returns this default host, whose service fields stay null
     * until its own init is called.
     */
    private static @SuppressLint (value="CI_StaticFieldLeak") ServiceHost instance = new DefaultServiceHost();
    private static boolean initialized;
    /**
     * getCacheEntry reads this map and returns null for any key that was never put into it.
     */
    private HashMap<String, com.bytedance.novel.proguard.ct> cacheMap = new HashMap<>();
    private List<com.bytedance.novel.proguard.cu> pendingListeners = new ArrayList<>();

    public static
    void install(ServiceHost serviceHost, Context context) {
        // The new host replaces the previous one before init runs, so getInstance already returns
        // it while init is running.
        instance = serviceHost;
        instance.init(context);
        initialized = true;
    }

    public final Context getContext() {
        return appContext;
    }

    public static
    ServiceHost getInstance() {
        return instance;
    }

    public static
    boolean isInitialized() {
        return initialized;
    }

    public com.bytedance.novel.proguard.bf getFontManager() {
        return fontManager;
    }

    public com.bytedance.novel.proguard.bg getThreadManager() {
        return threadManager;
    }

    public final com.bytedance.novel.proguard.bk getBookshelfManager() {
        return bookshelfManager;
    }

    public final com.bytedance.novel.proguard.bw getStorageManager() {
        return storageManager;
    }

    public com.bytedance.novel.proguard.ct getCacheEntry(String key) {
        return cacheMap.get(key);
    }

    public final com.bytedance.novel.proguard.dg getClientManager() {
        return clientManager;
    }

    public final com.bytedance.novel.proguard.by getConfigManager() {
        return configManager;
    }

    public final com.bytedance.novel.proguard.cd getDispatcher() {
        return dispatcher;
    }

    public final com.bytedance.novel.proguard.ce getNetworkManager() {
        return networkManager;
    }

    public
    void init(Context context) {
        appContext = context;
        // Storage and config are created first, and the later factories run in this fixed order,
        // so each one can read the fields assigned before it.
        storageManager = createStorageManager();
        configManager = createConfigManager();
        fontManager = getFontManager();
        threadManager = createThreadManager();
        networkManager = createNetworkManager();
        clientManager = createClientManager();
        dispatcher = createDispatcher();
        imageLoader = createImageLoader();
        bookshelfManager = createBookshelfManager();
        // These setup calls come only after every factory call, so each component is created
        // before any of them receives the context.
        configManager.a(context);
        fontManager.a(context);
        clientManager.a(context);
        networkManager.a(context);
    }
}
