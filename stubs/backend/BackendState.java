// Stand-in for the app's backend: what the replacement server keeps of what the app sends (WeChat auth codes, the
// users and tokens it issued, devices, favorites, feedback, sign-in days, coins, prize addresses, moments and likes,
// uploads, orders, reports and analytics), in memory for the process.
package backend;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BackendState {

    /** WeChat auth codes already used: a code signs in once. */
    final Set<String> usedCodes = new LinkedHashSet<>();
    /** Access token -> the user it was issued to (UserInfoEntity's fields, userAuth included). */
    final Map<String, JsonObject> users = new LinkedHashMap<>();
    /** Refresh token -> the access token issued with it. */
    final Map<String, String> refreshTokens = new LinkedHashMap<>();
    /** Device key (Android id) -> its registration: unionId, appDeviceId, firstLinkTime. */
    final Map<String, JsonObject> devices = new LinkedHashMap<>();
    /** Favorites: "dataType:dataId" in the order they were added. */
    final Set<String> favorites = new LinkedHashSet<>();
    final List<JsonObject> feedbacks = new ArrayList<>();
    int readFeedbackCount;
    /** Start-of-day times (ms) of the days signed in. */
    final List<Long> signDays = new ArrayList<>();
    int coins;
    final List<JsonObject> coinRecords = new ArrayList<>();
    /** Task id (the app's taskType) -> times reported done. */
    final Map<String, Integer> doneTasks = new LinkedHashMap<>();
    final List<JsonObject> prizes = new ArrayList<>();
    final List<JsonObject> exchanges = new ArrayList<>();
    final List<JsonObject> moments = new ArrayList<>();
    final Set<Integer> likedMoments = new LinkedHashSet<>();
    final Map<Integer, JsonObject> uploads = new LinkedHashMap<>();
    final Map<Integer, byte[]> uploadBytes = new LinkedHashMap<>();
    final Map<String, JsonObject> orders = new LinkedHashMap<>();
    /** Voucher id -> uses spent. */
    final Map<Integer, Integer> usedVouchers = new LinkedHashMap<>();
    /** Templates unlocked with a voucher. */
    final Set<String> voucherTemplates = new LinkedHashSet<>();
    final Map<String, JsonObject> mergeJobs = new LinkedHashMap<>();
    final List<JsonObject> reports = new ArrayList<>();
    boolean personalRecommend = true;
    int nextId = 1000;

    private final long firstLinkTime = System.currentTimeMillis() / 1000;

    long firstLinkTime() {
        return firstLinkTime;
    }

    synchronized int newId() {
        return ++nextId;
    }

    public synchronized List<JsonObject> getFeedbacks() {
        return Collections.unmodifiableList(new ArrayList<>(feedbacks));
    }

    public synchronized List<JsonObject> getOrders() {
        return Collections.unmodifiableList(new ArrayList<>(orders.values()));
    }

    public synchronized List<JsonObject> getMoments() {
        return Collections.unmodifiableList(new ArrayList<>(moments));
    }

    public synchronized List<JsonObject> getPrizes() {
        return Collections.unmodifiableList(new ArrayList<>(prizes));
    }

    /** Every report/statistics call: {"path": …, "params": {…}}. */
    public synchronized List<JsonObject> getReports() {
        return Collections.unmodifiableList(new ArrayList<>(reports));
    }

    public synchronized int getSignedDays() {
        return signDays.size();
    }

    public synchronized int getCoins() {
        return coins;
    }
}
