package com.talrinix.browser;

import java.nio.file.Path;

import stubs.ServiceStub;

/**
 * Starts the service stand-in once per sandbox and points the app's "api.base_url" setting at it.
 * Test classes extend it, so the stand-in runs before any app start binds ApiClient's proxy.
 */
public class TestService {
    @org.junit.BeforeClass
    public static void startService() throws Exception {
        stub();
    }

    /** Each test starts signed out with default settings and the system's theme. */
    @org.junit.Before
    public void clearPreferences() throws ReflectiveOperationException {
        // Earlier tests' activities are left undestroyed; a theme change must not recreate them.
        java.lang.reflect.Field delegates = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActivityDelegates");
        // The delegate collection is private and static, so reflection is the only way to empty
        // it; clearing it keeps setDefaultNightMode below from reaching older activities.
        delegates.setAccessible(true);
        ((java.util.Collection<?>) delegates.get(null)).clear();
        androidx.appcompat.app.AppCompatDelegate.setDefaultNightMode(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        // These three preference files are cleared in place with commit, so the clear is on disk
        // before the test body reads them.
        for (String name : new String[]{"account", "browser_settings", "adblock_prefs"}) {
            org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences(name, 0).edit().clear().commit();
        }
    }

    /**
     * Built once and reused by every test class in the same class loader; stub() creates it
     * lazily.
     */
    private static ServiceStub stub;

    /**
     * Synchronized so that concurrent first calls build only one ServiceStub. The properties are
     * set on every call, not only the first.
     */
    public static synchronized ServiceStub stub() {
        if (stub == null) {
            try {
                // The data directory is resolved against the working directory of the test run.
                stub = new ServiceStub(Path.of("stubs/data"));
            } catch (java.io.IOException e) {
                // IOException is checked, so it is wrapped to let stub() be called without a
                // throws clause.
                throw new java.io.UncheckedIOException(e);
            }
        }
        System.setProperty("api.base_url", stub.baseUrl());
        System.setProperty("browser_pro.base_url", stub.baseUrl());
        System.setProperty("google.id_token_url", stub.baseUrl() + "google/id_token");
        return stub;
    }

    /**
     * Runs the main looper until [done] holds, and still holds after the work that was then
     * queued, letting background work (Dispatchers.IO) finish.
     */
    public static void await(java.util.function.BooleanSupplier done) {
        // The loop runs at most 3000 passes with a 10 ms sleep in each, so await gives up after
        // roughly 30 s or more and fails with "timed out".
        for (int i = 0; i < 3000; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                // The looper is idled once more and [done] rechecked, so a condition that the
                // newly queued work would undo does not count as reached.
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                if (done.getAsBoolean()) return;
            }
            try {
                // The real-time sleep lets threads off the main looper, such as Dispatchers.IO,
                // make progress between passes.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        org.junit.Assert.fail("timed out");
    }

    /** Serves [files] (path to contents) on 127.0.0.1, 404 for other paths; HEAD gets no body. */
    public static com.sun.net.httpserver.HttpServer serve(java.util.Map<String, byte[]> files) throws java.io.IOException {
        // Port 0 lets the OS pick a free port, read back through getAddress(); backlog 0 takes the
        // system default.
        com.sun.net.httpserver.HttpServer site = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", ex -> {
            byte[] body = files.get(ex.getRequestURI().getPath());
            boolean head = "HEAD".equals(ex.getRequestMethod());
            // A length of -1 tells HttpServer there is no body: a missing path answers 404 with no
            // body, and HEAD on a known path answers 200 with no body.
            ex.sendResponseHeaders(body == null ? 404 : 200, head || body == null ? -1 : body.length);
            if (!head && body != null) ex.getResponseBody().write(body);
            ex.close();
        });
        site.start();
        return site;
    }

    /** Signs [email] in on the app: the stand-in's token and tier go into TokenStore. */
    public static void signIn(String email, String password) {
        // The cast expects the login to succeed; a refused login comes back as a Result.Failure
        // rather than an AuthResponse.
        com.talrinix.browser.api.AuthResponse auth = (com.talrinix.browser.api.AuthResponse) com.talrinix.browser.api.ApiClientKt.executeSafely(
                com.talrinix.browser.api.ApiClient.INSTANCE.getApi().login(new com.talrinix.browser.api.AuthRequest(email, password, "test", "test")));
        ((ScalerBrowserApp) org.robolectric.RuntimeEnvironment.getApplication()).getTokenStore().prefs.edit()
                .putString("api_token", auth.getToken()).putString("tier", auth.getTier()).commit();
    }

    /**
     * Moves the clock [stepMillis] at a time until [done] holds (600 passes the download poller's
     * 500 ms wait), giving background work such as a query on Dispatchers.IO 10 ms of real time a step.
     */
    public static void poll(long stepMillis, java.util.function.BooleanSupplier done) {
        // The condition is checked before each step, so a condition that already holds costs no
        // clock movement.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            // Advances the main looper's clock by stepMillis and runs what falls due, so delayed
            // posts such as a 500 ms poller fire once enough steps have passed.
            org.robolectric.shadows.ShadowLooper.idleMainLooper(stepMillis, java.util.concurrent.TimeUnit.MILLISECONDS);
            // A condition that is always true makes await idle the looper twice and return at
            // once, draining work queued by the clock step.
            await(() -> true);
            // Gives background threads 10 ms of real time each step, since idling the looper does
            // not run them.
            java.util.concurrent.locks.LockSupport.parkNanos(10_000_000);
        }
        // The assert after the loop reports "timed out" only if [done] still fails after 3000
        // steps.
        org.junit.Assert.assertTrue("timed out", done.getAsBoolean());
    }

    /** The values of [column] in [table] of the app's database, in id order. */
    public static java.util.List<String> rows(String table, String column) {
        java.util.List<String> out = new java.util.ArrayList<>();
        // The helper's secondary field is cast to BrowserDatabaseHelper to reach the SQLite
        // database that holds the tables.
        browser.data.BrowserDatabaseHelper db = (browser.data.BrowserDatabaseHelper) new app.store.BrowserDataHelper(
                org.robolectric.RuntimeEnvironment.getApplication()).secondary;
        // Rows are ordered by the "id" column, so that column must exist in [table]; the cursor is
        // closed by try-with-resources.
        try (android.database.Cursor c = db.getReadableDatabase().query(table, new String[]{column}, null, null, null, null, "id")) {
            while (c.moveToNext()) out.add(c.getString(0));
        }
        return out;
    }
}
