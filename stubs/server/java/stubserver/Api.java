package stubserver;

import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;

/** Endpoint handlers of the stand-in backend, one per ApiService path, plus the shared response views. */
abstract class Api extends Core {

    // ================================================================ views (field names = the app's Gson model fields)

    R disease(String id) { R d = byId("diseases", id); return d == null ? null : o("id", id, "disName", s(d, "disName"), "diseaseName", s(d, "disName"), "color", s(d, "color")); }

    List<R> diseases(List<String> ids) { List<R> o = new ArrayList<>(); for (String id : ids) { R d = disease(id); if (d != null) o.add(d); } return o; }

    String titleName(String tid) { return s(byId("titles", tid), "titlesName"); }

    String createdGroup(String did) { R g = first("groups", "creatorId", did); return g == null ? "0" : s(g, "id"); }

    List<R> prices(R d) {
        List<R> o = new ArrayList<>();
        for (Object x : list(d, "prices")) o.add(o("amount", in(s((R) x, "amount")), "minute", in(s((R) x, "minute"))));
        return o;
    }

    /** M-Login: the doctor as the app stores it; cookie only for the session doctor himself. */
    R login(Req r, R d, boolean self) {
        R v = o("id", s(d, "id"), "mobile", s(d, "mobile"));
        for (String k : new String[]{"username", "gender", "birthday", "province", "city", "cityId", "education", "graduateSchool", "hospName", "hospId", "titleId", "resume"})
            v.put(k, s(d, k));
        if (s(d, "province").isEmpty() || s(d, "city").isEmpty()) { v.put("province", ""); v.put("city", ""); }
        String id = s(d, "id");
        v.put("headimgurl", url(r, s(d, "headimgurl")));
        v.put("titleName", titleName(s(d, "titleId")));
        v.put("diseaseList", diseases(strs(d, "skills")));
        v.put("certMore", s(d, "certMore").isEmpty() ? "0" : s(d, "certMore"));
        v.put("imgurlQualifi", url(r, s(d, "imgurlQualifi")));
        v.put("imgurlPracticeQualifi", url(r, s(d, "imgurlPracticeQualifi")));
        v.put("qrcodeid", id);
        v.put("qrcodeUrl", r.h5 + "doctor?id=" + id);
        v.put("shareWxUrl", r.h5 + "doctor?id=" + id);
        v.put("acount", yuan(l(account(id), "balance")));
        v.put("customerMobile", s(cfg, "customerMobile"));
        v.put("prices", prices(d));
        v.put("consultationMoney", digitsOr0(s(d, "consultationMoney")));
        v.put("groupId", createdGroup(id));
        if (self) v.put("cookie", sessions.get(id));
        return v;
    }

    /** DentistFriendListBean. */
    R dfb(Req r, R d) {
        String id = s(d, "id");
        List<R> common = new ArrayList<>();
        for (R g : groupsOf(id)) if (member(s(g, "id"), r.uid) != null) common.add(o("id", s(g, "id"), "name", s(g, "name")));
        List<R> gs = groupsOf(id);
        List<String> sk = strs(d, "skills");
        return o("id", id, "username", s(d, "username"), "headimgurl", url(r, s(d, "headimgurl")), "titleId", s(d, "titleId"),
                "titleName", titleName(s(d, "titleId")), "hospName", s(d, "hospName"), "mobile", s(d, "mobile"),
                "certMore", s(d, "certMore"), "color", sk.isEmpty() ? "" : s(disease(sk.get(0)), "color"),
                "consultationMoney", digitsOr0(s(d, "consultationMoney")), "commonGroups", common,
                "groupName", gs.isEmpty() ? "" : s(gs.get(0), "name"), "relation", "", "dentistRelationName", "", "pingyin", "");
    }

    static String genderText(String g) { return g.equals("1") ? "男" : g.equals("2") ? "女" : "未知"; }

    String area(String provId, String cityId) {
        String pn = "", cn = "";
        for (R p : t("provinces")) {
            if (s(p, "id").equals(provId)) pn = s(p, "name");
            for (Object c : list(p, "child")) if (s((R) c, "id").equals(cityId)) { cn = s((R) c, "name"); if (pn.isEmpty()) pn = s(p, "name"); }
        }
        return pn.isEmpty() && cn.isEmpty() ? "" : pn + "-" + cn;
    }

    R patientItem(Req r, R p) {
        List<String> gt = new ArrayList<>();
        for (R g : t("groups")) if (groupPatientIds(s(g, "id")).contains(s(p, "id"))) gt.add(s(g, "name"));
        String desc = "";
        if (!s(p, "defaultDid").equals(r.uid)) for (R tr : where("transfers", "patientId", s(p, "id"), "toDid", r.uid)) desc = "由" + name(s(tr, "fromDid")) + "医生转诊";
        List<R> ap = where("appointments", "patientId", s(p, "id"));
        return o("id", s(p, "id"), "username", s(p, "username"), "defaultDid", s(p, "defaultDid"), "docName", name(s(p, "defaultDid")),
                "headimgurl", url(r, s(p, "headimgurl")), "mobile", s(p, "mobile"), "gender", s(p, "gender"), "birthday", "",
                "craeteAt", s(p, "createTime"), "lastappointDate", ap.stream().map(a -> s(a, "appobeginTime")).max(String::compareTo).orElse(""),
                "remark", s(p, "patientDescription"), "addType", s(p, "addType"), "status", "1", "wxuid", "",
                "isTransfer", desc.isEmpty() ? "0" : "1", "transferDesc", desc, "businessTags", strs(p, "tags"), "groupTags", gt, "pinyin", "");
    }

    /** PatientGroupInfo. */
    R patientInfo(Req r, R p) {
        List<R> tags = new ArrayList<>();
        for (String x : strs(p, "tags")) tags.add(o("content", x));
        String g = s(p, "gender");
        return o("id", s(p, "id"), "username", s(p, "username"), "mobile", s(p, "mobile"), "age", in(s(p, "age")),
                "gender", genderText(g), "genderDesc", genderText(g), "genderType", g, "cityId", s(p, "cityId"),
                "provinceId", s(p, "provinceId"), "area", area(s(p, "provinceId"), s(p, "cityId")),
                "patientDescription", s(p, "patientDescription"), "headimgurl", url(r, s(p, "headimgurl")),
                "patientTag", tags, "tags", strs(p, "tags"), "defaultDid", s(p, "defaultDid"));
    }

    void savePatientFields(Req r, R p) {
        String[][] map = {{"username", "username"}, {"mobile", "mobile"}, {"age", "age"}, {"genderType", "gender"}, {"cityId", "cityId"},
                {"proviceId", "provinceId"}, {"patientDescription", "patientDescription"}};
        for (String[] m : map) if (r.has(m[0])) p.put(m[1], r.p(m[0]));
        if (r.has("tags")) p.put("tags", new ArrayList<Object>(split(r.p("tags"), "::")));
        if (!s(p, "age").isEmpty() && !s(p, "age").matches("\\d+")) p.put("age", "0");
    }

    static String end(String begin, long minutes) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            return f.format(new Date(f.parse(begin).getTime() + minutes * 60000L));
        } catch (Exception e) { return begin; }
    }

    /** Parses "2024-5-3 9:05:00" or padded forms, with or without seconds. */
    static String padTime(String v) {
        for (String fm : new String[]{"yyyy-M-d H:m:s", "yyyy-M-d H:m"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(fm); f.setLenient(false);
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(f.parse(v.trim()));
            } catch (Exception ignored) { }
        }
        throw no("预约时间格式错误");
    }

    R reserveItem(R a) {
        R c = byId("clinics", s(a, "hosid"));
        return o("id", s(a, "id"), "userId", s(a, "patientId"), "userName", s(byId("patients", s(a, "patientId")), "username"),
                "appobeginTime", s(a, "appobeginTime"), "appoendTime", end(s(a, "appobeginTime"), l(a, "appoLen")),
                "createAt", s(a, "createAt"), "appoLen", s(a, "appoLen"), "remark", s(a, "remark"), "appoLenStr", s(a, "appoLenStr"),
                "hospital", s(c, "name"), "hosid", s(a, "hosid"), "appoStatus", s(a, "appoStatus"));
    }

    R myAppoint(Req r, String id) { R a = byId("appointments", id); need(a != null && s(a, "doctorId").equals(r.uid), "预约不存在"); return a; }

    /** Charge split in cents: service, referral, group management, expenditure, profit. */
    long[] split(R a, long amt) {
        long svc = amt * num(s(cfg, "servicePct")) / 100, ref = 0, grp = 0;
        for (R tr : where("transfers", "patientId", s(a, "patientId"), "toDid", s(a, "doctorId")))
            if (s(tr, "status").equals("1") || s(tr, "status").equals("3")) ref = amt * num(s(cfg, "splitRatio")) / 100;
        List<R> gs = groupsOf(s(a, "doctorId"));
        if (!gs.isEmpty()) grp = amt * l(gs.get(0), "fundProportion") / 100;
        long exp = svc + ref + grp;
        return new long[]{svc, ref, grp, exp, amt - exp};
    }

    R transferItem(R tr) {
        return o("id", s(tr, "id"), "fromDid", s(tr, "fromDid"), "fromDocName", name(s(tr, "fromDid")), "patientId", s(tr, "patientId"),
                "patientName", s(byId("patients", s(tr, "patientId")), "username"), "toDid", s(tr, "toDid"),
                "toDocName", s(tr, "toDid").isEmpty() ? "待分配" : name(s(tr, "toDid")), "splitRatio", s(cfg, "splitRatio") + "%",
                "createTime", s(tr, "createTime"), "createTimeStr", s(tr, "createTime"), "updateTime", s(tr, "updateTime"),
                "beginTime", s(tr, "beginTime"), "endTime", s(tr, "endTime"), "remark", s(tr, "remark"), "status", s(tr, "status"),
                "groupId", s(tr, "groupId"));
    }

    static final String[] INVITE = {"", "待确认", "已接受", "已拒绝"};

    R treeModel(Req r, R e) {
        List<R> docs = new ArrayList<>();
        R g = byId("groups", s(e, "groupId"));
        for (R m : where("members", "echelonId", s(e, "id"))) {
            String did = s(m, "doctorId");
            docs.add(o("id", did, "doctorName", name(did), "headimgurl", url(r, s(doc(did), "headimgurl")),
                    "doctorLevel", s(g, "creatorId").equals(did) ? 3 : s(g, "adminId").equals(did) ? 2 : 1));
        }
        return o("id", s(e, "id"), "name", s(e, "name"), "level", in(s(e, "level")), "groupId", s(e, "groupId"), "doctorList", docs);
    }

    List<R> echelons(String gid) { List<R> l = where("echelons", "groupId", gid); l.sort(Comparator.comparingLong(e -> l(e, "level"))); return l; }

    R newGroupRow(String did) {
        R d = doc(did);
        R g = insert("groups", "name", name(did) + "的医生集团", "logo", "", "coreImg", "", "specialists", "", "specializes", "", "introduction", "",
                "welfare", "", "creatorId", did, "adminId", "", "province", s(d, "province"), "city", s(d, "city"), "provinceId", "", "cityId", s(d, "cityId"),
                "level", "0", "levelName", "", "status", "0", "fundProportion", "0", "informCreator", "1", "informManager", "1", "fund", "0",
                "creatTime", now(), "editTime", now());
        g.put("diseaseIds", new ArrayList<Object>(strs(d, "skills")));
        String[] names = {"第一梯队", "第二梯队", "第三梯队"};
        String[] perms = {"1,2,3,4,5,6,7", "1,2,3,4,5", "1,2"};
        String first = null;
        for (int i = 0; i < 3; i++) {
            R e = insert("echelons", "groupId", s(g, "id"), "name", names[i], "level", Integer.toString(i + 1));
            e.put("permissionIds", new ArrayList<Object>(split(perms[i], ",")));
            if (first == null) first = s(e, "id");
        }
        insert("members", "groupId", s(g, "id"), "doctorId", did, "echelonId", first, "joinedAt", now());
        return g;
    }

    R groupConsultItem(Req r, R gc) {
        List<R> rec = new ArrayList<>();
        for (Object x : list(gc, "invites")) rec.add(o("doctorName", name(s((R) x, "doctorId")), "doctorId", s((R) x, "doctorId"), "status", INVITE[in(s((R) x, "status"))]));
        String st = s(gc, "state");
        return o("id", s(gc, "id"), "createTime", s(gc, "createTime"), "clinic", s(byId("clinics", s(gc, "hospId")), "name"),
                "fromDoctorName", name(s(gc, "fromDid")), "fromDid", s(gc, "fromDid"), "groupConsultationStatus", st,
                "groupConsultationStatusStr", st.equals("1") ? "邀请中" : st.equals("2") ? "会诊中" : "已结束",
                "patientName", s(byId("patients", s(gc, "patientId")), "username"), "appointTime", s(gc, "appointTime"),
                "endTime", s(gc, "endTime"), "receiveDoctorList", rec);
    }

    R consultRow(Req r, R c, boolean group) {
        R v = o("id", s(c, "id"), "createTime", s(c, "createTime"), "createTimeStr", s(c, "createTime"), "fromDid", s(c, "fromDid"),
                "fromDocName", name(s(c, "fromDid")), "remark", s(c, "remark"), "updateTime", s(c, "updateTime"));
        if (!group) {
            int st = in(s(c, "state"));
            v.putAll(o("isGroup", 0, "receiveStatus", new int[]{1, 2, 3, 3, 3}[st], "status", Integer.toString(st),
                    "consultationStatus", new String[]{"0", "1", "2", "4", "3"}[st], "toDid", s(c, "toDid"), "toDocName", name(s(c, "toDid")),
                    "orderMoney", s(c, "orderMoney"), "orderMoneyStr", yuan(l(c, "orderMoney")), "orderName", s(c, "orderName"),
                    "orderNo", s(c, "orderNo"), "orderStatus", s(c, "paid"), "payType", s(c, "payType"), "groupId", "", "groupConsultationStatus", ""));
        } else {
            int mine = 0;
            boolean accepted = false;
            long money = 0;
            List<String> names = new ArrayList<>();
            for (Object x : list(c, "invites")) {
                R iv = (R) x;
                if (s(iv, "doctorId").equals(r.uid)) mine = in(s(iv, "status"));
                if (s(iv, "status").equals("2")) accepted = true;
                names.add(name(s(iv, "doctorId")));
                money += num(digitsOr0(s(doc(s(iv, "doctorId")), "consultationMoney")));
            }
            String cs = s(c, "state").equals("3") ? "4" : (s(c, "state").equals("2") || accepted) ? "1" : "0";
            v.putAll(o("isGroup", 1, "receiveStatus", mine, "status", cs, "consultationStatus", cs, "toDid", "",
                    "toDocName", String.join("、", names), "orderMoney", Long.toString(money), "orderMoneyStr", yuan(money),
                    "groupId", s(c, "groupId"), "groupConsultationStatus", s(c, "state"), "orderName", "集团会诊", "orderNo", "",
                    "orderStatus", "", "payType", ""));
        }
        return v;
    }

    R directoryDoctor(Req r, R d) {
        return o("doctorId", s(d, "id"), "groupId", "", "name", s(d, "username"), "headimgurl", url(r, s(d, "headimgurl")),
                "info", s(d, "hospName"), "area", s(d, "city"), "title", titleName(s(d, "titleId")), "typeName", "医生",
                "status", s(d, "certMore"), "diseaseList", diseases(strs(d, "skills")));
    }

    R directoryGroup(Req r, R g) {
        return o("doctorId", "", "groupId", s(g, "id"), "name", s(g, "name"), "headimgurl", url(r, s(g, "logo")), "info", s(g, "introduction"),
                "area", s(g, "city").isEmpty() ? s(g, "province") : s(g, "city"), "title", s(g, "levelName"), "typeName", "医生集团",
                "status", s(g, "status").equals("1") ? "2" : "0", "diseaseList", diseases(strs(g, "diseaseIds")));
    }

    static String md5(String v) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(v.getBytes("UTF-8"))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    static final String[][] MSG_TYPES = {{"s", "系统消息"}, {"m", "收益消息"}, {"a", "预约消息"}, {"t", "转诊消息"}, {"h", "会诊消息"}, {"v", "医生消息"}};

    // ================================================================ routes

    void routes() {
        // ---------- A. app / reference data
        pub("api/admin/get_upgrade_info.json", r -> ok(cfg.get("version")));
        pub("api/admin/collect_crash.json", r -> {
            Object[] f = r.files.isEmpty() ? null : r.files.values().iterator().next();
            need(f != null, "没有文件");
            insert("crashReports", "doctorId", r.uid, "fileName", f[0], "content", new String((byte[]) f[2], "UTF-8"), "createTime", now());
            return okm("上传成功");
        });
        pub("api/doctor/submit_opinion.json", r -> {
            need(!r.p("content").isEmpty(), "请输入反馈内容");
            insert("feedbacks", "doctorId", r.uid, "contact", r.p("contact"), "content", r.p("content"), "createTime", now());
            return okm("提交成功");
        });
        pub("api/area/get_city_list.json", r -> ok(t("provinces")));
        pub("api/titles/select_list.json", r -> ok(t("titles")));
        H dis = r -> { List<R> o = new ArrayList<>(); for (R d : t("diseases")) o.add(disease(s(d, "id"))); return ok(o); };
        pub("learningGrowth/getAllDisease.json", dis);
        pub("learningGrowth/getDisease.json", dis);

        // ---------- B. authentication
        pub("api/admin/get_checkcode.json", r -> {
            String m = r.p("mobile");
            need(m.matches("1\\d{10}"), "手机号格式不正确");
            String code = String.format("%06d", rnd.nextInt(1000000));
            codes.put(m, new String[]{code, Long.toString(System.currentTimeMillis() + 5 * 60000L), "0"});
            // The code is only printed to the server's console and no SMS goes to the phone,
            // though the reply says the code was sent, so at login the code has to be read from
            // this output.
            System.out.println("[stub-server] verification code for " + m + ": " + code);
            return okm("验证码已发送");
        });
        pub("api/admin/checkcode_reslongin.json", r -> {
            String m = r.p("mobile");
            String[] c = codes.get(m);
            need(c != null && c[2].equals("0") && c[0].equals(r.p("checkcode")) && Long.parseLong(c[1]) > System.currentTimeMillis(), "验证码错误");
            c[2] = "1";
            R d = first("doctors", "mobile", m);
            if (d == null) {
                d = insert("doctors", "mobile", m, "username", "", "headimgurl", "", "gender", "0", "certMore", "0", "consultationMoney", "0", "createAt", now());
                account(s(d, "id"));
            }
            d.put("pushToken", r.p("push_token"));
            d.put("deviceToken", r.p("device_tokens"));
            sessions.put(s(d, "id"), token());
            return env(1, "登录成功", login(r, d, true));
        });
        pub("api/admin/exit_account.json", r -> { if (r.me != null) sessions.remove(r.uid); return okm("已退出"); });

        // ---------- C. doctor profile
        on("api/doctor/get_doctor_by_id.json", r -> {
            String id = r.p("doctorId").isEmpty() ? r.uid : r.p("doctorId");
            R d = mustDoc(id);
            if (id.equals(r.uid)) return ok(login(r, d, true));
            R v = login(r, d, false);
            boolean pending = false;
            for (R q : where("friendRequests", "applyStatus", "2"))
                if ((s(q, "fromDid").equals(r.uid) && s(q, "toDid").equals(id)) || (s(q, "fromDid").equals(id) && s(q, "toDid").equals(r.uid))) pending = true;
            v.put("friendStatus", friends(r.uid, id) ? "1" : pending ? "2" : "0");
            return ok(v);
        });
        on("api/doctor/save.json", r -> {
            need(r.p("id").isEmpty() || r.p("id").equals(r.uid), "无权修改");
            R d = r.me;
            for (String k : new String[]{"headimgurl", "username", "gender", "cityId", "graduateSchool", "education", "hospName", "resume"})
                if (r.has(k)) d.put(k, r.p(k));
            if (r.has("birthdayStr")) d.put("birthday", r.p("birthdayStr"));
            if (r.has("province") || r.has("city")) {
                boolean both = !r.p("province").isEmpty() && !r.p("city").isEmpty();
                d.put("province", both ? r.p("province") : ""); d.put("city", both ? r.p("city") : "");
            }
            if (r.has("titleId") && !r.p("titleId").isEmpty()) d.put("titleId", r.p("titleId"));
            if (r.has("skills")) { List<String> sk = split(r.p("skills"), ","); d.put("skills", new ArrayList<Object>(sk.subList(0, Math.min(3, sk.size())))); }
            if (r.has("consultationMoney")) {
                d.put("consultationMoney", digitsOr0(r.p("consultationMoney")));
                List<Object> ps = new ArrayList<>();
                for (int i = 1; i <= 3; i++)
                    if (r.p("doctorPrice" + i).matches("\\d+") && r.p("doctorMinute" + i).matches("\\d+"))
                        ps.add(o("amount", r.p("doctorPrice" + i), "minute", r.p("doctorMinute" + i)));
                d.put("prices", ps);
            }
            return env(1, "保存成功", login(r, d, true));
        });
        on("api/doctor/update_head_img.json", r -> {
            Object[] f = r.files.get("headimg");
            if (f == null && !r.files.isEmpty()) f = r.files.values().iterator().next();
            need(f != null && ((byte[]) f[2]).length > 0, "请选择图片");
            String fn = String.valueOf(f[0]), ext = fn.contains(".") ? fn.substring(fn.lastIndexOf('.')).toLowerCase() : ".jpg";
            if (!ext.matches("\\.[a-z0-9]{1,5}")) ext = ".jpg";
            String name = nid() + ext, ct = String.valueOf(f[1]);
            if (!ct.startsWith("image/")) ct = ext.equals(".png") ? "image/png" : ext.equals(".gif") ? "image/gif" : "image/jpeg";
            uploads.put(name, new Object[]{ct, f[2]});
            return env(1, "上传成功", r.base + "upload/" + name);
        });
        on("api/personal/doctorAuthentication.json", r -> {
            need(!r.p("imgurlQualifi").isEmpty() && !r.p("imgurlPracticeQualifi").isEmpty(), "请上传证件照片");
            r.me.put("imgurlQualifi", r.p("imgurlQualifi"));
            r.me.put("imgurlPracticeQualifi", r.p("imgurlPracticeQualifi"));
            r.me.put("certMore", "1");
            return okm("提交成功，等待审核");
        });

        // ---------- D. friends, messages, directory
        on("api/doctor/apply_friend.json", r -> {
            String to = r.p("toDid");
            mustDoc(to);
            need(!to.equals(r.uid), "不能添加自己");
            if (r.p("applyStatus").equals("0")) {
                t("friends").removeIf(f -> (s(f, "a").equals(r.uid) && s(f, "b").equals(to)) || (s(f, "a").equals(to) && s(f, "b").equals(r.uid)));
                return okm("已解除好友关系");
            }
            need(!friends(r.uid, to), "你们已经是好友");
            need(first("friendRequests", "fromDid", r.uid, "toDid", to, "applyStatus", "2") == null, "已发送过申请，请等待对方处理");
            R back = first("friendRequests", "fromDid", to, "toDid", r.uid, "applyStatus", "2");
            if (back != null) {
                back.put("applyStatus", "1");
                insert("friends", "a", r.uid, "b", to, "createTime", now());
                msg(to, r.uid, "v", name(r.uid) + "已通过您的好友申请");
                return okm("已添加为好友");
            }
            insert("friendRequests", "fromDid", r.uid, "toDid", to, "remark", r.p("remark"), "applyStatus", "2", "createTime", now());
            msg(to, r.uid, "v", name(r.uid) + "申请添加您为好友");
            return okm("申请已发送");
        });
        on("api/doctor/apply_friend_list.json", r -> {
            List<R> o = new ArrayList<>();
            for (R q : newest(where("friendRequests", "toDid", r.uid))) {
                R f = doc(s(q, "fromDid"));
                o.add(o("id", s(q, "id"), "fromDid", s(q, "fromDid"), "fromName", s(f, "username"), "fromAvatar", url(r, s(f, "headimgurl")),
                        "remark", s(q, "remark"), "createTime", s(q, "createTime"), "applyStatus", s(q, "applyStatus")));
            }
            return page(r, o);
        });
        on("api/doctor/apply_doctor_friend.json", r -> {
            R q = byId("friendRequests", r.p("applyId"));
            need(q != null && s(q, "toDid").equals(r.uid), "申请不存在");
            need(s(q, "applyStatus").equals("2"), "该申请已处理");
            boolean yes = r.p("applyStatus").equals("1");
            q.put("applyStatus", yes ? "1" : "0");
            if (yes && !friends(r.uid, s(q, "fromDid"))) insert("friends", "a", s(q, "fromDid"), "b", r.uid, "createTime", now());
            msg(s(q, "fromDid"), r.uid, "v", name(r.uid) + (yes ? "已通过" : "拒绝了") + "您的好友申请");
            return okm(yes ? "已同意" : "已拒绝");
        });
        on("api/doctor/select_doctor_friend_list.json", r -> {
            List<R> fl = new ArrayList<>();
            for (String id : friendIds(r.uid)) { R d = doc(id); if (d != null) fl.add(dfb(r, d)); }
            R v = o("doctorFriendList", fl, "friendsCount", Integer.toString(where("friendRequests", "toDid", r.uid, "applyStatus", "2").size()));
            List<R> gs = groupsOf(r.uid);
            if (!gs.isEmpty()) v.put("doctorGroup", o("id", s(gs.get(0), "id"), "logo", url(r, s(gs.get(0), "logo")), "name", s(gs.get(0), "name")));
            return ok(v);
        });
        on("api/doctor/sendMessage.json", r -> {
            String to = r.p("docId");
            mustDoc(to);
            need(!r.p("content").isEmpty(), "请输入消息内容");
            for (R m : where("messages", "toDid", to, "fromDid", r.uid, "kind", "dm"))
                need(!s(m, "createTime").startsWith(today()), "每天只能向同一医生发送一条消息");
            msg(to, r.uid, "v", name(r.uid) + ": " + r.p("content"));
            R last = t("messages").get(t("messages").size() - 1);
            last.put("kind", "dm");
            return okm("发送成功");
        });
        on("api/doctor/doctor_directory.json", r -> {
            String skill = r.p("skills"), title = r.p("title").equals("全部") ? "" : r.p("title"), type = r.p("type"), areaName = r.p("area");
            boolean groupTitle = title.equals("国级") || title.equals("省级");
            List<R> o = new ArrayList<>();
            if (!type.equals("2") && !groupTitle)
                for (R d : t("doctors")) {
                    if (s(d, "username").isEmpty()) continue;
                    if (!skill.isEmpty() && !strs(d, "skills").contains(skill)) continue;
                    if (!title.isEmpty() && !titleName(s(d, "titleId")).equals(title)) continue;
                    String dc = s(d, "city");
                    if (!areaName.isEmpty() && (dc.isEmpty() || !(dc.contains(areaName) || areaName.contains(dc)))) continue;
                    o.add(directoryDoctor(r, d));
                }
            if (!type.equals("1") && (title.isEmpty() || groupTitle))
                for (R g : t("groups")) {
                    if (!skill.isEmpty() && !strs(g, "diseaseIds").contains(skill)) continue;
                    if (groupTitle && !s(g, "levelName").equals(title)) continue;
                    if (!areaName.isEmpty() && !(s(g, "city") + s(g, "province")).contains(areaName)) continue;
                    o.add(directoryGroup(r, g));
                }
            return page(r, o);
        });
        on("api/searchGrouHospDoc/search_grou_hosp_doc.json", r -> {
            String q = r.p("searchName");
            List<R> o = new ArrayList<>();
            if (q.isEmpty()) return ok(o);
            for (R d : t("doctors")) if (!s(d, "username").isEmpty() && (s(d, "username").contains(q) || s(d, "hospName").contains(q))) o.add(directoryDoctor(r, d));
            for (R g : t("groups")) if (s(g, "name").contains(q)) o.add(directoryGroup(r, g));
            return ok(o);
        });
        on("api/doctor/getDoctorGroupList.json", r -> {
            List<R> o = new ArrayList<>();
            for (R g : groupsOf(r.uid)) o.add(o("id", s(g, "id"), "logo", url(r, s(g, "logo")), "name", s(g, "name"), "status", s(g, "status")));
            return ok(o);
        });
        on("api/doctor/getCommonDoctorGroupList.json", r -> {
            List<R> o = new ArrayList<>();
            for (R g : groupsOf(r.uid)) if (member(s(g, "id"), r.p("toDid")) != null) o.add(o("id", s(g, "id"), "logo", url(r, s(g, "logo")), "name", s(g, "name"), "status", s(g, "status")));
            return ok(o);
        });

        // ---------- E. patients
        H allMine = r -> {
            List<R> o = new ArrayList<>();
            for (R p : t("patients")) {
                boolean mine = s(p, "defaultDid").equals(r.uid), referred = false;
                for (R tr : where("transfers", "patientId", s(p, "id"), "toDid", r.uid)) referred |= s(tr, "status").equals("1") || s(tr, "status").equals("3");
                if (mine || referred) o.add(patientItem(r, p));
            }
            return ok(o);
        };
        on("api/patient/list.json", allMine);
        on("api/patient/get_list_by_did.json", allMine);
        on("api/doctor/getPersonalPatients.json", r -> {
            List<R> o = new ArrayList<>();
            for (R p : where("patients", "defaultDid", r.uid)) o.add(patientItem(r, p));
            return env(1, o.isEmpty() ? "暂无患者" : "操作成功", o);
        });
        on("api/patient/save.json", r -> {
            R p;
            if (r.p("patientid").isEmpty()) {
                need(!r.p("username").isEmpty(), "请输入患者姓名");
                p = insert("patients", "defaultDid", r.uid, "addType", "1", "headimgurl", "", "createTime", now());
            } else p = patient(r, r.p("patientid"));
            savePatientFields(r, p);
            return okm("保存成功");
        });
        on("api/patient/batch_add_patients.json", r -> {
            List<?> arr;
            try { arr = GSON.fromJson(r.p("patientArray"), List.class); } catch (Exception e) { throw no("数据格式错误"); }
            need(arr != null && !arr.isEmpty(), "请选择联系人");
            int added = 0;
            for (Object x : arr) {
                R e = (R) fix(x);
                if (s(e, "username").isEmpty() || first("patients", "defaultDid", r.uid, "username", s(e, "username"), "mobile", s(e, "mobile")) != null) continue;
                insert("patients", "defaultDid", r.uid, "username", s(e, "username"), "mobile", s(e, "mobile"), "addType", s(e, "addType").isEmpty() ? "3" : s(e, "addType"),
                        "gender", "0", "age", "", "headimgurl", "", "createTime", now());
                added++;
            }
            if (added == 0) throw new Fail(-2106, "所选联系人已存在");
            return okm("导入完成，共导入" + added + "位患者");
        });
        on("api/patient/get_patient_by_id.json", r -> ok(patientInfo(r, patient(r, r.p("id")))));
        on("api/patient/getPatientQrcode.json", r -> ok(r.h5 + "bind?patientId=" + s(patient(r, r.p("patientId")), "id")));
        on("api/patient/getGroupPatientList.json", r -> {
            group(r, r.p("groupid"));
            List<R> o = new ArrayList<>();
            for (String pid : groupPatientIds(r.p("groupid"))) {
                R p = byId("patients", pid);
                if (p == null) continue;
                int n = 0;
                for (R a : where("appointments", "patientId", pid)) if (!s(a, "appoStatus").equals("0")) n++;
                o.add(o("id", pid, "name", s(p, "username"), "headimgurl", url(r, s(p, "headimgurl")), "appointnum", n));
            }
            return ok(o("datas", o, "count_num", o.size()));
        });
        on("api/patient/getGroupPatientDetail.json", r -> {
            group(r, r.p("groupid"));
            R p = byId("patients", r.p("patientid"));
            need(p != null && groupPatientIds(r.p("groupid")).contains(r.p("patientid")), "患者不存在");
            return ok(patientInfo(r, p));
        });
        on("api/patient/saveGroupPatient.json", r -> {
            group(r, r.p("groupid"));
            R p;
            if (r.p("patientid").isEmpty()) p = insert("patients", "defaultDid", r.uid, "addType", "1", "headimgurl", "", "createTime", now());
            else { p = byId("patients", r.p("patientid")); need(p != null && (canSee(r.uid, p)), "患者不存在"); }
            savePatientFields(r, p);
            linkPatient(r.p("groupid"), s(p, "id"));
            return okm("保存成功");
        });
        on("api/patient/visit.json", r -> {
            group(r, r.p("groupid"));
            R p = patient(r, r.p("patientid"));
            need(!r.p("content").isEmpty(), "请输入随访内容");
            linkPatient(r.p("groupid"), s(p, "id"));
            insert("visits", "groupId", r.p("groupid"), "patientId", s(p, "id"), "doctorId", r.uid, "content", r.p("content"), "createTime", now());
            return okm("添加成功");
        });

        // ---------- F. appointments and clinics
        on("api/appoint/save_appoint.json", r -> {
            if (r.has("status") && !r.has("patientId")) {
                R a = myAppoint(r, r.p("id"));
                String st = r.p("status");
                need(st.matches("[0-6]"), "状态错误");
                if (st.equals("0")) need(s(a, "appoStatus").equals("1") || s(a, "appoStatus").equals("2"), "该预约已收费，不能取消");
                a.put("appoStatus", st);
                return okm(st.equals("0") ? "取消预约成功" : "修改成功");
            }
            R p = patient(r, r.p("patientId"));
            R c = byId("clinics", r.p("hospId"));
            need(c != null, "请选择诊所");
            String begin = padTime(r.p("appointTime"));
            need(r.p("appoLen").matches("\\d+") && num(r.p("appoLen")) > 0, "请选择预约时长");
            R a;
            if (r.p("id").isEmpty()) {
                a = insert("appointments", "doctorId", r.uid, "appoStatus", "1", "createAt", nowSec());
                msg(r.uid, "", "a", "您为患者" + s(p, "username") + "预约了" + begin.substring(0, 16) + "在" + s(c, "name") + "就诊，等待诊所确认");
            } else {
                a = myAppoint(r, r.p("id"));
                need(num(s(a, "appoStatus")) <= 2 && !s(a, "appoStatus").equals("0"), "该预约不能修改");
                if (!s(a, "patientId").equals(s(p, "id")) || !s(a, "appobeginTime").equals(begin) || !s(a, "hosid").equals(s(c, "id"))) a.put("appoStatus", "1");
            }
            a.putAll(o("patientId", s(p, "id"), "hosid", s(c, "id"), "appobeginTime", begin, "appoLen", r.p("appoLen"),
                    "appoLenStr", r.p("appoLenStr"), "remark", r.p("remark")));
            return okm("预约成功");
        });
        on("api/appoint/select_appoint_list.json", r -> {
            List<R> o = new ArrayList<>();
            if (r.has("patientId")) {
                patient(r, r.p("patientId"));
                for (R a : newest(where("appointments", "patientId", r.p("patientId")))) if (!s(a, "appoStatus").equals("0")) o.add(reserveItem(a));
                return page(r, o);
            }
            List<R> mine = where("appointments", "doctorId", r.uid);
            mine.removeIf(a -> s(a, "appoStatus").equals("0"));
            if (r.has("appoDate") || r.has("appoStatus")) {
                mine.removeIf(a -> r.has("appoDate") && !s(a, "appobeginTime").startsWith(r.p("appoDate")));
                mine.removeIf(a -> r.has("appoStatus") && !s(a, "appoStatus").equals(r.p("appoStatus")));
                mine.sort(Comparator.comparing(a -> s(a, "appobeginTime")));
                for (R a : mine) o.add(reserveItem(a));
                return ok(o);
            }
            mine.sort((a, b) -> s(b, "appobeginTime").compareTo(s(a, "appobeginTime")));
            for (R a : mine) o.add(reserveItem(a));
            return page(r, o);
        });
        on("api/appoint/select_appoint_by_id.json", r -> {
            R a = byId("appointments", r.p("id"));
            need(a != null && (s(a, "doctorId").equals(r.uid) || canSee(r.uid, byId("patients", s(a, "patientId")))), "预约不存在");
            R p = byId("patients", s(a, "patientId")), c = byId("clinics", s(a, "hosid"));
            return ok(o("id", s(a, "id"), "appobeginTime", s(a, "appobeginTime"), "patientName", s(p, "username"), "patientId", s(p, "id"),
                    "patientAvatar", url(r, s(p, "headimgurl")), "clinicAddress", s(c, "address"), "hospital", s(c, "name"),
                    "remark", s(a, "remark"), "appoLen", s(a, "appoLen"), "addressId", s(c, "id")));
        });
        on("api/appoint/get_appoint_count_everyday.json", r -> {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            Calendar c = Calendar.getInstance(), e = Calendar.getInstance();
            try { c.setTime(f.parse(r.p("bdate"))); e.setTime(f.parse(r.p("edate"))); } catch (Exception x) { throw no("日期格式错误"); }
            String[] wd = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
            List<R> o = new ArrayList<>();
            List<R> mine = where("appointments", "doctorId", r.uid);
            while (!c.after(e) && o.size() < 92) {
                String day = f.format(c.getTime());
                int n = 0;
                for (R a : mine) if (s(a, "appobeginTime").startsWith(day) && !s(a, "appoStatus").equals("0")) n++;
                o.add(o("date", day, "weekDay", wd[c.get(Calendar.DAY_OF_WEEK) - 1], "count", Integer.toString(n)));
                c.add(Calendar.DATE, 1);
            }
            return ok(o);
        });
        on("api/appoint/get_wait_appoint_count.json", r -> ok(o("count", Integer.toString(where("appointments", "doctorId", r.uid, "appoStatus", "1").size()))));
        on("api/appoint/pendingEmr.json", r -> {
            List<String> ids = new ArrayList<>();
            String now = nowSec();
            for (R a : newest(where("appointments", "doctorId", r.uid))) {
                long st = l(a, "appoStatus");
                if (st >= 2 && st <= 5 && s(a, "appobeginTime").compareTo(now) < 0 && first("emrs", "appointId", s(a, "id")) == null) ids.add(s(a, "id"));
            }
            return ok(o("count_num", ids.size(), "datas", ids));
        });
        on("api/clinic/get_all_clinic_list.json", r -> {
            double a = Double.parseDouble(r.p("longitude").matches("-?[0-9.]+") ? r.p("longitude") : "0");
            double b = Double.parseDouble(r.p("latitude").matches("-?[0-9.]+") ? r.p("latitude") : "0");
            double lng = Math.abs(a) > 90 ? a : b, lat = Math.abs(a) > 90 ? b : a; // the app swaps the two
            List<R> o = new ArrayList<>();
            for (R c : where("clinics", "status", "00")) {
                R v = new R();
                v.putAll(c);
                String dist = "";
                if (lng != 0 || lat != 0) {
                    double la1 = Math.toRadians(lat), la2 = Math.toRadians(Double.parseDouble(s(c, "lat"))), dl = Math.toRadians(Double.parseDouble(s(c, "lng")) - lng);
                    double km = 6371 * Math.acos(Math.min(1, Math.sin(la1) * Math.sin(la2) + Math.cos(la1) * Math.cos(la2) * Math.cos(dl)));
                    dist = String.format("%.1fkm", km);
                    v.put("km", km);
                }
                v.put("distance", dist);
                o.add(v);
            }
            if (lng != 0 || lat != 0) o.sort(Comparator.comparingDouble(v -> (Double) v.get("km")));
            for (R v : o) v.remove("km");
            return ok(o);
        });
        on("api/clinic/applyNewClinic.json", r -> {
            need(!r.p("content").isEmpty(), "请填写诊所信息");
            if (!r.p("groupId").isEmpty()) group(r, r.p("groupId"));
            insert("clinicApplications", "groupId", r.p("groupId"), "doctorId", r.uid, "content", r.p("content"), "status", "0", "createTime", now());
            return okm("提交成功，等待审核");
        });

        // ---------- G. medical records
        on("api/patient/emr.json", r -> {
            if (r.has("emrId") && !r.has("appointId")) {
                R e = byId("emrs", r.p("emrId"));
                if (e == null) e = first("emrs", "appointId", r.p("emrId"));
                need(e != null, "病历不存在");
                need(s(e, "doctorId").equals(r.uid) || canSee(r.uid, byId("patients", s(e, "patientId"))), "无权查看病历");
                R v = new R();
                v.putAll(e);
                v.put("images", strs(e, "images"));
                return ok(v);
            }
            R a = myAppoint(r, r.p("appointId"));
            R e = first("emrs", "appointId", s(a, "id"));
            if (e == null) e = insert("emrs", "appointId", s(a, "id"), "patientId", s(a, "patientId"), "doctorId", r.uid, "createTime", now());
            for (String k : new String[]{"selfReport", "illnessState", "diagnose", "doctorAdvice"}) e.put(k, r.p(k));
            e.put("images", new ArrayList<Object>(split(r.p("images"), ",")));
            return okm("保存成功");
        });

        // ---------- H. charges
        on("api/charge/getAppointList.json", r -> {
            List<R> o = new ArrayList<>();
            for (R a : newest(where("appointments", "doctorId", r.uid))) {
                if (!r.p("patId").isEmpty() && !s(a, "patientId").equals(r.p("patId"))) continue;
                R ch = first("charges", "appointId", s(a, "id"));
                if (ch == null) continue;
                long amt = l(ch, "amount");
                long[] sp = split(a, amt);
                o.add(o("creatTime", s(ch, "createTime"), "appointId", s(a, "id"), "amount", yuan(amt), "clinicName", s(byId("clinics", s(a, "hosid")), "name"),
                        "docAmount", yuan(sp[3]), "otherAmount", yuan(sp[4]), "patName", s(byId("patients", s(a, "patientId")), "username"), "status", s(a, "appoStatus")));
            }
            return page(r, o);
        });
        on("api/charge/getDetailed.json", r -> {
            R a = myAppoint(r, r.p("appointId"));
            R ch = first("charges", "appointId", s(a, "id"));
            long amt = l(ch, "amount");
            long[] sp = split(a, amt);
            return ok(o("type", s(a, "appoStatus"), "patName", s(byId("patients", s(a, "patientId")), "username"), "charge", yuan(amt),
                    "payment", ch == null ? "1" : s(ch, "payType"), "remark", s(ch, "remark"), "qrCode", ch == null ? "" : payUrl(r, ch),
                    "service", yuan(sp[0]), "referral", yuan(sp[1]), "groupManagement", yuan(sp[2]), "expenditure", yuan(sp[3]), "profit", yuan(sp[4])));
        });
        on("api/charge/getInitiation.json", r -> {
            R a = myAppoint(r, r.p("appointId"));
            need(s(a, "appoStatus").equals("2"), "当前预约状态不能发起收费");
            need(r.p("amount").matches("\\d+") && num(r.p("amount")) > 0, "请输入收费金额");
            String type = r.p("amountType").matches("[123]") ? r.p("amountType") : "3";
            t("charges").removeIf(c -> s(c, "appointId").equals(s(a, "id")));
            R ch = insert("charges", "appointId", s(a, "id"), "amount", r.p("amount"), "payType", type, "remark", r.p("remark"), "token", token(), "createTime", now());
            a.put("appoStatus", "3");
            return env(1, "发起收费成功", o("amountType", type, "qrCode", payUrl(r, ch)));
        });
        on("api/charge/getCancellation.json", r -> {
            R a = myAppoint(r, r.p("appointId"));
            need(s(a, "appoStatus").equals("3"), "当前状态不能撤销收费");
            t("charges").removeIf(c -> s(c, "appointId").equals(s(a, "id")));
            a.put("appoStatus", "2");
            return okm("撤销成功");
        });

        // ---------- I. referrals and group transfers
        on("api/transferTreatment/save.json", r -> {
            R p = patient(r, r.p("patientId"));
            String to = r.p("toDid"), gid = r.p("groupId");
            if (!gid.isEmpty()) group(r, gid);
            if (!to.isEmpty()) { mustDoc(to); need(!to.equals(r.uid), "不能转诊给自己"); }
            need(!to.isEmpty() || !gid.isEmpty(), "请选择接诊医生");
            String type = r.p("transferType").matches("[12]") ? r.p("transferType") : "1";
            String dest = r.p("transferTo").matches("[12]") ? r.p("transferTo") : to.isEmpty() ? "2" : "1";
            insert("transfers", "transferType", type, "transferTo", dest, "fromDid", r.uid, "toDid", to, "patientId", s(p, "id"), "groupId", gid,
                    "remark", r.p("remark"), "status", "0", "createTime", now(), "updateTime", now(), "beginTime", "", "endTime", "");
            linkPatient(gid, s(p, "id"));
            R g = byId("groups", gid);
            String notify = !to.isEmpty() ? to : s(g, "adminId").isEmpty() ? s(g, "creatorId") : s(g, "adminId");
            msg(notify, r.uid, "t", name(r.uid) + "向您转诊了患者" + s(p, "username"));
            return okm("转诊已提交");
        });
        on("api/transfer/get_transfer_list.json", r -> {
            List<R> o = new ArrayList<>();
            for (R tr : newest(t("transfers"))) {
                boolean mine = s(tr, "fromDid").equals(r.uid) || s(tr, "toDid").equals(r.uid)
                        || (s(tr, "toDid").isEmpty() && isMgr(byId("groups", s(tr, "groupId")), r.uid));
                if (mine && (!r.has("patientId") || s(tr, "patientId").equals(r.p("patientId")))) o.add(transferItem(tr));
            }
            return page(r, o);
        });
        on("api/transferTreatment/operation.json", r -> {
            R tr = byId("transfers", r.p("id"));
            need(tr != null, "转诊记录不存在");
            String st = r.p("status"), cur = s(tr, "status");
            boolean from = s(tr, "fromDid").equals(r.uid), to = s(tr, "toDid").equals(r.uid);
            if (st.equals("1") || st.equals("2")) need(to && cur.equals("0"), "无法处理该转诊");
            else if (st.equals("4")) need(from && cur.equals("0"), "无法取消该转诊");
            else if (st.equals("3")) need((from || to) && cur.equals("1"), "无法结束该转诊");
            else throw no("状态错误");
            tr.put("status", st);
            tr.put("updateTime", now());
            if (st.equals("1")) tr.put("beginTime", now());
            if (st.equals("3")) tr.put("endTime", now());
            String other = from ? s(tr, "toDid") : s(tr, "fromDid");
            msg(other, r.uid, "t", name(r.uid) + new String[]{"", "接收了", "拒绝了", "结束了", "取消了"}[in(st)] + "患者" + s(byId("patients", s(tr, "patientId")), "username") + "的转诊");
            return okm("操作成功");
        });
        on("api/transferTreatment/getGroupTransferList.json", r -> {
            R g = group(r, r.p("groupId"));
            List<R> o = new ArrayList<>();
            for (R tr : newest(where("transfers", "groupId", s(g, "id")))) {
                R v = transferItem(tr);
                v.putAll(o("status", in(s(tr, "status")), "transferType", in(s(tr, "transferType")), "transferTo", in(s(tr, "transferTo")),
                        "managePermission", isMgr(g, r.uid) ? 1 : 0));
                o.add(v);
            }
            return ok(o);
        });
        on("api/transferTreatment/updateGroupToDid.json", r -> {
            R tr = byId("transfers", r.p("transferId"));
            need(tr != null, "转诊记录不存在");
            mgrGroup(r, s(tr, "groupId"));
            need(s(tr, "status").equals("0") || s(tr, "status").equals("1"), "该转诊已结束");
            need(member(s(tr, "groupId"), r.p("toDid")) != null, "该医生不是集团成员");
            tr.putAll(o("toDid", r.p("toDid"), "status", "0", "updateTime", now()));
            msg(r.p("toDid"), r.uid, "t", "集团为您分配了转诊患者" + s(byId("patients", s(tr, "patientId")), "username"));
            return okm("修改成功");
        });
        on("api/transferTreatment/getDoctorListByGroupId.json", r -> {
            group(r, r.p("groupId"));
            R tr = byId("transfers", r.p("transferTreatmentId"));
            List<R> o = new ArrayList<>();
            for (String id : memberIds(r.p("groupId")))
                if (!id.equals(r.uid) && !id.equals(s(tr, "toDid")) && !id.equals(s(tr, "fromDid")) && doc(id) != null) o.add(dfb(r, doc(id)));
            return ok(o);
        });
        on("api/transferTreatment/getSplitRatio.json", r -> ok(s(cfg, "splitRatio") + "%"));
        on("api/transferTreatment/doctorList.json", r -> {
            Map<String, R> o = new LinkedHashMap<>();
            R p = byId("patients", r.p("patientId"));
            for (String id : friendIds(r.uid)) { R v = dfb(r, mustDoc(id)); v.put("relation", "1"); v.put("dentistRelationName", "好友"); o.put(id, v); }
            for (R g : groupsOf(r.uid))
                for (String id : memberIds(s(g, "id")))
                    if (!o.containsKey(id) && doc(id) != null) { R v = dfb(r, doc(id)); v.put("relation", "2"); v.put("dentistRelationName", s(g, "name")); o.put(id, v); }
            o.remove(r.uid);
            if (p != null) o.remove(s(p, "defaultDid"));
            return ok(new ArrayList<>(o.values()));
        });

        // ---------- J. 1:1 consultations
        on("api/consultation/startConsultation.json", r -> {
            R d = mustDoc(r.p("docId"));
            need(!s(d, "id").equals(r.uid) && num(digitsOr0(s(d, "consultationMoney"))) > 0, "该医生暂不提供会诊服务");
            need(friends(r.uid, s(d, "id")), "只能向好友医生发起会诊");
            return ok(o("consultationMoney", yuan(num(s(d, "consultationMoney"))), "id", s(d, "id"), "username", s(d, "username"),
                    "accountMoney", yuan(l(account(r.uid), "balance"))));
        });
        on("api/consultation/saveConsultation.json", r -> {
            R d = mustDoc(r.p("toDid"));
            need(!s(d, "id").equals(r.uid), "不能向自己发起会诊");
            need(r.p("orderMoney").matches("\\d+"), "金额错误");
            String pay = r.p("payType").equals("2") ? "2" : "1";
            R c = insert("consultations", "fromDid", r.uid, "toDid", s(d, "id"), "orderName", r.p("orderName").isEmpty() ? "会诊服务" : r.p("orderName"),
                    "orderMoney", r.p("orderMoney"), "payType", pay, "remark", r.p("remark"), "paid", "0", "state", "0", "createTime", now(), "updateTime", now());
            c.put("orderNo", "HZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + s(c, "id"));
            if (num(r.p("orderMoney")) == 0) { c.put("paid", "1"); msg(s(d, "id"), r.uid, "h", name(r.uid) + "向您发起了会诊"); return okm("会诊已发起"); }
            if (pay.equals("1")) return env(1, "订单已创建", s(c, "id"));
            // The prepay id is made up locally from a random token instead of coming from WeChat
            // Pay's unified order call, so the WeChat client cannot open a real payment with it.
            R w = o("appid", "YOUR_WX_APP_ID", "mchId", "0000000000", "nonceStr", token().substring(0, 16), "outTradeNo", s(c, "orderNo"),
                    "prepayId", "wx" + token(), "sign", "", "timestamp", Long.toString(System.currentTimeMillis() / 1000), "orderNum", s(c, "orderNo"));
            // The sign here is an upper-case MD5 of the prepay id and nonce alone, unlike WeChat
            // Pay, whose app-payment sign is an MD5 over all the request's parameters sorted as
            // key=value pairs plus the merchant's API key.
            w.put("sign", md5(w.get("prepayId") + "&" + w.get("nonceStr")).toUpperCase());
            return env(1, "订单已创建", GSON.toJson(w));
        });
        on("api/consultation/notifyApp.json", r -> {
            R c = byId("consultations", r.p("id"));
            need(c != null && s(c, "fromDid").equals(r.uid), "订单不存在");
            need(s(c, "paid").equals("0"), "订单已支付");
            // Any six digits pass as the payment password, because the code is never compared with
            // a password stored for the doctor; only the balance check that follows can refuse the
            // payment.
            need(r.p("checkcode").matches("\\d{6}"), "支付密码错误");
            R a = account(r.uid);
            need(l(a, "balance") >= l(c, "orderMoney"), "余额不足");
            flow(r.uid, -l(c, "orderMoney"), "8", "会诊支付");
            c.put("paid", "1");
            msg(s(c, "toDid"), r.uid, "h", name(r.uid) + "向您发起了会诊");
            return okm("支付成功");
        });
        on("api/wxpay/wxnotify4App.json", r -> {
            R c = first("consultations", "orderNo", r.p("out_trade_no"));
            need(c != null && s(c, "fromDid").equals(r.uid), "订单不存在");
            need(r.p("sign").equalsIgnoreCase(md5(r.p("out_trade_no") + "&" + r.p("pay_state") + "&" + md5("YOUR_WXPAY_SIGN_KEY"))), "签名错误");
            if (r.p("pay_state").equals("1") && s(c, "paid").equals("0")) { c.put("paid", "1"); msg(s(c, "toDid"), r.uid, "h", name(r.uid) + "向您发起了会诊"); }
            return okm("操作成功");
        });
        on("api/consultation/get_consult_list.json", r -> {
            List<R> rows = new ArrayList<>();
            for (R c : t("consultations"))
                if (s(c, "fromDid").equals(r.uid) || (s(c, "toDid").equals(r.uid) && s(c, "paid").equals("1"))) rows.add(consultRow(r, c, false));
            for (R gc : t("groupConsultations")) {
                boolean inv = false;
                for (Object x : list(gc, "invites")) inv |= s((R) x, "doctorId").equals(r.uid);
                if (inv || s(gc, "fromDid").equals(r.uid)) rows.add(consultRow(r, gc, true));
            }
            return page(r, newest(rows));
        });
        on("api/consultation/editConsultation.json", r -> {
            R c = byId("consultations", r.p("consultationId"));
            need(c != null, "会诊不存在");
            String st = r.p("status"), cur = s(c, "state");
            boolean from = s(c, "fromDid").equals(r.uid), to = s(c, "toDid").equals(r.uid);
            if (st.equals("1") || st.equals("2")) need(to && cur.equals("0"), "无法处理该会诊");
            else if (st.equals("4")) need(from && cur.equals("0"), "无法取消该会诊");
            else if (st.equals("3")) need((from || to) && cur.equals("1"), "无法结束该会诊");
            else throw no("状态错误");
            c.put("state", st);
            c.put("updateTime", now());
            if ((st.equals("2") || st.equals("4")) && s(c, "paid").equals("1") && s(c, "payType").equals("1") && l(c, "orderMoney") > 0)
                flow(s(c, "fromDid"), l(c, "orderMoney"), "7", "会诊退款");
            if (st.equals("3") && s(c, "paid").equals("1") && l(c, "orderMoney") > 0) flow(s(c, "toDid"), l(c, "orderMoney"), "3", "会诊收入");
            msg(from ? s(c, "toDid") : s(c, "fromDid"), r.uid, "h", name(r.uid) + new String[]{"", "接受了", "拒绝了", "结束了", "取消了"}[in(st)] + "会诊");
            return okm("操作成功");
        });

        // ---------- K. group consultations
        on("api/consultation/createGroupConsultation.json", r -> {
            R g = group(r, r.p("groupId"));
            R p = patient(r, r.p("patientId"));
            List<String> ids = split(r.p("doctorIds").replaceAll("[\\[\\]\"]", ""), ",");
            ids.remove(r.uid);
            need(!ids.isEmpty(), "请选择会诊医生");
            for (String id : ids) need(member(s(g, "id"), id) != null, "所选医生不是集团成员");
            R gc = insert("groupConsultations", "groupId", s(g, "id"), "fromDid", r.uid, "patientId", s(p, "id"), "remark", r.p("remark"),
                    "appointTime", r.p("appointTime"), "appoLen", r.p("appoLen"), "appoLenStr", r.p("appoLenStr"), "hospId", r.p("hospId"),
                    "state", "1", "createTime", now(), "endTime", "");
            List<Object> inv = list(gc, "invites");
            for (String id : ids) { inv.add(o("doctorId", id, "status", "1")); msg(id, r.uid, "h", name(r.uid) + "邀请您参加患者" + s(p, "username") + "的集团会诊"); }
            linkPatient(s(g, "id"), s(p, "id"));
            return okm("创建成功");
        });
        on("api/consultation/getGroupConsultationList.json", r -> {
            group(r, r.p("groupId"));
            List<R> o = new ArrayList<>();
            for (R gc : newest(where("groupConsultations", "groupId", r.p("groupId")))) o.add(groupConsultItem(r, gc));
            return ok(o);
        });
        on("api/consultation/groupConsultationDoctorList.json", r -> {
            group(r, r.p("groupId"));
            List<R> o = new ArrayList<>();
            for (String id : memberIds(r.p("groupId"))) if (!id.equals(r.uid) && doc(id) != null) o.add(dfb(r, doc(id)));
            return ok(o);
        });
        on("api/consultation/continueSelectDoctors.json", r -> {
            group(r, r.p("groupId"));
            R gc = byId("groupConsultations", r.p("consultationId"));
            need(gc != null, "会诊不存在");
            Set<String> invited = new HashSet<>();
            for (Object x : list(gc, "invites")) invited.add(s((R) x, "doctorId"));
            List<R> o = new ArrayList<>();
            for (String id : memberIds(r.p("groupId"))) if (!id.equals(r.uid) && !invited.contains(id) && doc(id) != null) o.add(dfb(r, doc(id)));
            return ok(o);
        });
        on("api/consultation/saveContinueDoctors.json", r -> {
            R gc = byId("groupConsultations", r.p("consultationId"));
            need(gc != null && s(gc, "fromDid").equals(r.uid), "会诊不存在");
            need(s(gc, "state").equals("1"), "会诊已确认");
            List<Object> inv = list(gc, "invites");
            for (String id : split(r.p("doctorIds").replaceAll("[\\[\\]\"]", ""), ",")) {
                boolean had = false;
                for (Object x : inv) had |= s((R) x, "doctorId").equals(id);
                if (!had && member(s(gc, "groupId"), id) != null && !id.equals(r.uid)) { inv.add(o("doctorId", id, "status", "1")); msg(id, r.uid, "h", name(r.uid) + "邀请您参加集团会诊"); }
            }
            return okm("保存成功");
        });
        on("api/consultation/completeConsultation.json", r -> {
            R gc = byId("groupConsultations", r.p("consultationId"));
            need(gc != null && s(gc, "fromDid").equals(r.uid), "会诊不存在");
            need(s(gc, "state").equals("1"), "会诊已确认");
            gc.put("state", "2");
            return okm("保存成功");
        });
        on("api/consultation/applyGroupConsultation.json", r -> {
            R gc = byId("groupConsultations", r.p("consultationId"));
            need(gc != null, "会诊不存在");
            String st = r.p("groupConsultationStatus");
            need(st.equals("2") || st.equals("3"), "状态错误");
            R mine = null;
            for (Object x : list(gc, "invites")) if (s((R) x, "doctorId").equals(r.uid)) mine = (R) x;
            need(mine != null, "您未被邀请参加该会诊");
            need(s(mine, "status").equals("1"), "您已处理过该邀请");
            mine.put("status", st);
            msg(s(gc, "fromDid"), r.uid, "h", name(r.uid) + (st.equals("2") ? "接受了" : "拒绝了") + "您的集团会诊邀请");
            return okm("操作成功");
        });

        // ---------- L. groups
        on("api/group/createGroup.json", r -> {
            need(first("groups", "creatorId", r.uid) == null, "您已创建过医生集团");
            newGroupRow(r.uid);
            return okm("创建成功");
        });
        on("api/group/saveGroup.json", r -> {
            R g = mgrGroup(r, r.p("groupId"));
            String[][] map = {{"name", "name"}, {"specialists", "specialists"}, {"logo", "logo"}, {"coreImg", "coreImg"}, {"specializes", "specializes"}, {"groupintroduction", "introduction"}};
            for (String[] m : map) if (r.has(m[0])) g.put(m[1], r.p(m[0]));
            if (r.p("specialists").matches("\\d+(,\\d+)*")) g.put("diseaseIds", new ArrayList<Object>(split(r.p("specialists"), ",")));
            g.put("editTime", now());
            return okm("保存成功");
        });
        on("api/group/get_info_by_id.json", r -> {
            R g = byId("groups", r.p("groupId"));
            need(g != null, "集团不存在");
            List<R> docs = new ArrayList<>();
            for (String id : memberIds(s(g, "id"))) docs.add(o("id", id, "username", name(id), "headimgurl", url(r, s(doc(id), "headimgurl"))));
            return ok(o("id", s(g, "id"), "logo", url(r, s(g, "logo")), "name", s(g, "name"), "status", s(g, "status"), "levelName", s(g, "levelName"),
                    "ifExist", member(s(g, "id"), r.uid) != null ? "1" : "0", "introduction", s(g, "introduction"),
                    "isCreator", s(g, "creatorId").equals(r.uid) ? "1" : "0", "creatorMobile", s(doc(s(g, "creatorId")), "mobile"),
                    "diseaseList", diseases(strs(g, "diseaseIds")), "doctorList", docs));
        });
        on("api/group/getXyGroup.json", r -> {
            R g = byId("groups", r.p("groupId")); // also the public group page (directory) for non-members
            need(g != null, "集团不存在");
            R v = o("id", s(g, "id"), "name", s(g, "name"), "logo", url(r, s(g, "logo")), "coreImg", url(r, s(g, "coreImg")),
                    "creator", name(s(g, "creatorId")), "creatorId", s(g, "creatorId"), "adminId", s(g, "adminId"),
                    "creatorMobile", s(doc(s(g, "creatorId")), "mobile"), "province", s(g, "province"), "city", s(g, "city"),
                    "provinceId", s(g, "provinceId"), "cityId", s(g, "cityId"), "level", in(s(g, "level")), "levelName", s(g, "levelName"),
                    "status", in(s(g, "status")), "diseaseList", diseases(strs(g, "diseaseIds")), "doctorList", new ArrayList<>(),
                    "specialistList", new ArrayList<>(), "introduction", s(g, "introduction"), "groupintroduction", s(g, "introduction"),
                    "welfare", s(g, "welfare"), "specializes", s(g, "specializes"), "account", yuan(l(g, "fund")),
                    "qrcode_url", r.h5 + "group?id=" + s(g, "id"), "creatTime", s(g, "creatTime"), "editTime", s(g, "editTime"));
            return ok(o("group", v));
        });
        on("api/group/current.json", r -> {
            R g = group(r, r.p("groupId"));
            R m = member(s(g, "id"), r.uid), e = byId("echelons", s(m, "echelonId"));
            boolean all = isMgr(g, r.uid);
            List<String> granted = e == null ? new ArrayList<>() : strs(e, "permissionIds");
            List<R> ps = new ArrayList<>();
            for (R p : t("permissions")) ps.add(o("permissionId", in(s(p, "id")), "status", all || granted.contains(s(p, "id")) ? 1 : 0));
            R v = o("id", in(s(m, "id")), "docId", in(r.uid), "groupId", in(s(g, "id")), "echelonId", in(s(e, "id")), "level", in(s(e, "level")),
                    "status", 1, "docName", name(r.uid), "creatTime", s(m, "joinedAt"), "editTime", s(m, "joinedAt"), "ifReceiveInform", 1);
            String[] rights = {"referralRight:1", "consultationRight:2", "patRight:3", "famousRight:4", "appointmentRight:6", "accountRight:7"};
            for (String x : rights) v.put(x.split(":")[0], all || granted.contains(x.split(":")[1]) ? 1 : 0);
            v.put("echelonpermissions", ps);
            return ok(v);
        });
        on("api/doctor/getGroupMenus.json", r -> {
            R g = byId("groups", r.p("groupId"));
            need(g != null, "集团不存在");
            List<R> o = new ArrayList<>();
            if (member(s(g, "id"), r.uid) != null) // a visitor of the group page gets no menu
            for (R m : t("menus")) if (!s(m, "managerOnly").equals("1") || isMgr(g, r.uid)) o.add(o("id", in(s(m, "id")), "name", s(m, "name")));
            return ok(o("groupMenus", o, "status", in(s(g, "status"))));
        });
        on("api/group/getGroupAssistant.json", r -> {
            R g = group(r, r.p("groupId"));
            R a = g.get("assistant") instanceof R ? (R) g.get("assistant") : (R) cfg.get("assistant");
            return ok(o("id", s(a, "id"), "name", s(a, "name"), "username", s(a, "name"), "mobile", s(a, "mobile"), "phone", s(a, "mobile"),
                    "headimgurl", url(r, s(a, "headimgurl"))));
        });
        on("api/group/doctor.json", r -> {
            R g = group(r, r.p("groupId"));
            R m = member(s(g, "id"), r.p("docId"));
            need(m != null, "该医生不是集团成员");
            R d = mustDoc(r.p("docId"));
            List<R> dl = new ArrayList<>();
            for (R x : diseases(strs(d, "skills"))) dl.add(o("diseaseName", s(x, "diseaseName"), "color", s(x, "color")));
            return ok(o("id", s(d, "id"), "username", s(d, "username"), "docName", s(d, "username"), "hospName", s(d, "hospName"),
                    "titleName", titleName(s(d, "titleId")), "titleId", s(d, "titleId"), "echelonLevel", s(byId("echelons", s(m, "echelonId")), "name"),
                    "city", s(d, "city"), "resume", s(d, "resume"), "consultationMoney", digitsOr0(s(d, "consultationMoney")),
                    "headimgurl", url(r, s(d, "headimgurl")), "mobile", s(d, "mobile"), "gender", in(s(d, "gender")),
                    "ifConsultation", num(digitsOr0(s(d, "consultationMoney"))) > 0 ? 1 : 0, "color", dl.isEmpty() ? "" : s(dl.get(0), "color"),
                    "certMore", s(d, "certMore"), "createAt", s(d, "createAt"), "diseaseList", dl, "prices", prices(d)));
        });
        on("api/group/getDoctorList.json", r -> {
            List<R> o = new ArrayList<>();
            String id = r.p("groupId");
            if (byId("groups", id) != null) {
                group(r, id);
                for (String did : memberIds(id)) if (doc(did) != null) o.add(dfb(r, doc(did)));
                return ok(o);
            }
            R p = patient(r, id); // the only caller passes a patient id: that patient's doctors
            Set<String> ids = new LinkedHashSet<>();
            ids.add(s(p, "defaultDid"));
            for (R tr : where("transfers", "patientId", id)) if (s(tr, "status").equals("1") || s(tr, "status").equals("3")) ids.add(s(tr, "toDid"));
            for (String did : ids) if (doc(did) != null) o.add(dfb(r, doc(did)));
            return ok(o);
        });
        on("api/doctor/apply_join_group.json", r -> {
            R g = byId("groups", r.p("groupId"));
            need(g != null, "集团不存在");
            need(member(s(g, "id"), r.uid) == null, "您已是该集团成员");
            need(first("joinRequests", "groupId", s(g, "id"), "doctorId", r.uid, "applyStatus", "2") == null, "已提交申请，请等待审核");
            insert("joinRequests", "groupId", s(g, "id"), "doctorId", r.uid, "remark", r.p("remark"), "applyStatus", "2", "createTime", now());
            msg(s(g, "adminId").isEmpty() ? s(g, "creatorId") : s(g, "adminId"), r.uid, "v", name(r.uid) + "申请加入" + s(g, "name"));
            return okm("请求成功，等待集团通过");
        });
        on("api/group/getNewDoctor.json", r -> {
            mgrGroup(r, r.p("groupId"));
            List<R> o = new ArrayList<>();
            for (R q : newest(where("joinRequests", "groupId", r.p("groupId")))) {
                R d = doc(s(q, "doctorId"));
                o.add(o("id", s(q, "id"), "fromDid", s(d, "id"), "fromName", s(d, "username"), "fromAvatar", url(r, s(d, "headimgurl")),
                        "remark", s(q, "remark"), "createTime", s(q, "createTime"), "applyStatus", s(q, "applyStatus")));
            }
            return page(r, o);
        });
        on("api/group/getNewDoctorNum.json", r -> { group(r, r.p("groupId")); return ok(where("joinRequests", "groupId", r.p("groupId"), "applyStatus", "2").size()); });
        on("api/group/allowDoctor.json", r -> {
            R q = byId("joinRequests", r.p("id"));
            need(q != null, "申请不存在");
            R g = mgrGroup(r, s(q, "groupId"));
            need(s(q, "applyStatus").equals("2"), "该申请已处理");
            R e = byId("echelons", r.p("echelonId"));
            if (e == null || !s(e, "groupId").equals(s(g, "id"))) { List<R> es = echelons(s(g, "id")); e = es.get(es.size() - 1); }
            q.put("applyStatus", "1");
            if (member(s(g, "id"), s(q, "doctorId")) == null) insert("members", "groupId", s(g, "id"), "doctorId", s(q, "doctorId"), "echelonId", s(e, "id"), "joinedAt", now());
            msg(s(q, "doctorId"), r.uid, "v", s(g, "name") + "已同意您的加入申请");
            return okm("操作成功");
        });
        on("api/group/apply_doctor_join.json", r -> {
            R q = byId("joinRequests", r.p("id"));
            need(q != null, "申请不存在");
            R g = mgrGroup(r, s(q, "groupId"));
            need(!s(q, "applyStatus").equals("0"), "该申请已拒绝");
            if (s(q, "applyStatus").equals("1") && !s(q, "doctorId").equals(s(g, "creatorId")))
                t("members").removeIf(m -> s(m, "groupId").equals(s(g, "id")) && s(m, "doctorId").equals(s(q, "doctorId")));
            q.put("applyStatus", "0");
            msg(s(q, "doctorId"), r.uid, "v", s(g, "name") + "拒绝了您的加入申请");
            return okm("操作成功");
        });
        on("api/group/getGroupManage.json", r -> {
            R g = mgrGroup(r, r.p("groupId"));
            return ok(o("manager", name(s(g, "adminId")), "managerId", s(g, "adminId"), "accountAmount", yuan(l(g, "fund")),
                    "fundProportion", in(s(g, "fundProportion")), "informManager", in(s(g, "informManager")), "informCreator", in(s(g, "informCreator"))));
        });
        on("api/group/setReceiveInform.json", r -> {
            R g = mgrGroup(r, r.p("groupId"));
            need(r.p("doctorStatus").matches("[23]") && r.p("receiveInform").matches("[01]"), "参数错误");
            g.put(r.p("doctorStatus").equals("3") ? "informCreator" : "informManager", r.p("receiveInform"));
            return okm("设置成功");
        });
        on("api/group/setFundProportion.json", r -> {
            R g = mgrGroup(r, r.p("groupId"));
            need(r.p("fundProportion").matches("\\d+") && num(r.p("fundProportion")) <= 10, "比例应在0到10之间");
            g.put("fundProportion", digitsOr0(r.p("fundProportion")));
            return okm("设置成功");
        });
        on("api/group/setAdministrator.json", r -> {
            R g = group(r, r.p("groupId"));
            need(s(g, "creatorId").equals(r.uid), "只有创始人可以设置管理员");
            need(member(s(g, "id"), r.p("administratorId")) != null, "该医生不是集团成员");
            g.put("adminId", r.p("administratorId"));
            return okm("设置成功");
        });
        on("api/group/withdrawals.json", r -> {
            R g = mgrGroup(r, r.p("groupId"));
            long amt = num(r.p("amount"));
            String to = r.p("docId");
            need(!to.isEmpty(), "请选择接收医生");
            need(member(s(g, "id"), to) != null, "该医生不是集团成员");
            need(amt > 0, "请输入金额");
            need(amt <= l(g, "fund"), "集团资金不足");
            groupFlow(g, -amt, "10", "集团转出");
            flow(to, amt, "5", "集团转入");
            msg(to, r.uid, "m", s(g, "name") + "向您转入" + yuan(amt) + "元");
            return okm("转出成功");
        });
        on("api/group/getAppointFlow.json", r -> {
            mgrGroup(r, r.p("groupId"));
            List<R> o = new ArrayList<>();
            for (R f : newest(where("flows", "groupId", r.p("groupId"))))
                o.add(o("amount", yuan(l(f, "amount")), "type", s(f, "type"), "typeName", s(f, "typeName"), "creatTime", s(f, "creatTime")));
            return page(r, o);
        });

        // ---------- M. echelons
        on("api/groupEchelon/getList.json", r -> {
            group(r, r.p("groupId"));
            List<R> o = new ArrayList<>();
            for (R e : echelons(r.p("groupId"))) o.add(treeModel(r, e));
            return ok(o);
        });
        on("api/groupEchelon/saveEchelon.json", r -> {
            R g = mgrGroup(r, r.p("groupId"));
            long lv = 0;
            for (R e : echelons(s(g, "id"))) lv = Math.max(lv, l(e, "level"));
            String[] cn = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};
            R e = insert("echelons", "groupId", s(g, "id"), "name", "第" + (lv + 1 <= 10 ? cn[(int) lv + 1] : Long.toString(lv + 1)) + "梯队", "level", Long.toString(lv + 1));
            e.put("permissionIds", new ArrayList<Object>(Arrays.asList("1", "2")));
            return ok(treeModel(r, e));
        });
        on("api/groupEchelon/setting.json", r -> {
            R g = mgrGroup(r, r.p("groupId"));
            List<?> data;
            try { data = GSON.fromJson(r.p("echelonDatas").isEmpty() ? "[]" : r.p("echelonDatas"), List.class); } catch (Exception e) { throw no("数据格式错误"); }
            for (Object x : data) {
                R ed = (R) fix(x);
                R e = byId("echelons", s(ed, "echelonId"));
                need(e != null && s(e, "groupId").equals(s(g, "id")), "梯队不存在");
                for (String did : strs(ed, "doctorIds")) { R m = member(s(g, "id"), did); if (m != null) m.put("echelonId", s(e, "id")); }
            }
            for (String id : split(r.p("deleteEchelonIds"), ",")) {
                R e = byId("echelons", id);
                if (e != null && s(e, "groupId").equals(s(g, "id")) && l(e, "level") > 3 && where("members", "echelonId", id).isEmpty()) t("echelons").remove(e);
            }
            return okm("保存成功");
        });
        on("api/groupEchelon/getPermissionList.json", r -> {
            R e = byId("echelons", r.p("echelonId"));
            need(e != null, "梯队不存在");
            group(r, s(e, "groupId"));
            List<String> granted = strs(e, "permissionIds");
            List<R> o = new ArrayList<>();
            for (R p : t("permissions")) o.add(o("permissionId", in(s(p, "id")), "permissionName", s(p, "name"), "status", granted.contains(s(p, "id")) ? 1 : 0));
            return ok(o);
        });
        on("api/groupEchelon/setEchelonPermission.json", r -> {
            R e = byId("echelons", r.p("echelonId"));
            need(e != null, "梯队不存在");
            mgrGroup(r, s(e, "groupId"));
            e.put("permissionIds", new ArrayList<Object>(split(r.p("permissionIds"), ",")));
            return okm("保存成功");
        });
        on("api/groupEchelon/deleteEchelon.json", r -> {
            R e = byId("echelons", r.p("id"));
            need(e != null, "梯队不存在");
            mgrGroup(r, s(e, "groupId"));
            need(l(e, "level") > 3, "默认梯队不能删除");
            need(where("members", "echelonId", s(e, "id")).isEmpty(), "梯队中还有医生，不能删除");
            t("echelons").remove(e);
            return okm("删除成功");
        });

        // ---------- N. personal account
        on("api/personal/getAccount.json", r -> {
            R a = account(r.uid);
            String card = s(a, "accountOpening");
            return ok(o("accountId", s(a, "id"), "accountAmount", yuan(l(a, "balance")), "bankAccount", s(a, "bankAccount"),
                    "bankNum", card.length() > 4 ? "**** **** **** " + card.substring(card.length() - 4) : card));
        });
        on("api/personal/getAccountFlow.json", r -> {
            R a = account(r.uid);
            need(r.p("accountId").isEmpty() || r.p("accountId").equals(s(a, "id")), "账户不存在");
            List<R> o = new ArrayList<>();
            for (R f : newest(where("flows", "accountId", s(a, "id"))))
                o.add(o("amount", yuan(l(f, "amount")), "type", s(f, "type"), "typeName", s(f, "typeName"), "creatTime", s(f, "creatTime")));
            return page(r, o);
        });
        on("api/personal/getBank.json", r -> {
            R a = account(r.uid);
            if (s(a, "accountOpening").isEmpty()) return okm("暂无银行卡信息");
            return ok(o("name", s(a, "name"), "nameNum", s(a, "nameNum"), "accountOpening", s(a, "accountOpening"),
                    "bankAccount", s(a, "bankAccount"), "branchAccount", s(a, "branchAccount")));
        });
        on("api/personal/getBankList.json", r -> ok(t("banks")));
        open.add("api/personal/getBankList.json");
        on("api/personal/saveBank.json", r -> {
            R a = account(r.uid);
            need(r.p("accountId").isEmpty() || r.p("accountId").equals(s(a, "id")), "账户不存在");
            need(!r.p("name").isEmpty() && r.p("accountOpening").replace(" ", "").matches("\\d{12,19}"), "请填写正确的银行卡信息");
            for (String k : new String[]{"name", "nameNum", "bankAccount", "branchAccount"}) a.put(k, r.p(k));
            a.put("accountOpening", r.p("accountOpening").replace(" ", ""));
            return okm("保存成功");
        });
        on("api/personal/installCash.json", r -> {
            R a = account(r.uid);
            need(r.p("accountId").isEmpty() || r.p("accountId").equals(s(a, "id")), "账户不存在");
            need(!s(a, "accountOpening").isEmpty(), "请先设置银行卡");
            long amt = num(r.p("amount"));
            need(amt > 0, "请输入提现金额");
            need(amt <= l(a, "balance"), "余额不足");
            flow(r.uid, -amt, "6", "提现");
            msg(r.uid, "", "m", "您申请提现" + yuan(amt) + "元，已受理");
            return okm("提现成功");
        });

        // ---------- O. messages
        on("api/message/get_message_center.json", r -> {
            List<R> o = new ArrayList<>();
            for (String[] ty : MSG_TYPES) {
                List<R> ms = newest(where("messages", "toDid", r.uid, "type", ty[0]));
                int unread = 0;
                for (R m : ms) if (!s(m, "read").equals("1")) unread++;
                o.add(o("type", ty[0], "typeStr", ty[1], "count", Integer.toString(unread), "content", ms.isEmpty() ? "暂无消息" : s(ms.get(0), "content"),
                        "timeStr", ms.isEmpty() ? "" : s(ms.get(0), "createTime")));
            }
            return ok(o);
        });
        on("api/message/get_message_list.json", r -> {
            List<R> o = new ArrayList<>();
            for (R m : newest(where("messages", "toDid", r.uid, "type", r.p("type")))) o.add(o("msgContent", s(m, "content"), "sendTime", s(m, "createTime")));
            return ok(o);
        });
        on("api/message/update_message.json", r -> { for (R m : where("messages", "toDid", r.uid, "type", r.p("type"))) m.put("read", "1"); return okm("操作成功"); });
        on("api/message/get_new_count.json", r -> {
            int n = 0;
            for (R m : where("messages", "toDid", r.uid)) if (!s(m, "read").equals("1")) n++;
            return ok(o("count", Integer.toString(n)));
        });

        // ---------- P. learning content
        pub("learningGrowth/getBannar.json", r -> {
            List<R> o = new ArrayList<>();
            for (R b : where("banners", "diseaseId", r.p("diseaseId"))) o.add(o("imgUrl", url(r, s(b, "imgUrl")), "linkUrl", url(r, s(b, "linkUrl"))));
            return ok(o.isEmpty() ? null : o); // no banners: no data, which the app answers with its tips
        });
        pub("learningGrowth/getInformation.json", r -> {
            List<R> o = new ArrayList<>();
            for (R a : where("studies", "diseaseId", r.p("diseaseId")))
                o.add(o("id", s(a, "id"), "imageUrl", url(r, s(a, "imageUrl")), "newsTitle", s(a, "newsTitle"), "newsContent", s(a, "newsContent"), "linkUrl", "h5/article.htm"));
            return page(r, o);
        });
        pub("learningGrowth/selftest/getList.json", r -> {
            String did = r.me != null ? r.uid : r.p("docId");
            List<R> o = new ArrayList<>();
            for (R x : where("tests", "diseaseId", r.p("diseaseId")))
                o.add(o("id", s(x, "id"), "selftestName", s(x, "selftestName"), "selftestIntroduction", s(x, "selftestIntroduction"),
                        "adopt", first("testsDone", "doctorId", did, "testId", s(x, "id")) != null ? "1" : "0", "selftestNameURL", "h5/selftest.htm"));
            return ok(o);
        });
        pub("learningGrowth/case/getList.json", r -> {
            String did = r.me != null ? r.uid : r.p("doc_id");
            List<R> o = new ArrayList<>();
            for (R c : where("cases", "diseaseId", r.p("diseaseId"))) o.add(caseItem(c, did));
            return page(r, o);
        });
        on("learningGrowth/case/collection.json", r -> {
            R c = byId("cases", r.p("caseId"));
            need(c != null, "病例不存在");
            t("collections").removeIf(x -> s(x, "doctorId").equals(r.uid) && s(x, "caseId").equals(s(c, "id")));
            if (r.p("status").equals("1")) insert("collections", "doctorId", r.uid, "caseId", s(c, "id"), "createTime", now());
            return okm(r.p("status").equals("1") ? "收藏成功" : "已取消收藏");
        });
        on("api/personal/getCollection.json", r -> {
            List<R> o = new ArrayList<>();
            for (R x : newest(where("collections", "doctorId", r.uid))) { R c = byId("cases", s(x, "caseId")); if (c != null) o.add(caseItem(c, r.uid)); }
            return page(r, o);
        });
        pub("learningGrowth/guide/getGuide.json", r -> {
            R gd = first("guides", "diseaseId", r.p("diseaseId"));
            if (gd == null) return okm("暂无指南");
            List<R> eds = new ArrayList<>();
            for (Object x : list(gd, "editorlist")) {
                R e = new R();
                e.putAll((R) x);
                e.put("ed_img", url(r, s(e, "ed_img")));
                eds.add(e);
            }
            return ok(o("guidenName", s(gd, "guidenName"), "guiIntro", s(gd, "guiIntro"), "blankPageUrl", url(r, s(gd, "blankPageUrl")),
                    "bookLog", url(r, s(gd, "bookLog")), "purchaseID", s(gd, "id"), "guideContent", "h5/guide.htm", "editorlist", eds));
        });
        on("learningGrowth/guide/purchaseGuide.json", r -> {
            need(byId("guides", r.p("bookId")) != null, "指南不存在");
            need(!r.p("name").isEmpty() && r.p("mobile").matches("1\\d{10}") && !r.p("addr").isEmpty(), "请填写完整的收货信息");
            insert("guideOrders", "doctorId", r.uid, "name", r.p("name"), "mobile", r.p("mobile"), "bookId", r.p("bookId"), "addr", r.p("addr"), "createTime", now());
            return okm("购买成功");
        });
        pub("learningGrowth/expertGroup/getList.json", r -> {
            List<R> o = new ArrayList<>();
            for (R x : where("experts", "diseaseId", r.p("diseaseId"))) {
                R v = new R();
                v.putAll(x);
                v.put("editorInChiefImgUrl", url(r, s(x, "editorInChiefImgUrl")));
                o.add(v);
            }
            return ok(o);
        });
    }

    R caseItem(R c, String did) {
        return o("caseID", s(c, "id"), "caseName", s(c, "caseName"), "caseLabel", s(c, "caseLabel"), "caseUrl", "h5/case.htm",
                "caseStatus", first("collections", "doctorId", did, "caseId", s(c, "id")) != null ? "1" : "0");
    }

    String payUrl(Req r, R ch) { return r.base + "pay/charge.htm?appointId=" + s(ch, "appointId") + "&token=" + s(ch, "token"); }
}
