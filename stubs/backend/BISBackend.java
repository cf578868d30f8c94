/*
 * Stand-in for the app's backend (not available): a small HTTP server on loopback that answers the
 * 21 calls of welnoto.com.bis.network.BISNetworkService. Its state is loaded from data.json (users,
 * agents/sub-POs, the PO brand, cities, fleets with seat templates, daily trips with boarding points
 * and routes, each agent's seat quota per trip) and changed by bookings, passenger edits,
 * cancellations and seat transfers, so later answers show them. Every answer is computed from the
 * request and that state; errors come back as error=true with a message.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.font.PDType1Font;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BISBackend {

    // ---- data.json (field names are its keys)
    static class Data { int android; Po po; Map<String, String> images; int commission; Map<String, String> cities;
        List<Agent> agents; List<User> users; List<Template> templates; List<Fleet> fleets; List<Trip> trips; }
    static class Po { int poId; String poBrand; }
    static class Agent { int subPoId; String subPoName; }
    static class Access { boolean userActive, ticketSales, manifest, seatTransfer, tripFinancing, ticketCancellation, quickManifest, qrScan; }
    static class User { int userId, subPoId; String userName, password, name, company; Access access; }
    static class Template { int tempId; List<Deck> decks; }
    static class Deck { String matrix; int extra; transient List<String> labels; }
    static class Fleet { int fleetId, tempId; String fleetCode, fleetClass; }
    static class Trip { int tripId, fleetId, fleetStatus, meal, mealPrice; boolean patas; String origin, destination, departure, booked;
        Map<String, String> quota; List<Boarding> boardings; transient Fleet fleet; transient Template template; }
    static class Boarding { int bpId, stationId, subPoId; String bpName, bpAddress, stationName, city, time; List<Route> routes;
        transient Trip trip; }
    static class Route { int routeId, price; String to, arrival; boolean pickUp, dropOff; transient Boarding bp; }

    // ---- state changed by the calls
    static class Booking { int transactionId, routeId, isMeal, isPickup, price, userId, subPoId; String bookingCode, date, seat, name, phone,
        pickupAddress, dropOffAddress; boolean cancelled; Route route; }

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final Data data;
    private final File dir;
    private final Map<String, User> tokens = new HashMap<>(), refreshTokens = new HashMap<>(), clients = new HashMap<>();
    private final List<Booking> bookings = new ArrayList<>();
    private final Map<String, Map<Integer, Set<String>>> quotas = new HashMap<>();
    private final Map<String, byte[]> pdfs = new HashMap<>();
    private User lastUser;
    private int nextTransaction = 5001, nextBooking = 1001;
    private String today = System.getProperty("bis.backend.today");
    private HttpServer server;
    private ExecutorService pool;

    BISBackend(File file) throws IOException {
        dir = file.getAbsoluteFile().getParentFile();
        try (InputStreamReader in = new InputStreamReader(Files.newInputStream(file.toPath()), StandardCharsets.UTF_8)) {
            data = gson.fromJson(in, Data.class);
        }
        for (Template t : data.templates) for (Deck d : t.decks) d.labels = seatLabels(d.matrix);
        for (Trip t : data.trips) {
            for (Fleet f : data.fleets) if (f.fleetId == t.fleetId) t.fleet = f;
            for (Template tp : data.templates) if (tp.tempId == t.fleet.tempId) t.template = tp;
            for (Boarding b : t.boardings) { b.trip = t; for (Route r : b.routes) r.bp = b; }
        }
    }

    /** Starts on 127.0.0.1:port (0 = a free port); data from -Dbis.backend.data or stubs/backend/data.json. */
    public static BISBackend start(int port) {
        try {
            BISBackend b = new BISBackend(new File(System.getProperty("bis.backend.data", "stubs/backend/data.json")));
            b.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            b.pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "bis-backend"); t.setDaemon(true); return t; });
            b.server.setExecutor(b.pool);
            b.server.createContext("/", b::handle);
            b.server.start();
            return b;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() { return "http://127.0.0.1:" + server.getAddress().getPort() + "/"; }

    public void stop() { server.stop(0); pool.shutdownNow(); }

    /** "Today" for serverTime (yyyy-MM-dd); null = the machine's date. */
    public synchronized void setToday(String date) { today = date; }

    /** The version code in getAppVersion; above the app's versionCode it asks for an update. */
    public synchronized void setAndroidVersion(int version) { data.android = version; }

    /** Drops a user's settings (none configured): user/config then answers without a result. */
    public synchronized void dropSettings(String userName) { for (User u : data.users) if (u.userName.equals(userName)) u.access = null; }

    /** Drops a trip's seat template (none configured): route/detail then answers without a result. */
    public synchronized void dropTemplate(int tripId) { for (Trip t : data.trips) if (t.tripId == tripId) t.template = null; }

    public static void main(String[] args) throws InterruptedException {
        BISBackend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BIS backend stand-in at " + b.baseUrl());
        Thread.currentThread().join();
    }

    // ---- HTTP

    /** Request parameters: query string and form fields, a JSON body, then headers of the same name. */
    static class Req {
        final Map<String, String> q = new HashMap<>();
        JsonObject body = new JsonObject();
        Headers headers;
        String method;

        String s(String... names) {
            for (String n : names) {
                if (q.containsKey(n)) return q.get(n);
                JsonElement e = body.get(n);
                if (e != null && !e.isJsonNull()) return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            for (String n : names) if (headers.getFirst(n) != null) return headers.getFirst(n);
            return "";
        }

        int i(String... names) {
            try { return Integer.parseInt(s(names).trim()); } catch (NumberFormatException e) { return 0; }
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            if (path.startsWith("images/")) {
                File f = new File(dir, path.substring(7).replace("/", ""));
                send(ex, f.isFile() ? 200 : 404, "image/png", f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0]);
                return;
            }
            if (path.startsWith("ticket/files/")) {
                byte[] pdf;
                synchronized (this) { pdf = pdfs.get(path.substring(13)); }
                send(ex, pdf != null ? 200 : 404, "application/pdf", pdf != null ? pdf : new byte[0]);
                return;
            }
            Req r = new Req();
            r.headers = ex.getRequestHeaders();
            r.method = ex.getRequestMethod();
            form(ex.getRequestURI().getRawQuery(), r.q);
            String text = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) r.body = new JsonParser().parse(text).getAsJsonObject();
            else form(text, r.q);
            Object answer;
            synchronized (this) { answer = answer(path, r); }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(fail(500, "Server error: " + e)).getBytes(StandardCharsets.UTF_8));
        }
    }

    private Object answer(String path, Req r) {
        switch (path) {
            case "login": return login(r);
            case "app/version": return ok(m("android", data.android, "ios", data.android));
            case "token/refresh": return refresh(r);
            case "user/config": return userConfig(r);
            case "onboard/image": return onboardImage();
            case "server/time": return serverTime();
            case "filter": return filter(r);
            case "armada": return armada(r);
            case "boarding": return boarding(r);
            case "route/boarding": return routeBoarding(r);
            case "seat/price": return seatPrice(r);
            case "route/detail": return onRoute(r, this::routeDetail);
            case "transaction": return onRoute(r, this::transaction);
            case "manifest": return manifest(r);
            case "manifest/edit": return editManifest(r);
            case "cancellation": return cancellation(r);
            case "manifest/qr": return checkQR(r);
            case "ticket/pdf": return ticketPdf(r);
            case "report": return report(r);
            case "seat/transfer": return "POST".equals(r.method) ? postTransfer(r) : seatTransfer(r);
            default: return fail(404, "Unknown call: " + path);
        }
    }

    // ---- session

    private Object login(Req r) {
        User u = null;
        for (User x : data.users) if (x.userName.equals(r.s("userName"))) u = x;
        if (u == null || !u.password.equals(r.s("userPassword"))) return fail(401, "Username atau password salah");
        String clientId = "client-" + u.userId;
        clients.put(clientId, u);
        lastUser = u;
        Map<String, Object> tok = issueTokens(u);
        List<String> access = new ArrayList<>();
        for (Map.Entry<String, JsonElement> e : gson.toJsonTree(u.access).getAsJsonObject().entrySet()) {
            if (e.getValue().getAsBoolean()) access.add(e.getKey());
        }
        Map<String, Object> res = m("userId", u.userId, "userName", u.userName, "userCompany", u.company, "userAccess", String.join(",", access),
                "userStatus", u.access.userActive ? 1 : 0, "clientId", clientId, "clientKey", UUID.randomUUID().toString().replace("-", ""),
                "subPoId", String.valueOf(u.subPoId));
        res.putAll(tok);
        return ok(res);
    }

    private Map<String, Object> issueTokens(User u) {
        String token = "t" + UUID.randomUUID().toString().replace("-", ""), refresh = "r" + UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        refreshTokens.put(refresh, u);
        DateTimeFormatter f = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
        return m("token", token, "tokenValidTime", now().plusDays(1).format(f),
                "refreshToken", refresh, "refreshTokenValidTime", now().plusDays(30).format(f));
    }

    private Object refresh(Req r) {
        User u = refreshTokens.remove(r.s("refreshToken"));
        if (u == null) return fail(401, "Refresh token tidak valid");
        return ok(issueTokens(u));
    }

    /** The caller of a call without a token: by the client-id header (the login's clientId), else the last login. */
    private User caller(Req r) {
        User u = clients.get(r.s("client-id", "clientId", "client_id"));
        return u != null ? u : lastUser;
    }

    private User byToken(Req r) { return tokens.get(r.s("token")); }

    private Object userConfig(Req r) {
        User u = byToken(r);
        return u == null ? fail(401, "Token tidak valid") : ok(u.access);
    }

    private Object onboardImage() {
        Map<String, Object> res = ok(m("loginImages", baseUrl() + "images/" + data.images.get("login"),
                "menuImages", baseUrl() + "images/" + data.images.get("menu")));
        res.put("commonResponse", m("error", false, "code", 200, "message", "OK"));
        return res;
    }

    private Object serverTime() {
        LocalDateTime now = now();
        return ok(m("serverTime", now.format(DateTimeFormatter.ofPattern("HH:mm:ss yyyy-MM-dd")),
                "serverTimestamp", (int) now.atZone(ZoneId.systemDefault()).toEpochSecond()));
    }

    private LocalDateTime now() {
        return today == null ? LocalDateTime.now() : LocalDateTime.of(LocalDate.parse(date(today)), LocalTime.now());
    }

    // ---- trips

    private Object filter(Req r) {
        if (date(r.s("departureDate")) == null) return fail(400, "Tanggal tidak valid");
        List<Object> type = new ArrayList<>(), origin = new ArrayList<>(), destination = new ArrayList<>(), fleet = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (int status = 1; status <= 2; status++) {
            boolean shown = false;
            for (Trip t : data.trips) shown |= t.fleetStatus == status;
            type.add(m("fleetStatus", status, "fleetStatusLabel", statusLabel(status), "fleetStatusShown", shown));
        }
        for (Trip t : data.trips) {
            if (seen.add("o" + t.origin)) origin.add(m("cityCode", t.origin, "cityName", city(t.origin)));
            if (seen.add("d" + t.destination)) destination.add(m("cityCode", t.destination, "cityName", city(t.destination)));
            if (seen.add("f" + t.fleet.fleetCode)) fleet.add(m("fleetCode", t.fleet.fleetCode));
        }
        return ok(m("type", type, "origin", origin, "destination", destination, "fleetCode", fleet));
    }

    private Object armada(Req r) {
        if (date(r.s("departureDate")) == null) return fail(400, "Tanggal tidak valid");
        String origin = r.s("cityCodeOrigin"), destination = r.s("cityCodeDestination"), fleetCode = r.s("fleetCode");
        List<String> status = list(r.s("fleetStatus"));
        List<Trip> found = new ArrayList<>(data.trips);
        found.sort((a, b) -> a.departure.compareTo(b.departure));
        found.removeIf(t -> !origin.isEmpty() && !origin.equals(t.origin) || !destination.isEmpty() && !destination.equals(t.destination)
                || !fleetCode.isEmpty() && !fleetCode.equals(t.fleet.fleetCode)
                || !status.isEmpty() && !status.contains(String.valueOf(t.fleetStatus)));
        int from = Math.min(Math.max(r.i("fromRow"), 0), found.size()), limit = r.i("limitRow") > 0 ? r.i("limitRow") : 20;
        List<Object> rows = new ArrayList<>();
        for (Trip t : found.subList(from, Math.min(found.size(), from + Math.max(limit, 0)))) {
            rows.add(m("poId", data.po.poId, "poBrand", data.po.poBrand, "tripId", t.tripId, "tripCityCodeOrigin", t.origin,
                    "tripCityNameOrigin", city(t.origin), "tripCityCodeDestination", t.destination, "tripCityNameDestination", city(t.destination),
                    "fleetId", t.fleet.fleetId, "fleetCode", t.fleet.fleetCode, "fleetClass", t.fleet.fleetClass, "fleetStatus", t.fleetStatus,
                    "fleetStatusLabel", statusLabel(t.fleetStatus), "fleetIsRegular", t.fleetStatus == 1, "tripDeparture", t.departure));
        }
        return ok(m("numFound", found.size(), "startIndex", from, "endIndex", from + rows.size(), "rows", rows));
    }

    private Object boarding(Req r) {
        String d = date(r.s("departureDate"));
        Trip t = trip(r.i("tripId"));
        if (d == null || t == null) return fail(404, "Trip tidak ditemukan");
        int from = Math.min(Math.max(r.i("fromRow"), 0), t.boardings.size()), limit = r.i("limitRow") > 0 ? r.i("limitRow") : 1000;
        List<Object> rows = new ArrayList<>();
        for (Boarding b : t.boardings.subList(from, Math.min(t.boardings.size(), from + limit))) {
            rows.add(m("tripId", t.tripId, "bpId", b.bpId, "bpName", b.bpName, "bpAddress", b.bpAddress, "departureTime", b.time,
                    "tripIsPatas", t.patas, "tripIsPatasLabel", t.patas ? "Patas" : "Non Patas", "tripSeatAvailableShown", true,
                    "tripSeatAvailableAmount", available(t, d)));
        }
        return ok(m("numFound", t.boardings.size(), "startIndex", from, "endIndex", from + rows.size(), "rows", rows));
    }

    /** tripId and bpId come in the slots the app names fromRow and limitRow. */
    private Object routeBoarding(Req r) {
        String d = date(r.s("departureDate"));
        Trip t = trip(r.i("fromRow", "tripId"));
        Boarding bp = null;
        if (t != null) for (Boarding b : t.boardings) if (b.bpId == r.i("limitRow", "bpId")) bp = b;
        if (d == null || bp == null) return fail(404, "Titik naik tidak ditemukan");
        List<Object> rows = new ArrayList<>();
        for (Route x : bp.routes) {
            rows.add(m("routeId", x.routeId, "tripId", t.tripId, "cityCodeFrom", bp.city, "cityNameFrom", city(bp.city), "cityCodeTo", x.to,
                    "cityNameTo", city(x.to), "routePrice", x.price, "arrivalEstimate", x.arrival, "routeSeatAvailableShown", true,
                    "routeSeatAvailableAmount", available(t, d)));
        }
        return ok(m("numFound", rows.size(), "rows", rows));
    }

    private Object seatPrice(Req r) {
        String d = date(r.s("departureDate"));
        Route x = route(r.i("routeId"));
        if (byToken(r) == null) return fail(401, "Token tidak valid");
        if (d == null || x == null) return fail(404, "Rute tidak ditemukan");
        List<Deck> decks = x.bp.trip.template.decks;
        Map<String, Object> res = m("firstDeck", null, "secondDeck", null);
        for (int i = 0; i < decks.size() && i < 2; i++) {
            Map<String, Object> prices = new LinkedHashMap<>();
            for (String label : decks.get(i).labels) prices.put(label, x.price + decks.get(i).extra);
            res.put(i == 0 ? "firstDeck" : "secondDeck", prices);
        }
        return ok(res);
    }

    interface RouteCall { Object answer(Req r, String d, Route x, User u, Trip t); }

    /** A call on one route and date by a known caller: 404 without the date or route, 401 without the caller. */
    private Object onRoute(Req r, RouteCall call) {
        String d = date(r.s("departureDate"));
        Route x = route(r.i("routeId"));
        User u = caller(r);
        if (d == null || x == null) return fail(404, "Rute tidak ditemukan");
        if (u == null) return fail(401, "Sesi tidak valid");
        Trip t = x.bp.trip;
        return call.answer(r, d, x, u, t);
    }

    private Object routeDetail(Req r, String d, Route x, User u, Trip t) {
        if (t.template == null) return m("error", false, "code", 200, "message", "Template kursi belum diatur", "result", null);
        List<Deck> decks = t.template.decks;
        Map<String, Object> template = m("tempId", t.template.tempId, "tempIsDoubleDecker", decks.size() > 1, "firstDeck", null, "secondDeck", null);
        for (int i = 0; i < decks.size() && i < 2; i++) {
            template.put(i == 0 ? "firstDeck" : "secondDeck",
                    m("templateSeatMatrix", decks.get(i).matrix, "price", String.valueOf(x.price + decks.get(i).extra)));
        }
        Set<String> quota = quota(t, d).get(u.subPoId);
        return ok(m("po", m("poId", data.po.poId, "poBrand", data.po.poBrand),
                "fleet", m("fleetId", t.fleet.fleetId, "fleetCode", t.fleet.fleetCode, "fleetClass", t.fleet.fleetClass),
                "template", template,
                "trip", m("tripId", t.tripId, "tripCityCodeOrigin", t.origin, "tripCityNameOrigin", city(t.origin),
                        "tripCityCodeDestination", t.destination, "tripCityNameDestination", city(t.destination), "tripIsPatas", t.patas,
                        "tripIsMeal", t.meal, "tripIsMealLabel", mealLabel(t.meal), "tripMealPrice", t.mealPrice),
                "subPo", m("subPoId", u.subPoId, "subPoName", agent(u.subPoId)),
                "boarding", m("bpId", x.bp.bpId, "bpName", x.bp.bpName, "bpAddress", x.bp.bpAddress,
                        "stationId", x.bp.stationId, "stationName", x.bp.stationName),
                "route", m("routeId", x.routeId, "cityCodeFrom", x.bp.city, "cityNameFrom", city(x.bp.city), "cityCodeTo", x.to,
                        "cityNameTo", city(x.to), "departureDateTime", d + " " + x.bp.time, "arrivalDateTime", arrival(x, d),
                        "pickUpService", x.pickUp, "dropOffService", x.dropOff),
                "seat", m("quota", decks(t, quota == null ? new LinkedHashSet<String>() : quota),
                        "booked", decks(t, list(t.booked)), "sold", decks(t, sold(t, d)))));
    }

    // ---- bookings

    private Object transaction(Req r, String d, Route x, User u, Trip t) {
        JsonArray passengers = r.body.has("passengers") && r.body.get("passengers").isJsonArray()
                ? r.body.getAsJsonArray("passengers") : new JsonArray();
        if (passengers.size() == 0) return fail(400, "Data penumpang kosong");
        Set<String> sold = sold(t, d), held = new LinkedHashSet<>(list(t.booked)), quota = quota(t, d).get(u.subPoId), taken = new LinkedHashSet<>();
        for (JsonElement p : passengers) {
            String seat = str(p.getAsJsonObject(), "seatNumber");
            if (sold.contains(seat) || held.contains(seat) || !taken.add(seat)) return fail(409, "Kursi " + seat + " sudah terjual");
            if (quota == null || !quota.contains(seat)) return fail(409, "Kursi " + seat + " di luar kuota agen");
        }
        int transactionId = nextTransaction++, isPickup = r.i("isPickup");
        List<Object> out = new ArrayList<>();
        for (JsonElement e : passengers) {
            JsonObject p = e.getAsJsonObject();
            Booking b = new Booking();
            b.transactionId = transactionId;
            b.bookingCode = String.format("BK%06d", nextBooking++);
            b.route = x;
            b.routeId = x.routeId;
            b.date = d;
            b.seat = str(p, "seatNumber");
            b.name = str(p, "name");
            b.phone = str(p, "phone");
            b.isMeal = t.meal == 2 || t.meal == 1 && ("1".equals(str(p, "isMeal")) || "true".equals(str(p, "isMeal"))) ? 1 : 0;
            b.price = x.price + deck(t, b.seat).extra + (b.isMeal == 1 ? t.mealPrice : 0);
            b.isPickup = isPickup;
            b.pickupAddress = r.s("pickupAddress");
            b.dropOffAddress = r.s("dropOffAddress");
            b.userId = u.userId;
            b.subPoId = u.subPoId;
            bookings.add(b);
            out.add(m("bookingCode", b.bookingCode, "name", b.name, "email", "", "phone", b.phone, "idNumber", "", "birthday", "",
                    "isMeal", b.isMeal, "seatNumber", b.seat, "price", b.price));
        }
        return ok(m("route", m("poBrand", data.po.poBrand, "routeId", x.routeId, "fleetCode", t.fleet.fleetCode, "fleetClass", t.fleet.fleetClass,
                        "departureDate", d + " " + x.bp.time, "cityCodeFrom", x.bp.city, "cityNameFrom", city(x.bp.city), "cityCodeTo", x.to,
                        "cityNameTo", city(x.to), "boardingPointName", x.bp.bpName, "boardingPointAddress", x.bp.bpAddress),
                "paymentCode", "PAY" + transactionId, "paidDateTime", now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")),
                "isPickUp", isPickup, "pickUpAddress", r.s("pickupAddress"), "dropOffAddress", r.s("dropOffAddress"),
                "totalPassengers", out.size(), "passengers", out));
    }

    private Object manifest(Req r) {
        String d = date(r.s("departureDate"));
        Trip t = trip(r.i("tripId"));
        User u = byToken(r);
        if (u == null) return fail(401, "Token tidak valid");
        if (d == null || t == null) return fail(404, "Trip tidak ditemukan");
        Set<String> quota = quota(t, d).get(u.subPoId);
        int sold = 0;
        Map<String, Integer> recap = new LinkedHashMap<>();
        List<Object> boardings = new ArrayList<>();
        for (Boarding bp : t.boardings) {
            List<Object> passengers = new ArrayList<>();
            for (Booking b : active(t, d)) {
                if (b.route.bp != bp) continue;
                passengers.add(passenger(b, u));
                recap.merge(b.route.to, 1, Integer::sum);
                if (b.subPoId == u.subPoId) sold++;
            }
            boardings.add(m("bpId", bp.bpId, "bpName", bp.bpName, "bpAddress", bp.bpAddress, "poId", data.po.poId, "poBrand", data.po.poBrand,
                    "subPoId", bp.subPoId, "subPoName", agent(bp.subPoId), "passengerPerBoarding", passengers.size(), "passengers", passengers));
        }
        List<Object> recapRows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : recap.entrySet()) {
            recapRows.add(m("cityCode", e.getKey(), "cityName", city(e.getKey()), "passengers", e.getValue()));
        }
        return ok(m("manifest", m("quota", quota == null ? 0 : quota.size(), "sold", sold, "recap", recapRows), "boardings", boardings));
    }

    private Object editManifest(Req r) {
        Booking b = booking(r.s("bookingCode"));
        if (b == null || b.transactionId != r.i("transactionId")) return fail(404, "Kode booking tidak ditemukan");
        b.name = r.s("name");
        b.phone = r.s("phone");
        return ok(m("transactionId", b.transactionId, "bookingCode", b.bookingCode, "passenger", m("name", b.name, "phone", b.phone)));
    }

    /** The app passes the booking's transactionId as the third value. */
    private Object cancellation(Req r) {
        if (byToken(r) == null) return fail(401, "Token tidak valid");
        Booking b = booking(r.s("bookingCode"));
        String id = r.s("transactionId", "reasonId", "cancelType", "customerType", "id");
        if (b == null || !id.isEmpty() && !id.equals(String.valueOf(b.transactionId))) return fail(404, "Kode booking tidak ditemukan");
        b.cancelled = true;
        pdfs.remove(b.bookingCode + ".pdf");
        return ok(m("bookingCode", b.bookingCode, "status", 2, "statusLabel", "Dibatalkan"));
    }

    private Object checkQR(Req r) {
        Booking b = booking(r.s("bookingCode"));
        if (b == null) return fail(404, "Kode booking tidak ditemukan");
        Boarding bp = b.route.bp;
        Map<String, Object> res = m("poId", data.po.poId, "poBrand", data.po.poBrand, "subPoId", b.subPoId, "subPoIName", agent(b.subPoId),
                "bpId", bp.bpId, "bpName", bp.bpName, "bpAddress", bp.bpAddress);
        res.putAll(passenger(b, caller(r)));
        return ok(res);
    }

    private Map<String, Object> passenger(Booking b, User viewer) {
        Trip t = b.route.bp.trip;
        boolean own = viewer != null && viewer.subPoId == b.subPoId;
        return m("transactionId", b.transactionId, "routeId", b.routeId, "bookingCode", b.bookingCode, "name", b.name, "phone", b.phone,
                "email", "", "birthday", "", "seatNumber", b.seat, "isMeal", b.isMeal == 1, "isPickup", b.isPickup == 1,
                "pickupAddress", b.pickupAddress, "dropoffAddress", b.dropOffAddress, "membershipId", 0, "priceBilled", b.price,
                "soldById", b.userId, "soldBy", user(b.userId).name, "fleetCode", t.fleet.fleetCode, "fleetClass", t.fleet.fleetClass,
                "cityCodeFrom", b.route.bp.city, "cityNameFrom", city(b.route.bp.city), "cityCodeTo", b.route.to, "cityNameTo", city(b.route.to),
                "departureDate", b.date + " " + b.route.bp.time, "isOnlineSales", false,
                "cancelable", own && viewer.access.ticketCancellation, "editable", own);
    }

    private Object ticketPdf(Req r) {
        Booking b = booking(r.s("bookingCode"));
        if (b == null) return fail(404, "Kode booking tidak ditemukan");
        pdfs.put(b.bookingCode + ".pdf", ticket(b, 58));
        return ok(m("urlTicket", baseUrl() + "ticket/files/" + b.bookingCode + ".pdf", "paperWidth", 58, "printerDPI", 384));
    }

    /** One page, paperWidth mm wide: brand, booking code, passenger, seat, route, date. */
    private byte[] ticket(Booking b, int paperWidth) {
        Trip t = b.route.bp.trip;
        String[] lines = {data.po.poBrand, "KODE BOOKING", b.bookingCode, "Nama: " + b.name, "Telp: " + b.phone, "Kursi: " + b.seat,
                city(b.route.bp.city) + " - " + city(b.route.to), "Naik: " + b.route.bp.bpName, "Berangkat: " + b.date + " " + b.route.bp.time,
                "Armada: " + t.fleet.fleetCode + " / " + t.fleet.fleetClass, "Harga: Rp " + b.price + (b.isMeal == 1 ? " (makan)" : "")};
        float width = paperWidth / 25.4f * 72, height = 40 + lines.length * 13;
        try (PDDocument doc = new PDDocument(); ByteArrayOutputStream out = new ByteArrayOutputStream()) {
            PDPage page = new PDPage(new PDRectangle(width, height));
            doc.addPage(page);
            try (PDPageContentStream cs = new PDPageContentStream(doc, page)) {
                cs.beginText();
                cs.newLineAtOffset(8, height - 22);
                for (int i = 0; i < lines.length; i++) {
                    cs.setFont(i == 0 || i == 2 ? PDType1Font.HELVETICA_BOLD : PDType1Font.HELVETICA, i == 2 ? 11 : 7);
                    cs.showText(lines[i].replaceAll("[^\\x20-\\x7e]", "?"));
                    cs.newLineAtOffset(0, -13);
                }
                cs.endText();
            }
            doc.save(out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Object report(Req r) {
        String d = date(r.s("departureDate"));
        User u = caller(r);
        if (d == null) return fail(400, "Tanggal tidak valid");
        if (u == null) return fail(401, "Sesi tidak valid");
        List<Object> sales = new ArrayList<>();
        int tickets = 0, total = 0;
        for (Trip t : data.trips) {
            int n = 0, sum = 0;
            for (Booking b : active(t, d)) if (b.subPoId == u.subPoId) { n++; sum += b.price; }
            if (n == 0) continue;
            tickets += n;
            total += sum;
            sales.add(m("fleetCode", t.fleet.fleetCode, "fleetClass", t.fleet.fleetClass, "fleetIsRegular", t.fleetStatus == 1,
                    "cityOriginName", city(t.origin), "cityDestinationName", city(t.destination), "online", totals(0, 0), "agent", totals(n, sum)));
        }
        return ok(m("agent", totals(tickets, total), "online", totals(0, 0), "sales", sales));
    }

    private Map<String, Object> totals(int tickets, int total) {
        int commission = total * data.commission / 100;
        return m("tickets", tickets, "total", total, "commission", commission, "deposit", total - commission);
    }

    // ---- seat transfer

    private Object seatTransfer(Req r) {
        String d = date(r.s("departureDate"));
        Trip t = trip(r.i("tripId"));
        if (d == null || t == null) return fail(404, "Trip tidak ditemukan");
        Set<String> sold = sold(t, d), held = new LinkedHashSet<>(list(t.booked));
        List<Object> destination = new ArrayList<>(), source = new ArrayList<>();
        for (Agent a : data.agents) {
            destination.add(m("subPoId", a.subPoId, "subPoName", a.subPoName));
            Set<String> quota = quota(t, d).get(a.subPoId);
            if (quota == null || quota.isEmpty()) continue;
            Set<String> free = new LinkedHashSet<>(quota), mineSold = new LinkedHashSet<>(quota), mineHeld = new LinkedHashSet<>(quota);
            free.removeAll(sold);
            free.removeAll(held);
            mineSold.retainAll(sold);
            mineHeld.retainAll(held);
            source.add(m("subPoId", a.subPoId, "subPoName", a.subPoName, "availableTransferedSeat", decks(t, free),
                    "booked", decks(t, mineHeld), "sold", decks(t, mineSold)));
        }
        List<Deck> decks = t.template.decks;
        return ok(m("subPoDestination", destination, "subPoSource", source, "template", m("firstDeck", decks.get(0).matrix,
                "secondeDeck", decks.size() > 1 ? decks.get(1).matrix : null, "tempIsDoubleDecker", decks.size() > 1)));
    }

    private Object postTransfer(Req r) {
        String d = date(r.s("departureDate"));
        Trip t = trip(r.i("tripId"));
        int from = r.i("subPoIdFrom"), to = r.i("subPoIdTo");
        if (byToken(r) == null) return fail(401, "Token tidak valid");
        if (d == null || t == null) return fail(404, "Trip tidak ditemukan");
        if (agent(from).isEmpty() || agent(to).isEmpty() || from == to) return fail(400, "Agen asal/tujuan tidak valid");
        Set<String> source = quota(t, d).get(from), sold = sold(t, d);
        List<String> seats = list(r.s("seatNumber"));
        if (seats.isEmpty()) return fail(400, "Nomor kursi tidak boleh kosong");
        for (String seat : seats) {
            if (source == null || !source.contains(seat)) return fail(409, "Kursi " + seat + " tidak ada di kuota agen asal");
            if (sold.contains(seat)) return fail(409, "Kursi " + seat + " sudah terjual");
        }
        source.removeAll(seats);
        quota(t, d).computeIfAbsent(to, k -> new LinkedHashSet<>()).addAll(seats);
        return ok(m("departureDate", d, "seatNumber", String.join(",", seats), "subPoIdFrom", from, "subPoIdTo", to, "tripId", t.tripId));
    }

    // ---- helpers

    /** Seat labels of a templateSeatMatrix, read the way BaseDeckFragment reads the cells. */
    static List<String> seatLabels(String matrix) {
        List<String> labels = new ArrayList<>();
        for (String s : matrix.split(",")) {
            String last2 = s.substring(Math.max(0, s.length() - 2)), label = s.substring(s.lastIndexOf('-') + 1);
            boolean seat = s.endsWith("B") ? s.contains("-S-")
                    : !last2.contains("E") && (s.contains("-S-") || !last2.contains("-R") && !last2.contains("-T"));
            if (seat) labels.add(label);
        }
        return labels;
    }

    /** yyyy-MM-dd from yyyy-MM-dd or unpadded yyyy-M-d; null when it is no date. */
    static String date(String s) {
        try {
            String[] p = s.trim().split("-");
            return p.length != 3 ? null : LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2])).toString();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private String arrival(Route x, String d) {
        LocalDate day = LocalDate.parse(d);
        return (x.arrival.compareTo(x.bp.time) < 0 ? day.plusDays(1) : day) + " " + x.arrival;
    }

    private Map<Integer, Set<String>> quota(Trip t, String d) {
        return quotas.computeIfAbsent(t.tripId + "|" + d, k -> {
            Map<Integer, Set<String>> q = new HashMap<>();
            for (Map.Entry<String, String> e : t.quota.entrySet()) q.put(Integer.valueOf(e.getKey()), new LinkedHashSet<>(list(e.getValue())));
            return q;
        });
    }

    private List<Booking> active(Trip t, String d) {
        List<Booking> out = new ArrayList<>();
        for (Booking b : bookings) if (!b.cancelled && b.route.bp.trip == t && b.date.equals(d)) out.add(b);
        return out;
    }

    private Set<String> sold(Trip t, String d) {
        Set<String> out = new LinkedHashSet<>();
        for (Booking b : active(t, d)) out.add(b.seat);
        return out;
    }

    private int available(Trip t, String d) {
        Set<String> taken = sold(t, d);
        taken.addAll(list(t.booked));
        int n = 0;
        for (Deck k : t.template.decks) for (String label : k.labels) if (!taken.contains(label)) n++;
        return n;
    }

    /** {firstDeck, secondDeck} as comma-separated labels in template order ("" for no seats or no deck). */
    private Map<String, Object> decks(Trip t, Collection<String> seats) {
        List<Deck> decks = t.template.decks;
        String[] out = {"", ""};
        for (int i = 0; i < decks.size() && i < 2; i++) {
            List<String> labels = new ArrayList<>(decks.get(i).labels);
            labels.retainAll(seats);
            out[i] = String.join(",", labels);
        }
        return m("firstDeck", out[0], "secondDeck", out[1]);
    }

    private Deck deck(Trip t, String seat) {
        for (Deck k : t.template.decks) if (k.labels.contains(seat)) return k;
        return t.template.decks.get(0);
    }

    private Booking booking(String code) {
        for (Booking b : bookings) if (!b.cancelled && b.bookingCode.equalsIgnoreCase(code.trim())) return b;
        return null;
    }

    private Trip trip(int id) {
        for (Trip t : data.trips) if (t.tripId == id) return t;
        return null;
    }

    private Route route(int id) {
        for (Trip t : data.trips) for (Boarding b : t.boardings) for (Route x : b.routes) if (x.routeId == id) return x;
        return null;
    }

    private User user(int id) {
        for (User u : data.users) if (u.userId == id) return u;
        return null;
    }

    private String agent(int id) {
        for (Agent a : data.agents) if (a.subPoId == id) return a.subPoName;
        return "";
    }

    private String city(String code) { return data.cities.containsKey(code) ? data.cities.get(code) : code; }

    private static String statusLabel(int status) { return status == 1 ? "Reguler" : "Tambahan"; }

    private static String mealLabel(int meal) { return meal == 0 ? "Tanpa Makan" : meal == 2 ? "Termasuk Makan" : "Makan Opsional"; }

    static List<String> list(String csv) {
        List<String> out = new ArrayList<>();
        for (String s : csv.split(",")) if (!s.trim().isEmpty()) out.add(s.trim());
        return out;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static Map<String, Object> ok(Object result) { return m("error", false, "code", 200, "message", "OK", "result", result); }

    static Map<String, Object> fail(int code, String message) { return m("error", true, "code", code, "message", message, "result", null); }

    private static void form(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }
}
