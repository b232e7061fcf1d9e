/*
 * Stand-in for the app's backend (the server behind AppConfig.baseUrl / baseH5Url), for tests and local runs only.
 * It is not the real service: a JDK HttpServer on 127.0.0.1 with in-memory state, seeded from seed.json at start,
 * serving the endpoints declared in com.calnotix.ykpsychosis.api.ApiService, the
 * uploaded pictures, and the H5 pages the app opens directly. Verification codes go to stdout instead of SMS.
 * Point the app at it with -Dapp.baseUrl=<baseUrl()> -Dapp.baseH5Url=<baseH5Url()>.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Entry point and HTTP layer of the stand-in backend: request parsing, session check, dispatch, H5 pages, files. */
public class StubServer extends Api {
    private HttpServer http;
    private ExecutorService pool;

    /** Starts a server on 127.0.0.1 (port 0 = any free port) with fresh state from seed.json. */
    public static StubServer start(int port) {
        StubServer s = new StubServer();
        s.load();
        s.routes();
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        } catch (IOException e) { throw new IllegalStateException("cannot bind 127.0.0.1:" + port, e); }
        s.pool = Executors.newFixedThreadPool(4);
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        System.out.println("[stub-server] listening on " + s.baseUrl());
        return s;
    }

    public int port() { return http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    public String baseUrl() { return "http://127.0.0.1:" + port() + "/app/"; }

    public String baseH5Url() { return "http://127.0.0.1:" + port() + "/appH5_wx/"; }

    /** Puts the state back to the seed (sessions, codes and uploads cleared), as at start. */
    public synchronized void reset() { db.clear(); sessions.clear(); codes.clear(); uploads.clear(); load(); }

    /** The verification code last issued for a phone number (as written to the log), or null. */
    public synchronized String lastCode(String phone) { String[] c = codes.get(phone); return c == null ? null : c[0]; }

    /** A copy of a table's rows, to check what the app sent (e.g. "crashReports"). */
    public synchronized List<Map<String, Object>> rows(String table) { return new ArrayList<>(t(table)); }

    /** Sets the release get_upgrade_info answers with (seed: currVersion "1.0", no downloadUrl). */
    public synchronized void setVersion(String currVersion, String isforce, String downloadUrl) {
        R v = (R) cfg.get("version");
        v.put("currVersion", currVersion); v.put("isforce", isforce); v.put("downloadUrl", downloadUrl);
    }

    /** Sets an appointment's status the way its clinic does (no app endpoint confirms one): "2" confirmed, "4" paid. */
    public synchronized void setAppointStatus(String id, String status) { byId("appointments", id).put("appoStatus", status); }

    public static void main(String[] args) throws InterruptedException {
        start(Integer.getInteger("stub.port", 8765));
        Thread.currentThread().join();
    }

    // ---------------------------------------------------------------- HTTP

    private void serve(HttpExchange x) throws IOException {
        try {
            Req r = parse(x);
            String path = r.path;
            Object[] out; // {status, contentType, bytes}
            synchronized (this) {
                if (path.startsWith("/app/") && routes.containsKey(path.substring(5))) out = json(200, api(r, path.substring(5), x));
                else if (path.startsWith("/app/upload/")) {
                    Object[] f = uploads.get(path.substring(12));
                    out = f == null ? text(404, "not found") : new Object[]{200, f[0], f[1]};
                } else if (path.startsWith("/app/img/")) out = new Object[]{200, "image/png", png(path)};
                else {
                    String html = page(r, path);
                    out = html == null ? text(404, "not found") : new Object[]{200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8)};
                }
            }
            x.getResponseHeaders().set("Content-Type", (String) out[1]);
            byte[] b = (byte[]) out[2];
            x.sendResponseHeaders((Integer) out[0], b.length == 0 ? -1 : b.length);
            try (OutputStream os = x.getResponseBody()) { os.write(b); }
        } catch (Exception e) {
            e.printStackTrace();
            x.sendResponseHeaders(500, -1);
        } finally { x.close(); }
    }

    private Object api(Req r, String route, HttpExchange x) {
        String uid = header(x, "x-uid"), ck = header(x, "x-cookie");
        if (!uid.isEmpty() && ck.equals(sessions.get(uid)) && doc(uid) != null) { r.me = doc(uid); r.uid = uid; }
        if (!open.contains(route)) {
            if (uid.isEmpty()) return env(0, "请先登录", null);
            if (r.me == null) return env(-101, "登录已过期，请重新登录", null);
        }
        try {
            return routes.get(route).handle(r);
        } catch (Fail f) {
            return env(f.code, f.getMessage(), null);
        } catch (Exception e) {
            e.printStackTrace();
            return env(0, "服务器错误", null);
        }
    }

    private static String header(HttpExchange x, String k) { String v = x.getRequestHeaders().getFirst(k); return v == null ? "" : v.trim(); }

    private static Object[] json(int st, Object o) { return new Object[]{st, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8)}; }

    private static Object[] text(int st, String t) { return new Object[]{st, "text/plain; charset=utf-8", t.getBytes(StandardCharsets.UTF_8)}; }

    private Req parse(HttpExchange x) throws IOException {
        Req r = new Req();
        r.method = x.getRequestMethod();
        r.path = x.getRequestURI().getRawPath();
        String host = header(x, "Host");
        if (host.isEmpty()) host = "127.0.0.1:" + port();
        r.base = "http://" + host + "/app/";
        r.h5 = "http://" + host + "/appH5_wx/";
        form(x.getRequestURI().getRawQuery(), r.p);
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        try (InputStream in = x.getRequestBody()) { byte[] buf = new byte[8192]; int n; while ((n = in.read(buf)) > 0) bo.write(buf, 0, n); }
        byte[] body = bo.toByteArray();
        String ct = header(x, "Content-Type");
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(ct);
        if (ct.toLowerCase().startsWith("multipart/") && m.find()) multipart(body, m.group(1), r);
        else if (body.length > 0 && !ct.toLowerCase().contains("json")) form(new String(body, StandardCharsets.UTF_8), r.p);
        return r;
    }

    private static void form(String q, Map<String, String> p) throws IOException {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            if (kv.isEmpty()) continue;
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8"), v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8");
            p.put(k, v);
        }
    }

    private static int indexOf(byte[] b, byte[] pat, int from) {
        outer:
        for (int i = Math.max(0, from); i <= b.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (b[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static void multipart(byte[] b, String boundary, Req r) {
        byte[] d = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), hdrEnd = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int i = indexOf(b, d, 0);
        while (i >= 0) {
            int s = i + d.length;
            if (s + 1 < b.length && b[s] == '-' && b[s + 1] == '-') break;
            int he = indexOf(b, hdrEnd, s);
            if (he < 0) break;
            int next = indexOf(b, d, he + 4);
            if (next < 0) break;
            String head = new String(b, s, he - s, StandardCharsets.UTF_8);
            byte[] body = Arrays.copyOfRange(b, he + 4, Math.max(he + 4, next - 2));
            Matcher n = Pattern.compile("(?i)name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("(?i)filename=\"([^\"]*)\"").matcher(head),
                    c = Pattern.compile("(?i)content-type:\\s*([^\\r\\n]+)").matcher(head);
            String name = n.find() ? n.group(1) : "";
            if (f.find()) r.files.put(name, new Object[]{f.group(1), c.find() ? c.group(1).trim() : "application/octet-stream", body});
            else r.p.put(name, new String(body, StandardCharsets.UTF_8));
            i = next;
        }
    }

    /** Small coloured placeholder picture for seed image paths (/app/img/...). */
    private static byte[] png(String path) throws IOException {
        System.setProperty("java.awt.headless", "true");
        BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.35f, 0.9f));
        g.fillRect(0, 0, 96, 96);
        g.dispose();
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", o);
        return o.toByteArray();
    }

    // ---------------------------------------------------------------- H5 pages the app opens directly

    static String esc(String v) { return v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&#39;"); }

    static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:12px;color:#333}h1{font-size:18px}"
                + ".item{border-bottom:1px solid #eee;padding:8px 0}.time{color:#999;font-size:12px}a{color:#2a7ae2}</style></head><body>"
                + "<h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private String page(Req r, String path) {
        String rest = path.startsWith("/app/") ? path.substring(5) : path.startsWith("/appH5_wx/") ? "h5wx/" + path.substring(10) : null;
        if (rest == null) return null;
        switch (rest) {
            case "api/admin/getAgreement.htm":
                return html("用户协议", "<div>" + esc(s(cfg, "agreement")).replace("\n", "<br>") + "</div>");
            case "api/clinic/get_detail_clinic_by_id.htm": {
                R c = byId("clinics", r.p("id"));
                if (c == null) return html("诊所详情", "<p>诊所不存在</p>");
                return html(s(c, "name"), "<p>地址：" + esc(s(c, "address")) + "</p><p>电话：" + esc(s(c, "telephone")) + "</p><p>联系人："
                        + esc(s(c, "contact_name")) + " " + esc(s(c, "contact_mobile")) + "</p><div>" + esc(s(c, "content")) + "</div>");
            }
            case "h5/article.htm": {
                R a = byId("studies", r.p("id"));
                return a == null ? html("资讯", "<p>文章不存在</p>") : html(s(a, "newsTitle"), "<div>" + esc(s(a, "body").isEmpty() ? s(a, "newsContent") : s(a, "body")) + "</div>");
            }
            case "h5/case.htm": {
                R c = byId("cases", r.p("caseID"));
                return c == null ? html("临床病例", "<p>病例不存在</p>") : html(s(c, "caseName"), "<p class=\"time\">" + esc(s(c, "caseLabel")) + "</p><div>" + esc(s(c, "content")) + "</div>");
            }
            case "h5/guide.htm": {
                R g = byId("guides", r.p("purchaseID"));
                return g == null ? html("指南", "<p>指南不存在</p>") : html(s(g, "guidenName"), "<div>" + esc(s(g, "content")) + "</div>");
            }
            case "h5/selftest.htm": return selfTest(r);
            case "pay/charge.htm": {
                R ch = first("charges", "appointId", r.p("appointId"));
                if (ch == null || !s(ch, "token").equals(r.p("token"))) return html("支付", "<p>收费单不存在或已撤销</p>");
                R a = byId("appointments", s(ch, "appointId"));
                String st = s(a, "appoStatus");
                return html("诊疗费支付", "<p>患者：" + esc(s(byId("patients", s(a, "patientId")), "username")) + "</p><p>医生：" + esc(name(s(a, "doctorId")))
                        + "</p><p>金额：￥" + yuan(l(ch, "amount")) + "</p><p>" + (st.equals("3") ? "请使用微信扫码支付" : "该收费单已支付") + "</p>");
            }
            case "h5wx/doctor": {
                R d = doc(r.p("id"));
                return d == null ? html("医生", "<p>医生不存在</p>") : html(s(d, "username").isEmpty() ? "医生名片" : s(d, "username"),
                        "<p>" + esc(s(d, "hospName")) + " " + esc(titleName(s(d, "titleId"))) + "</p><div>" + esc(s(d, "resume")) + "</div>");
            }
            case "h5wx/bind": {
                R p = byId("patients", r.p("patientId"));
                return html("关联患者", p == null ? "<p>患者不存在</p>" : "<p>患者 " + esc(s(p, "username")) + " 请使用微信扫码关联医生</p>");
            }
            case "h5wx/group": {
                R g = byId("groups", r.p("id"));
                return html(g == null ? "医生集团" : s(g, "name"), g == null ? "<p>集团不存在</p>" : "<div>" + esc(s(g, "introduction")) + "</div>");
            }
            case "h5wx/timeline": return timeline(r);
            default: return null;
        }
    }

    private String selfTest(Req r) {
        R t = byId("tests", r.p("id"));
        if (t == null) return html("自测", "<p>自测不存在</p>");
        String did = r.p("docId");
        if (r.p("submit").equals("1") && doc(did) != null) {
            if (first("testsDone", "doctorId", did, "testId", s(t, "id")) == null) insert("testsDone", "doctorId", did, "testId", s(t, "id"), "createTime", now());
            return html(s(t, "selftestName"), "<p>已完成自测，感谢参与。</p>");
        }
        StringBuilder b = new StringBuilder("<p>" + esc(s(t, "selftestIntroduction")) + "</p><form method=\"get\"><input type=\"hidden\" name=\"id\" value=\""
                + esc(s(t, "id")) + "\"><input type=\"hidden\" name=\"docId\" value=\"" + esc(did) + "\"><input type=\"hidden\" name=\"submit\" value=\"1\">");
        int i = 0;
        for (String q : strs(t, "questions")) {
            b.append("<div class=\"item\">").append(++i).append(". ").append(esc(q)).append("<br>");
            for (String a : new String[]{"是", "否"}) b.append("<label><input type=\"radio\" name=\"q").append(i).append("\" value=\"").append(a).append("\">").append(a).append("</label> ");
            b.append("</div>");
        }
        return html(s(t, "selftestName"), b.append("<p><button type=\"submit\">提交</button></p></form>").toString());
    }

    /** Patient timeline in a group: appointments with EMR links and follow-up visits, calling the app's AndroidJs bridge. */
    private String timeline(Req r) {
        String uid = r.p("x-uid");
        if (uid.isEmpty() || !r.p("x-cookie").equals(sessions.get(uid))) return html("诊疗记录", "<p>登录已过期，请重新登录</p>");
        R p = byId("patients", r.p("patientId"));
        if (p == null || !canSee(uid, p)) return html("诊疗记录", "<p>暂无记录</p>");
        boolean caseAuth = r.p("caseAuth").equals("true");
        List<String[]> ev = new ArrayList<>(); // {time, html}
        for (R a : where("appointments", "patientId", s(p, "id"))) {
            if (s(a, "appoStatus").equals("0")) continue;
            R e = first("emrs", "appointId", s(a, "id"));
            String link = "";
            if (e != null && (caseAuth || s(a, "doctorId").equals(uid)))
                link = " <a href=\"javascript:void(0)\" onclick=\"AndroidJs.showEmr('" + s(e, "id") + "','" + s(a, "id") + "')\">查看病历</a>";
            else if (e == null && s(a, "doctorId").equals(uid) && num(s(a, "appoStatus")) >= 2)
                link = " <a href=\"javascript:void(0)\" onclick=\"AndroidJs.addEmr('" + s(a, "id") + "')\">填写病历</a>";
            ev.add(new String[]{s(a, "appobeginTime"), "<div class=\"item\"><div class=\"time\">" + esc(s(a, "appobeginTime").substring(0, Math.min(16, s(a, "appobeginTime").length())))
                    + "</div>预约就诊：" + esc(name(s(a, "doctorId"))) + " · " + esc(s(byId("clinics", s(a, "hosid")), "name")) + link + "</div>"});
        }
        for (R v : where("visits", "patientId", s(p, "id"))) {
            if (!r.p("groupId").isEmpty() && !s(v, "groupId").equals(r.p("groupId"))) continue;
            ev.add(new String[]{s(v, "createTime"), "<div class=\"item\"><div class=\"time\">" + esc(s(v, "createTime")) + "</div>随访（" + esc(name(s(v, "doctorId")))
                    + "）：<a href=\"javascript:void(0)\" data-d=\"" + esc(s(v, "createTime")) + "\" data-c=\"" + esc(s(v, "content"))
                    + "\" onclick=\"AndroidJs.showVisit(this.getAttribute('data-d'),this.getAttribute('data-c'))\">" + esc(s(v, "content")) + "</a></div>"});
        }
        ev.sort((a, b) -> b[0].compareTo(a[0]));
        StringBuilder b = new StringBuilder();
        for (String[] e : ev) b.append(e[1]);
        return html("诊疗记录", ev.isEmpty() ? "<p>暂无记录</p>" : b.toString());
    }
}
