/*
 * Runs the app under Robolectric against the test server started in the static block, and checks
 * two start-up effects by reading the server's state over its HTTP API. The call helper sends a
 * request to a path under /api and asserts that the reply's code is "1". It then decrypts the
 * reply's rs field with DesUtil and returns the resulting JSON. The login test stores a user and
 * token and re-runs the application's onCreate. It then overwrites the token with a marker, so
 * that only the server's reply can restore it.
 */
package com.melvetra.goldfishspot.base;

import static org.junit.Assert.assertEquals;

import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.bean.UserInfo;
import com.melvetra.goldfishspot.utils.DesUtil;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App start: the push registration reaches the server; a stored login has its token checked. */
@RunWith(RobolectricTestRunner.class)
public class BaseApplicationTest {

    static {
        // A static block runs once, when the class loads and before any test method, so both tests
        // talk to the same server.
        TestHost.start();
    }

    @Test
    public void pushRegistrationReachesServer() {
        // This is the id the push library gave this application, and the server's push settings
        // are looked up by it.
        String regId = cn.jpush.android.api.JPushInterface.getRegistrationID(RuntimeEnvironment.getApplication());
        // The receiver's fixed settings (infomationPush OFF; the server's default is ON) stored for this id.
        TestHost.waitFor("push settings",
                () -> "OFF".equals(call("GET", "/usersetting/push?registrationId=" + regId, null).optString("infomationPush")));
    }

    @Test
    public void storedLoginHasItsTokenChecked() throws Exception {
        // Logs in directly over HTTP so the test holds the server's userId and token without going
        // through the login screen.
        JSONObject rs = call("POST", "/user/login", "{\"phone\":\"13800138000\",\"password\":\"abc123\"}");
        UserInfo user = new UserInfo();
        user.setPhone("13800138000");
        user.setUserId(rs.getString("userId"));
        // Storing the user and the token is what makes the onCreate below a start with a stored
        // login.
        UserPrefs.saveUserInfo(user);
        UserPrefs.setToken(rs.getString("token"));

        ((BaseApplication) RuntimeEnvironment.getApplication()).onCreate(); // a start with the login stored
        UserPrefs.setToken("sent"); // the check has gone out with the token; the reply must store the server's
        // The expected value is the token from the login call above, so the condition holds only
        // once the check's reply has replaced the "sent" marker.
        TestHost.waitFor("token stored", () -> rs.optString("token").equals(UserPrefs.getToken()));
        // The user id stored after the check still matches the one the server gave at login.
        assertEquals(rs.getString("userId"), UserPrefs.getUserId());
    }

    /** One API call; its decrypted rs. */
    private static JSONObject call(String method, String path, String body) {
        try {
            // Every path hangs under /api on the test server's base URL.
            HttpURLConnection c = (HttpURLConnection) new URL(TestHost.api.baseUrl() + "/api" + path).openConnection();
            c.setRequestMethod(method);
            // A null body, as in the GET above, sends no request body.
            if (body != null) {
                c.setDoOutput(true);
                try (OutputStream out = c.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            // For an HTTP error status getInputStream throws, and the catch below turns that into
            // a test failure.
            JSONObject reply = new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
            // Expects code "1" and shows the still-encrypted rs as the failure message.
            assertEquals(reply.getString("rs"), "1", reply.getString("code"));
            // The payload travels encrypted in rs, and only DesUtil's decrypted form parses as the
            // JSON object the tests read.
            return new JSONObject(DesUtil.decrypt(reply.getString("rs")));
        } catch (Exception e) {
            // Wrapping every exception as an AssertionError lets callers use call without a throws
            // clause, including the lambda given to waitFor.
            throw new AssertionError(e);
        }
    }
}
