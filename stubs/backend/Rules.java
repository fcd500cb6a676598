// Stands in for the app's backend, which can't be had: the rules of every API method, computed
// from the request and the in-memory state of each user.
package backend;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Clock;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

class Rules {
    /** Points to money: 10000 points = 1 yuan (as the app's MoneyFormatter/CoinConverter divide). */
    static final int POINTS_PER_YUAN = 10000;
    /** Sign-in points for days 1..7 of a streak; day 8 starts over at the first. */
    static final int[] SIGN_POINTS = {1000, 1500, 2000, 2500, 3000, 3500, 5000};
    static final int[] WELFARE_POINTS = {1000, 1500, 2000, 2500, 3000};
    static final int[] WELFARE_MINUTES = {1, 3, 5, 10, 15};
    static final int NEW_USER_PACKAGE_POINTS = 3000;
    static final int FLOAT_DAILY_LIMIT = 10;
    static final int FLOAT_MAX_POINT = 2000;
    /** The app's ring: two lap rewards, then the package (type 1 full video, type 2 reward video). */
    static final int LAPS_PER_PACKAGE = 2;
    static final int LAP_POINTS = 100;
    static final int[] PACKAGE_POINTS = {1000, 2000};
    static final int PACKAGE_DAILY_LIMIT = 10;
    static final int[] BARRIER_POINTS = {3000, 5000, 8000, 10000, 20000};
    static final int WITHDRAW_VIDEO_POINTS = 2000;
    // the app's fixed withdraw items (WithDrawItemsProvider): code, points, money
    static final String[] WITHDRAW_CODES = {"withdraw_0_3", "withdraw_1", "withdraw_5", "withdraw_10"};
    static final int[] WITHDRAW_POINTS = {3000, 10000, 50000, 100000};
    static final String[] WITHDRAW_MONEY = {"0.3", "1", "5", "10"};
    // daily tasks, by type 1..5: medal, reward video, scratch cards, news minutes, novel minutes
    static final String[] TASK_TITLES = {"领取勋章", "看视频领金币", "刮刮卡", "看资讯", "看小说"};
    static final String[] TASK_DESCS = {"领取任意一枚勋章", "每看一次视频得金币", "今日刮开3张刮刮卡",
            "每读1分钟资讯得金币", "每读1分钟小说得金币"};
    static final int[] TASK_TOTALS = {1, 10, 3, 5, 5};
    static final int[] TASK_POINTS = {500, 300, 800, 200, 200};
    // scratch cards of a day: type 1 gold (rewardPoint in points), 2 cash (rewardPoint in yuan)
    static final int[] CARD_TYPES = {1, 2, 1, 1, 2, 1, 1, 2};
    static final int[] CARD_PRIZES = {5000, 1, 10000, 8000, 2, 15000, 20000, 5};
    static final int CARDS_OPEN_AT_START = 3;
    static final long CARD_UNLOCK_MILLIS = 30 * 60 * 1000L;
    static final int EXTRA_MIN = 100;
    static final int EXTRA_MAX = 500;
    // medals: today (videos completed today, counted as the short-video rewards claimed today:
    // laps and packages), days (point balance), newCustomer (1 double sign, 2 logged in, 3 none)
    static final int[] TODAY_MEDAL_TOTALS = {1, 2, 3, 5, 10, 15, 20};
    static final int[] TODAY_MEDAL_POINTS = {200, 300, 500, 800, 1000, 1500, 2000};
    static final int[] DAYS_MEDAL_TOTALS = {10000, 30000, 50000, 100000, 200000, 500000};
    static final int[] DAYS_MEDAL_POINTS = {500, 1000, 1500, 2000, 3000, 5000};
    static final String[] NEW_MEDAL_TITLES = {"双倍签到", "登录账号", "新人见面礼"};
    static final int[] NEW_MEDAL_POINTS = {1000, 2000, 1000};

    /** A refused call: its code and the message the app shows. */
    static class Failure extends RuntimeException {
        final int code;

        Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private final Clock clock;
    private final Map<String, UserState> byToken = new HashMap<>();
    private int lastId = 100000;
    private final Set<String> usedWechatCodes = new HashSet<>();
    // WeChat account -> the user it is bound to
    private final Map<String, UserState> byWechatAccount = new HashMap<>();
    private final LinkedList<String[]> winners = new LinkedList<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> registrations = new ArrayList<>();

    Rules(Clock clock) {
        this.clock = clock;
    }

    /** Runs one API method; base is the server's own URL, for image addresses. */
    synchronized Object call(String method, String token, Map<String, String> p, String base) {
        switch (method) {
            case "getAppConfig":
                return appConfig();
            case "doRegisterTourist":
                return registerTourist(p);
            case "doBindWechat":
                return bindWechat(byToken.get(token), p.get("code"), base);
        }
        UserState u = byToken.get(token);
        // Logged out, the withdraw page still lists the options: an empty record.
        if (u == null && method.equals("queryWithdrawRecord"))
            return map("isReceivePoint", false, "uniqueCodeList", new ArrayList<String>());
        if (u == null) throw new Failure(401, "请先登录");
        u.rollDay(today());
        switch (method) {
            case "doSign": return sign(u);
            case "receiveDoubleSignPoint": return doubleSign(u, p.get("doublePointSecret"));
            case "receiveDoublePoint": return doublePoint(u, p.get("doublePointSecret"));
            case "pointInfo": return pointInfo(u);
            case "centerInfo": return centerInfo(u);
            case "getEarnPointInfo": return earnPointInfo(u);
            case "getNewUserWelfareInfo": return welfareInfo(u);
            case "receiveNewCustomerWelfare": return receiveWelfare(u, intParam(p, "number"));
            case "receiveNewUserPackage": return newUserPackage(u);
            case "receiveDailyTaskPoint": return dailyTask(u, intParam(p, "dailyType"));
            case "receiveFloatPackagePoint": return floatPackage(u, intParam(p, "point"));
            case "receiveShortVideoPoint": return shortVideo(u, intParam(p, "type"));
            case "getScratchCardList": return scratchCards(u, base);
            case "receiveGuaGuaReward":
                return scratch(u, p.get("id"), "1".equals(p.get("answerStatus")),
                        intParam(p, "extraRandomRewardPoint"), base);
            case "getWinUsers": return winUsers();
            case "getMedalList": return medalList(u, base);
            case "receiveMedal": return receiveMedal(u, intParam(p, "medalClassType"), intParam(p, "number"));
            case "barrierProgress": return map("continuityNumber", u.barrierDays);
            case "barrier": return barrier(u);
            case "queryWithdrawRecord":
                return map("isReceivePoint", u.withdrawVideoReceived, "uniqueCodeList", u.withdrawnCodes);
            case "withDraw": return withdraw(u, p.get("uniqueCode"));
            case "receiveWithdrawSeeVideoPoint": return withdrawVideo(u);
            case "logout":
                byToken.remove(u.token);
                return null;
            case "submitFeedback": return submitFeedback(u, p.get("content"), p.get("phone"));
            default: throw new Failure(404, "未知接口: " + method);
        }
    }

    // ---- login ----

    private Object appConfig() {
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < WITHDRAW_CODES.length; i++) {
            items.add(map("point", WITHDRAW_POINTS[i], "access", 1, "money", WITHDRAW_MONEY[i],
                    "uniqueCode", WITHDRAW_CODES[i]));
        }
        return map("advertising", 1, "withdrawParams", items, "newGiftMoney", money(NEW_USER_PACKAGE_POINTS),
                "nextInsertDelaySeconds", 600, "nextInfoDelaySeconds", 6000, "withdrawDelaySeconds", 600,
                "needAdLegal", 0);
    }

    private UserState newUser() {
        UserState u = new UserState(String.valueOf(++lastId), newToken());
        u.rollDay(today());
        byToken.put(u.token, u);
        return u;
    }

    private Object registerTourist(Map<String, String> p) {
        UserState u = newUser();
        u.nickname = "游客" + u.id;
        Map<String, String> device = new LinkedHashMap<>();
        device.put("userId", u.id);
        device.put("model", p.get("model"));
        device.put("realChannel", p.get("realChannel"));
        registrations.add(device);
        return loginInfo(u);
    }

    private Object bindWechat(UserState u, String code, String base) {
        if (code == null || code.isEmpty()) throw new Failure(400, "微信授权失败");
        if (!usedWechatCodes.add(code)) throw new Failure(400, "微信授权码已使用");
        // The code names the WeChat account (where the real backend asks WeChat): an account
        // bound before logs its user in again; a new one binds the caller, or a new user.
        String account = code.contains(".") ? code.substring(0, code.indexOf('.')) : code;
        UserState owner = byWechatAccount.get(account);
        if (owner != null) {
            u = owner;
            if (!byToken.containsKey(u.token)) {
                u.token = newToken();
                byToken.put(u.token, u);
            }
        }
        if (u == null) u = newUser();
        byWechatAccount.put(account, u);
        u.bindWechat = 1;
        u.nickname = "微信用户" + u.id;
        u.headimgurl = base + "img/head" + u.id + ".png";
        return loginInfo(u);
    }

    private Object loginInfo(UserState u) {
        return map("id", u.id, "token", u.token, "nickname", u.nickname, "headimgurl", u.headimgurl,
                "point", u.point, "money", u.point / (float) POINTS_PER_YUAN, "bindWechat", u.bindWechat,
                "hasWithdraw", u.withdrawnCodes.isEmpty() ? 0 : 1, "continuityDays", streak(u), "valid", 0, "bindMobile", 0,
                "inviteCode", u.id);
    }

    // ---- sign-in ----

    /** The streak as it stands today: kept when the last sign was today or yesterday. */
    private int streak(UserState u) {
        LocalDate last = u.lastSignDate;
        return last != null && !last.isBefore(today().minusDays(1)) ? u.continuityDays : 0;
    }

    private boolean signedToday(UserState u) {
        return today().equals(u.lastSignDate);
    }

    private boolean doubleSignedToday(UserState u) {
        return today().equals(u.doubleSignDate);
    }

    private Object sign(UserState u) {
        if (signedToday(u)) throw new Failure(400, "今日已签到");
        u.continuityDays = streak(u) + 1;
        u.lastSignDate = today();
        int signPoint = SIGN_POINTS[(u.continuityDays - 1) % SIGN_POINTS.length];
        Map<String, Object> gold = reward(u, signPoint, true);
        u.signSecret = (String) gold.get("doublePointSecret");
        // the same secret, marked as the sign-in's, so doubling it also marks the double sign
        u.secrets.put(u.signSecret, new UserState.Secret(signPoint, today(), true));
        return gold;
    }

    private Object doubleSign(UserState u, String secret) {
        if (!signedToday(u)) throw new Failure(400, "今日还未签到");
        if (doubleSignedToday(u)) throw new Failure(400, "今日已领取双倍签到");
        if (secret != null && !secret.isEmpty() && !secret.equals(u.signSecret)) {
            throw new Failure(400, "翻倍密钥无效");
        }
        return doublePoint(u, u.signSecret);
    }

    private Object doublePoint(UserState u, String secret) {
        UserState.Secret s = secret == null ? null : u.secrets.remove(secret);
        if (s == null) throw new Failure(400, "翻倍奖励已领取或已失效");
        if (s.sign) u.doubleSignDate = today();
        return reward(u, s.amount, false);
    }

    // ---- balance and task center ----

    private Object pointInfo(UserState u) {
        return map("point", u.point, "money", money(u.point), "ticketCode", "", "doublePointSecret", "",
                "receivePoint", 0, "accessDoublePoint", 0);
    }

    private Object centerInfo(UserState u) {
        return map("signed", signedToday(u) ? 1 : 0, "continuityDays", streak(u),
                "doubleSigned", doubleSignedToday(u) ? 1 : 0);
    }

    private Object earnPointInfo(UserState u) {
        List<Object> signTasks = new ArrayList<>();
        for (int i = 0; i < SIGN_POINTS.length; i++) signTasks.add(map("days", i + 1, "point", SIGN_POINTS[i]));
        List<Object> tasks = new ArrayList<>();
        for (int type = 1; type <= TASK_TOTALS.length; type++) {
            int total = TASK_TOTALS[type - 1];
            int done = Math.min(u.taskCount(type), total);
            boolean received = type == 1 || type == 3 ? u.tasksReceived.contains(type) : done >= total;
            tasks.add(map("type", type, "title", TASK_TITLES[type - 1], "desc", TASK_DESCS[type - 1],
                    "point", TASK_POINTS[type - 1], "total", total, "completeNumber", done, "received", received));
        }
        boolean doubleOpen = signedToday(u) && !doubleSignedToday(u);
        return map("continuityDays", streak(u), "signed", signedToday(u) ? 1 : 0,
                "doubleSigned", doubleSignedToday(u) ? 1 : 0, "doubleSignedSecret", doubleOpen ? u.signSecret : "",
                "point", u.point, "money", money(u.point), "signTaskList", signTasks, "pointDailyTaskList", tasks);
    }

    private Object dailyTask(UserState u, int type) {
        if (type < 1 || type > TASK_TOTALS.length) throw new Failure(400, "任务不存在");
        int total = TASK_TOTALS[type - 1];
        if (type == 1 || type == 3) {
            // completed elsewhere (a medal claimed, cards scratched), claimed here once
            if (u.tasksReceived.contains(type)) throw new Failure(400, "任务奖励已领取");
            if (u.taskCount(type) < total) throw new Failure(400, "任务还未完成");
            u.tasksReceived.add(type);
        } else {
            if (u.taskCount(type) >= total) throw new Failure(400, "今日任务已完成");
            u.taskCounts.put(type, u.taskCount(type) + 1);
        }
        return reward(u, TASK_POINTS[type - 1], true);
    }

    // ---- new-user rewards ----

    private Object welfareInfo(UserState u) {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < WELFARE_POINTS.length; i++) {
            list.add(map("receiveStatus", u.welfareReceived[i] ? 1 : 0, "rewardPoint", WELFARE_POINTS[i],
                    "seeVideo", WELFARE_MINUTES[i]));
        }
        return list;
    }

    private Object receiveWelfare(UserState u, int number) {
        if (number < 1 || number > WELFARE_POINTS.length) throw new Failure(400, "福利不存在");
        if (u.welfareReceived[number - 1]) throw new Failure(400, "该福利已领取");
        if (number > 1 && !u.welfareReceived[number - 2]) throw new Failure(400, "请先领取前一个福利");
        u.welfareReceived[number - 1] = true;
        return reward(u, WELFARE_POINTS[number - 1], true);
    }

    private Object newUserPackage(UserState u) {
        if (u.newUserPackageReceived) throw new Failure(400, "新人红包已领取");
        u.newUserPackageReceived = true;
        return reward(u, NEW_USER_PACKAGE_POINTS, true);
    }

    // ---- float and short-video packages ----

    private Object floatPackage(UserState u, int point) {
        if (point < 1 || point > FLOAT_MAX_POINT) throw new Failure(400, "红包金币数不正确");
        if (u.floatCount >= FLOAT_DAILY_LIMIT) throw new Failure(400, "今日浮窗红包已领完");
        u.floatCount++;
        return map("nextReceive", u.floatCount < FLOAT_DAILY_LIMIT, "pointInfo", reward(u, point, true));
    }

    private Object shortVideo(UserState u, int type) {
        if (type != 1 && type != 2) throw new Failure(400, "红包类型不正确");
        if (u.packagesToday >= PACKAGE_DAILY_LIMIT) throw new Failure(400, "今日视频红包已领完");
        if (type == 1 && u.lapsInPackage < LAPS_PER_PACKAGE) {
            u.lapsInPackage++;
            u.videoRewardsToday++;
            return map("nextReceive", true, "pointInfo", reward(u, LAP_POINTS, true));
        }
        if (u.lapsInPackage < LAPS_PER_PACKAGE) throw new Failure(400, "红包还未转满");
        u.lapsInPackage = 0;
        u.packagesToday++;
        u.videoRewardsToday++;
        return map("nextReceive", u.packagesToday < PACKAGE_DAILY_LIMIT,
                "pointInfo", reward(u, PACKAGE_POINTS[type - 1], true));
    }

    // ---- scratch cards ----

    private void dealCards(UserState u) {
        if (!u.cards.isEmpty()) return;
        long firstSeen = clock.millis();
        for (int i = 0; i < CARD_TYPES.length; i++) {
            long opensAt = firstSeen + Math.max(0, i - CARDS_OPEN_AT_START + 1) * CARD_UNLOCK_MILLIS;
            u.cards.add(new UserState.Card(u.day.toString().replace("-", "") + "-" + (i + 1),
                    CARD_TYPES[i], CARD_PRIZES[i], opensAt));
        }
    }

    private Object scratchCards(UserState u, String base) {
        dealCards(u);
        long now = clock.millis();
        long next = Long.MAX_VALUE;
        List<Object> params = new ArrayList<>();
        for (UserState.Card c : u.cards) {
            int status = c.used ? 1 : now < c.opensAt ? -1 : 0;
            if (status == -1) next = Math.min(next, c.opensAt);
            params.add(map("id", c.id, "img", base + "img/card" + c.rewardType + ".png",
                    "rewardType", c.rewardType, "rewardPoint", c.rewardPoint, "status", status,
                    "extraRewardRandomInterval", Arrays.asList(EXTRA_MIN, EXTRA_MAX)));
        }
        boolean waiting = next != Long.MAX_VALUE;
        long countdown = waiting ? (next - now + 999) / 1000 : 0;
        return map("scratchCardCountdown", map("countdown", countdown, "countdownStatus", waiting),
                "scratchCardParams", params);
    }

    private Object scratch(UserState u, String id, boolean win, int extra, String base) {
        dealCards(u);
        UserState.Card card = null;
        for (UserState.Card c : u.cards) if (c.id.equals(id)) card = c;
        if (card == null) throw new Failure(400, "刮刮卡不存在");
        if (card.used) throw new Failure(400, "这张刮刮卡已刮过");
        if (clock.millis() < card.opensAt) throw new Failure(400, "这张刮刮卡还未开放");
        if (extra < 0 || extra > EXTRA_MAX) throw new Failure(400, "额外奖励不正确");
        card.used = true;
        u.taskCounts.put(3, u.taskCount(3) + 1);
        int prize = !win ? 0 : card.rewardType == 1 ? card.rewardPoint : card.rewardPoint * POINTS_PER_YUAN;
        winners.addFirst(new String[]{headImage(u, base), mask(u.nickname)});
        if (winners.size() > 20) winners.removeLast();
        return reward(u, prize + extra, true);
    }

    private Object winUsers() {
        List<Object> list = new ArrayList<>();
        for (String[] w : winners) list.add(map("headImageUrl", w[0], "userName", w[1]));
        return list;
    }

    private static String headImage(UserState u, String base) {
        return u.headimgurl != null ? u.headimgurl : base + "img/head" + u.id + ".png";
    }

    private static String mask(String name) {
        return name.length() <= 3 ? name.charAt(0) + "**" : name.charAt(0) + "**" + name.substring(name.length() - 2);
    }

    // ---- medals ----

    private Object medalList(UserState u, String base) {
        List<Object> today = new ArrayList<>();
        for (int i = 0; i < TODAY_MEDAL_TOTALS.length; i++) {
            today.add(medal(base, 1, i, "今日完成" + TODAY_MEDAL_TOTALS[i] + "个视频", TODAY_MEDAL_TOTALS[i],
                    TODAY_MEDAL_POINTS[i], u.todayMedals.contains(i + 1)));
        }
        List<Object> days = new ArrayList<>();
        for (int i = 0; i < DAYS_MEDAL_TOTALS.length; i++) {
            days.add(medal(base, 2, i, "金币达到" + DAYS_MEDAL_TOTALS[i], DAYS_MEDAL_TOTALS[i],
                    DAYS_MEDAL_POINTS[i], u.daysMedals.contains(i + 1)));
        }
        List<Object> newCustomer = new ArrayList<>();
        for (int i = 0; i < NEW_MEDAL_TITLES.length; i++) {
            newCustomer.add(medal(base, 3, i, NEW_MEDAL_TITLES[i], 1, NEW_MEDAL_POINTS[i],
                    u.newCustomerMedals.contains(i + 1)));
        }
        return map("today", today, "days", days, "newCustomer", newCustomer);
    }

    private static Object medal(String base, int type, int i, String title, int total, int points, boolean got) {
        String icon = base + "img/medal" + type + "_" + (i + 1);
        return map("icon", icon + ".png", "iconGrey", icon + "_grey.png", "receiveStatus", got ? 1 : 0,
                "rewardPoint", points, "title", title, "total", total);
    }

    private Object receiveMedal(UserState u, int type, int number) {
        Set<Integer> got;
        int points;
        boolean reached;
        if (type == 1 && number >= 1 && number <= TODAY_MEDAL_TOTALS.length) {
            got = u.todayMedals;
            points = TODAY_MEDAL_POINTS[number - 1];
            reached = u.videoRewardsToday >= TODAY_MEDAL_TOTALS[number - 1];
        } else if (type == 2 && number >= 1 && number <= DAYS_MEDAL_TOTALS.length) {
            got = u.daysMedals;
            points = DAYS_MEDAL_POINTS[number - 1];
            reached = u.point >= DAYS_MEDAL_TOTALS[number - 1];
        } else if (type == 3 && number >= 1 && number <= NEW_MEDAL_TITLES.length) {
            got = u.newCustomerMedals;
            points = NEW_MEDAL_POINTS[number - 1];
            // 2 needs a logged-in user: every caller here is one
            reached = number != 1 || u.doubleSignDate != null;
        } else {
            throw new Failure(400, "勋章不存在");
        }
        if (got.contains(number)) throw new Failure(400, "勋章已领取");
        if (!reached) throw new Failure(400, "勋章条件未达成");
        got.add(number);
        u.taskCounts.put(1, u.taskCount(1) + 1);
        return reward(u, points, true);
    }

    // ---- red-packet days ----

    private Object barrier(UserState u) {
        if (u.barrierDays >= BARRIER_POINTS.length) throw new Failure(400, "红包已全部拆完");
        int points = BARRIER_POINTS[u.barrierDays];
        u.barrierDays++;
        return reward(u, points, false);
    }

    // ---- withdraw ----

    private Object withdraw(UserState u, String code) {
        int i = code == null ? -1 : Arrays.asList(WITHDRAW_CODES).indexOf(code);
        if (i < 0) throw new Failure(400, "提现档位不存在");
        if (u.withdrawnCodes.contains(code)) throw new Failure(400, "该档位已提现");
        int need = WITHDRAW_POINTS[i];
        if (u.point < need) throw new Failure(400, "金币不足，无法提现");
        u.point -= need;
        u.withdrawnCodes.add(code);
        return goldData(u, 0, "");
    }

    private Object withdrawVideo(UserState u) {
        if (u.withdrawVideoReceived) throw new Failure(400, "看视频奖励已领取");
        u.withdrawVideoReceived = true;
        return reward(u, WITHDRAW_VIDEO_POINTS, true);
    }

    // ---- feedback ----

    private Object submitFeedback(UserState u, String content, String phone) {
        if (content == null || content.trim().isEmpty()) throw new Failure(400, "请填写反馈内容");
        if (phone == null || phone.trim().isEmpty()) throw new Failure(400, "请填写联系方式");
        if (content.length() > 500) throw new Failure(400, "反馈内容不能超过500字");
        Map<String, String> f = new LinkedHashMap<>();
        f.put("userId", u.id);
        f.put("content", content);
        f.put("phone", phone);
        feedback.add(f);
        return null;
    }

    // ---- helpers ----

    /** Pays points and answers a ReceiveGoldData; a doublable reward carries a fresh secret. */
    private Map<String, Object> reward(UserState u, int amount, boolean doublable) {
        u.point += amount;
        u.todayPoint += amount;
        String secret = "";
        if (doublable) {
            secret = newToken();
            u.secrets.put(secret, new UserState.Secret(amount, today(), false));
        }
        return goldData(u, amount, secret);
    }

    /** A ReceiveGoldData with the user's balance after receiving points; a secret makes it doublable. */
    private static Map<String, Object> goldData(UserState u, int received, String secret) {
        return map("point", u.point, "money", money(u.point), "receivePoint", received, "todayPoint", u.todayPoint,
                "accessDoublePoint", secret.isEmpty() ? 0 : 1, "doublePointSecret", secret, "status", 0,
                "accountType", 0, "ticketCode", "");
    }

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String money(int point) {
        return BigDecimal.valueOf(point).divide(BigDecimal.valueOf(POINTS_PER_YUAN), 2, RoundingMode.HALF_UP)
                .toPlainString();
    }

    private LocalDate today() {
        return LocalDate.now(clock);
    }

    private static int intParam(Map<String, String> p, String name) {
        String v = p.get(name);
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            throw new Failure(400, "参数错误: " + name);
        }
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
}
