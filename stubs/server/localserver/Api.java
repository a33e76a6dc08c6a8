// Stand-in of the app's servers: the business API (manager.json?businessCode=...) of the local server, one small handler per code.
package localserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.function.Predicate;

import static localserver.Store.codes;
import static localserver.Store.obj;
import static localserver.Store.s;

/** Answers {bCode, code, message, data}; state lives in the Store, so a save is seen by the next read. */
class Api {
    interface H {
        Object run(R r);
    }

    /** A non-success answer; data may go with it (the contact codes carry data). */
    static class Fail extends RuntimeException {
        final String bCode, code;
        final Object data;

        Fail(String bCode, String code, String message, Object data) {
            super(message);
            this.bCode = bCode;
            this.code = code;
            this.data = data;
        }
    }

    static Fail fail(String bCode, String message) {
        return new Fail(bCode, "400", message, null);
    }

    /** The answers whose handler (LoginManager's login) strips a "bCode-" prefix from the message: only these carry it. */
    static final java.util.Set<String> PREFIXED = new java.util.HashSet<>(java.util.Arrays.asList("openapi.app.login", "openapi.member.get"));

    /** One request: its parameters and the signed-in user (from ssoSign), if any. */
    class R {
        final Map<String, String> q;
        final JSONObject user;

        R(Map<String, String> q) {
            this.q = q;
            String accountId = db.sessions.get(q.get("ssoSign"));
            user = accountId == null ? null : db.get("users", accountId);
        }

        String p(String k) {
            String v = q.get(k);
            return v == null || v.trim().isEmpty() ? null : v.trim();
        }

        String p(String k, String def) {
            return p(k) == null ? def : p(k);
        }

        String need(String k) {
            if (p(k) == null) {
                throw fail("param_empty", "缺少参数" + k);
            }
            return p(k);
        }

        int i(String k, int def) {
            try {
                return Integer.parseInt(p(k));
            } catch (RuntimeException e) {
                return def;
            }
        }

        JSONObject me() {
            if (user == null) {
                throw new Fail("not_login", "0X503", "请先登录", null);
            }
            return user;
        }

        JSONObject shop() {
            JSONObject c = db.get("companies", me().getString("companyId"));
            if (c == null) {
                throw fail("comp_not_exist", "还没有开通商铺");
            }
            return c;
        }

        /** A page of the list as PageData {list, pageNo, pageSize, totalCount, totalPage}. */
        JSONObject page(List<?> all) {
            int no = Math.max(1, i("pageNo", 1)), size = Math.max(1, i("pageSize", 20));
            JSONArray list = new JSONArray();
            for (int k = (no - 1) * size; k < all.size() && k < no * size; k++) {
                list.add(all.get(k));
            }
            return obj("list", list, "pageNo", no, "pageSize", size, "totalCount", all.size(), "totalPage", (all.size() + size - 1) / size);
        }
    }

    final Store db;
    final Map<String, H> codes = new HashMap<>();
    private final Random random = new Random();

    Api(Store db) {
        this.db = db;
        account();
        companies();
        products();
        patterns();
        purchases();
        trade();
        misc();
    }

    private void on(String code, H h) {
        codes.put(code, h);
    }

    Object call(Map<String, String> q) {
        String code = q.get("businessCode");
        H h = codes.get(code);
        JSONObject env = new JSONObject(true);
        try {
            if (h == null) {
                throw fail("no_such_business", "未知接口 " + code);
            }
            if (q.containsKey("validCode") && !sign(q).equals(q.get("validCode"))) {
                throw fail("valid_sign_error", "签名错误");
            }
            Object data = h.run(new R(q));
            env.put("bCode", "success");
            env.put("code", "200");
            env.put("message", "success");
            env.put("data", data);
        } catch (Fail f) {
            env.put("bCode", f.bCode);
            env.put("code", f.code);
            env.put("message", PREFIXED.contains(code) ? f.bCode + "-" + f.getMessage() : f.getMessage());
            env.put("data", f.data);
        }
        return env;
    }

    // ---- helpers ----

    /** The signing secret the app's ParamInterceptor uses (YBNetConst.getAppSecretKey). */
    static final String SECRET = System.getProperty("localserver.secret", "yb_app_secret");

    /** MD5 over every parameter but validCode, keys ascending, key + value (a value-less key reads "null"), then the secret. */
    static String sign(Map<String, String> q) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : new java.util.TreeMap<>(q).entrySet()) {
            if (!e.getKey().equals("validCode")) {
                sb.append(e.getKey()).append(e.getValue());
            }
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(sb.append(SECRET).toString().getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static <T> List<T> filter(List<T> l, Predicate<T> keep) {
        List<T> r = new ArrayList<>();
        for (T t : l) {
            if (keep.test(t)) {
                r.add(t);
            }
        }
        return r;
    }

    private static boolean has(String text, String keyword) {
        return keyword == null || (text != null && text.toLowerCase().contains(keyword.toLowerCase()));
    }

    /** A purchase channel of the app ("fabric": fabrics and patterns, "pattern": processing) or a category code. */
    private static boolean inChannel(String cateCode, String cate) {
        return "fabric".equals(cate) ? under(cateCode, "004") || under(cateCode, "005") : "pattern".equals(cate) ? under(cateCode, "018") : under(cateCode, cate);
    }

    private static boolean is(String value, String wanted) {
        return wanted == null || wanted.equals(value);
    }

    private static boolean under(String cateCode, String wanted) {
        if (wanted != null && wanted.contains(",")) {
            return java.util.Arrays.stream(wanted.split(",")).anyMatch(w -> under(cateCode, w));
        }
        return wanted == null || (cateCode != null && cateCode.startsWith(wanted));
    }

    private JSONObject must(String table, String id) {
        JSONObject o = db.get(table, id);
        if (o == null) {
            throw fail("not_exist", "记录不存在");
        }
        return o;
    }

    private JSONObject owned(R r, String table, String id) {
        JSONObject o = must(table, id);
        String owner = o.getString("memberId") != null ? o.getString("memberId") : o.getString("accountId");
        if (!r.me().getString("id").equals(owner)) {
            throw fail("no_permission", "无权操作");
        }
        return o;
    }

    /** Checks (and uses up) the SMS code last issued to this mobile. */
    private void checkSms(String mobile, String code) {
        if (code == null) {
            throw fail("valid_code_empty", "请输入验证码");
        }
        if (mobile == null) {
            throw fail("mobile_empty", "请输入手机号");
        }
        if (!code.equals(db.smsCodes.get(mobile))) {
            throw fail("valid_code_error", "验证码错误");
        }
        db.smsCodes.remove(mobile);
    }

    private String login(JSONObject u) {
        String sso = UUID.randomUUID().toString().replace("-", "");
        db.sessions.put(sso, u.getString("id"));
        return sso;
    }

    private JSONObject newUser(String mobile, String password, String realName) {
        String id = db.nid();
        return db.put("users", obj("id", id, "userName", mobile, "mobile", mobile, "password", password, "realName", s(realName),
                "memberType", "0", "roleType", "", "checkMobileSign", "1", "deviceValidateSign", "1", "balance", "0", "freePoint", "0",
                "im", obj("accid", id, "name", s(realName).isEmpty() ? mobile : realName, "token", "t" + id), "thirds", new JSONObject()));
    }

    private JSONObject userByThird(String type, String thirdId) {
        for (JSONObject u : db.list("users")) {
            JSONObject t = u.getJSONObject("thirds");
            if (t != null && thirdId != null && thirdId.equals(t.getString(type))) {
                return u;
            }
        }
        return null;
    }

    private void collect(R r, int type, String table) {
        JSONObject me = r.me();
        String id = r.need("fromId");
        must(table, id);
        if (!db.collected(me, type, id)) {
            db.put("collects", obj("accountId", me.getString("id"), "type", type, "fromId", id, "title", s(r.p("collectTitle"))));
        }
    }

    private List<JSONObject> collected(R r, int type, String table) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : db.list("collects")) {
            if (c.getIntValue("type") == type && r.me().getString("id").equals(c.getString("accountId")) && db.get(table, c.getString("fromId")) != null) {
                out.add(db.get(table, c.getString("fromId")));
            }
        }
        return out;
    }

    private static List<JSONObject> map(List<JSONObject> l, java.util.function.Function<JSONObject, JSONObject> f) {
        List<JSONObject> r = new ArrayList<>();
        for (JSONObject o : l) {
            r.add(f.apply(o));
        }
        return r;
    }

    // ---- account ----

    private void account() {
        on("openapi.system.common.mobilecode", r -> {
            String mobile = r.p("mobile"), type = r.p("type", "1"), thirdId = r.p("thirdId");
            if (mobile == null) {
                throw fail("mobile_empty", "请输入手机号");
            }
            JSONObject u = db.find("users", "mobile", mobile);
            String code = String.format("%06d", random.nextInt(1000000));
            db.smsCodes.put(mobile, code);
            if (thirdId != null) {
                // binding a sign-in: a new number registers (code sent), a registered one is bound by the code
                if (u != null && u.getJSONObject("thirds").containsKey(r.p("appCode", ""))) {
                    throw fail("mobile_third_bound", "该手机号已绑定其他账号");
                }
                if (u != null) {
                    throw fail("third_ago_bound", "该手机号已注册");
                }
            } else if (("1".equals(type) || "3".equals(type)) && u != null && u != r.user) {
                throw fail("account_exits", "该手机号已注册");
            } else if (("2".equals(type) || "6".equals(type)) && u == null) {
                throw fail("account_not_exits", "账号不存在");
            }
            return obj("mobile", mobile, "type", type);
        });
        on("openapi.system.common.validCode.check", r -> {
            String code = db.smsCodes.get(r.p("mobile"));
            return code != null && code.equals(r.p("mobileValidCode"));
        });
        on("openapi.member.register.mobile", r -> {
            String mobile = r.p("mobile");
            if (db.find("users", "mobile", mobile) != null) {
                throw fail("account_exits", "该手机号已注册");
            }
            if (r.p("password") == null) {
                throw fail("password_empty", "请输入密码");
            }
            checkSms(mobile, r.p("mobileCode"));
            JSONObject u = newUser(mobile, r.p("password"), r.p("realName"));
            if (r.p("thirdId") != null) {
                u.getJSONObject("thirds").put(r.p("type"), r.p("thirdId"));
                u.put("nickName", r.p("nickName"));
            }
            return Store.json(obj("realName", s(u.getString("realName")), "userId", u.getString("id"), "sessionId", login(u)));
        });
        on("openapi.app.login", r -> {
            JSONObject u;
            if ("true".equals(r.p("isThird"))) {
                u = userByThird(r.p("type"), r.p("thirdId"));
                if (u == null) {
                    throw fail("third_not_bound", "第三方账号未绑定");
                }
            } else {
                String name = r.p("userName");
                if (r.p("password") == null) {
                    throw fail("password_empty", "请输入密码");
                }
                u = name == null ? null : db.find("users", "mobile".equals(r.p("loginType")) ? "mobile" : "userName", name);
                if (u == null) {
                    u = db.find("users", "userName", name);
                }
                if (u == null || "true".equals(u.getString("deleted"))) {
                    throw fail("account_not_exits", "账号不存在");
                }
                if (!r.p("password").equals(u.getString("password"))) {
                    throw fail("password_error", "用户名或密码错误");
                }
            }
            u.put("clientId", r.p("clientId"));
            return db.userInfo(u, login(u));
        });
        on("openapi.app.logout", r -> {
            db.sessions.remove(r.p("ssoSign"));
            return "success";
        });
        on("openapi.member.get", r -> {
            JSONObject u = r.me(), c = db.get("companies", u.getString("companyId"));
            return obj("compPublish", c == null ? "0" : "1", "compStatus", c == null ? "-1" : s(c.getOrDefault("compStatus", "1")),
                    "compIsValid", c == null ? "0" : "1", "mobile", s(u.getString("mobile")), "province", s(u.getString("province")),
                    "city", s(u.getString("city")), "county", s(u.getString("county")), "companyTitle", c == null ? "" : c.getString("title"),
                    "contacts", s(u.getString("realName")));
        });
        on("openapi.member.reset.passwd.new", r -> {
            JSONObject u = r.me();
            if (!s(r.p("oldPassword")).equals(u.getString("password"))) {
                throw fail("password_error", "原密码错误");
            }
            if (r.p("newPassword") == null || !r.p("newPassword").equals(r.p("repeatNewPassword"))) {
                throw fail("password_not_same", "两次密码不一致");
            }
            u.put("password", r.p("newPassword"));
            return "success";
        });
        on("openapi.member.update.passwd", r -> {
            JSONObject u = db.find("users", "mobile", r.p("mobile"));
            if (u == null) {
                throw fail("account_not_exits", "账号不存在");
            }
            checkSms(r.p("mobile"), r.p("mobileCode"));
            if (r.p("newPassword") == null) {
                throw fail("password_empty", "请输入密码");
            }
            u.put("password", r.p("newPassword"));
            return "success";
        });
        on("openapi.member.update.mobile", r -> {
            JSONObject u = r.me();
            if (!s(r.p("password")).equals(u.getString("password"))) {
                throw fail("password_error", "密码错误");
            }
            JSONObject other = db.find("users", "mobile", r.p("mobile"));
            if (other != null && other != u) {
                throw fail("account_exits", "该手机号已被使用");
            }
            checkSms(r.p("mobile"), r.p("mobileCode"));
            u.put("mobile", r.p("mobile"));
            u.put("checkMobileSign", "1");
            return "success";
        });
        on("openapi.system.common.device.validate", r -> {
            JSONObject u = r.me();
            checkSms(r.p("mobile", u.getString("mobile")), r.p("mobileCode"));
            u.put("deviceValidateSign", "1");
            return "success";
        });
        on("openapi.wechat.mobile.exist", r -> {
            String mobile = r.p("mobile"), type = r.need("type"), unionId = r.need("unionId");
            JSONObject u = db.find("users", "mobile", mobile);
            if (u == null) {
                throw fail("account_not_exits", "账号不存在");
            }
            if (userByThird(type, unionId) != null) {
                throw fail("third_ago_bound", "该第三方账号已绑定");
            }
            checkSms(mobile, r.p("mobileCode"));
            u.getJSONObject("thirds").put(type, unionId);
            u.put("nickName", r.p("nickname"));
            return Store.json(obj("realName", s(u.getString("realName")), "userId", u.getString("id"), "sessionId", login(u)));
        });
        on("openapi.app.user.delete.apply", r -> {
            JSONObject u = r.me();
            if ("true".equals(u.getString("deleteApply"))) {
                throw fail("accout_delete_apply_repeat_error", "已申请注销");
            }
            u.put("deleteApply", "true");
            return "success";
        });
        on("openapi.app.user.delete.isapply", r -> obj("isDeleteApply", "true".equals(r.me().getString("deleteApply")) ? "1" : "0"));
        on("openapi.account.fund.balance", r -> {
            JSONObject u = r.me();
            // the state of the member's shop's trade account ("none" without one)
            return obj("auditStatus", Store.tradeStatus(db.get("companies", u.getString("companyId"))), "balance", s(u.getOrDefault("balance", "0")),
                    "freePoint", s(u.getOrDefault("freePoint", "0")), "iBalance", s(u.getOrDefault("balance", "0")), "membertype", s(u.getString("memberType")));
        });
        on("openapi.account.fund.costinfo.get", r -> r.page(r.me().getJSONArray("costs") == null ? new ArrayList<>() : r.me().getJSONArray("costs")));
        on("openapi.account.fund.rechargeinfo.get", r -> r.page(new ArrayList<>()));
        on("openapi.account.fund.history.order", r -> {
            JSONObject shop = r.shop();
            List<JSONObject> hist = new ArrayList<>();
            for (JSONObject o : db.list("orders")) {
                if (shop.getString("id").equals(o.getString("companyId")) && o.getString("payTime") != null) {
                    hist.add(obj("orderId", o.getString("id"), "orderNo", o.getString("orderNo"), "title", o.getJSONArray("items").getJSONObject(0).getString("productName"),
                            "amount", Store.money(Store.finalPrice(o)), "fundFlowType", "in", "createTime", o.getString("payTime"),
                            "yearAndMonth", o.getString("payTime").substring(0, 7)));
                }
            }
            Map<String, JSONObject> months = new java.util.LinkedHashMap<>();
            for (JSONObject h : hist) {
                months.computeIfAbsent(h.getString("yearAndMonth"), k -> obj("yearAndMonth", k, "history", new JSONArray()))
                        .getJSONArray("history").add(h);
            }
            return r.page(new ArrayList<>(months.values()));
        });
        on("openapi.account.fund.history.settlement", r -> {
            JSONObject shop = r.shop();
            return r.page(filter(db.list("orders"), o -> shop.getString("id").equals(o.getString("companyId")) && o.getString("payTime") != null
                    && (r.p("date") == null || sameDay(o.getString("payTime"), r.p("date")))).stream()
                    .map(o -> obj("orderId", o.getString("id"), "orderNo", o.getString("orderNo"), "amount", Store.money(Store.finalPrice(o)),
                            "fundFlowType", "in", "createTime", o.getString("payTime"), "title", o.getJSONArray("items").getJSONObject(0).getString("productName")))
                    .collect(java.util.stream.Collectors.toList()));
        });
    }

    /** Whether a stored time ("2026-01-05 10:00:00") falls on a day the app names, padded or not ("2026-1-5"). */
    private static boolean sameDay(String time, String day) {
        String[] a = s(time).split("[- ]"), b = day.split("-");
        try {
            for (int k = 0; k < b.length; k++) {
                if (k >= a.length || Integer.parseInt(a[k]) != Integer.parseInt(b[k])) {
                    return false;
                }
            }
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    // ---- companies ----

    private static final String[][] SHOP_KEYS = {{"compName", "title"}, {"compNature", "compNature"}, {"compContacter", "contacter"},
            {"compTelphone", "tel"}, {"compFax", "fax"}, {"compMobile", "mobile"}, {"compProv", "province"}, {"compCity", "city"},
            {"compCounty", "county"}, {"compAddress", "address"}, {"compIntro", "desc"}, {"compModel", "compModel"},
            {"compCategory", "cateCode"}, {"compMainProduct", "mainProduct"}, {"compLogoImg", "logo"}, {"compXxiangImg", "compXxiangImg"}};

    private void companies() {
        on("openapi.company.open", r -> {
            JSONObject u = r.me();
            if (db.get("companies", u.getString("companyId")) != null) {
                throw fail("comp_exist", "已开通商铺");
            }
            if (r.p("compName") == null) {
                throw fail("param_empty", "请输入商铺名称");
            }
            JSONObject c = obj("ownerId", u.getString("id"), "compStatus", "1", "certStatus", "un");
            for (String[] k : SHOP_KEYS) {
                c.put(k[1], r.p(k[0]));
            }
            db.put("companies", c);
            u.put("companyId", c.getString("id"));
            return Store.json(obj("compId", c.getString("id")));
        });
        on("openapi.company.save", r -> {
            JSONObject c = r.shop();
            if (!c.getString("id").equals(r.p("compId", c.getString("id")))) {
                throw fail("no_permission", "无权操作");
            }
            for (String[] k : SHOP_KEYS) {
                if (r.p(k[0]) != null) {
                    c.put(k[1], r.p(k[0]));
                }
            }
            return "success";
        });
        on("openapi.company.manager.get", r -> db.shopView(r.shop()));
        on("openapi.company.mainproduct.get", r -> {
            JSONObject c = db.get("companies", r.me().getString("companyId"));
            if (c != null) {
                return codes(c.getString("mainProduct"));
            }
            // a member opening a shop is offered the main products the shops name
            JSONArray all = new JSONArray();
            for (JSONObject o : db.list("companies")) {
                for (Object m : codes(o.getString("mainProduct"))) {
                    if (!all.contains(m)) {
                        all.add(m);
                    }
                }
            }
            return all;
        });
        on("openapi.company.manager.getintroduces", r -> {
            JSONObject c = r.shop();
            JSONObject v = db.companyView(c, r.user);
            v.put("compNatureUncheck", s(c.getString("compNatureUncheck")));
            v.put("privateHallPassword", s(c.getString("privateHallPassword")));
            return v;
        });
        on("openapi.company.getintroduces", r -> db.companyView(must("companies", r.need("companyId")), r.user));
        on("openapi.company.praise", r -> {
            JSONObject c = must("companies", r.need("companyId"));
            c.put("praise", c.getIntValue("praise") + 1);
            return String.valueOf(c.getIntValue("praise"));
        });
        H search = r -> {
            String kw = r.p("keyword"), without = r.p("withOutIds");
            List<JSONObject> l = filter(db.list("companies"), c -> "1".equals(c.getString("compStatus"))
                    && (has(c.getString("title"), kw) || has(c.getString("mainProduct"), kw))
                    && is(c.getString("province"), r.p("province")) && is(c.getString("city"), r.p("city")) && is(c.getString("county"), r.p("region"))
                    && (r.p("compModel") == null || codes(r.p("compModel")).stream().anyMatch(m -> has(c.getString("compModel"), (String) m)))
                    && is(c.getString("market"), r.p("market"))
                    && (r.p("cateCode") == null || has(c.getString("cateCode"), r.p("cateCode")))
                    && (r.p("cateId") == null || has(c.getString("cateCode"), r.p("cateId")))
                    && (without == null || !codes(without).contains(c.getString("id")))
                    && (!"recSup".equals(r.p("fromSrc")) || !db.products(c.getString("id"), true).isEmpty()));
            return r.page(map(l, c -> db.companyView(c, r.user)));
        };
        on("openapi.company.solr.search", search);
        on("openapi.company.industrialbelt", search);
        on("openapi.company.solr.search.yellow", r -> obj("list", search.run(r), "advlist", db.seed.getJSONArray("advs")));
        on("openapi.member.certified", r -> {
            JSONObject c = r.shop();
            if (r.p("operator") == null || (r.p("ID") == null && !"1".equals(r.p("compNature")))) {
                throw fail("param_empty", "请填写认证信息");
            }
            c.put("cert", obj("operator", r.p("operator"), "ID", r.p("ID"), "IDImages", codes(r.p("IDImages")), "BusinessImage", r.p("BusinessImage"),
                    "compNature", r.p("compNature")));
            c.put("certStatus", "in");
            return "success";
        });
        on("openapi.member.certified.id", r -> {
            JSONObject u = r.me();
            u.put("cert", obj("operator", r.need("operator"), "ID", r.need("ID"), "IDImages", codes(r.p("IDImages"))));
            return "success";
        });
        on("openapi.company.cert.get", r -> {
            JSONObject c = r.shop(), cert = c.getJSONObject("cert");
            if (cert == null) {
                return obj("compName", c.getString("title"), "rejectReason", "");
            }
            return obj("ID", cert.getString("ID"), "operator", cert.getString("operator"), "IDImages", db.imgs(cert.getJSONArray("IDImages"), true),
                    "compName", c.getString("title"), "BusinessImage", db.oldImg(cert.getString("BusinessImage")), "rejectReason", "");
        });
        on("openapi.member.collect.company.search", r -> r.page(map(collected(r, 3, "companies"), c -> db.companyView(c, r.user))));
        on("openapi.company.update.privateHallPassword", r -> {
            JSONObject c = r.shop();
            c.put("privateHallPassword", r.need("password"));
            return "success";
        });
        on("openapi.company.validate.privateHallPassword", r -> {
            JSONObject c = must("companies", r.need("companyId"));
            if (!s(r.p("password")).equals(c.getString("privateHallPassword"))) {
                throw fail("password_error", "密码错误");
            }
            if (r.user != null) {
                // the member may now open this company's private products
                r.user.put("unlocked", s(r.user.getString("unlocked")) + "," + c.getString("id"));
            }
            return "success";
        });
        on("openapi.shop.getshopid", r -> {
            String url = s(r.p("url"));
            for (JSONObject c : db.list("companies")) {
                if (url.contains("shop/" + c.getString("id")) || url.contains("compId=" + c.getString("id"))
                        || c.getString("domain") != null && url.contains("//" + c.getString("domain"))) {
                    return Store.json(obj("shopId", c.getString("id")));
                }
            }
            // no shop's link: a blank id, and the app loads the page itself
            return Store.json(obj("shopId", ""));
        });
    }

    // ---- products ----

    private void products() {
        on("openapi.product.save", r -> {
            JSONObject me = r.me(), shop = r.shop();
            JSONObject p = r.p("productId") == null ? obj("memberId", me.getString("id"), "companyId", shop.getString("id"), "productStatus", "1",
                    "auditStatus", "1") : owned(r, "products", r.p("productId"));
            if (r.p("productName") == null) {
                throw fail("param_empty", "请输入产品名称");
            }
            p.put("title", r.p("productName"));
            if (p.getString("id") == null) {
                p.put("id", db.nid());
            }
            String[][] keys = {{"productDesc", "productDesc"}, {"cateCode", "cateCode"}, {"priceType", "priceType"}, {"productUnit", "unit"},
                    {"privateStatus", "isPrivate"}, {"stock", "stock"}, {"skuPrice", "skuPrice"}, {"skuStock", "skuStock"},
                    {"propIdStr", "propIdStr"}, {"propertiesName", "propertiesName"}, {"propList", "propList"}};
            for (String[] k : keys) {
                p.put(k[1], r.p(k[0]));
            }
            p.put("isPrivate", r.p("privateStatus", "0"));
            JSONArray tiers = new JSONArray();
            for (String tier : codes(r.p("wholePrice")).toJavaList(String.class)) {
                String[] np = tier.split("\\|");
                tiers.add(obj("number", np[0], "price", np.length > 1 ? np[1] : ""));
            }
            p.put("numPrices", tiers);
            p.put("price", tiers.isEmpty() ? r.p("skuPrice", "") : tiers.getJSONObject(0).getString("price"));
            JSONArray skus = new JSONArray();
            if (r.p("skuPrice") != null) {
                String[] prices = r.p("skuPrice").split(","), stocks = r.p("skuStock", "").split(","),
                        ids = r.p("propIdStr", "").split(","), names = r.p("propertiesName", "").split(",");
                for (int k = 0; k < prices.length; k++) {
                    skus.add(obj("skuId", p.getString("id") + String.format("%03d", k), "skuPrice", prices[k],
                            "skuStock", k < stocks.length ? stocks[k] : "", "propIdStr", k < ids.length ? ids[k] : "",
                            "propertiesName", k < names.length ? names[k] : "", "skuName", k < names.length ? names[k] : ""));
                }
            }
            p.put("skus", skus);
            p.put("images", codes(r.p("imageList")));
            db.put("products", p);
            return p.getString("id");
        });
        on("openapi.product.detail", r -> {
            JSONObject p = must("products", r.need("id")), c = db.get("companies", p.getString("companyId"));
            JSONArray coupons = new JSONArray();
            for (JSONObject k : filter(db.list("coupons"), k -> p.getString("companyId").equals(k.getString("companyId")))) {
                coupons.add(couponView(k, r.user));
            }
            return obj("product", db.productDetail(p, r.user), "company", c == null ? null : db.companyView(c, r.user),
                    "shareUrl", db.base + "share/product/" + p.getString("id"), "descUrl", db.base + "desc/product/" + p.getString("id"), "couponList", coupons);
        });
        on("openapi.product.manager.get", r -> obj("product", db.tncProduct(owned(r, "products", r.need("id")))));
        on("openapi.product.manager.edit.get", r -> db.myProduct(owned(r, "products", r.need("id"))));
        H search = r -> {
            String kw = r.p("keyword"), ids = r.p("productIds"), without = r.p("withOutIds"), company = r.p("companyId");
            List<JSONObject> l = filter(db.list("products"), p -> Store.visible(p) && (company != null || "0".equals(p.getString("isPrivate")))
                    && is(p.getString("companyId"), company) && under(p.getString("cateCode"), r.p("cateCode"))
                    && (has(p.getString("title"), kw) || has(p.getString("productDesc"), kw))
                    && (ids == null || codes(ids).contains(p.getString("id"))) && (without == null || !codes(without).contains(p.getString("id")))
                    && (r.p("pvids") == null || has(p.getString("propIdStr"), r.p("pvids")))
                    && inRegion(db.get("companies", p.getString("companyId")), r)
                    && (r.p("market") == null && r.p("marketCode") == null || is(db.get("companies", p.getString("companyId")).getString("market"), r.p("market", r.p("marketCode")))));
            if ("price".equals(r.p("order")) || "price_asc".equals(r.p("order"))) {
                l.sort((a, b) -> Double.compare(a.getDoubleValue("price"), b.getDoubleValue("price")));
            }
            return r.page(map(l, p -> db.productView(p, r.user)));
        };
        on("openapi.product.solr.search", search);
        on("openapi.product.market.search", search);
        on("openapi.product.searchbycompid", search);
        on("openapi.product.search", r -> {
            JSONObject me = r.me();
            List<JSONObject> l = filter(db.list("products"), p -> me.getString("id").equals(p.getString("memberId"))
                    && ("0".equals(r.p("productStatus")) ? !"1".equals(p.getString("productStatus")) : is(p.getString("productStatus"), r.p("productStatus")))
                    && is(p.getString("auditStatus"), r.p("auditStatus"))
                    && is(p.getString("isPrivate"), r.p("isPrivate")) && under(p.getString("cateCode"), r.p("cateCode")) && has(p.getString("title"), r.p("keyword")));
            // read both as TncProductInfo (shop list) and MyProductInfo (quote pick list)
            return r.page(map(l, p -> {
                JSONObject v = db.myProduct(p);
                v.putAll(db.tncProduct(p));
                JSONArray both = new JSONArray();
                for (Object c : p.getJSONArray("images") == null ? new JSONArray() : p.getJSONArray("images")) {
                    JSONObject i = db.img(s(c));
                    i.putAll(db.oldImg(s(c)));
                    both.add(i);
                }
                v.put("imageList", both);
                return v;
            }));
        });
        H status = r -> {
            String to = r.q.get("businessCode").endsWith("offline") ? "2" : "1";
            for (String id : codes(r.need("productIds")).toJavaList(String.class)) {
                JSONObject p = owned(r, "products", id);
                p.put("productStatus", to);
                if (r.q.get("businessCode").endsWith("republish")) {
                    p.put("created", Store.now());
                    db.remove("products", id);
                    db.put("products", p);
                }
            }
            return "success";
        };
        on("openapi.product.online", status);
        on("openapi.product.offline", status);
        on("openapi.product.republish", status);
        on("openapi.product.delete", r -> {
            for (String id : codes(r.need("productIds")).toJavaList(String.class)) {
                owned(r, "products", id);
                db.remove("products", id);
            }
            return "success";
        });
        on("openapi.product.set.private", r -> {
            owned(r, "products", r.need("productId")).put("isPrivate", "1");
            return "success";
        });
        on("openapi.product.cancel.private", r -> {
            owned(r, "products", r.need("productId")).put("isPrivate", "0");
            return "success";
        });
        on("openapi.member.collect.product.search", r -> r.page(map(collected(r, 0, "products"), p -> db.productView(p, r.user))));
        on("openapi.buyer.list.by.product", r -> {
            JSONObject p = must("pattern".equals(r.p("productType")) ? "patterns" : "products", r.need("productId"));
            return new ArrayList<>(map(filter(db.list("purchases"), t -> t.getIntValue("checkStatus") == 1 && t.getIntValue("findStatus") == 0
                    && under(t.getString("cateCode"), s(p.getString("cateCode")).length() >= 3 ? p.getString("cateCode").substring(0, 3) : null)),
                    t -> db.oldPurchase(t, r.user)));
        });
        on("openapi.category.all", r -> filter(db.seed.getJSONArray("categories").toJavaList(JSONObject.class), c -> under(c.getString("cateCode"), r.p("cateCode"))));
        on("openapi.product.category.findAll", r -> db.seed.getJSONArray("categories"));
        on("openapi.category.findPropsByCateCode", r -> props(r.p("cateCode")));
        on("openapi.category.findPropsByCateId", r -> props(r.p("cateId")));
        on("openapi.system.keyword.random", r -> {
            JSONArray a = new JSONArray();
            for (Object k : db.seed.getJSONArray("keywords")) {
                a.add(obj("kwdWords", k));
            }
            return a;
        });
        on("openapi.walan.index", r -> {
            List<JSONObject> all = map(filter(db.list("products"), p -> Store.visible(p) && "1".equals(p.getString("walan"))), this::hyhg);
            return obj("newProductNumber", String.valueOf(all.size()), "totalProductNumber", String.valueOf(all.size()), "allProductList", all,
                    "popularProductList", all, "carouselAdvertiseList", db.seed.getJSONArray("advs"), "themeTopicList", new JSONArray(), "trendTopicList", new JSONArray());
        });
        on("openapi.walan.product.category", r -> obj("list", new JSONArray(java.util.Collections.singletonList(
                obj("id", "1", "name", "全部", "list", db.seed.getJSONArray("categories"))))));
        on("openapi.walan.product.search", r -> r.page(map(filter(db.list("products"), p -> Store.visible(p) && "1".equals(p.getString("walan"))
                && under(p.getString("cateCode"), r.p("cateCode")) && has(p.getString("title"), r.p("keyword")) && holds(p, r.p("pvids"))), this::hyhg)));
        on("openapi.fitting3d.image.findbypid", r -> new ArrayList<>(map(filter(db.list("images3d"), i -> s(i.getString("productId")).equals(r.p("productId"))
                && is(i.getString("type"), r.p("type"))), this::image3d)));
        on("openapi.fitting3d.image.savesyid", r -> {
            JSONObject i = db.find("images3d", "imageCode", r.need("imageNum"));
            if (i == null) {
                i = db.put("images3d", obj("imageCode", r.p("imageNum"), "type", r.p("imageType")));
            }
            i.put("syId", i.getString("id"));
            return image3d(i);
        });
    }

    private boolean inRegion(JSONObject c, R r) {
        return c != null && is(c.getString("province"), r.p("province")) && is(c.getString("city"), r.p("city")) && is(c.getString("county"), r.p("region"));
    }

    private JSONObject image3d(JSONObject i) {
        return obj("imageUrl", db.url(i.getString("imageCode")), "syId", s(i.getString("syId")), "imageCode", i.getString("imageCode"));
    }

    /** Whether the product's chosen values ("propId:propVid:name:value" in propList) hold every "propId|propVid" of pvids. */
    private static boolean holds(JSONObject p, String pvids) {
        List<String> own = new ArrayList<>();
        for (String v : codes(p.getString("propList")).toJavaList(String.class)) {
            String[] f = v.split(":");
            own.add(f[0] + "|" + (f.length > 1 ? f[1] : ""));
        }
        return own.containsAll(codes(pvids));
    }

    private JSONObject hyhg(JSONObject p) {
        return obj("productId", p.getString("id"), "downloadPrice", s(p.getString("price")), "buyoutPrice", s(p.getString("price")),
                "productImageView", db.img(db.first(p.getJSONArray("images"))), "productCustomNumber", s(p.getString("productCustomNumber")));
    }

    private JSONArray props(String cate) {
        JSONObject all = db.seed.getJSONObject("props");
        for (String c = s(cate); !c.isEmpty(); c = c.substring(0, c.length() - 1)) {
            if (all.containsKey(c)) {
                return all.getJSONArray(c);
            }
        }
        return all.getJSONArray("default");
    }

    // ---- patterns ----

    private void patterns() {
        on("openapi.pattern.save", r -> {
            JSONObject me = r.me(), shop = r.shop();
            JSONObject p = r.p("productId") == null ? obj("memberId", me.getString("id"), "companyId", shop.getString("id"), "productStatus", "1",
                    "auditStatus", "1") : owned(r, "patterns", r.p("productId"));
            p.put("productCustomNumber", r.need("productCustomNumber"));
            p.put("productName", r.p("productCustomNumber"));
            p.put("images", codes(r.p("imageCodes")));
            p.put("cateCode", r.p("cateCode"));
            p.put("priceMin", r.p("priceMin"));
            p.put("priceMax", r.p("priceMax"));
            p.put("productDesc", r.p("productDesc"));
            p.put("isPrivate", r.p("privateStatus", "0"));
            db.put("patterns", p);
            if (p.getString("productNumber") == null) {
                p.put("productNumber", "HX" + p.getString("id"));
            }
            return p.getString("id");
        });
        on("openapi.pattern.detail", r -> {
            JSONObject p = must("patterns", r.need("id"));
            if ("1".equals(p.getString("isPrivate")) && (r.user == null || !r.user.getString("id").equals(p.getString("memberId"))
                    && !codes(r.user.getString("unlocked")).contains(p.getString("companyId")))) {
                throw fail("pattern_private", "该花型为私密花型");
            }
            return db.patternView(p, r.user);
        });
        on("openapi.pattern.manager.get", r -> db.patternView(owned(r, "patterns", r.need("id")), r.user));
        on("openapi.pattern.solr.search", r -> {
            String ids = r.p("productIds");
            // a search that names the company or the ids lists its private patterns too (flagged by isPrivate)
            boolean named = ids != null || r.p("companyId") != null;
            return r.page(map(filter(db.list("patterns"), p -> Store.visible(p) && (named || "0".equals(p.getString("isPrivate")))
                    && is(p.getString("companyId"), r.p("companyId")) && under(p.getString("cateCode"), r.p("cateCode"))
                    && (has(p.getString("productCustomNumber"), r.p("keyword")) || has(p.getString("productDesc"), r.p("keyword")))
                    && (ids == null || codes(ids).contains(p.getString("id")))
                    && (r.p("regionId") == null || inRegionId(db.get("companies", p.getString("companyId")), r.p("regionId")))), p -> db.patternView(p, r.user)));
        });
        on("openapi.pattern.rec.list", r -> r.page(map(filter(db.list("patterns"), p -> Store.visible(p) && "0".equals(p.getString("isPrivate"))),
                p -> db.patternView(p, r.user))));
        on("openapi.pattern.search", r -> {
            JSONObject me = r.me();
            return r.page(map(filter(db.list("patterns"), p -> me.getString("id").equals(p.getString("memberId"))
                    && (r.p("productStatus") == null || r.p("productStatus").equals(p.getString("productStatus"))
                    || "0".equals(r.p("productStatus")) && !"1".equals(p.getString("productStatus")))
                    && is(p.getString("auditStatus"), r.p("auditStatus")) && is(p.getString("isPrivate"), r.p("isPrivate"))
                    && under(p.getString("cateCode"), r.p("cateCode")) && has(p.getString("productCustomNumber"), r.p("keyword"))), p -> db.patternView(p, me)));
        });
        H status = r -> {
            String bc = r.q.get("businessCode");
            for (String id : codes(r.need("productIds")).toJavaList(String.class)) {
                JSONObject p = owned(r, "patterns", id);
                if (bc.endsWith("delete")) {
                    db.remove("patterns", id);
                } else {
                    p.put("productStatus", bc.endsWith("offline") ? "2" : "1");
                }
            }
            return "success";
        };
        on("openapi.pattern.online", status);
        on("openapi.pattern.offline", status);
        on("openapi.pattern.republish", status);
        on("openapi.pattern.delete", status);
        on("openapi.pattern.set.private", r -> {
            owned(r, "patterns", r.need("productId")).put("isPrivate", "1");
            return "success";
        });
        on("openapi.pattern.cancel.private", r -> {
            owned(r, "patterns", r.need("productId")).put("isPrivate", "0");
            return "success";
        });
        on("openapi.member.collect.pattern.search", r -> r.page(map(collected(r, 2, "patterns"), p -> db.patternView(p, r.user))));
        on("openapi.member.collect.save", r -> {
            int type = r.i("collectType", -1);
            String[] tables = {"products", "purchases", "patterns", "companies"};
            if (type < 0 || type > 3) {
                throw fail("param_error", "收藏类型错误");
            }
            if (type == 1 && "3".equals(db.isQuote(must("purchases", r.need("fromId")), r.me()))) {
                throw fail("collect_self", "不能收藏自己的采购");
            }
            collect(r, type, tables[type]);
            return "success";
        });
        on("openapi.member.collect.cancel", r -> {
            int type = r.i("collectType", -1);
            List<String> ids = codes(r.need("fromIds")).toJavaList(String.class);
            for (JSONObject c : db.list("collects")) {
                if (c.getIntValue("type") == type && r.me().getString("id").equals(c.getString("accountId")) && ids.contains(c.getString("fromId"))) {
                    db.remove("collects", c.getString("id"));
                }
            }
            return "success";
        });
    }

    private boolean inRegionId(JSONObject c, String regionId) {
        return c != null && (regionId.equals(c.getString("province")) || regionId.equals(c.getString("city")) || regionId.equals(c.getString("county")));
    }

    // ---- purchases, quotes, subscriptions ----

    private List<JSONObject> openPurchases() {
        return filter(db.list("purchases"), t -> t.getIntValue("checkStatus") == 1);
    }

    private boolean booked(JSONObject me, JSONObject t) {
        for (JSONObject b : db.list("books")) {
            if (me.getString("id").equals(b.getString("accountId")) && (has(t.getString("title"), b.getString("bookName"))
                    || has(t.getString("content"), b.getString("bookName")) || under(t.getString("cateCode"), b.getString("keyWordCategory")))) {
                return true;
            }
        }
        return false;
    }

    private void purchases() {
        on("openapi.trade.buy.buyer.save.img", r -> {
            JSONObject me = r.me();
            JSONObject t = r.p("tradeInfoId") == null ? obj("accountId", me.getString("id"), "checkStatus", 1, "findStatus", 0)
                    : owned(r, "purchases", r.p("tradeInfoId"));
            if (r.p("tradeInfoName") == null) {
                throw fail("param_empty", "请输入采购标题");
            }
            String[][] keys = {{"tradeInfoName", "title"}, {"tradeContent", "content"}, {"supplyAmount", "amount"}, {"province", "province"},
                    {"city", "city"}, {"county", "county"}, {"tradeContacter", "contacter"}, {"tradeTelphone", "tel"},
                    {"contactCompany", "contactCompany"}, {"inquiryMode", "inquiryMode"}, {"cateCode", "cateCode"}, {"invoice", "invoice"},
                    {"companyId", "companyId"}, {"voice", "voice"}};
            for (String[] k : keys) {
                t.put(k[1], r.p(k[0]));
            }
            t.put("images", codes(r.p("imageNums")));
            t.put("updated", Store.now());
            db.put("purchases", t);
            // the publish screens read the new id and its first picture
            return Store.json(obj("tradeInfoId", t.getString("id"), "img", db.img(db.first(t.getJSONArray("images")))));
        });
        on("openapi.trade.buy.buyer.search", r -> {
            JSONObject me = r.me();
            return r.page(map(filter(db.list("purchases"), t -> me.getString("id").equals(t.getString("accountId"))
                    && under(t.getString("cateCode"), r.p("cateCode"))), t -> db.oldPurchase(t, me)));
        });
        on("openapi.trade.buy.buyer.get", r -> myPurchaseDetail(owned(r, "purchases", r.need("id")), r));
        on("openapi.trade.buy.seller.get", r -> myPurchaseDetail(must("purchases", r.need("tradeInfoId")), r));
        on("openapi.trade.buy.buyer.delete", r -> {
            for (String id : codes(r.need("tradeInfoIds")).toJavaList(String.class)) {
                owned(r, "purchases", id);
                db.remove("purchases", id);
            }
            return "success";
        });
        on("openapi.trade.buy.buyer.hasfind", r -> {
            owned(r, "purchases", r.need("tradeInfoId")).put("findStatus", 1);
            return "success";
        });
        on("openapi.trade.buy.buyer.republish", r -> {
            JSONObject t = owned(r, "purchases", r.need("tradeInfoId"));
            t.put("findStatus", 0);
            t.put("updated", Store.now());
            t.put("delay", r.p("delay"));
            db.remove("purchases", t.getString("id"));
            db.put("purchases", t);
            return "success";
        });
        on("openapi.trade.buy.solr.search", r -> r.page(map(filter(openPurchases(), t -> has(t.getString("title"), r.p("keyword"))
                || has(t.getString("content"), r.p("keyword"))), t -> db.oldPurchase(t, r.user))));
        on("openapi.trade.buy.list", r -> r.page(map(filter(openPurchases(), t -> inChannel(t.getString("cateCode"), r.p("cate"))), t -> db.newPurchase(t, r.user))));
        on("openapi.trade.buy.findnew", r -> r.page(map(openPurchases(), t -> db.newPurchase(t, r.user))));
        on("openapi.trade.buy.findaboutme", r -> {
            JSONObject c = r.shop();
            return r.page(map(filter(openPurchases(), t -> has(c.getString("mainProduct"), s(t.getString("title")).isEmpty() ? null : t.getString("title"))
                    || codes(c.getString("cateCode")).stream().anyMatch(cc -> under(t.getString("cateCode"), String.valueOf(cc)))), t -> db.newPurchase(t, r.user)));
        });
        on("openapi.trade.buy.findtradeaboutme", r -> {
            JSONObject me = r.me();
            return r.page(map(filter(openPurchases(), t -> booked(me, t)), t -> db.newPurchase(t, me)));
        });
        on("openapi.seller.trade.solr.search", r -> {
            JSONObject me = r.me();
            String label = r.p("label");
            boolean book = label != null && db.list("books").stream().anyMatch(b -> me.getString("id").equals(b.getString("accountId")) && label.equals(b.getString("bookName")));
            JSONObject b = db.list("books").stream().filter(x -> me.getString("id").equals(x.getString("accountId")) && s(label).equals(x.getString("bookName"))).findFirst().orElse(null);
            return obj("book", book, "bookPush", b != null && "0".equals(b.getString("pushStatus")),
                    "pageInfo", r.page(map(filter(openPurchases(), t -> label == null || has(t.getString("title"), label) || has(t.getString("content"), label)),
                            t -> db.oldPurchase(t, me))));
        });
        on("openapi.system.hot.search.keyword.list", r -> db.seed.getJSONArray("keywords"));
        on("openapi.system.hot.trade.recommend.list", r -> new ArrayList<>(map(filter(openPurchases(), t -> under(t.getString("cateCode"), r.p("cateCode"))),
                t -> db.oldPurchase(t, r.user))));
        on("openapi.member.collect.trade.list", r -> r.page(map(collected(r, 1, "purchases"), t -> db.oldPurchase(t, r.user))));
        on("openapi.trade.buy.getcontactlogic", r -> contact(r, null));
        on("openapi.trade.buy.getcontact", r -> contact(r, r.need("payway")));

        on("openapi.trade.quote.seller.save", r -> {
            JSONObject me = r.me();
            JSONObject t = must("purchases", r.need("infoId"));
            if (me.getString("id").equals(t.getString("accountId"))) {
                throw fail("quote_self", "不能给自己的采购报价");
            }
            JSONObject q = r.p("quoteId") == null ? obj("fromMember", me.getString("id"), "infoId", t.getString("id"), "type", "0", "toReadSign", "0")
                    : owned(r, "quotes", r.p("quoteId"));
            q.put("accountId", me.getString("id"));
            q.put("fromCompanyId", r.p("fromCompanyId", me.getString("companyId")));
            q.put("quoteContent", r.p("quoteContent"));
            q.put("quotePrice", r.need("quotePrice"));
            q.put("voice", r.p("voice"));
            q.put("quoteImages", r.p("quoteImages"));
            q.put("supplyStatus", r.p("supplyStatus"));
            return db.put("quotes", q).getString("id");
        });
        on("openapi.trade.quote.seller.select.save", r -> {
            JSONObject me = r.me();
            JSONObject t = must("purchases", r.need("infoId"));
            JSONObject p = db.get("products", r.p("id"));
            JSONObject q = r.p("quoteId") == null ? obj("fromMember", me.getString("id"), "infoId", t.getString("id"), "toReadSign", "0")
                    : owned(r, "quotes", r.p("quoteId"));
            q.put("accountId", me.getString("id"));
            q.put("fromCompanyId", r.p("fromCompanyId", me.getString("companyId")));
            // quote types as the app reads them: "0" a free quote, "1" a quote with a product
            q.put("type", "1");
            q.put("productType", r.p("type"));
            q.put("quotePrice", r.need("quotePrice"));
            q.put("productId", r.p("id"));
            q.put("quoteTitle", p == null ? null : p.getString("title"));
            q.put("quoteImages", p == null ? null : String.join(",", p.getJSONArray("images").toJavaList(String.class)));
            q.put("supplyStatus", r.p("supplyStatus"));
            q.put("amount", r.p("amount"));
            return db.put("quotes", q).getString("id");
        });
        on("openapi.trade.quote.seller.search", r -> {
            JSONObject me = r.me();
            int days = r.i("days", 0);
            String since = days > 0 ? new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(System.currentTimeMillis() - days * 86400000L)) : "";
            return r.page(map(filter(db.list("quotes"), q -> me.getString("id").equals(q.getString("fromMember")) && is(q.getString("type"), r.p("quoteType"))
                    && q.getString("created").compareTo(since) >= 0), q -> {
                JSONObject t = db.get("purchases", q.getString("infoId"));
                return obj("id", q.getString("id"), "infoId", q.getString("infoId"), "amount", t == null ? "" : s(t.getString("amount")),
                        "price", q.getString("quotePrice"), "quoteType", s(q.getString("type")), "time", q.getString("created"),
                        "tradeTitle", t == null ? "" : t.getString("title"), "toReadSign", s(q.getString("toReadSign")),
                        "findStatus", t == null ? "1" : t.getString("findStatus"), "tradeImg", db.img(t == null ? null : db.first(t.getJSONArray("images"))));
            }));
        });
        on("openapi.trade.quote.seller.delete", r -> {
            for (String id : codes(r.need("quoteIds")).toJavaList(String.class)) {
                owned(r, "quotes", id);
                db.remove("quotes", id);
            }
            return "success";
        });
        on("openapi.trade.quote.buyer.search", r -> {
            JSONObject me = r.me();
            List<JSONObject> mine = filter(db.list("purchases"), t -> me.getString("id").equals(t.getString("accountId")) && !db.quotesOf(t.getString("id")).isEmpty());
            JSONObject page = r.page(map(mine, t -> db.newPurchase(t, me)));
            page.put("quoteCount", String.valueOf(mine.stream().mapToInt(t -> db.quotesOf(t.getString("id")).size()).sum()));
            return page;
        });

        // pushStatus as the app sends it (SubscribeManager.updatePushStatus): "0" = push on, "1" = off
        on("openapi.trade.book.save", r -> {
            JSONObject me = r.me();
            for (String name : codes(r.need("keywordNames")).toJavaList(String.class)) {
                if (db.list("books").stream().noneMatch(b -> me.getString("id").equals(b.getString("accountId")) && name.equals(b.getString("bookName")))) {
                    db.put("books", obj("accountId", me.getString("id"), "bookName", name, "keyWordCategory", r.p("keywordCategory"),
                            "bookType", r.p("bookType"), "isPush", "1", "pushStatus", "0", "retailerId", r.p("retailerId")));
                }
            }
            return "success";
        });
        on("openapi.trade.book.label.save", r -> {
            JSONObject me = r.me();
            for (String cate : r.need("keyWordCategory").split(",")) {
                if (db.list("books").stream().noneMatch(b -> me.getString("id").equals(b.getString("accountId")) && cate.equals(b.getString("bookName")))) {
                    db.put("books", obj("accountId", me.getString("id"), "bookName", cate, "keyWordCategory", cate, "isPush", "1", "pushStatus", "0"));
                }
            }
            return "success";
        });
        on("openapi.trade.book.list", r -> new ArrayList<>(myBooks(r)));
        on("openapi.trade.book.search", r -> r.page(filter(myBooks(r), b -> is(b.getString("retailerId"), r.p("retailerId")))));
        on("openapi.trade.book.cancel", r -> {
            for (JSONObject b : db.list("books")) {
                if (r.me().getString("id").equals(b.getString("accountId")) && r.need("bookName").equals(b.getString("bookName"))
                        && (r.p("extraId") == null || r.p("extraId").equals(b.getString("retailerId")))) {
                    db.remove("books", b.getString("id"));
                }
            }
            return "success";
        });
        on("openapi.trade.book.push.update", r -> {
            for (JSONObject b : db.list("books")) {
                if (r.me().getString("id").equals(b.getString("accountId")) && r.need("bookName").equals(b.getString("bookName"))) {
                    b.put("pushStatus", r.p("pushStatus"));
                    b.put("isPush", "0".equals(r.p("pushStatus")) ? "1" : "0");
                }
            }
            return "success";
        });
        on("openapi.trade.book.hot.label", r -> db.seed.getJSONArray("keywords"));
        on("openapi.trade.book.hot.keyword", r -> db.seed.getJSONArray("keywords"));
    }

    private List<JSONObject> myBooks(R r) {
        JSONObject me = r.me();
        return map(filter(db.list("books"), b -> me.getString("id").equals(b.getString("accountId"))),
                b -> obj("id", b.getString("id"), "bookName", b.getString("bookName"), "keyWordCategory", s(b.getString("keyWordCategory")),
                        "isPush", s(b.getString("isPush")), "pushStatus", s(b.getString("pushStatus")), "retailerId", s(b.getString("retailerId"))));
    }

    private JSONObject myPurchaseDetail(JSONObject t, R r) {
        JSONObject me = r.user;
        if (me != null && me.getString("id").equals(t.getString("accountId"))) {
            for (JSONObject q : db.quotesOf(t.getString("id"))) {
                q.put("toReadSign", "1");
            }
        }
        // a supplier sees only the quotes he made; the buyer sees all
        JSONArray quotes = new JSONArray();
        for (JSONObject q : db.quotesOf(t.getString("id"))) {
            if (me != null && (me.getString("id").equals(t.getString("accountId")) || me.getString("id").equals(q.getString("fromMember")))) {
                quotes.add(db.quoteView(q));
            }
        }
        return obj("purchaseDetail", db.newPurchase(t, me), "quoteList", quotes);
    }

    /** Paid contact view: free points first, then 10 balance points; a view once paid stays open. */
    private Object contact(R r, String payway) {
        JSONObject me = r.me();
        JSONObject t = must("purchases", r.need("tradeInfoId"));
        JSONObject tel = obj("Tel", s(t.getString("tel")));
        JSONArray seen = me.getJSONArray("contactViews");
        if (seen == null) {
            me.put("contactViews", seen = new JSONArray());
        }
        if (me.getString("id").equals(t.getString("accountId")) || seen.contains(t.getString("id"))) {
            throw new Fail("contact_success", "200", "contact_success", Store.json(tel));
        }
        if (db.get("companies", me.getString("companyId")) == null) {
            throw new Fail("comp_not_exist", "200", "请先开通商铺", null);
        }
        if ("1".equals(t.getString("inquiryMode")) && !"1".equals(db.isQuote(t, me))) {
            throw new Fail("need_quote", "200", "报价后才能查看联系方式", null);
        }
        int free = me.getIntValue("freePoint");
        double balance = me.getDoubleValue("balance");
        String way = free > 0 ? "pay_way_free" : balance >= 10 ? "pay_way_balance" : "balance_not_enough";
        JSONObject need = obj("payway", way, "rest", String.valueOf(free), "membertype", s(me.getString("memberType")));
        if (payway == null || !payway.equals(way) || "balance_not_enough".equals(way)) {
            throw new Fail("contact_need_pay", "200", "contact_need_pay", Store.json(need));
        }
        if ("pay_way_free".equals(way)) {
            me.put("freePoint", free - 1);
        } else {
            me.put("balance", Store.money(balance - 10));
        }
        seen.add(t.getString("id"));
        return Store.json(tel);
    }

    // ---- trade: cart, addresses, orders, refunds, coupons ----

    private JSONObject sku(JSONObject p, String skuId) {
        for (Object o : p.getJSONArray("skus") == null ? new JSONArray() : p.getJSONArray("skus")) {
            if (s(skuId).equals(((JSONObject) o).getString("skuId"))) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private String priceOf(JSONObject p, JSONObject sku, int num) {
        String price = sku != null && sku.getString("skuPrice") != null ? sku.getString("skuPrice") : p.getString("price");
        JSONArray tiers = p.getJSONArray("numPrices");
        if (sku == null && tiers != null) {
            for (Object o : tiers) {
                if (num >= ((JSONObject) o).getIntValue("number")) {
                    price = ((JSONObject) o).getString("price");
                }
            }
        }
        return s(price);
    }

    /** The lines to order: "productId-num-skuId-type[,...]" skus or cart ids of the user. */
    private List<JSONObject> lines(R r) {
        List<JSONObject> out = new ArrayList<>();
        for (String line : codes(r.p("skus")).toJavaList(String.class)) {
            String[] x = line.split("-");
            JSONObject p = must("products", x[0]);
            int num = x.length > 1 ? Integer.parseInt(x[1]) : 1;
            out.add(obj("productId", p.getString("id"), "num", String.valueOf(num), "skuId", x.length > 2 ? x[2] : ""));
        }
        for (String id : codes(r.p("cartIds")).toJavaList(String.class)) {
            out.add(owned(r, "carts", id));
        }
        if (out.isEmpty()) {
            throw fail("param_empty", "没有要购买的产品");
        }
        return out;
    }

    private JSONObject line(JSONObject l) {
        JSONObject p = must("products", l.getString("productId"));
        JSONObject k = sku(p, l.getString("skuId"));
        int num = l.getIntValue("num");
        return obj("productId", p.getString("id"), "productName", p.getString("title"), "productImage", db.url(db.first(p.getJSONArray("images"))),
                "image", db.first(p.getJSONArray("images")), "productNumber", String.valueOf(num), "num", String.valueOf(num), "price", priceOf(p, k, num),
                "unit", s(p.getString("unit")), "isPrivate", s(p.getString("isPrivate")), "companyId", p.getString("companyId"),
                "propertiesName", k == null ? "" : s(k.getString("propertiesName")),
                "normValue", k == null ? new JSONArray() : new JSONArray(java.util.Collections.singletonList(obj("key", "规格", "value", k.getString("propertiesName")))));
    }

    private JSONObject defaultAddress(JSONObject me) {
        JSONObject first = null;
        for (JSONObject a : db.list("addresses")) {
            if (me.getString("id").equals(a.getString("accountId"))) {
                if ("1".equals(a.getString("isDefault"))) {
                    return a;
                }
                first = first == null ? a : first;
            }
        }
        return first;
    }

    private JSONObject contactView(JSONObject a) {
        return obj("deliveryId", a.getString("id"), "realName", a.getString("realName"), "mobile", a.getString("mobile"),
                "province", s(a.getString("province")), "city", s(a.getString("city")), "county", s(a.getString("county")),
                "address", s(a.getString("address")), "isDefault", s(a.getString("isDefault")));
    }

    private JSONObject couponView(JSONObject k, JSONObject me) {
        return obj("couponId", k.getString("id"), "couponTip", s(k.getString("couponTip")), "couponType", s(k.getString("couponType")),
                "discount", s(k.getString("discount")), "effectiveDate", millis(k.getString("effectiveDate")), "expireDate", millis(k.getString("expireDate")),
                "offAmount", s(k.getString("offAmount")), "collectedFlag", me != null && myCoupon(me, k.getString("id")) != null);
    }

    /** A stored day "yyyy-MM-dd" as the epoch milliseconds the coupon screens read. */
    private static String millis(String day) {
        try {
            return String.valueOf(new java.text.SimpleDateFormat("yyyy-MM-dd").parse(day).getTime());
        } catch (java.text.ParseException | NullPointerException e) {
            return "";
        }
    }

    private JSONObject myCoupon(JSONObject me, String couponId) {
        JSONObject owned = me.getJSONObject("coupons");
        return owned == null ? null : owned.getJSONObject(couponId);
    }

    private JSONObject order(R r, String id) {
        JSONObject o = must("orders", id), me = r.me();
        if (!me.getString("id").equals(o.getString("buyerId")) && !s(me.getString("companyId")).equals(o.getString("companyId"))) {
            throw fail("no_permission", "无权操作");
        }
        return o;
    }

    private JSONObject status(JSONObject o, String from, String to) {
        if (!java.util.Arrays.asList(from.split(",")).contains(o.getString("orderStatus"))) {
            throw fail("order_status_error", "订单状态不允许此操作");
        }
        o.put("orderStatus", to);
        return o;
    }

    private boolean isSeller(R r, JSONObject o) {
        return s(r.me().getString("companyId")).equals(o.getString("companyId"));
    }

    private void trade() {
        on("openapi.cart.add", r -> {
            JSONObject me = r.me(), p = must("products", r.need("productId"));
            int num = Math.max(1, r.i("productNum", 1));
            for (JSONObject c : db.list("carts")) {
                if (me.getString("id").equals(c.getString("accountId")) && p.getString("id").equals(c.getString("productId")) && s(r.p("normId")).equals(c.getString("skuId"))) {
                    c.put("num", String.valueOf(c.getIntValue("num") + num));
                    return c.getString("id");
                }
            }
            return db.put("carts", obj("accountId", me.getString("id"), "productId", p.getString("id"), "skuId", s(r.p("normId")), "num", String.valueOf(num))).getString("id");
        });
        on("openapi.cart.list", r -> {
            JSONObject me = r.me();
            Map<String, JSONObject> byShop = new java.util.LinkedHashMap<>();
            for (JSONObject c : filter(db.list("carts"), c -> me.getString("id").equals(c.getString("accountId")) && db.get("products", c.getString("productId")) != null)) {
                JSONObject l = line(c), p = db.get("products", c.getString("productId")), k = sku(p, c.getString("skuId"));
                JSONObject comp = db.get("companies", l.getString("companyId"));
                byShop.computeIfAbsent(l.getString("companyId"), id -> obj("companyId", id, "compName", comp == null ? "" : comp.getString("title"),
                        "available", true, "companyCheck", false, "productList", new JSONArray())).getJSONArray("productList")
                        .add(obj("cartId", c.getString("id"), "productId", l.getString("productId"), "productName", l.getString("productName"),
                                "productImage", l.getString("productImage"), "productNumber", l.getString("num"), "price", l.getString("price"),
                                "unit", l.getString("unit"), "minimum", s(p.getOrDefault("minAmount", "1")),
                                "normNum", k == null ? s(p.getString("stock")) : s(k.getString("skuStock")), "isPrivate", l.getString("isPrivate"),
                                "normValue", l.get("normValue"), "check", false));
            }
            return new ArrayList<>(byShop.values());
        });
        on("openapi.cart.remove", r -> {
            for (String id : codes(r.need("cartIds")).toJavaList(String.class)) {
                owned(r, "carts", id);
                db.remove("carts", id);
            }
            return "success";
        });
        on("openapi.cart.updateProductNum", r -> {
            JSONObject c = owned(r, "carts", r.need("cartId"));
            if (r.i("productNum", 0) < 1) {
                throw fail("param_error", "数量错误");
            }
            c.put("num", String.valueOf(r.i("productNum", 1)));
            return line(c).getString("price");
        });
        on("openapi.member.delivery.list", r -> new ArrayList<>(map(filter(db.list("addresses"), a -> r.me().getString("id").equals(a.getString("accountId"))), this::contactView)));
        on("openapi.member.delivery.get", r -> contactView(owned(r, "addresses", r.need("deliveryId"))));
        on("openapi.member.delivery.remove", r -> {
            owned(r, "addresses", r.need("deliveryId"));
            db.remove("addresses", r.p("deliveryId"));
            return "success";
        });
        on("openapi.member.delivery.update", r -> {
            JSONObject me = r.me();
            JSONObject a = r.p("deliveryId") == null ? obj("accountId", me.getString("id")) : owned(r, "addresses", r.p("deliveryId"));
            for (String k : new String[]{"realName", "mobile", "province", "city", "county", "address"}) {
                a.put(k, r.need(k));
            }
            a.put("isDefault", r.p("isDefault", "0"));
            if ("1".equals(a.getString("isDefault"))) {
                for (JSONObject o : db.list("addresses")) {
                    if (me.getString("id").equals(o.getString("accountId"))) {
                        o.put("isDefault", "0");
                    }
                }
                a.put("isDefault", "1");
            }
            return contactView(db.put("addresses", a));
        });
        on("openapi.order.add.preview", r -> {
            JSONObject me = r.me(), addr = defaultAddress(me);
            Map<String, JSONObject> byShop = new java.util.LinkedHashMap<>();
            double total = 0;
            for (JSONObject l : lines(r)) {
                JSONObject x = line(l), comp = db.get("companies", x.getString("companyId"));
                total += Double.parseDouble(x.getString("price").isEmpty() ? "0" : x.getString("price")) * x.getIntValue("num");
                byShop.computeIfAbsent(x.getString("companyId"), id -> obj("companyId", id, "compName", comp == null ? "" : comp.getString("title"),
                        "productList", new JSONArray())).getJSONArray("productList").add(obj("productId", x.getString("productId"),
                        "productName", x.getString("productName"), "productImage", x.getString("productImage"), "productNumber", x.getString("num"),
                        "price", x.getString("price"), "unit", x.getString("unit"), "isPrivate", x.getString("isPrivate"), "normValue", x.get("normValue")));
            }
            return obj("addressData", addr == null ? new JSONObject() : obj("deliveryId", addr.getString("id"), "realName", addr.getString("realName"),
                    "mobile", addr.getString("mobile"), "address", db.address(addr),
                    "isDefault", s(addr.getString("isDefault"))), "cartList", new ArrayList<>(byShop.values()), "totalPrice", Store.money(total), "shipping", "0.00");
        });
        on("openapi.order.add", r -> {
            JSONObject me = r.me(), addr = owned(r, "addresses", r.need("deliveryId"));
            Map<String, JSONArray> byShop = new java.util.LinkedHashMap<>();
            List<JSONObject> lines = lines(r);
            for (JSONObject l : lines) {
                JSONObject x = line(l);
                if (x.getString("companyId").equals(me.getString("companyId"))) {
                    throw fail("buy_self", "不能购买自己的产品");
                }
                byShop.computeIfAbsent(x.getString("companyId"), k -> new JSONArray()).add(x);
            }
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, JSONArray> e : byShop.entrySet()) {
                double total = 0;
                for (Object x : e.getValue()) {
                    total += Double.parseDouble(((JSONObject) x).getString("price")) * ((JSONObject) x).getIntValue("num");
                }
                JSONObject o = obj("buyerId", me.getString("id"), "companyId", e.getKey(), "orderStatus", "wait_for_confirm", "items", e.getValue(),
                        "totalPrice", total, "orderDiscount", 0, "shipFee", 0, "message", r.p("message"), "address", addr.clone());
                String coupon = r.p("couponCode");
                JSONObject mine = coupon == null ? null : myCoupon(me, coupon);
                JSONObject k = coupon == null ? null : db.get("coupons", coupon);
                if (mine != null && k != null && !"used".equals(mine.getString("state")) && e.getKey().equals(k.getString("companyId"))) {
                    o.put("couponOff", k.getDoubleValue("offAmount"));
                    mine.put("state", "used");
                }
                db.put("orders", o);
                o.put("orderNo", "NO" + o.getString("id"));
                ids.add(o.getString("id"));
            }
            for (JSONObject l : lines) {
                if (l.getString("accountId") != null) {
                    db.remove("carts", l.getString("id"));
                }
            }
            return String.join(",", ids);
        });
        on("openapi.order.list", r -> {
            JSONObject me = r.me();
            boolean buyer = !"seller".equals(r.p("searchType"));
            String[] tabs = {"", "wait_for_pay", "wait_for_send", "wait_for_receive", "refund_apply,return_apply,refund_agree,return_agree"};
            int tab = r.i("orderType", 0);
            String want = tab > 0 && tab < tabs.length ? tabs[tab] : null;
            return r.page(map(filter(db.list("orders"), o -> (buyer ? me.getString("id").equals(o.getString("buyerId")) : s(me.getString("companyId")).equals(o.getString("companyId")))
                    && !"true".equals(o.getString(buyer ? "buyerRemoved" : "sellerRemoved"))
                    && (want == null || java.util.Arrays.asList(want.split(",")).contains(o.getString("orderStatus")))), o -> db.orderView(o, buyer)));
        });
        on("openapi.order.get", r -> {
            JSONObject o = order(r, r.need("orderId"));
            return db.orderView(o, "1".equals(r.p("searchType")) || "buyer".equals(r.p("searchType")) || !isSeller(r, o));
        });
        on("openapi.order.edit.update", r -> {
            JSONObject o = order(r, r.need("orderId"));
            if (!isSeller(r, o)) {
                throw fail("no_permission", "只有卖家可以修改订单");
            }
            status(o, "wait_for_confirm,wait_for_pay", "wait_for_pay");
            o.put("orderDiscount", Double.parseDouble(r.p("orderDiscount", "0")));
            o.put("shipFee", Double.parseDouble(r.p("shipFee", "0")));
            return "success";
        });
        on("openapi.order.cancel", r -> {
            status(order(r, r.need("orderId")), "wait_for_confirm,wait_for_pay", "canceled").put("cancelType", r.p("operateType"));
            return "success";
        });
        on("openapi.order.pay", r -> {
            JSONObject o = order(r, r.need("orderId"));
            if (!"wait_for_pay".equals(o.getString("orderStatus"))) {
                throw fail("order_status_error", "订单状态不允许付款");
            }
            return Store.json(obj("payurl", db.base + "pay?orderId=" + o.getString("id")));
        });
        on("openapi.order.deliver", r -> {
            JSONObject o = order(r, r.need("orderId"));
            if (!isSeller(r, o)) {
                throw fail("no_permission", "只有卖家可以发货");
            }
            status(o, "wait_for_send,refund_reject", "wait_for_receive");
            o.put("shipCompName", r.need("shipCompName"));
            o.put("shipNo", r.need("shipNo"));
            return "success";
        });
        on("openapi.order.receive", r -> {
            JSONObject o = order(r, r.need("orderId"));
            if (isSeller(r, o)) {
                throw fail("no_permission", "只有买家可以确认收货");
            }
            status(o, "wait_for_receive,refund_reject", "complete");
            return "success";
        });
        on("openapi.order.remove", r -> {
            JSONObject o = order(r, r.need("orderId"));
            if (!"complete,canceled,refund_complete".contains(o.getString("orderStatus"))) {
                throw fail("order_status_error", "订单未完成，不能删除");
            }
            o.put(isSeller(r, o) ? "sellerRemoved" : "buyerRemoved", "true");
            return "success";
        });
        on("openapi.order.ship.get", r -> {
            JSONObject o = order(r, r.need("orderId"));
            return obj("orderId", o.getString("id"), "shipCompName", s(o.getString("shipCompName")), "shipNo", s(o.getString("shipNo")));
        });
        on("openapi.order.refund.apply", r -> {
            JSONObject o = order(r, r.need("orderId"));
            if (isSeller(r, o)) {
                throw fail("no_permission", "只有买家可以申请退款");
            }
            String before = o.getString("orderStatus");
            // goodsStatus 0 = the buyer has the goods (a return), 1 = not received
            boolean goods = "wait_for_receive".equals(before) && "0".equals(r.p("goodsStatus"));
            status(o, "wait_for_send,wait_for_receive,refund_reject", goods ? "return_apply" : "refund_apply");
            double amount = Double.parseDouble(r.need("refundAmount"));
            if (amount <= 0 || amount > Store.finalPrice(o)) {
                o.put("orderStatus", before);
                throw fail("refund_amount_error", "退款金额错误");
            }
            JSONObject f = db.put("refunds", obj("orderId", o.getString("id"), "refundPrice", Store.money(amount), "refundType", goods ? "return" : "refund",
                    "rejectedStatus", "apply", "refundReason", r.need("rejectedReason"), "imgs", codes(r.p("rejectedImages")), "before", before));
            o.put("currentRejected", f.getString("id"));
            return f.getString("id");
        });
        on("openapi.order.refund.get", r -> {
            JSONObject f = must("refunds", r.need("rejectedId")), o = order(r, f.getString("orderId"));
            JSONArray imgs = new JSONArray();
            for (Object c : f.getJSONArray("imgs")) {
                imgs.add(db.url(s(c)));
            }
            return obj("orderNo", o.getString("orderNo"), "orderId", o.getString("id"), "refundPrice", f.getString("refundPrice"),
                    "refundType", f.getString("refundType"), "rejectedStatus", f.getString("rejectedStatus"), "refundReason", f.getString("refundReason"),
                    "refundProgress", f.getString("rejectedStatus"), "imgs", imgs);
        });
        on("openapi.order.refund.audit", r -> {
            JSONObject o = order(r, r.need("orderId"));
            if (!isSeller(r, o)) {
                throw fail("no_permission", "只有卖家可以审核退款");
            }
            JSONObject f = must("refunds", o.getString("currentRejected"));
            boolean agree = "2".equals(r.p("agree"));
            status(o, "refund_apply,return_apply", agree ? "refund_complete" : "refund_reject");
            f.put("rejectedStatus", agree ? "agree" : "reject");
            return "success";
        });
        on("openapi.order.refund.cancel", r -> {
            JSONObject o = order(r, r.need("orderId"));
            JSONObject f = must("refunds", o.getString("currentRejected"));
            status(o, "refund_apply,return_apply", f.getString("before"));
            f.put("rejectedStatus", "cancel");
            o.remove("currentRejected");
            return "success";
        });
        on("openapi.member.coupon.collect", r -> {
            JSONObject me = r.me(), k = must("coupons", r.need("couponId"));
            if (myCoupon(me, k.getString("id")) != null) {
                throw fail("coupon_collected", "已领取过该优惠券");
            }
            if (me.getJSONObject("coupons") == null) {
                me.put("coupons", new JSONObject());
            }
            me.getJSONObject("coupons").put(k.getString("id"), obj("state", "available"));
            return "success";
        });
        on("openapi.member.coupon.mine", r -> {
            JSONObject me = r.me();
            JSONArray available = new JSONArray(), expired = new JSONArray(), used = new JSONArray();
            String today = Store.now().substring(0, 10);
            for (JSONObject k : db.list("coupons")) {
                JSONObject mine = myCoupon(me, k.getString("id"));
                if (mine != null) {
                    ("used".equals(mine.getString("state")) ? used : s(k.getString("expireDate")).compareTo(today) < 0 ? expired : available).add(couponView(k, me));
                }
            }
            return obj("availableCouponList", available, "expiredCouponList", expired, "usedCouponList", used);
        });
        on("openapi.seller.trade.get", r -> {
            JSONObject c = r.shop();
            return Store.json(c.getJSONObject("transaction") == null ? obj("auditStatus", "") : c.getJSONObject("transaction"));
        });
        on("openapi.seller.trade.open", r -> {
            JSONObject c = r.shop();
            JSONObject t = new JSONObject(true);
            for (Map.Entry<String, String> e : r.q.entrySet()) {
                if (!java.util.Arrays.asList("businessCode", "ssoSign", "appCompanyId", "deviceId", "validCode").contains(e.getKey())) {
                    t.put(e.getKey(), e.getValue());
                }
            }
            t.put("auditStatus", "in");
            c.put("transaction", t);
            return "success";
        });
        on("openapi.seller.trade.bank.list", r -> {
            JSONArray banks = new JSONArray();
            for (Object b : db.seed.getJSONArray("banks")) {
                if (has(((JSONObject) b).getString("bankName"), r.p("searchBankName"))) {
                    banks.add(b);
                }
            }
            return obj("bankList", banks, "commonBankList", banks);
        });
        on("openapi.seller.trade.branch.search", r -> filter(db.seed.getJSONArray("branches").toJavaList(JSONObject.class),
                b -> s(b.getString("bankCode")).startsWith(s(r.p("headBankCode")))));
        on("openapi.trade.region.all", r -> db.seed.getJSONArray("regions"));
    }

    // ---- app-wide ----

    private void misc() {
        on("openapi.adv.open", r -> {
            JSONObject adv = db.seed.getJSONObject("startAdv");
            return obj("new", adv, "old", adv);
        });
        on("openapi.adv.count", r -> {
            Map<String, String> hit = new HashMap<>(r.q);
            hit.put("path", "adv.count");
            db.counts.add(hit);
            return "success";
        });
        on("openapi.system.common.app.config", r -> db.seed.getJSONArray("config"));
        on("openapi.index.v1_6", r -> {
            JSONObject home = obj("carouselBanners", db.seed.getJSONArray("advs"), "recommendPositions", db.seed.getJSONArray("advs"));
            home.put("hotProducts", map(filter(db.list("products"), p -> Store.visible(p) && "0".equals(p.getString("isPrivate"))), p -> db.productView(p, r.user)));
            home.put("patterns", map(filter(db.list("patterns"), p -> Store.visible(p) && "0".equals(p.getString("isPrivate"))), p -> db.patternView(p, r.user)));
            home.put("recommendCompanies", map(filter(db.list("companies"), c -> "1".equals(c.getString("compStatus"))), c -> db.companyView(c, r.user)));
            return Store.json(home);
        });
        on("openapi.trade.addpoint", r -> {
            JSONObject me = r.me();
            String today = Store.now().substring(0, 10);
            if (today.equals(me.getString("pointDay"))) {
                throw fail("point_added", "今日已签到");
            }
            me.put("pointDay", today);
            me.put("freePoint", me.getIntValue("freePoint") + 1);
            return Store.json(obj("point", String.valueOf(me.getIntValue("freePoint"))));
        });
        on("openapi.member.suggestion", r -> db.put("messages", obj("kind", "suggestion", "content", r.need("content"),
                "suggestionType", r.p("suggestionType"), "refCompanyId", r.p("refCompanyId"), "accountId", r.user == null ? null : r.user.getString("id"))).getString("id"));
        on("openapi.system.common.send.error", r -> db.put("messages", obj("kind", "error", "code", r.p("code"), "message", r.p("message"))).getString("id"));
        on("openapi.app.getnewversion", r -> db.seed.getJSONObject("appVersion"));
    }
}
