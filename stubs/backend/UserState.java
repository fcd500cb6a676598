// Stands in for the app's backend, which can't be had: one user's state, kept in memory.
package backend;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class UserState {
    final String id;
    String token;
    String nickname;
    String headimgurl;
    int bindWechat;
    int point;

    // sign-in
    int continuityDays;
    LocalDate lastSignDate;
    String signSecret = "";
    LocalDate doubleSignDate;

    // once per user
    final boolean[] welfareReceived = new boolean[Rules.WELFARE_POINTS.length];
    boolean newUserPackageReceived;
    boolean withdrawVideoReceived;
    int barrierDays;
    final Set<Integer> daysMedals = new HashSet<>();
    final Set<Integer> newCustomerMedals = new HashSet<>();
    final List<String> withdrawnCodes = new ArrayList<>();

    // double secrets: secret -> reward it doubles
    final Map<String, Secret> secrets = new HashMap<>();

    // daily, reset by date
    LocalDate day;
    int todayPoint;
    int floatCount;
    int lapsInPackage;
    int packagesToday;
    int videoRewardsToday;
    final Map<Integer, Integer> taskCounts = new HashMap<>();
    final Set<Integer> tasksReceived = new HashSet<>();
    final Set<Integer> todayMedals = new HashSet<>();
    final List<Card> cards = new ArrayList<>();

    UserState(String id, String token) {
        this.id = id;
        this.token = token;
    }

    /** Clears the daily counters when the date has moved on. */
    void rollDay(LocalDate today) {
        if (today.equals(day)) return;
        day = today;
        todayPoint = 0;
        floatCount = 0;
        lapsInPackage = 0;
        packagesToday = 0;
        videoRewardsToday = 0;
        taskCounts.clear();
        tasksReceived.clear();
        todayMedals.clear();
        cards.clear();
        secrets.values().removeIf(s -> !s.day.equals(today));
    }

    int taskCount(int type) {
        Integer n = taskCounts.get(type);
        return n == null ? 0 : n;
    }

    static class Secret {
        final int amount;
        final LocalDate day;
        final boolean sign;

        Secret(int amount, LocalDate day, boolean sign) {
            this.amount = amount;
            this.day = day;
            this.sign = sign;
        }
    }

    static class Card {
        final String id;
        final int rewardType;
        final int rewardPoint;
        final long opensAt;
        boolean used;

        Card(String id, int rewardType, int rewardPoint, long opensAt) {
            this.id = id;
            this.rewardType = rewardType;
            this.rewardPoint = rewardPoint;
            this.opensAt = opensAt;
        }
    }
}
