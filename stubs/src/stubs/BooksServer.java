/*
 * Each registered path reads its parameters from the query string (chapter slokas) or from a
 * url-encoded body, runs a synchronized handler over the books array and the two maps, and send
 * writes the JSON with status 200 whether Success is true or false. Accounts and last-read records
 * live only as long as this object, so each start begins with no users.
 */
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the app's books server, which can't be had here. It answers the six calls of
 * com.syvitix.data.RestApi on a free localhost port: users and their last read sloka live in its
 * memory, the books come from stubs/books.json. start() also points the JVM's HTTP proxy at it, so
 * the app keeps its own base URL and its requests arrive here.
 */
public class BooksServer {

    private final HttpServer server;
    private final JsonArray subjects;
    private final Map<String, JsonObject> usersByEmail = new HashMap<>();
    private final Map<String, JsonObject> lastReadByUser = new HashMap<>();
    private final Gson gson = new Gson();

    private BooksServer() throws IOException {
        subjects = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/books.json")),
                StandardCharsets.UTF_8)).getAsJsonArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/Books/ListBooksChapters", exchange -> send(exchange, listBooksChapters()));
        server.createContext("/Books/ListChapterSlokas", exchange -> send(exchange, listChapterSlokas(query(exchange).get("cuid"))));
        server.createContext("/Users/CreateAccount", exchange -> send(exchange, createAccount(form(exchange))));
        server.createContext("/Users/Authenticate", exchange -> send(exchange, authenticate(form(exchange))));
        server.createContext("/Users/RequestPassword", exchange -> send(exchange, requestPassword(form(exchange))));
        server.createContext("/Users/UpdateLastReadSloka", exchange -> send(exchange, updateLastReadSloka(form(exchange))));
    }

    /** Starts a stand-in on a free port and sets http.proxyHost and http.proxyPort to it. */
    public static BooksServer start() throws IOException {
        BooksServer booksServer = new BooksServer();
        booksServer.server.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(booksServer.server.getAddress().getPort()));
        return booksServer;
    }

    public void stop() {
        server.stop(0);
    }

    private synchronized JsonObject listBooksChapters() {
        JsonArray books = subjects.deepCopy();
        for (JsonElement book : books) {
            for (JsonElement chapter : book.getAsJsonObject().getAsJsonArray("Chapters")) {
                chapter.getAsJsonObject().remove("SlokasList");
            }
        }
        return answer(books);
    }

    private synchronized JsonObject listChapterSlokas(String cuid) {
        for (JsonElement book : subjects) {
            for (JsonElement chapter : book.getAsJsonObject().getAsJsonArray("Chapters")) {
                if (chapter.getAsJsonObject().get("ChapterUID").getAsString().equals(cuid)) {
                    JsonObject subject = book.getAsJsonObject().deepCopy();
                    JsonArray chapters = new JsonArray();
                    chapters.add(chapter.deepCopy());
                    subject.add("Chapters", chapters);
                    JsonArray found = new JsonArray();
                    found.add(subject);
                    return answer(found);
                }
            }
        }
        return failure("No chapter " + cuid + " was found");
    }

    private synchronized JsonObject createAccount(Map<String, String> form) {
        String email = form.get("email");
        if (email == null || email.isEmpty() || usersByEmail.containsKey(email)) {
            return failure("An account with the email " + email + " already exists");
        }
        JsonObject user = new JsonObject();
        user.addProperty("UserUID", UUID.randomUUID().toString());
        user.addProperty("FirstName", form.get("fname"));
        user.addProperty("LastName", form.get("lname"));
        user.addProperty("Email", email);
        user.addProperty("Password", form.get("password"));
        usersByEmail.put(email, user);
        return userAnswer(user);
    }

    private synchronized JsonObject authenticate(Map<String, String> form) {
        JsonObject user = usersByEmail.get(form.get("e"));
        if (user == null || !user.get("Password").getAsString().equals(form.get("pwd"))) {
            return failure("The email or password is wrong");
        }
        return userAnswer(user);
    }

    private synchronized JsonObject requestPassword(Map<String, String> form) {
        if (!usersByEmail.containsKey(form.get("e"))) {
            return failure("No account has the email " + form.get("e"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", true);
        answer.addProperty("Message", "The password was sent to " + form.get("e"));
        return answer;
    }

    private synchronized JsonObject updateLastReadSloka(Map<String, String> form) {
        JsonObject lastRead = new JsonObject();
        lastRead.addProperty("UserUID", form.get("uguid"));
        lastRead.addProperty("BookUID", form.get("bookuid"));
        lastRead.addProperty("ChapterUID", form.get("chpUID"));
        lastRead.addProperty("SlokaUID", form.get("slkuid"));
        lastReadByUser.put(form.get("uguid"), lastRead);
        return lastRead;
    }

    private JsonObject userAnswer(JsonObject user) {
        JsonObject data = new JsonObject();
        data.addProperty("UserUID", user.get("UserUID").getAsString());
        data.addProperty("FirstName", user.get("FirstName").getAsString());
        data.addProperty("LastName", user.get("LastName").getAsString());
        data.addProperty("Email", user.get("Email").getAsString());
        data.add("LastRead", lastReadByUser.get(user.get("UserUID").getAsString()));
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", true);
        answer.add("Data", data);
        return answer;
    }

    private static JsonObject answer(JsonArray subjects) {
        JsonObject data = new JsonObject();
        data.add("Subjects", subjects);
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", true);
        answer.add("Data", data);
        return answer;
    }

    private static JsonObject failure(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("Success", false);
        answer.addProperty("Message", message);
        return answer;
    }

    private void send(HttpExchange exchange, JsonObject body) throws IOException {
        byte[] bytes = gson.toJson(body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(HttpExchange exchange) throws IOException {
        return decode(exchange.getRequestURI().getRawQuery());
    }

    private static Map<String, String> form(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            return decode(new String(body.toByteArray(), StandardCharsets.UTF_8));
        }
    }

    private static Map<String, String> decode(String encoded) throws IOException {
        Map<String, String> values = new HashMap<>();
        if (encoded != null && !encoded.isEmpty()) {
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                values.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return values;
    }
}
