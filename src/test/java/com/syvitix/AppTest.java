package com.syvitix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;
import com.syvitix.data.ApiHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import stubs.BooksServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric with the books server stand-in serving.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static BooksServer server;

    @Before
    public void startServer() throws Exception {
        server = BooksServer.start();
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Closes the screens that the test opened, as leaving the app would, and stops the stand-in. */
    @After
    public void closeApp() {
        closeAll();
        serverDown();
    }

    static void closeAll() {
        while (!opened.isEmpty()) {
            leave(opened.get(0).get());
        }
    }

    /** Leaves the screen: it is paused, stopped and destroyed. */
    static void leave(Activity activity) {
        for (ActivityController<?> screen : opened) {
            if (screen.get() == activity) {
                screen.pause().stop().destroy();
                opened.remove(screen);
                return;
            }
        }
    }

    /** Stops the stand-in, closing the app's pooled connections to it, so that calls fail. */
    static void serverDown() {
        if (server != null) {
            server.stop();
            server = null;
        }
    }

    /** Idles the main looper until the condition holds, while the server answers. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(10);
        }
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** Checks that the activity started the given screen, and opens it from that intent. */
    static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent);
        opened.add(controller);
        return controller.setup().get();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static RecyclerView list(Activity activity) {
        return activity.findViewById(R.id.cont_list);
    }

    static String row(Activity activity, int position) {
        RecyclerView list = list(activity);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 5000);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    static void tapRow(Activity activity, int position) {
        row(activity, position);
        list(activity).findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A guest's subject list, loaded from the stand-in. */
    static HomeActivity guestHome() throws Exception {
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.cont_guest);
        final HomeActivity home = next(main, HomeActivity.class);
        waitFor(() -> list(home).getAdapter().getItemCount() > 0);
        return home;
    }

    /** Points the app at a server that gives every call the same answer. */
    static HttpServer answerAll(int code, String body) throws Exception {
        serverDown();
        HttpServer fixed = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        fixed.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(code, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        fixed.start();
        System.setProperty("http.proxyPort", String.valueOf(fixed.getAddress().getPort()));
        return fixed;
    }

    /** Creates an account on the stand-in through the app's own API client; returns its UserUID. */
    static String register(String email, String password) throws Exception {
        return ApiHelper.getService().createAccount("Asha", "", "Rao", email, email, password, "").execute()
                .body().getData().getUserUID();
    }

    /** Opens Login from the welcome screen's cont_email. */
    static Login login() {
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.cont_email);
        return next(main, Login.class);
    }

    /** Fills Login's fields and presses nxt_but. */
    static void submit(Login login, String email, String password) {
        type(login, R.id.email_add, email);
        type(login, R.id.password, password);
        click(login, R.id.nxt_but);
    }

    /** Signs in through Login; returns what Login opened once the user was accepted. */
    static Login signIn(String email, String password) throws Exception {
        final Login login = login();
        submit(login, email, password);
        // The confirmation dialog, not the loading one, also ends the sign-in.
        waitFor(() -> login.isFinishing() || (ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.proceed) != null));
        return login;
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static CharSequence error(Activity activity, int id) {
        return ((EditText) activity.findViewById(id)).getError();
    }

    static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
    }
}
