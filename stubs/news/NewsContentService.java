// Stands in for the news content service (the content-alliance feed the news tabs read, one list of
// articles per channel id), which can't be had here: a channel's list is answered on the main looper,
// made for that channel from its name and topics, newest first; an unknown channel id is refused.
package news;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class NewsContentService {
    /** One article of a channel's list. */
    public static final class NewsItem {
        public final String title;
        public final String source;
        public final long publishTime;

        NewsItem(String title, String source, long publishTime) {
            this.title = title;
            this.source = source;
            this.publishTime = publishTime;
        }
    }

    /** The answer to a channel request. */
    public interface Callback {
        void onLoaded(List<NewsItem> items);

        void onFailed(String message);
    }

    private static final Map<Integer, String[]> CHANNELS = new HashMap<>();
    static {
        CHANNELS.put(1022, new String[]{"推荐", "城市新闻", "科技前沿", "生活百科", "财经速递"});
        CHANNELS.put(1001, new String[]{"娱乐", "新片上映", "综艺看点", "音乐榜单", "明星动态"});
        CHANNELS.put(1057, new String[]{"视频", "美食做法", "旅行见闻", "萌宠日常", "手工教程"});
        CHANNELS.put(1081, new String[]{"热讯", "今日热点", "社会关注", "天气提醒", "交通出行"});
        CHANNELS.put(1043, new String[]{"健康", "饮食养生", "运动健身", "睡眠科普", "心理健康"});
        CHANNELS.put(1012, new String[]{"军事", "装备解读", "军事历史", "国防科普", "航空航天"});
    }

    private static final String[] SOURCES = {"新闻频道", "生活日报", "资讯快报"};

    private static final int PAGE_SIZE = 15;

    private NewsContentService() {
    }

    /** Loads the channel's list; the callback runs on the main looper. */
    public static void load(int channelId, Callback callback) {
        final String[] channel = CHANNELS.get(channelId);
        Handler main = new Handler(Looper.getMainLooper());
        if (channel == null) {
            main.post(() -> callback.onFailed("频道不存在"));
            return;
        }
        final List<NewsItem> items = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (int i = 0; i < PAGE_SIZE; i++) {
            String topic = channel[1 + i % (channel.length - 1)];
            String title = "【" + channel[0] + "】" + topic + "：第" + (i + 1) + "期";
            // one article every 20 minutes back from now
            items.add(new NewsItem(title, SOURCES[i % SOURCES.length], now - i * 20L * 60L * 1000L));
        }
        main.post(() -> callback.onLoaded(items));
    }
}
