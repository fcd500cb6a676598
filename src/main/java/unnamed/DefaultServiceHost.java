package unnamed;

import com.bytedance.novel.proguard.bf;
import com.bytedance.novel.proguard.bg;
import com.bytedance.novel.proguard.bk;
import com.bytedance.novel.proguard.bw;
import com.bytedance.novel.proguard.by;
import com.bytedance.novel.proguard.ce;
import com.bytedance.novel.proguard.dg;

/**
 * The host in place until the app installs one: every manager is the reader SDK's own.
 */
public class DefaultServiceHost extends ServiceHost {

    /**
     * Created on the first getFontManager call and reused after that, while each create method
     * below returns a new instance on every call.
     */
    private bf fontManager;

    /**
     * No caching here: every call builds a fresh manager, so how many exist depends on how often
     * ServiceHost calls these.
     */
    @Override
    protected bg createThreadManager() {
        return new bg();
    }

    @Override
    protected bk createBookshelfManager() {
        return new bk();
    }

    @Override
    protected bw createStorageManager() {
        return new bw();
    }

    @Override
    protected dg createClientManager() {
        return new dg();
    }

    @Override
    protected by createConfigManager() {
        return new by();
    }

    @Override
    protected ce createNetworkManager() {
        return new ce();
    }

    /**
     * ServiceHost.init takes its font manager from this getter, so the manager is made here.
     */
    @Override
    public bf getFontManager() {
        // The null check makes every later call return the same instance.
        if (fontManager == null) {
            fontManager = new bf();
        }
        return fontManager;
    }
}
