// Stand-in for the app's backend: the mall module's methods. Bean balances are the sums of the
// users' "coinLog" entries, wallet balances the sums of their "walletLog" entries (priceOp 0 in,
// 1 out); "product" (keyed by productId) has "productItem"s (keyed by itemId) that hold price, bean
// cost and stock; "mallOrder" holds exchanges and withdrawals (orderType = product mode, 4 = cash
// to WeChat; status 0 in progress, 1 done, 2 failed); "mallConfig" holds the bean rate and the
// withdrawal rules.
package com.normetix.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

final class MallHandlers {
    /** Answers of the order check and save: 1 can be exchanged; see MallOrderCheckTool for the others. */
    static final int OK = 1, NO_BEANS = 2, NO_STOCK = 3, UNAVAILABLE = 4, NOT_MOBILE = 5, NO_WECHAT = 6, NO_ADDRESS = 7;
    static final int WECHAT = 26;

    private MallHandlers() {
    }

    static void register(StandInServer server) {
        RecordStore store = server.store();
        store.keyField("product", "productId");
        store.keyField("productItem", "itemId");
        server.on("bison.mallProduct.list", body -> Answer.ok(productList(store, body)));
        server.on("bison.mallProduct.get", body -> productDetail(store, RecordStore.intOf(body, "productId", 0)));
        server.on("bison.mallOrder.check", body -> Answer.ok(check(store, body)));
        server.on("bison.mallOrder.save", body -> Answer.ok(saveOrder(store, body)));
        server.on("bison.mallOrder.list", body -> Answer.ok(orders(store, body)));
        server.on("bison.coinAccount.get", body -> coinAccount(store, body));
        server.on("bison.coinLog.list", body -> Answer.ok(userLog(store, "coinLog", body)));
        server.on("bison.coinAccount.ranking", body -> Answer.ok(ranking(store)));
        server.on("bison.wallet.balance", body -> Answer.ok(walletBalance(store, userId(body))));
        server.on("bison.walletLog.list", body -> Answer.ok(userLog(store, "walletLog", body)));
        server.on("bison.wallet.beanRate", body -> Answer.ok(null, RecordStore.textOf(config(store), "beanRate")));
        server.on("bison.wallet.toBean", body -> walletToBean(store, body));
        server.on("bison.withdraw.config", body -> config(store).get("withdrawOpen").getAsBoolean()
                ? Answer.ok(null) : Answer.refuse(90201, "提现功能暂未开放"));
        server.on("bison.withdraw.statement", body -> Answer.ok(RecordStore.textOf(config(store), "withdrawStatement")));
        server.on("bison.withdraw.process", body -> withdrawProcess(store, userId(body)));
        server.on("bison.withdraw.serviceRate", body -> withdrawDetail(store, body));
        server.on("bison.withdraw.check", body -> {
            String refusal = withdrawRefusal(store, userId(body), amount(body));
            return refusal == null ? Answer.ok(null) : Answer.refuse(90202, refusal);
        });
        server.on("bison.withdraw.apply", body -> withdraw(store, body));
    }

    private static JsonObject config(RecordStore store) {
        return store.get("mallConfig", 1);
    }

    private static int userId(JsonObject body) {
        return RecordStore.intOf(body, "userId", 0);
    }

    private static double amount(JsonObject body) {
        String text = RecordStore.textOf(body, "amount");
        try {
            return text == null ? 0 : Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject by(String field, Object value) {
        JsonObject filter = new JsonObject();
        filter.addProperty(field, String.valueOf(value));
        return filter;
    }

    private static double round2(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Newest first: by createTime text, then by key. */
    private static List<JsonObject> newestFirst(List<JsonObject> records) {
        List<JsonObject> sorted = new ArrayList<>(records);
        sorted.sort(Comparator.comparing((JsonObject r) -> RecordStore.textOf(r, "createTime"))
                .thenComparing(r -> RecordStore.intOf(r, "id", 0)).reversed());
        return sorted;
    }

    /** Stores the entry of the user with the time now. */
    private static void addEntry(RecordStore store, String log, int userId, JsonObject entry) {
        entry.addProperty("userId", userId);
        entry.addProperty("createTime", now());
        store.add(log, entry);
    }

    // ---- beans ----

    static int beanBalance(RecordStore store, int userId) {
        int sum = 0;
        for (JsonObject entry : store.find("coinLog", by("userId", userId))) {
            sum += RecordStore.intOf(entry, "coinNumber", 0);
        }
        return sum;
    }

    private static void addBeans(RecordStore store, int userId, String title, int coinNumber) {
        JsonObject entry = new JsonObject();
        entry.addProperty("title", title);
        entry.addProperty("coinNumber", coinNumber);
        addEntry(store, "coinLog", userId, entry);
    }

    private static Answer coinAccount(RecordStore store, JsonObject body) {
        JsonObject account = new JsonObject();
        account.addProperty("accountBalance", String.valueOf(beanBalance(store, userId(body))));
        return Answer.ok(account);
    }

    /** The users with the most beans, most first (20 at most), with their rank, nickname and beans. */
    private static JsonArray ranking(RecordStore store) {
        List<JsonObject> users = new ArrayList<>();
        for (JsonObject user : store.find("user", new JsonObject())) {
            if (store.count("coinLog", by("userId", user.get("userId").getAsInt())) > 0) {
                users.add(user);
            }
        }
        users.sort(Comparator.comparingInt((JsonObject u) -> beanBalance(store, u.get("userId").getAsInt())).reversed());
        JsonArray ranking = new JsonArray();
        for (JsonObject user : users.subList(0, Math.min(20, users.size()))) {
            JsonObject row = new JsonObject();
            row.addProperty("rank", ranking.size() + 1);
            row.add("userId", user.get("userId"));
            row.add("nickName", user.get("nickName"));
            row.add("avatarUrl", user.get("avatarUrl"));
            row.addProperty("accountBalance", String.valueOf(beanBalance(store, user.get("userId").getAsInt())));
            ranking.add(row);
        }
        return ranking;
    }

    /** A page of the user's entries of the log, newest first. */
    private static JsonArray userLog(RecordStore store, String log, JsonObject body) {
        return store.shown(log, RecordStore.page(newestFirst(store.find(log, by("userId", userId(body)))), body));
    }

    // ---- products and orders ----

    private static List<JsonObject> items(RecordStore store, int productId) {
        return store.find("productItem", by("productId", productId));
    }

    /** The lowest bean cost among the product's items, as text. */
    private static String beanNumber(RecordStore store, int productId) {
        int lowest = Integer.MAX_VALUE;
        for (JsonObject item : items(store, productId)) {
            lowest = Math.min(lowest, RecordStore.intOf(item, "bean", 0));
        }
        return lowest == Integer.MAX_VALUE ? "0" : String.valueOf(lowest);
    }

    private static JsonArray productList(RecordStore store, JsonObject body) {
        JsonArray list = new JsonArray();
        for (JsonObject product : RecordStore.page(store.find("product", new JsonObject()), body)) {
            int productId = product.get("productId").getAsInt();
            JsonObject item = new JsonObject();
            item.addProperty("itemId", productId);
            item.add("productMode", product.get("productMode"));
            item.add("productName", product.get("productName"));
            item.add("imageURL", product.get("imageURL"));
            item.addProperty("beanNumber", beanNumber(store, productId));
            list.add(item);
        }
        return list;
    }

    private static Answer productDetail(RecordStore store, int productId) {
        JsonObject product = store.get("product", productId);
        if (product == null) {
            return Answer.refuse(90101, "商品不存在");
        }
        JsonObject detail = store.shown("product", product);
        detail.addProperty("beanNumber", beanNumber(store, productId));
        detail.add("productItemList", store.shown("productItem", items(store, productId)));
        return Answer.ok(detail);
    }

    /** 1 when the user may exchange number of the product's item now, else the reason's code. */
    static int check(RecordStore store, JsonObject body) {
        JsonObject product = store.get("product", RecordStore.intOf(body, "productId", 0));
        JsonObject item = store.get("productItem", RecordStore.intOf(body, "productItemId", 0));
        int number = RecordStore.intOf(body, "number", 0);
        if (product == null || item == null || product.has("locked") && product.get("locked").getAsBoolean()
                || RecordStore.intOf(item, "productId", 0) != product.get("productId").getAsInt() || number < 1) {
            return UNAVAILABLE;
        }
        if (RecordStore.intOf(item, "stock", 0) < number) {
            return NO_STOCK;
        }
        if (beanBalance(store, userId(body)) < RecordStore.intOf(item, "bean", 0) * number) {
            return NO_BEANS;
        }
        int mode = RecordStore.intOf(product, "productMode", 0);
        JsonObject user = store.get("user", userId(body));
        if (mode == 3 && (user == null || !String.valueOf(RecordStore.textOf(user, "loginPhone")).matches("1[3-9][0-9]{9}"))) {
            return NOT_MOBILE;
        }
        if (mode == 4 && wechatNickname(store, userId(body)) == null) {
            return NO_WECHAT;
        }
        return OK;
    }

    /** Places the order when the check passes: the beans and the item's stock go down by the order. */
    private static int saveOrder(RecordStore store, JsonObject body) {
        int status = check(store, body);
        JsonObject product = store.get("product", RecordStore.intOf(body, "productId", 0));
        int mode = status == OK ? RecordStore.intOf(product, "productMode", 0) : 0;
        JsonObject address = body.has("addressViewModel") && body.get("addressViewModel").isJsonObject()
                ? body.getAsJsonObject("addressViewModel") : new JsonObject();
        if (status == OK && mode != 3 && mode != 4 && (RecordStore.textOf(address, "receiverName") == null
                || RecordStore.textOf(address, "receiverPhone") == null || RecordStore.textOf(address, "address") == null)) {
            status = NO_ADDRESS;
        }
        if (status != OK) {
            return status;
        }
        int userId = userId(body);
        JsonObject item = store.get("productItem", RecordStore.intOf(body, "productItemId", 0));
        int number = RecordStore.intOf(body, "number", 0);
        int beans = RecordStore.intOf(item, "bean", 0) * number;
        JsonObject stock = new JsonObject();
        stock.addProperty("stock", RecordStore.intOf(item, "stock", 0) - number);
        store.update("productItem", item.get("itemId").getAsInt(), stock);
        String name = RecordStore.textOf(product, "productName");
        addBeans(store, userId, "兑换" + name, -beans);
        JsonObject order = new JsonObject();
        order.addProperty("productName", name);
        order.add("productId", product.get("productId"));
        order.add("productItemId", item.get("itemId"));
        order.addProperty("number", number);
        order.addProperty("orderType", mode);
        order.addProperty("orderFactAmount", round2(item.get("price").getAsDouble() * number));
        order.addProperty("beanAmount", beans);
        order.addProperty("serviceAmount", 0);
        order.addProperty("status", 0);
        if (mode == 3) {
            order.add("phone", store.get("user", userId).get("loginPhone"));
        } else if (mode != 4) {
            order.add("address", address);
        }
        addEntry(store, "mallOrder", userId, order);
        return OK;
    }

    /** A page of the user's orders of the type, newest first. */
    private static JsonArray orders(RecordStore store, JsonObject body) {
        JsonObject filter = by("userId", userId(body));
        filter.addProperty("orderType", RecordStore.textOf(body, "orderType"));
        return store.shown("mallOrder", RecordStore.page(newestFirst(store.find("mallOrder", filter)), body));
    }

    // ---- wallet ----

    static double walletBalance(RecordStore store, int userId) {
        double sum = 0;
        for (JsonObject entry : store.find("walletLog", by("userId", userId))) {
            double price = entry.get("price").getAsDouble();
            sum += RecordStore.intOf(entry, "priceOp", 0) == 1 ? -price : price;
        }
        return round2(sum);
    }

    private static void addWalletEntry(RecordStore store, int userId, String title, double price, int priceOp) {
        JsonObject entry = new JsonObject();
        entry.addProperty("title", title);
        entry.addProperty("price", price);
        entry.addProperty("priceOp", priceOp);
        entry.addProperty("status", 1);
        addEntry(store, "walletLog", userId, entry);
    }

    private static Answer walletToBean(RecordStore store, JsonObject body) {
        int userId = userId(body);
        double amount = amount(body);
        if (amount < 1 || amount != Math.floor(amount)) {
            return Answer.refuse(90203, "兑换数量不能为0");
        }
        if (walletBalance(store, userId) < amount) {
            return Answer.refuse(90204, "你的奖励金余额不足");
        }
        int beans = (int) amount * RecordStore.intOf(config(store), "beanRate", 0);
        addWalletEntry(store, userId, "兑换智农豆", amount, 1);
        addBeans(store, userId, "奖励金兑换", beans);
        return Answer.ok(null);
    }

    /** The WeChat nickname the user bound (auth type 26), or null. */
    static String wechatNickname(RecordStore store, int userId) {
        JsonObject filter = by("userId", userId);
        filter.addProperty("authType", WECHAT);
        JsonObject bind = store.find("thirdAuth", filter).stream().findFirst().orElse(null);
        return bind == null ? null : RecordStore.textOf(bind, "outerNickName");
    }

    /** Why the user may not withdraw the amount now, or null when they may. */
    private static String withdrawRefusal(RecordStore store, int userId, double amount) {
        if (!config(store).get("withdrawOpen").getAsBoolean()) {
            return "提现功能暂未开放";
        }
        if (store.getBy("passportAuth", "userId", userId) == null) {
            return "请先完成实名认证";
        }
        if (wechatNickname(store, userId) == null) {
            return "请先绑定微信";
        }
        if (amount <= 0 || round2(amount) != amount) {
            return "金额输入错误";
        }
        if (amount > walletBalance(store, userId)) {
            return "余额不足，无法提现";
        }
        return null;
    }

    private static double tax(RecordStore store, double amount) {
        return round2(amount * config(store).get("taxRate").getAsDouble());
    }

    private static Answer withdrawDetail(RecordStore store, JsonObject body) {
        double amount = amount(body);
        JsonObject detail = new JsonObject();
        detail.addProperty("isSuccess", amount > 0 && round2(amount) == amount);
        detail.addProperty("withdrawMoney", amount);
        detail.addProperty("actualMoney", round2(amount - tax(store, amount)));
        detail.addProperty("wechatNickname", wechatNickname(store, userId(body)));
        return Answer.ok(detail);
    }

    /** A withdrawal: an order in progress for the amount less tax, and the amount out of the wallet. */
    private static Answer withdraw(RecordStore store, JsonObject body) {
        int userId = userId(body);
        double amount = amount(body);
        String refusal = withdrawRefusal(store, userId, amount);
        if (refusal != null) {
            return Answer.refuse(90202, refusal);
        }
        JsonObject order = new JsonObject();
        order.addProperty("productName", "提现到微信");
        order.addProperty("number", 1);
        order.addProperty("orderType", 4);
        order.addProperty("orderFactAmount", amount);
        order.addProperty("serviceAmount", tax(store, amount));
        order.addProperty("status", 0);
        addEntry(store, "mallOrder", userId, order);
        addWalletEntry(store, userId, "提现", amount, 1);
        return Answer.ok(null);
    }

    /** In-progress withdrawals (count and money) and whether the latest one failed. */
    private static Answer withdrawProcess(RecordStore store, int userId) {
        JsonObject filter = by("userId", userId);
        filter.addProperty("orderType", 4);
        List<JsonObject> withdrawals = newestFirst(store.find("mallOrder", filter));
        double money = 0;
        int count = 0;
        for (JsonObject order : withdrawals) {
            if (RecordStore.intOf(order, "status", 0) == 0) {
                count++;
                money += order.get("orderFactAmount").getAsDouble();
            }
        }
        JsonObject process = new JsonObject();
        process.addProperty("errorMoney", round2(money));
        process.addProperty("errorCount", count);
        process.addProperty("hasLastFailed", !withdrawals.isEmpty() && RecordStore.intOf(withdrawals.get(0), "status", 0) == 2 ? 1 : 0);
        return Answer.ok(process);
    }
}
