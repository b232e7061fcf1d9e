package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** State and helpers of the stand-in backend: in-memory tables loaded from seed.json, lookups, envelopes, shared views. */
abstract class Core {
    /** A JSON object / table row (all stored scalar values are Strings). */
    static final class R extends LinkedHashMap<String, Object> { }

    interface H { Object handle(Req r) throws Exception; }

    /** Validation failure: becomes {code:0 (or the given code), msg}. */
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }

    /** One request: merged query + form/multipart parameters, uploaded files, the session doctor. */
    static final class Req {
        String path, method, base, h5;
        final Map<String, String> p = new HashMap<>();
        final Map<String, Object[]> files = new LinkedHashMap<>(); // part name -> {fileName, contentType, bytes}
        R me;
        String uid = "";
        String p(String k) { String v = p.get(k); return v == null ? "" : v.trim(); }
        boolean has(String k) { return p.containsKey(k); }
        int i(String k, int def) { try { return Integer.parseInt(p(k)); } catch (Exception e) { return def; } }
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    final Map<String, List<R>> db = new LinkedHashMap<>();
    R cfg = new R();
    final Map<String, String> sessions = new HashMap<>();      // doctor id -> cookie
    final Map<String, String[]> codes = new HashMap<>();       // mobile -> {code, expiresAt, used}
    final Map<String, Object[]> uploads = new HashMap<>();     // file name -> {contentType, bytes}
    final Map<String, H> routes = new HashMap<>();
    final Set<String> open = new HashSet<>();                  // paths that need no session
    final AtomicLong seq = new AtomicLong(1000);
    final SecureRandom rnd = new SecureRandom();

    // ---------------------------------------------------------------- seed

    void load() {
        InputStream in = StubServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IllegalStateException("seed.json not found on the class path");
        try (Reader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            Map<String, Object> m = GSON.fromJson(rd, new TypeToken<LinkedHashMap<String, Object>>() { }.getType());
            for (Map.Entry<String, Object> e : m.entrySet()) {
                Object v = fix(e.getValue());
                if (e.getKey().equals("config")) cfg = (R) v;
                else { List<R> rows = new ArrayList<>(); for (Object o : (List<?>) v) rows.add((R) o); db.put(e.getKey(), rows); }
            }
        } catch (java.io.IOException e) { throw new IllegalStateException(e); }
    }

    private static final Pattern REL = Pattern.compile("^@([+-]?\\d+)(?: (\\d\\d:\\d\\d(?::\\d\\d)?))?$");

    /** Seed values become Strings; "@N HH:mm[:ss]" means today plus N days at that time (so seeded bookings stay current). */
    static Object fix(Object o) {
        if (o instanceof Map) { R r = new R(); for (Map.Entry<?, ?> e : ((Map<?, ?>) o).entrySet()) r.put(e.getKey().toString(), fix(e.getValue())); return r; }
        if (o instanceof List) { List<Object> l = new ArrayList<>(); for (Object x : (List<?>) o) l.add(fix(x)); return l; }
        if (o instanceof Double) { double d = (Double) o; return d == Math.rint(d) ? Long.toString((long) d) : Double.toString(d); }
        if (o instanceof String) {
            Matcher m = REL.matcher((String) o);
            if (m.matches()) {
                Calendar c = Calendar.getInstance(); c.add(Calendar.DATE, Integer.parseInt(m.group(1)));
                String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
                if (m.group(2) == null) return day;
                return day + " " + m.group(2);
            }
        }
        return o == null ? "" : o.toString();
    }

    // ---------------------------------------------------------------- tables

    List<R> t(String n) { return db.computeIfAbsent(n, k -> new ArrayList<>()); }

    R byId(String table, String id) {
        if (id == null || id.isEmpty()) return null;
        for (R r : t(table)) if (id.equals(s(r, "id"))) return r;
        return null;
    }

    List<R> where(String table, String... kv) {
        List<R> out = new ArrayList<>();
        outer:
        for (R r : t(table)) {
            for (int i = 0; i < kv.length; i += 2) if (!kv[i + 1].equals(s(r, kv[i]))) continue outer;
            out.add(r);
        }
        return out;
    }

    R first(String table, String... kv) { List<R> l = where(table, kv); return l.isEmpty() ? null : l.get(0); }

    String nid() { return Long.toString(seq.incrementAndGet()); }

    /** Inserts a new row with a fresh id. */
    R insert(String table, Object... kv) { R r = o(kv); r.put("id", nid()); t(table).add(r); return r; }

    static R o(Object... kv) { R r = new R(); for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]); return r; }

    static String s(Map<String, Object> m, String k) { Object v = m == null ? null : m.get(k); return v == null ? "" : v.toString(); }

    static long l(Map<String, Object> m, String k) { return num(s(m, k)); }

    static long num(String v) { try { return Long.parseLong(v.trim()); } catch (Exception e) { return 0; } }

    static int in(String v) { return (int) num(v); }

    @SuppressWarnings("unchecked")
    static List<Object> list(Map<String, Object> m, String k) {
        Object v = m.get(k);
        if (!(v instanceof List)) { v = new ArrayList<>(); m.put(k, v); }
        return (List<Object>) v;
    }

    static List<String> strs(Map<String, Object> m, String k) { List<String> o = new ArrayList<>(); for (Object x : list(m, k)) o.add(x.toString()); return o; }

    static List<String> split(String v, String sep) {
        List<String> o = new ArrayList<>();
        for (String x : v.split(Pattern.quote(sep))) if (!x.trim().isEmpty()) o.add(x.trim());
        return o;
    }

    static <T> List<T> newest(List<T> l) { List<T> o = new ArrayList<>(l); o.sort((a, b) -> Long.compare(num(s((R) b, "id")), num(s((R) a, "id")))); return o; }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()); }

    static String today() { return new SimpleDateFormat("yyyy-MM-dd").format(new Date()); }

    static String nowSec() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    /** Cents to a yuan string with two decimals ("0.00", "12.50"); matches the app's toCents pattern. */
    static String yuan(long cents) { return BigDecimal.valueOf(cents, 2).toPlainString(); }

    static String digitsOr0(String v) { return v.matches("\\d+") ? Long.toString(Long.parseLong(v)) : "0"; }

    String token() { return Long.toHexString(rnd.nextLong()) + Long.toHexString(rnd.nextLong()); }

    // ---------------------------------------------------------------- envelopes

    static R env(int code, String msg, Object data) { R r = o("code", code, "msg", msg, "isMore", "0"); if (data != null) r.put("data", data); return r; }

    static R ok(Object data) { return env(1, "操作成功", data); }

    static R okm(String msg) { return env(1, msg, null); }

    static Fail no(String msg) { return new Fail(0, msg); }

    static void need(boolean cond, String msg) { if (!cond) throw no(msg); }

    /** One page of a list (pageNum 1-based, pageSize default 10) with isMore. */
    static R page(Req r, List<?> all) {
        int n = Math.max(1, r.i("pageNum", 1)), sz = r.i("pageSize", 10);
        if (sz <= 0) sz = 10;
        int from = Math.min(all.size(), (n - 1) * sz), to = Math.min(all.size(), from + sz);
        R e = ok(new ArrayList<>(all.subList(from, to)));
        e.put("isMore", to < all.size() ? "1" : "0");
        return e;
    }

    void on(String path, H h) { routes.put(path, h); }

    void pub(String path, H h) { routes.put(path, h); open.add(path); }

    // ---------------------------------------------------------------- doctors, groups, money, messages

    R doc(String id) { return byId("doctors", id); }

    R mustDoc(String id) { R d = doc(id); need(d != null, "医生不存在"); return d; }

    String name(String did) { return s(doc(did), "username"); }

    /** Absolute URL for a stored relative path (seed images and pages); absolute values pass through. */
    static String url(Req r, String v) { return v.isEmpty() || v.startsWith("http") ? v : r.base + v; }

    boolean friends(String a, String b) {
        for (R f : t("friends")) if ((s(f, "a").equals(a) && s(f, "b").equals(b)) || (s(f, "a").equals(b) && s(f, "b").equals(a))) return true;
        return false;
    }

    List<String> friendIds(String did) {
        List<String> o = new ArrayList<>();
        for (R f : t("friends")) { if (s(f, "a").equals(did)) o.add(s(f, "b")); else if (s(f, "b").equals(did)) o.add(s(f, "a")); }
        return o;
    }

    R member(String gid, String did) { return first("members", "groupId", gid, "doctorId", did); }

    List<R> groupsOf(String did) { List<R> o = new ArrayList<>(); for (R m : where("members", "doctorId", did)) { R g = byId("groups", s(m, "groupId")); if (g != null) o.add(g); } return o; }

    List<String> memberIds(String gid) { List<String> o = new ArrayList<>(); for (R m : where("members", "groupId", gid)) o.add(s(m, "doctorId")); return o; }

    boolean isMgr(R g, String did) { return g != null && (s(g, "creatorId").equals(did) || s(g, "adminId").equals(did)); }

    R group(Req r, String gid) { R g = byId("groups", gid); need(g != null, "集团不存在"); need(member(gid, r.uid) != null, "您不是该集团成员"); return g; }

    R mgrGroup(Req r, String gid) { R g = group(r, gid); need(isMgr(g, r.uid), "无权限操作"); return g; }

    R account(String did) {
        R a = first("accounts", "doctorId", did);
        return a != null ? a : insert("accounts", "doctorId", did, "balance", "0");
    }

    /** Moves money into (+) or out of (-) a doctor's account and records the flow. */
    void flow(String did, long cents, String type, String typeName) {
        R a = account(did);
        a.put("balance", Long.toString(l(a, "balance") + cents));
        insert("flows", "accountId", s(a, "id"), "amount", Long.toString(Math.abs(cents)), "type", type, "typeName", typeName, "creatTime", now());
    }

    void groupFlow(R g, long cents, String type, String typeName) {
        g.put("fund", Long.toString(l(g, "fund") + cents));
        insert("flows", "groupId", s(g, "id"), "amount", Long.toString(Math.abs(cents)), "type", type, "typeName", typeName, "creatTime", now());
    }

    void msg(String to, String from, String type, String content) {
        if (to.isEmpty()) return;
        insert("messages", "toDid", to, "fromDid", from, "type", type, "content", content, "createTime", now(), "read", "0");
    }

    /** Patient visible to a doctor: owner, receiver of an accepted referral, or member of a linked group. */
    boolean canSee(String did, R p) {
        if (p == null) return false;
        if (s(p, "defaultDid").equals(did)) return true;
        for (R tr : where("transfers", "patientId", s(p, "id"))) if (s(tr, "toDid").equals(did) && !s(tr, "status").equals("2") && !s(tr, "status").equals("4")) return true;
        for (R g : groupsOf(did)) if (groupPatientIds(s(g, "id")).contains(s(p, "id"))) return true;
        return false;
    }

    R patient(Req r, String id) { R p = byId("patients", id); need(p != null, "患者不存在"); need(canSee(r.uid, p), "无权查看该患者"); return p; }

    /** Group patient set: explicit links plus patients owned by current members. */
    Set<String> groupPatientIds(String gid) {
        Set<String> o = new LinkedHashSet<>();
        for (R l : where("groupPatients", "groupId", gid)) o.add(s(l, "patientId"));
        List<String> mem = memberIds(gid);
        for (R p : t("patients")) if (mem.contains(s(p, "defaultDid"))) o.add(s(p, "id"));
        return o;
    }

    void linkPatient(String gid, String pid) {
        if (!gid.isEmpty() && byId("groups", gid) != null && first("groupPatients", "groupId", gid, "patientId", pid) == null)
            insert("groupPatients", "groupId", gid, "patientId", pid, "createTime", now());
    }
}
