// Stand-in for the app's content server, which can't be had: a small local HTTP server (JDK
// com.sun.net.httpserver only) that answers every endpoint of the app's Retrofit interfaces
// (unnamed/ApiService, CameraFilterApi, UserApi, PaymentApi, TaskService, EnhancementApi,
// FeedbackApi, the material APIs ...) under /v1/, in the JSON shapes of com.solvavan.riza.data.data.
// Lists come from the data folder (one JSON file per list, paged by index/count); placeholder art
// and material zips are made at start and served under /files/. Writes do their work: a device
// registration or an account's sign-in makes a user with a token, uploads and feedback are stored
// under the store folder, orders are recorded while the pro state stays unpaid, enhancement tasks
// are processed (the uploaded image is the result) and answered when polled.
// Start: java -cp target/classes server.ContentServer PORT DATA_DIR [STORE_DIR], then run the app
// with -Driza.server=http://127.0.0.1:PORT/ (ApiConfig.baseUrl).
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

public final class ContentServer {

  /** A GET list or object answered from a data file; {id} selects the items whose field is equal. */
  private static final class Route {
    final Pattern pattern;
    final String file;
    final String idField;
    final boolean single;

    Route(String path, String file, String idField, boolean single) {
      this.pattern = Pattern.compile(path.replace("{id}", "([^/]+)"));
      this.file = file;
      this.idField = idField;
      this.single = single;
    }
  }

  private static final List<Route> ROUTES = new ArrayList<>();

  private static void route(String path, String file) {
    ROUTES.add(new Route(path, file, null, false));
  }

  private static void route(String path, String file, String idField) {
    ROUTES.add(new Route(path, file, idField, false));
  }

  static {
    // ApiService
    route("config/launch", "global_config");
    route("home/info", "home_info");
    route("launch/page", "launch_page");
    route("advert/homelist", "home_ad_list");
    route("homepage/menu", "settings_menu");
    route("config/common", "common_config");
    // CameraFilterApi
    route("shooting/filter/category", "camera_filter_category");
    route("shooting/filter/category/{id}", "camera_filter", "categoryId");
    route("shooting/facesticker/category", "camera_facesticker_category");
    route("shooting/facesticker/category/{id}", "camera_facesticker", "categoryId");
    route("shooting/filllight/color", "camera_filllight_color");
    route("shooting/watermark", "camera_watermark");
    route("shooting/timestamp", "camera_timestamp");
    route("shooting/popupmsg/halfwindow", "camera_popupmsg");
    route("shooting/filter/special", "camera_filter_special");
    route("skincolor/shooting/material", "camera_skincolor");
    route("searchshootingfacesticker/hotkeyword", "camera_facesticker_hotkeyword");
    route("searchshootingfacesticker/facesticker", "camera_facesticker");
    // PaymentApi (the pro state itself is answered in code: always unpaid)
    route("vip/product", "vip_product");
    route("vip/paytype", "vip_paytype");
    // EnhancementApi
    route("enhancement/home", "enhancement_home");
    route("enhancement/product", "enhancement_product");
    route("enhancement/quota", "enhancement_quota");
    // StickerApi, BackgroundFilterApi, MagnifierColorApi
    route("background/color/category", "background_color_category");
    route("background/sticker/category", "background_sticker_category");
    route("background/frame/category", "background_frame_category");
    route("background/image/category", "background_image_category");
    route("background/bordercolor", "background_bordercolor");
    route("background/filter/category", "background_filter_category");
    route("background/filter/category/{id}", "background_filter", "categoryId");
    route("background/magnifiercolor", "background_magnifiercolor");
    // The text tool (TextRepositoryImpl): the app's code names no paths, these are guessed.
    route("background/text/content", "text_content");
    route("background/text/color", "text_color");
    route("background/text/font", "text_font");
    route("background/text/style/category", "text_style_category");
    route("background/text/style/category/{id}", "text_style", "categoryId");
    route("background/text/watermark", "text_watermark");
    // Filter2Api
    route("adjustment/category", "adjustment_category");
    route("adjustment/category/extra", "adjustment_category_extra");
    route("adjustment/bgcolor", "adjustment_bgcolor");
    route("adjustment/category/{id}", "adjustment", "categoryId");
    route("adjustment/kira/{id}", "adjustment_kira", "categoryId");
    route("adjustment/halo/{id}", "adjustment_halo", "categoryId");
    // FaceService, FaceStickerApi
    route("face/plump", "face_plump");
    route("face/reshape", "face_reshape");
    route("face/makeup/category", "face_makeup_category");
    route("face/makeup/category/{id}", "face_makeup", "categoryId");
    route("face/skincolor", "face_skincolor");
    route("face/autobeauty", "face_autobeauty");
    route("facesticker/category", "facesticker_category");
    route("facesticker/category/{id}", "facesticker", "categoryId");
    ROUTES.add(new Route("facesticker/{id}", "facesticker", "coverFaceStickerId", true));
    // HairColorRemoteApi, BlendPaintRemoteApi, CurvesRemoteService, BrushRepository
    route("hairdye", "hairdye");
    route("colorpen", "colorpen");
    route("curvecolor", "curvecolor");
    route("brush/outline", "brush_outline");
    route("brush/pixel", "brush_pixel");
    route("brush/cutout", "brush_cutout");
    // CollageRemoteApi
    route("collage/sticker/category", "collage_sticker_category");
    route("collage/sticker/category/{id}", "collage_sticker", "categoryId");
    route("collage/filter/category", "collage_filter_category");
    route("collage/filter/category/{id}", "collage_filter", "categoryId");
    // PaletteApi
    route("applemode/palette/category", "palette_category");
    route("applemode/palette/category/{id}", "palette", "categoryId");
    route("applemode/popupmsg", "palette_popupmsg");
    // RemoteService (video editor)
    route("videoeditor/filter/category", "videoeditor_filter_category");
    route("videoeditor/filter/category/{id}", "videoeditor_filter", "categoryId");
    route("videoeditor/sticker/category", "videoeditor_sticker_category");
    route("videoeditor/sticker/category/{id}", "videoeditor_sticker", "categoryId");
    route("videoeditor/frame/category", "videoeditor_frame_category");
    route("videoeditor/frame/category/{id}", "videoeditor_frame", "filterCategoryId");
    route("videoeditor/facesticker/category", "videoeditor_facesticker_category");
    route("videoeditor/facesticker/category/{id}", "videoeditor_facesticker", "categoryId");
    route("videoeditor/adjustment", "videoeditor_adjustment");
    // SegmentationCameraStickerRemoteApi
    route("cutout/background/category", "cutout_background_category");
    route("cutout/background/color/{id}", "cutout_background_color", "categoryId");
    route("cutout/background/image/{id}", "cutout_background_image", "categoryId");
    route("cutout/sticker/category", "cutout_sticker_category");
    route("cutout/sticker/category/{id}", "cutout_sticker", "categoryId");
    // The photo editor's sticker, frame and draw panels (BrushRepository's line and other brushes)
    route("brush/line", "brush_line");
    route("brush/other", "brush_other");
    // sticker panel (StickerApi): a category's stickers, the search bar's hot keywords, the search
    route("background/sticker/category/{id}", "background_sticker", "categoryId");
    route("background/sticker/hotkeyword", "background_sticker_hotkeyword");
    route("background/sticker/search", "background_sticker");
    // frame panel (StickerApi): a category's frames
    route("background/frame/category/{id}", "background_frame", "categoryId");
    // frame search (StickerApi): the frames found for a keyword (on their search words) and the hot keywords
    route("background/frame/search", "background_frame");
    route("background/frame/hotkeyword", "background_frame_hotkeyword");
  }

  private final HttpServer http;
  private final Path dataDir;
  private final Path storeDir;
  /** Placeholder art and material zips by file name (a file's name is its SHA-256, URL-safe Base64 without padding, as the app's FileHasher checks it). */
  private final Map<String, byte[]> files = new HashMap<>();
  private final Map<String, String> zipNames = new HashMap<>();
  private String imageName;
  /** Upload tokens given out by upload/param, with the upload type they were asked for. */
  private final Map<String, Integer> uploadTokens = new ConcurrentHashMap<>();
  /** Enhancement tasks: taskId -> result file name once processed, "" while processing. */
  private final Map<String, String> tasks = new ConcurrentHashMap<>();
  private final ScheduledExecutorService worker = Executors.newSingleThreadScheduledExecutor();
  private final AtomicInteger userCount = new AtomicInteger();

  private ContentServer(int port, Path dataDir, Path storeDir) throws IOException {
    this.dataDir = dataDir;
    this.storeDir = storeDir;
    Files.createDirectories(storeDir);
    makeFiles();
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.createContext("/", this::handle);
    http.setExecutor(Executors.newCachedThreadPool());
    http.start();
  }

  /** Starts a server on a free port of 127.0.0.1, e.g. for a test. */
  public static ContentServer start(Path dataDir, Path storeDir) throws IOException {
    return new ContentServer(0, dataDir, storeDir);
  }

  public static void main(String[] args) throws IOException {
    int port = Integer.parseInt(args[0]);
    Path dataDir = Paths.get(args[1]);
    Path storeDir = args.length > 2 ? Paths.get(args[2]) : Paths.get("target", "server-store");
    ContentServer server = new ContentServer(port, dataDir, storeDir);
    System.out.println("Content server at " + server.url() + " (API " + server.url() + "v1/), store " + storeDir.toAbsolutePath());
  }

  /** The root URL, e.g. http://127.0.0.1:41234/; the API is under v1/. */
  public String url() {
    return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
  }

  public void stop() {
    http.stop(0);
    worker.shutdownNow();
  }

  // ---- placeholder art and zips

  private void makeFiles() throws IOException {
    byte[] png = placeholderPng();
    imageName = contentHash(png) + ".png";
    files.put(imageName, png);
    Path zips = dataDir.resolve("zips");
    if (!Files.isDirectory(zips)) return;
    try (Stream<Path> dirs = Files.list(zips)) {
      for (Path dir : (Iterable<Path>) dirs.sorted()::iterator) {
        if (!Files.isDirectory(dir)) continue;
        byte[] zip = zip(dir, png);
        String name = contentHash(zip) + ".zip";
        files.put(name, zip);
        zipNames.put(dir.getFileName().toString(), name);
      }
    }
  }

  private static byte[] placeholderPng() throws IOException {
    BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_ARGB);
    Graphics2D g = image.createGraphics();
    g.setColor(new Color(0xB0BEC5));
    g.fillRect(0, 0, 64, 64);
    g.setColor(new Color(0x546E7A));
    g.fillRect(16, 16, 32, 32);
    g.dispose();
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    ImageIO.write(image, "png", out);
    return out.toByteArray();
  }

  /** Zips the files of a folder; every *.png that its config.json names and the folder lacks is the placeholder. */
  private static byte[] zip(Path dir, byte[] png) throws IOException {
    Map<String, byte[]> entries = new java.util.TreeMap<>();
    try (Stream<Path> list = Files.list(dir)) {
      for (Path f : (Iterable<Path>) list::iterator) entries.put(f.getFileName().toString(), Files.readAllBytes(f));
    }
    byte[] config = entries.get("config.json");
    if (config != null) {
      Matcher m = Pattern.compile("\"([^\"/]+\\.png)\"").matcher(new String(config, StandardCharsets.UTF_8));
      while (m.find()) entries.putIfAbsent(m.group(1), png);
    }
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    try (ZipOutputStream zip = new ZipOutputStream(out)) {
      for (Map.Entry<String, byte[]> e : entries.entrySet()) {
        ZipEntry entry = new ZipEntry(e.getKey());
        entry.setTime(0);
        zip.putNextEntry(entry);
        zip.write(e.getValue());
        zip.closeEntry();
      }
    }
    return out.toByteArray();
  }

  private static String contentHash(byte[] bytes) {
    try {
      return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(MessageDigest.getInstance("SHA-256").digest(bytes));
    } catch (java.security.NoSuchAlgorithmException e) {
      throw new IllegalStateException(e);
    }
  }

  // ---- requests

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      if (path.startsWith("/files/")) {
        byte[] body = files.get(path.substring("/files/".length()));
        if (body == null) send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        else send(ex, 200, path.endsWith(".png") ? "image/png" : "application/zip", body);
        return;
      }
      if (path.startsWith("/store/")) {
        Path f = storeDir.resolve(path.substring("/store/".length())).normalize();
        if (!f.startsWith(storeDir.normalize()) || !Files.isRegularFile(f)) send(ex, 404, "text/plain", new byte[0]);
        else send(ex, 200, "image/jpeg", Files.readAllBytes(f));
        return;
      }
      if (!path.startsWith("/v1/")) {
        json(ex, 404, error("Not found"));
        return;
      }
      String api = path.substring("/v1/".length());
      Map<String, String> query = form(ex.getRequestURI().getRawQuery());
      if ("POST".equals(ex.getRequestMethod())) {
        post(ex, api, query);
      } else {
        get(ex, api, query);
      }
    } catch (Exception e) {
      e.printStackTrace();
      json(ex, 500, error(String.valueOf(e)));
    } finally {
      ex.close();
    }
  }

  private void get(HttpExchange ex, String api, Map<String, String> query) throws IOException {
    switch (api) {
      case "user/info": {
        Map<String, Object> user = user(ex);
        if (user == null) { json(ex, 401, error("Not signed in")); return; }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("headImg", user.get("headImg"));
        info.put("nickname", user.get("nickname"));
        info.put("pid", user.get("pid"));
        json(ex, 200, info);
        return;
      }
      case "vip/state": {
        // No purchase is ever completed here: the user is not a member.
        Map<String, Object> state = new LinkedHashMap<>();
        state.put("isVip", 0);
        state.put("expiredTs", 0);
        state.put("vipType", 3);
        json(ex, 200, state);
        return;
      }
      case "upload/param": {
        int type = Integer.parseInt(query.getOrDefault("type", "0"));
        String token = UUID.randomUUID().toString();
        uploadTokens.put(token, type);
        String folder = type == 1 ? "avatar" : type == 2 ? "log" : "enhancement";
        Map<String, Object> param = new LinkedHashMap<>();
        param.put("uploadToken", token);
        param.put("path", folder + "/" + token + (type == 2 ? ".txt" : ".jpg"));
        json(ex, 200, param);
        return;
      }
      default:
    }
    if (api.startsWith("enhancement/task/")) {
      String result = tasks.get(api.substring("enhancement/task/".length()));
      Map<String, Object> answer = new LinkedHashMap<>();
      if (result == null) {
        answer.put("resultType", 3);
        answer.put("image", null);
      } else if (result.isEmpty()) {
        answer.put("resultType", 2);
        answer.put("image", null);
      } else {
        answer.put("resultType", 1);
        answer.put("image", base(ex) + "store/" + result);
      }
      json(ex, 200, answer);
      return;
    }
    for (Route route : ROUTES) {
      Matcher m = route.pattern.matcher(api);
      if (!m.matches()) continue;
      Object data = data(ex, route.file);
      if (route.idField != null && data instanceof List) {
        String id = m.group(1);
        List<Object> selected = new ArrayList<>();
        for (Object item : (List<?>) data) {
          if (item instanceof Map && id.equals(String.valueOf(((Map<?, ?>) item).get(route.idField)))) selected.add(item);
        }
        if (route.single) {
          if (selected.isEmpty()) json(ex, 404, error("No such item"));
          else json(ex, 200, selected.get(0));
          return;
        }
        data = selected;
      }
      if (data instanceof List && query.containsKey("type")) {
        List<Object> selected = new ArrayList<>();
        for (Object item : (List<?>) data) {
          Object type = item instanceof Map ? ((Map<?, ?>) item).get("type") : null;
          if (type == null || query.get("type").equals(String.valueOf(type))) selected.add(item);
        }
        data = selected;
      }
      // sticker panel, frame and camera face-sticker search: a search keeps the items whose search words hold the keyword
      if (data instanceof List && (api.equals("background/sticker/search") || api.equals("background/frame/search") || api.equals("searchshootingfacesticker/facesticker")) && query.containsKey("keyword")) {
        List<Object> selected = new ArrayList<>();
        for (Object item : (List<?>) data) {
          Object words = item instanceof Map ? ((Map<?, ?>) item).get("search") : null;
          if (words != null && String.valueOf(words).contains(query.get("keyword"))) selected.add(item);
        }
        data = selected;
      }
      if (data instanceof List && query.containsKey("index") && query.containsKey("count")) {
        List<?> list = (List<?>) data;
        int count = Integer.parseInt(query.get("count"));
        int from = Math.min(list.size(), Math.max(0, Integer.parseInt(query.get("index")) - 1) * count);
        data = new ArrayList<>(list.subList(from, Math.min(list.size(), from + count)));
      }
      json(ex, 200, data);
      return;
    }
    json(ex, 404, error("Not found"));
  }

  /** A data file with its placeholders filled in: ${base}, ${image} and ${zip:NAME}. */
  private Object data(HttpExchange ex, String name) throws IOException {
    Path f = dataDir.resolve(name + ".json");
    if (!Files.isRegularFile(f)) return new ArrayList<>();
    String text = new String(Files.readAllBytes(f), StandardCharsets.UTF_8);
    String base = base(ex);
    text = text.replace("${image}", base + "files/" + imageName);
    Matcher m = Pattern.compile("\\$\\{zip:([^}]+)}").matcher(text);
    StringBuilder sb = new StringBuilder();
    while (m.find()) {
      String zip = zipNames.get(m.group(1));
      m.appendReplacement(sb, Matcher.quoteReplacement(zip == null ? "" : base + "files/" + zip));
    }
    m.appendTail(sb);
    return Json.parse(sb.toString().replace("${base}", base));
  }

  private void post(HttpExchange ex, String api, Map<String, String> query) throws IOException {
    byte[] body = readAll(ex.getRequestBody());
    String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
    if (api.equals("upload")) {
      upload(ex, multipart(body, type));
      return;
    }
    Map<String, String> fields = new HashMap<>(query);
    if (type.startsWith("application/x-www-form-urlencoded")) fields.putAll(form(new String(body, StandardCharsets.UTF_8)));
    switch (api) {
      case "user/device": {
        Map<String, Object> user = new LinkedHashMap<>();
        String token = UUID.randomUUID().toString().replace("-", "");
        user.put("token", token);
        user.put("nickname", "User " + (userCount.incrementAndGet()));
        user.put("headImg", "");
        user.put("pid", 0);
        user.put("userAgent", ex.getRequestHeaders().getFirst("User-Agent"));
        synchronized (this) {
          Map<String, Object> users = users();
          users.put(token, user);
          write("users.json", Json.write(users));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        json(ex, 200, answer);
        return;
      }
      case "user/login": {
        // An account of a sign-in type (2 QQ, 3 WeChat) and id: its user, made on its first
        // sign-in, answers with its token.
        String loginType = fields.get("type"), openId = fields.get("openid");
        if (loginType == null || openId == null || openId.isEmpty()) { json(ex, 400, error("No account")); return; }
        String token = null;
        synchronized (this) {
          Map<String, Object> users = users();
          for (Map.Entry<String, Object> e : users.entrySet()) {
            Map<?, ?> u = (Map<?, ?>) e.getValue();
            if (loginType.equals(u.get("loginType")) && openId.equals(u.get("openid"))) token = e.getKey();
          }
          if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            Map<String, Object> user = new LinkedHashMap<>();
            user.put("token", token);
            user.put("nickname", "User " + (userCount.incrementAndGet()));
            user.put("headImg", "");
            user.put("pid", Integer.parseInt(loginType));
            user.put("loginType", loginType);
            user.put("openid", openId);
            users.put(token, user);
            write("users.json", Json.write(users));
          }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("token", token);
        json(ex, 200, answer);
        return;
      }
      case "user/nickname": {
        if (!updateUser(ex, "nickname", fields.get("nickname"))) { json(ex, 401, error("Not signed in")); return; }
        json(ex, 200, new LinkedHashMap<>());
        return;
      }
      case "user/delete": {
        // The profile's "reset": the account of the token goes, with its sign-in.
        if (!deleteUser(ex)) { json(ex, 401, error("Not signed in")); return; }
        json(ex, 200, new LinkedHashMap<>());
        return;
      }
      case "user/event":
        append("events.jsonl", record(ex, fields));
        json(ex, 200, new LinkedHashMap<>());
        return;
      case "feedback":
        append("feedback.jsonl", record(ex, fields));
        json(ex, 200, new LinkedHashMap<>());
        return;
      case "vip/googleplay":
        // A Play purchase to check: no purchase is ever verified here, so it stays unpaid.
        append("googleplay.jsonl", record(ex, fields));
        json(ex, 200, new LinkedHashMap<>());
        return;
      case "vip/order": {
        Map<String, Object> order = record(ex, fields);
        String orderId = UUID.randomUUID().toString().replace("-", "");
        order.put("orderId", orderId);
        order.put("state", "unpaid");
        append("orders.jsonl", order);
        // The order in the shape of its pay type (1 Alipay, 2 WeChat, 3 QQ); nothing ever marks it paid.
        Map<String, Object> answer = new LinkedHashMap<>();
        // The pay-type answers hold fixed or empty values where WeChat Pay and QQ Wallet expect
        // merchant identifiers and a signature that the server computes over the other fields;
        // "local" ids and an empty sign stand in for them, so no client-side payment made with
        // these answers can go through.
        switch (fields.getOrDefault("payType", "")) {
          case "2":
            answer.put("appid", "local");
            answer.put("partnerid", "local");
            answer.put("prepayid", orderId);
            answer.put("package", "Sign=WXPay");
            answer.put("noncestr", orderId);
            answer.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            answer.put("sign", "");
            break;
          case "3":
            answer.put("appId", "local");
            answer.put("bargainorId", "local");
            answer.put("tokenId", orderId);
            answer.put("pubAcc", "");
            answer.put("nonce", orderId);
            answer.put("sign", "");
            break;
          default:
            // Alipay's app payment takes an order string with the merchant's parameters and their
            // signature; this answer carries only the order id.
            answer.put("payStr", "order_id=" + orderId);
        }
        json(ex, 200, answer);
        return;
      }
      default:
        json(ex, 404, error("Not found"));
    }
  }

  /** Stores an upload under uploads/PATH and answers as the upload type asks. */
  private void upload(HttpExchange ex, Map<String, Object> parts) throws IOException {
    Integer type = uploadTokens.remove(String.valueOf(parts.get("token")));
    Object file = parts.get("file");
    if (type == null || !(file instanceof byte[])) {
      json(ex, 400, error("Bad upload"));
      return;
    }
    String key = String.valueOf(parts.get("key"));
    Path target = storeDir.resolve("uploads").resolve(key).normalize();
    if (!target.startsWith(storeDir.resolve("uploads"))) { json(ex, 400, error("Bad path")); return; }
    Files.createDirectories(target.getParent());
    Files.write(target, (byte[]) file);
    String url = base(ex) + "store/uploads/" + key;
    Map<String, Object> data = new LinkedHashMap<>();
    if (type == 1) {
      updateUser(ex, "headImg", url);
      data.put("headImg", url);
    } else if (type == 2) {
      data.put("logfileUrl", url);
    } else {
      String taskId = UUID.randomUUID().toString().replace("-", "");
      tasks.put(taskId, "");
      Map<String, Object> task = new LinkedHashMap<>();
      task.put("taskId", taskId);
      task.put("materialId", parts.get("x:materialId"));
      task.put("appversion", parts.get("x:appversion"));
      task.put("source", "uploads/" + key);
      append("tasks.jsonl", task);
      // The enhancement itself: the uploaded image becomes the result, on the worker.
      worker.execute(() -> {
        try {
          Path result = storeDir.resolve("results").resolve(taskId + ".jpg");
          Files.createDirectories(result.getParent());
          Files.copy(target, result);
          tasks.put(taskId, "results/" + taskId + ".jpg");
        } catch (IOException e) {
          tasks.remove(taskId);
        }
      });
      data.put("uploadType", 1);
      data.put("taskId", taskId);
      data.put("taskProcessingTip", "Processing");
      data.put("taskDurationTip", "A few seconds");
    }
    Map<String, Object> answer = new LinkedHashMap<>();
    answer.put("code", 0);
    answer.put("data", data);
    json(ex, 200, answer);
  }

  // ---- users and records

  @SuppressWarnings("unchecked")
  private Map<String, Object> users() throws IOException {
    Path f = storeDir.resolve("users.json");
    if (!Files.isRegularFile(f)) return new LinkedHashMap<>();
    return (Map<String, Object>) Json.parse(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
  }

  private static String token(HttpExchange ex) {
    String token = ex.getRequestHeaders().getFirst("token");
    String auth = ex.getRequestHeaders().getFirst("Authorization");
    if (token == null && auth != null) token = auth.startsWith("Bearer ") ? auth.substring(7) : auth;
    return token;
  }

  @SuppressWarnings("unchecked")
  private synchronized Map<String, Object> user(HttpExchange ex) throws IOException {
    String token = token(ex);
    return token == null ? null : (Map<String, Object>) users().get(token);
  }

  @SuppressWarnings("unchecked")
  private synchronized boolean updateUser(HttpExchange ex, String field, String value) throws IOException {
    String token = token(ex);
    Map<String, Object> users = users();
    Map<String, Object> user = token == null ? null : (Map<String, Object>) users.get(token);
    if (user == null || value == null) return false;
    user.put(field, value);
    write("users.json", Json.write(users));
    return true;
  }

  private synchronized boolean deleteUser(HttpExchange ex) throws IOException {
    String token = token(ex);
    Map<String, Object> users = users();
    if (token == null || users.remove(token) == null) return false;
    write("users.json", Json.write(users));
    return true;
  }

  private Map<String, Object> record(HttpExchange ex, Map<String, String> fields) {
    Map<String, Object> record = new LinkedHashMap<>(fields);
    record.put("token", token(ex));
    record.put("time", System.currentTimeMillis());
    return record;
  }

  private synchronized void append(String name, Map<String, Object> record) throws IOException {
    Files.write(storeDir.resolve(name), (Json.write(record) + "\n").getBytes(StandardCharsets.UTF_8),
        java.nio.file.StandardOpenOption.CREATE, java.nio.file.StandardOpenOption.APPEND);
  }

  private void write(String name, String text) throws IOException {
    Files.write(storeDir.resolve(name), text.getBytes(StandardCharsets.UTF_8));
  }

  // ---- HTTP helpers

  private static String base(HttpExchange ex) {
    String host = ex.getRequestHeaders().getFirst("Host");
    return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
  }

  private static Map<String, Object> error(String message) {
    Map<String, Object> error = new LinkedHashMap<>();
    error.put("message", message);
    return error;
  }

  private static void json(HttpExchange ex, int code, Object value) throws IOException {
    send(ex, code, "application/json; charset=utf-8", Json.write(value).getBytes(StandardCharsets.UTF_8));
  }

  private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
    if (body.length > 0) {
      try (OutputStream out = ex.getResponseBody()) {
        out.write(body);
      }
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buf = new byte[8192];
    for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
    return out.toByteArray();
  }

  private static Map<String, String> form(String raw) {
    Map<String, String> map = new LinkedHashMap<>();
    if (raw == null || raw.isEmpty()) return map;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String key = eq < 0 ? pair : pair.substring(0, eq);
      String value = eq < 0 ? "" : pair.substring(eq + 1);
      map.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
    }
    return map;
  }

  /** Parts of a multipart/form-data body: files as byte[], other fields as String. */
  private static Map<String, Object> multipart(byte[] body, String contentType) {
    Map<String, Object> parts = new HashMap<>();
    int b = contentType.indexOf("boundary=");
    if (b < 0) return parts;
    String boundary = contentType.substring(b + 9).replace("\"", "");
    byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delimiter, 0);
    while (pos >= 0) {
      int start = pos + delimiter.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
      start += 2; // CRLF
      int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      int next = indexOf(body, delimiter, headerEnd);
      if (headerEnd < 0 || next < 0) break;
      String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
      byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
      Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
      if (name.find()) {
        boolean isFile = headers.contains("filename=");
        parts.put(name.group(1), isFile ? content : new String(content, StandardCharsets.UTF_8));
      }
      pos = next;
    }
    return parts;
  }

  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
      return i;
    }
    return -1;
  }
}
