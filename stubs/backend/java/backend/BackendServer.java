// Stand-in for the app's server, used by the tests and the start command. It is NOT the real back
// end: a small in-memory imitation of what the app posts and reads (endpoints, reply envelope,
// checksums of the reference tables), seeded from
// stubs/backend/seed.json. Writes change the in-memory copy only, never the seed file.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;
import java.util.function.Predicate;

public final class BackendServer {

    /** The 26 preload controllers, spelled exactly as the app posts them (Preloading.models[]). */
    static final List<String> PRELOAD = List.of("country", "region", "province", "sourceCategory", "source",
            "category", "classification", "product", "multipleClassification", "NAICS", "ActivityType",
            "ActivityTextFirstCategory", "ActivityTextSecondCategory", "user", "subagent", "contactTitle", "ACL",
            "action", "userDivision", "language", "categoryDivision", "productCategory", "productUser",
            "productUserDivision", "currency", "multipleContactStatus");

    /** Which posted parameters fill which stored fields, per written model. */
    private record Schema(String[] longs, String[] doubles, String[] strings, String[][] lists, Set<String> keepIfAbsent) {}

    private static final Schema COMPANY = new Schema(
            new String[]{"dealerID", "categoryDivisionID", "categoryID", "naicsID", "sourceCategoryID", "classificationID",
                    "provinceID", "regionID", "sourceID", "userID", "workshopID"},
            new String[]{"latitude", "longitude", "ranking"},
            new String[]{"companyName", "companyAddress", "companyZIP", "companyCity", "countryID", "companyTel", "companyFax",
                    "companyEmail", "companySkype", "companyWebSite", "companyWebSite2", "classificationDetails",
                    "companyVATNumber", "companyFiscalCode", "IBANCode", "solvencyClass", "solvencyClassDate", "B2BActive",
                    "B2BActivationDate"},
            new String[][]{{"multipleClassification", "multipleClassifications"}, {"multipleNAICS", "multipleNAICS"}},
            Set.of("userID", "latitude", "longitude"));
    private static final Schema CONTACT = new Schema(
            new String[]{"companyID", "contactTitleID"}, new String[]{},
            new String[]{"contactName", "contactFamilyName", "contactPosition", "languageSpoken", "contactEmail", "contactEmail2",
                    "contactBusinnessTel", "contactTelExtension", "contactBusinnesFax", "contactBusinnessCel",
                    "contactPersonalCel", "contactSkype"},
            new String[][]{{"multipleContactStatus", "statuses"}}, Set.of("companyID"));
    private static final Schema ACTIVITY = new Schema(
            new String[]{"activityTypeID", "activityTextFirstCategoryID", "activityTextSecondCategoryID", "contactID",
                    "companyID", "userID", "sourceCategoryID", "sourceID", "projectID"},
            new String[]{"latitude", "longitude"},
            new String[]{"openDate", "openTime", "closeDate", "closeTime", "activityNote", "sourceDetails"},
            new String[][]{{"activityProducts", "products"}}, Set.of("companyID", "userID", "activityTypeID"));

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private interface Route { JsonObject handle(Params p, Caller c); }
    private record Caller(long userID, JsonObject user, JsonObject account, Set<Long> subagents) {}
    private static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String position;
        ApiError(String position, String message) { super(message); this.position = position; }
    }

    private final Map<String, JsonArray> tables = new LinkedHashMap<>();
    private final JsonArray accounts;
    private final Map<String, Route> routes = new HashMap<>();
    private final HttpServer http;
    private final ExecutorService pool;

    // ------------------------------------------------------------------ public API

    public static BackendServer start(String seedPath) throws IOException { return start(seedPath, 0); }

    static BackendServer start(String seedPath, int port) throws IOException {
        try (Reader r = Files.newBufferedReader(Path.of(seedPath), StandardCharsets.UTF_8)) {
            return new BackendServer(JsonParser.parseReader(r).getAsJsonObject(), port);
        }
    }

    public String getURL() { return "http://127.0.0.1:" + http.getAddress().getPort(); }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Deep copy of the current rows of a stored table ("company", "contact", "activity" or a preload controller name). */
    public synchronized JsonArray table(String name) {
        JsonArray t = tables.get(name);
        if (t == null) throw new IllegalArgumentException("No table " + name + "; known: " + tables.keySet());
        return t.deepCopy();
    }

    /** Standalone run for manual checks: {@code java backend.BackendServer [port] [seedPath]}. */
    public static void main(String[] args) throws IOException {
        BackendServer s = start(args.length > 1 ? args[1] : "stubs/backend/seed.json", args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in back end listening on " + s.getURL());
    }

    private BackendServer(JsonObject seed, int port) throws IOException {
        for (String name : PRELOAD) {
            JsonElement t = seed.getAsJsonObject("reference").get(name);
            tables.put(name, t == null ? new JsonArray() : t.getAsJsonArray());
        }
        for (String name : List.of("company", "contact", "activity"))
            tables.put(name, seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray());
        accounts = seed.getAsJsonArray("accounts");

        routes.put("user/login", this::login);
        for (String c : PRELOAD) routes.put(c + "/checksum", (p, caller) -> checksum(c, p, caller));
        routes.put("company/search", this::companySearch);
        routes.put("company/new", this::companyNew);
        routes.put("company/update", this::companyUpdate);
        routes.put("contact/search", this::contactSearch);
        routes.put("contact/new", this::contactNew);
        routes.put("contact/update", this::contactUpdate);
        routes.put("contact/delete", this::contactDelete);
        routes.put("activity/companySearch", this::activityCompanySearch);
        routes.put("activity/CompanySearch", this::activityAdditionalData);
        routes.put("activity/homepage", this::activityHomepage);
        routes.put("activity/search", this::activitySearch);
        routes.put("activity/new", this::activityNew);
        routes.put("activity/update", this::activityUpdate);
        routes.put("activity/delete", this::activityDelete);

        pool = Executors.newFixedThreadPool(4, r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; });
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(pool);
        http.start();
    }

    // ------------------------------------------------------------------ transport

    private void exchange(HttpExchange ex) throws IOException {
        JsonObject reply;
        try {
            if (!"POST".equalsIgnoreCase(ex.getRequestMethod())) throw new ApiError("method", "Only POST is supported");
            Params p = new Params(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            reply = dispatch(ex.getRequestURI().getPath(), p);
        } catch (ApiError e) {
            reply = error(e.position, e.getMessage());
        } catch (RuntimeException e) {
            reply = error("server", e.toString());
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private synchronized JsonObject dispatch(String path, Params p) {
        String route = path.startsWith("/") ? path.substring(1) : path;
        Route r = routes.get(route);
        if (r == null) throw new ApiError("route", "Unknown route: " + path);
        return r.handle(p, authenticate(p));
    }

    private Caller authenticate(Params p) {
        String name = p.get("username"), password = p.get("password");
        JsonObject user = name == null ? null : first("user", u -> name.equals(str(u, "username")));
        JsonObject account = null;
        for (JsonElement a : accounts)
            if (user != null && lng(a.getAsJsonObject(), "userID") == lng(user, "userID")) account = a.getAsJsonObject();
        if (account == null || password == null || !password.equals(str(account, "password")))
            throw new ApiError("auth", "Invalid username or password");
        return new Caller(lng(user, "userID"), user, account, ids(account.getAsJsonArray("subagents")));
    }

    private static JsonObject ok(JsonElement result, int totalRecords) {
        JsonObject o = new JsonObject();
        o.addProperty("errorPosition", "");
        o.add("result", result);
        o.addProperty("totalRecords", totalRecords);
        return o;
    }

    private static JsonObject error(String position, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("errorPosition", position);
        o.addProperty("result", message);
        o.addProperty("totalRecords", 0);
        return o;
    }

    // ------------------------------------------------------------------ user/login and preload

    private JsonObject login(Params p, Caller c) {
        JsonObject r = new JsonObject();
        r.addProperty("userID", Long.toString(c.userID()));
        r.add("defaultCountry", c.user().get("defaultCountry"));
        r.addProperty("defaultCurrencyID", Long.toString(lng(c.user(), "defaultCurrency")));
        r.addProperty("APIv", "0.1");
        return ok(r, 1);
    }

    private JsonObject checksum(String controller, Params p, Caller c) {
        JsonArray data = preloadData(controller, c);
        String sum = sha1(data.toString());
        if (sum.equals(p.get("checksum"))) return ok(new JsonPrimitive("Valid checksum"), 0);
        JsonObject r = new JsonObject();
        r.addProperty("checksum", sum);
        r.add("data", data);
        return ok(r, data.size());
    }

    /** The rows of a preload table as this user gets them; the rights tables are per user. */
    private JsonArray preloadData(String controller, Caller c) {
        JsonArray all = tables.get(controller);
        Set<Long> division = Set.of(lng(c.user(), "userDivisionID"));
        Predicate<JsonObject> keep = switch (controller) {
            case "subagent" -> o -> c.subagents().contains(lng(o, "userID"));
            case "ACL" -> o -> ids(c.account().getAsJsonArray("aclIDs")).contains(lng(o, "aclID"));
            case "action" -> o -> ids(c.account().getAsJsonArray("actionIDs")).contains(lng(o, "actionID"));
            case "productUser" -> o -> lng(o, "userID") == c.userID();
            case "userDivision", "productUserDivision" -> o -> division.contains(lng(o, "userDivisionID"));
            default -> o -> true;
        };
        JsonArray out = new JsonArray();
        for (JsonObject o : rows(all, keep)) out.add(o.deepCopy());
        return out;
    }

    // ------------------------------------------------------------------ company

    private JsonObject companySearch(Params p, Caller c) {
        // newCompany/showHidden = duplicate check before creating a company: all owners, same country,
        // and a match on any of the given e-mail / phone / fax.
        boolean duplicateCheck = "yes".equals(p.get("newCompany")) || "yes".equals(p.get("showHidden"));
        List<JsonObject> found = rows(tables.get("company"), co -> {
            if (duplicateCheck) {
                List<Boolean> hits = new ArrayList<>();
                if (!blank(p.get("email"))) hits.add(like(p.get("email"), co, "companyEmail"));
                if (!blank(p.get("tel"))) hits.add(phone(p.get("tel"), co, "companyTel", "primaryContactMobile"));
                if (!blank(p.get("fax"))) hits.add(phone(p.get("fax"), co, "companyFax"));
                return same(p.get("countryID"), co, "countryID") && (hits.isEmpty() || hits.contains(true));
            }
            return companyVisible(co, c) && idIs(p.get("companyID"), co, "companyID")
                    && like(p.get("companyName"), co, "companyName") && idIs(p.get("userID"), co, "userID")
                    && like(p.get("address"), co, "companyAddress") && like(p.get("city"), co, "companyCity")
                    && like(p.get("ZIP"), co, "companyZIP") && phone(p.get("tel"), co, "companyTel", "primaryContactMobile")
                    && phone(p.get("fax"), co, "companyFax") && like(p.get("email"), co, "companyEmail")
                    && like(p.get("web"), co, "companyWebSite", "companyWebSite2") && same(p.get("countryID"), co, "countryID")
                    && idIs(p.get("regionID"), co, "regionID") && idIs(p.get("provinceID"), co, "provinceID")
                    && idIs(p.get("classificationID"), co, "classificationID") && idIs(p.get("categoryID"), co, "categoryID")
                    && idIs(p.get("categoryDivisionID"), co, "categoryDivisionID")
                    && (blank(p.get("multipleClassificationID"))
                        || ids(co.getAsJsonArray("multipleClassifications")).contains(parseId(p.get("multipleClassificationID"))));
        });
        return page(found, p, JsonObject::deepCopy);
    }

    private JsonObject companyNew(Params p, Caller c) {
        long id = nextId("company", "companyID");
        JsonObject co = new JsonObject();
        co.addProperty("companyID", id);
        fill(co, p, COMPANY, true);
        if (!p.has("userID")) co.addProperty("userID", c.userID());
        co.add("secondaryOwners", new JsonArray());
        co.addProperty("primaryContactID", 0);
        co.add("primaryContactMobile", JsonNull.INSTANCE);
        co.add("mapsData", JsonNull.INSTANCE);
        tables.get("company").add(co);
        return ok(new JsonPrimitive(id), 1);
    }

    /** Full replacement of the sent fields; never-sent fields (secondaryOwners, primaryContact*, mapsData) kept. */
    private JsonObject companyUpdate(Params p, Caller c) {
        int i = indexOf("company", "companyID", requireId(p, "companyID"));
        if (i < 0) throw new ApiError("companyID", "Company " + p.get("companyID") + " not found");
        JsonObject co = tables.get("company").get(i).getAsJsonObject().deepCopy();
        fill(co, p, COMPANY, true);
        tables.get("company").set(i, co);
        return ok(co.deepCopy(), 1);
    }

    // ------------------------------------------------------------------ contact

    private JsonObject contactSearch(Params p, Caller c) {
        boolean attach = "yes".equals(p.get("attachCompany"));
        List<JsonObject> found = rows(tables.get("contact"), ct -> {
            JsonObject co = find("company", "companyID", lng(ct, "companyID"));
            return co != null && companyVisible(co, c) && idIs(p.get("companyID"), ct, "companyID")
                    && idIs(p.get("contactID"), ct, "contactID") && like(p.get("contactName"), ct, "contactName")
                    && like(p.get("contactFamilyName"), ct, "contactFamilyName")
                    && phone(p.get("mobile"), ct, "contactBusinnessCel", "contactPersonalCel")
                    && phone(p.get("phone"), ct, "contactBusinnessTel", "contactBusinnessCel", "contactPersonalCel")
                    && phone(p.get("fax"), ct, "contactBusinnesFax") && like(p.get("email"), ct, "contactEmail", "contactEmail2")
                    && like(p.get("skype"), ct, "contactSkype") && idIs(p.get("userID"), co, "userID")
                    && same(p.get("countryID"), co, "countryID")
                    && (!"active".equals(p.get("status")) || ids(ct.getAsJsonArray("statuses")).isEmpty());
        });
        return page(found, p, ct -> {
            JsonObject row = ct.deepCopy();
            if (attach) row.add("company", find("company", "companyID", lng(ct, "companyID")).deepCopy());
            return row;
        });
    }

    private JsonObject contactNew(Params p, Caller c) {
        JsonObject co = requireRow("company", "companyID", p);
        JsonObject ct = new JsonObject();
        ct.addProperty("contactID", nextId("contact", "contactID"));
        fill(ct, p, CONTACT, true);
        if (blank(str(ct, "languageSpoken"))) {   // default: the company country's conventional language
            JsonObject country = first("country", o -> str(o, "countryID").equals(str(co, "countryID")));
            ct.add("languageSpoken", country == null ? JsonNull.INSTANCE : country.get("conventionalLanguage"));
        }
        trimName(ct);
        tables.get("contact").add(ct);
        return ok(ct.deepCopy(), 1);
    }

    /** Absent fields unchanged, statuses replaced by exactly the sent ones, contactName trimmed. */
    private JsonObject contactUpdate(Params p, Caller c) {
        int i = indexOf("contact", "contactID", requireId(p, "contactID"));
        if (i < 0) throw new ApiError("contactID", "Contact " + p.get("contactID") + " not found");
        if (p.has("companyID")) requireRow("company", "companyID", p);
        JsonObject ct = tables.get("contact").get(i).getAsJsonObject().deepCopy();
        fill(ct, p, CONTACT, false);
        trimName(ct);
        tables.get("contact").set(i, ct);
        return ok(ct.deepCopy(), 1);
    }

    private JsonObject contactDelete(Params p, Caller c) {
        long id = requireId(p, "contactID");
        int i = indexOf("contact", "contactID", id);
        if (i < 0) throw new ApiError("contactID", "Contact " + id + " not found");
        tables.get("contact").remove(i);
        for (JsonObject a : rows(tables.get("activity"), a -> lng(a, "contactID") == id)) a.addProperty("contactID", 0);
        for (JsonObject co : rows(tables.get("company"), co -> lng(co, "primaryContactID") == id)) co.addProperty("primaryContactID", 0);
        JsonObject r = new JsonObject();
        r.addProperty("contactID", id);
        return ok(r, 1);
    }

    // ------------------------------------------------------------------ activity

    /** A company's activities; optional userID, timezone, ricercaAnagrafica (activity type id or text). Newest first. */
    private JsonObject activityCompanySearch(Params p, Caller c) {
        return activityPage(p, c, false, a -> idIs(p.get("companyID"), a, "companyID") && idIs(p.get("userID"), a, "userID")
                && inZone(p.get("timezone"), a) && ofType(p.get("ricercaAnagrafica"), a));
    }

    /** A company's "additional data": its activities of type additionalDataID. Newest first. */
    private JsonObject activityAdditionalData(Params p, Caller c) {
        return activityPage(p, c, false, a -> idIs(p.get("companyID"), a, "companyID")
                && idIs(p.get("additionalDataID"), a, "activityTypeID"));
    }

    /** Open activities of the chosen user (default: the caller), oldest first. */
    private JsonObject activityHomepage(Params p, Caller c) {
        long user = p.has("userID") ? requireId(p, "userID") : c.userID();
        return activityPage(p, c, true, a -> blank(str(a, "closeDate")) && lng(a, "userID") == user
                && inZone(p.get("timezone"), a));
    }

    /** Open activities of the given user (default: the caller) and activity type, oldest first. */
    private JsonObject activitySearch(Params p, Caller c) {
        long user = p.has("userID") ? requireId(p, "userID") : c.userID();
        return activityPage(p, c, true, a -> blank(str(a, "closeDate")) && lng(a, "userID") == user
                && idIs(p.get("activityTypeID"), a, "activityTypeID") && idIs(p.get("companyID"), a, "companyID")
                && idIs(p.get("contactID"), a, "contactID"));
    }

    private JsonObject activityPage(Params p, Caller c, boolean oldestFirst, Predicate<JsonObject> filter) {
        List<JsonObject> found = rows(tables.get("activity"), a -> c.subagents().contains(lng(a, "userID")) && filter.test(a));
        Comparator<JsonObject> byOpen = Comparator.comparing((JsonObject a) -> str(a, "openDate") + " " + str(a, "openTime"))
                .thenComparingLong(a -> lng(a, "activityID"));
        found.sort(oldestFirst ? byOpen : byOpen.reversed());
        return page(found, p, a -> {
            JsonObject row = a.deepCopy();
            JsonObject co = find("company", "companyID", lng(a, "companyID"));
            JsonObject ct = lng(a, "contactID") > 0 ? find("contact", "contactID", lng(a, "contactID")) : null;
            if (co != null) row.add("company", co.deepCopy());
            if (ct != null) row.add("contact", ct.deepCopy());
            return row;
        });
    }

    private JsonObject activityNew(Params p, Caller c) {
        requireRow("company", "companyID", p);
        requireRow("ActivityType", "activityTypeID", p);
        JsonObject a = new JsonObject();
        a.addProperty("activityID", nextId("activity", "activityID"));   // a posted activityID (0) is ignored
        fill(a, p, ACTIVITY, true);
        if (!p.has("userID")) a.addProperty("userID", c.userID());
        if (blank(str(a, "openDate"))) a.addProperty("openDate", LocalDate.now(ZoneOffset.UTC).toString());
        stamp(a);
        tables.get("activity").add(a);
        return ok(a.deepCopy(), 1);
    }

    /** Full replacement (absent closeDate reopens, absent products/source cleared); the company may not change. */
    private JsonObject activityUpdate(Params p, Caller c) {
        long id = requireId(p, "activityID");
        int i = indexOf("activity", "activityID", id);
        if (i < 0) throw new ApiError("activityID", "Activity " + id + " not found");
        JsonObject a = tables.get("activity").get(i).getAsJsonObject().deepCopy();
        if (p.has("companyID") && requireId(p, "companyID") != lng(a, "companyID"))
            throw new ApiError("companyID", "Activity " + id + " belongs to company " + lng(a, "companyID") + ", not " + p.get("companyID"));
        if (p.has("activityTypeID")) requireRow("ActivityType", "activityTypeID", p);
        fill(a, p, ACTIVITY, true);
        stamp(a);
        tables.get("activity").set(i, a);
        return ok(a.deepCopy(), 1);
    }

    /** Every activity write: lastModify = now (UTC); a blank close date/time means open (null). */
    private static void stamp(JsonObject a) {
        for (String f : List.of("closeDate", "closeTime")) if (blank(str(a, f))) a.add(f, JsonNull.INSTANCE);
        a.addProperty("lastModify", LocalDateTime.now(ZoneOffset.UTC).format(STAMP));
    }

    private JsonObject activityDelete(Params p, Caller c) {
        long id = requireId(p, "activityID");
        int i = indexOf("activity", "activityID", id);
        if (i < 0) throw new ApiError("activityID", "Activity " + id + " not found");
        tables.get("activity").remove(i);
        JsonObject r = new JsonObject();
        r.addProperty("activityID", id);
        return ok(r, 1);
    }

    // ------------------------------------------------------------------ helpers: visibility, filters, paging

    private static boolean companyVisible(JsonObject co, Caller c) {
        if (c.subagents().contains(lng(co, "userID"))) return true;
        JsonElement owners = co.get("secondaryOwners");
        if (owners != null && owners.isJsonArray())
            for (JsonElement o : owners.getAsJsonArray()) if (lng(o.getAsJsonObject(), "userID") == c.userID()) return true;
        return false;
    }

    /** Time zone of an activity: its company's region, else the company's country, else the owner's. */
    private boolean inZone(String zone, JsonObject a) {
        if (blank(zone)) return true;
        JsonObject co = find("company", "companyID", lng(a, "companyID"));
        JsonObject region = co == null ? null : find("region", "regionID", lng(co, "regionID"));
        JsonObject country = co == null ? null : first("country", o -> str(o, "countryID").equals(str(co, "countryID")));
        JsonObject user = find("user", "userID", lng(a, "userID"));
        String actual = region != null && !blank(str(region, "timeZone")) ? str(region, "timeZone")
                : country != null && !blank(str(country, "defaultTimeZone")) ? str(country, "defaultTimeZone")
                : user == null ? "" : str(user, "timeZone");
        return actual.equalsIgnoreCase(zone.trim());
    }

    /** ricercaAnagrafica: an activity type id, or (if not numeric) the text of the type's translation. */
    private boolean ofType(String type, JsonObject a) {
        if (blank(type)) return true;
        if (type.trim().matches("\\d+")) return idIs(type, a, "activityTypeID");
        JsonObject t = find("ActivityType", "activityTypeID", lng(a, "activityTypeID"));
        if (t != null) for (JsonElement tr : t.getAsJsonArray("translations"))
            if (str(tr.getAsJsonObject(), "activityTypeText").equalsIgnoreCase(type.trim())) return true;
        return false;
    }

    private static boolean blank(String s) { return s == null || s.isBlank(); }

    /** Exact id filter; absent/blank = no filter, non-numeric = matches nothing. */
    private static boolean idIs(String filter, JsonObject o, String field) {
        return blank(filter) || parseId(filter) == lng(o, field);
    }

    private static boolean same(String filter, JsonObject o, String field) {
        return blank(filter) || str(o, field).equalsIgnoreCase(filter.trim());
    }

    /** Case-insensitive substring on any of the fields. */
    private static boolean like(String filter, JsonObject o, String... fields) {
        if (blank(filter)) return true;
        for (String f : fields) if (str(o, f).toLowerCase().contains(filter.trim().toLowerCase())) return true;
        return false;
    }

    /** Phone numbers compare by their digits (substring) on any of the fields. */
    private static boolean phone(String filter, JsonObject o, String... fields) {
        if (blank(filter)) return true;
        String digits = filter.replaceAll("\\D", "");
        if (digits.isEmpty()) return like(filter, o, fields);
        for (String f : fields) { String v = str(o, f).replaceAll("\\D", ""); if (!v.isEmpty() && v.contains(digits)) return true; }
        return false;
    }

    private JsonObject page(List<JsonObject> found, Params p, Function<JsonObject, JsonObject> view) {
        int per = p.intOr("rowPerPage", 10);
        if (per < 1) per = 10;
        int total = found.size(), pages = Math.max(1, (total + per - 1) / per);
        int current = Math.min(Math.max(p.intOr("page", 1), 1), pages);
        JsonArray data = new JsonArray();
        found.stream().skip((long) (current - 1) * per).limit(per).map(view).forEach(data::add);
        JsonObject r = new JsonObject();
        r.addProperty("currentPage", current);
        r.addProperty("totalPages", pages);
        r.addProperty("totalRecords", total);
        r.add("data", data);
        return ok(r, total);
    }

    // ------------------------------------------------------------------ helpers: writes

    /** Copies the posted parameters of a schema into a row. replace: absent scalars become 0/null (except keepIfAbsent). Lists always replaced. */
    private static void fill(JsonObject row, Params p, Schema s, boolean replace) {
        for (String f : s.longs())
            if (p.has(f)) row.addProperty(f, p.lng(f));
            else if (replace && !s.keepIfAbsent().contains(f)) row.addProperty(f, 0);
        for (String f : s.doubles())
            if (p.has(f)) row.addProperty(f, p.dbl(f));
            else if (replace && !s.keepIfAbsent().contains(f)) row.addProperty(f, 0.0);
        for (String f : s.strings())
            if (p.has(f)) row.addProperty(f, p.get(f));
            else if (replace) row.add(f, JsonNull.INSTANCE);
        for (String[] l : s.lists()) {
            JsonArray values = new JsonArray();
            for (String v : p.list(l[0])) values.add(Params.number(l[0], v));
            row.add(l[1], values);
        }
    }

    private static void trimName(JsonObject ct) {
        if (ct.get("contactName") != null && !ct.get("contactName").isJsonNull())
            ct.addProperty("contactName", ct.get("contactName").getAsString().trim());
    }

    private long nextId(String table, String key) {
        long max = 0;
        for (JsonElement e : tables.get(table)) max = Math.max(max, lng(e.getAsJsonObject(), key));
        return max + 1;
    }

    private static long requireId(Params p, String key) {
        if (blank(p.get(key))) throw new ApiError(key, "Missing " + key);
        return p.lng(key);
    }

    /** The row of table whose key equals the posted parameter of the same name; error when absent or unknown. */
    private JsonObject requireRow(String table, String key, Params p) {
        JsonObject row = find(table, key, requireId(p, key));
        if (row == null) throw new ApiError(key, "Unknown " + key + " " + p.get(key));
        return row;
    }

    // ------------------------------------------------------------------ helpers: JSON access

    private static List<JsonObject> rows(JsonArray table, Predicate<JsonObject> keep) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : table) if (keep.test(e.getAsJsonObject())) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject first(String table, Predicate<JsonObject> keep) {
        List<JsonObject> r = rows(tables.get(table), keep);
        return r.isEmpty() ? null : r.get(0);
    }

    private JsonObject find(String table, String key, long id) { return first(table, o -> lng(o, key) == id); }

    private int indexOf(String table, String key, long id) {
        JsonArray t = tables.get(table);
        for (int i = 0; i < t.size(); i++) if (lng(t.get(i).getAsJsonObject(), key) == id) return i;
        return -1;
    }

    private static long lng(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static Set<Long> ids(JsonArray a) {
        Set<Long> s = new HashSet<>();
        if (a != null) for (JsonElement e : a) s.add(e.getAsLong());
        return s;
    }

    private static long parseId(String s) {
        try { return Long.parseLong(s.trim()); } catch (NumberFormatException e) { return Long.MIN_VALUE; }
    }

    private static String sha1(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes(StandardCharsets.UTF_8))) hex.append(String.format("%02x", b));
            return hex.toString();
        } catch (NoSuchAlgorithmException e) { throw new IllegalStateException(e); }
    }

    /** A form-urlencoded body; keys may repeat and may be PHP-style ({@code name[0]}). */
    private static final class Params {
        private final Map<String, List<String>> map = new LinkedHashMap<>();

        Params(String body) {
            for (String pair : body.split("&")) {
                if (pair.isEmpty()) continue;
                int eq = pair.indexOf('=');
                String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                map.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
            }
        }

        boolean has(String k) { return map.containsKey(k); }

        String get(String k) { List<String> v = map.get(k); return v == null ? null : v.get(0); }

        int intOr(String k, int fallback) {
            try { return blank(get(k)) ? fallback : (int) Double.parseDouble(get(k).trim()); } catch (NumberFormatException e) { return fallback; }
        }

        long lng(String k) { return number(k, get(k)).longValue(); }

        double dbl(String k) { return number(k, get(k)).doubleValue(); }

        /** "12" (a Long), "12.5" (a Double) or "" (= 0); anything else is an error reported at the parameter. */
        static Number number(String k, String v) {
            if (blank(v)) return 0L;
            try { return Long.parseLong(v.trim()); } catch (NumberFormatException e) {
                try { return Double.parseDouble(v.trim()); }
                catch (NumberFormatException e2) { throw new ApiError(k, "Not a number: " + k + "=" + v); }
            }
        }

        /** Values of name[0], name[1], ... in index order, plus name[] and plain repeated name. */
        List<String> list(String name) {
            TreeMap<Integer, List<String>> indexed = new TreeMap<>();
            List<String> out = new ArrayList<>();
            for (Map.Entry<String, List<String>> e : map.entrySet()) {
                String k = e.getKey();
                if (k.equals(name) || k.equals(name + "[]")) out.addAll(e.getValue());
                else if (k.startsWith(name + "[") && k.endsWith("]") && k.substring(name.length() + 1, k.length() - 1).matches("\\d+"))
                    indexed.put(Integer.parseInt(k.substring(name.length() + 1, k.length() - 1)), e.getValue());
            }
            List<String> all = new ArrayList<>();
            indexed.values().forEach(all::addAll);
            all.addAll(out);
            return all;
        }
    }
}
