package com.melvetra.goldfishspot.mqtt;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvetra.goldfishspot.MainActivity;
import com.melvetra.goldfishspot.R;
import com.melvetra.goldfishspot.TestHost;
import com.melvetra.goldfishspot.activity.MarketsActivity;
import com.melvetra.goldfishspot.utils.UserPrefs;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** Live prices: the server's published {code, price} reach the home tile and the quote list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MqttManagerTest {

    static {
        TestHost.start();
    }

    @Test
    public void publishedPriceUpdatesHomeTileAndQuoteRow() throws Exception {
        if (UserPrefs.isLoggedIn()) { // a login left by an earlier test: the app checked its token at start
            UserPrefs.setToken("left over");
            TestHost.waitFor("the start's token check", () -> !"left over".equals(UserPrefs.getToken()));
        }
        UserPrefs.clearUserInfo();
        Application app = RuntimeEnvironment.getApplication();
        TestHost.bindMqttService();
        // what the server publishes for AUTD, as a second subscriber sees it
        Set<String> published = ConcurrentHashMap.newKeySet();
        MqttClient watcher = new MqttClient(TestHost.broker.uri(), "watcher-" + System.nanoTime(), new MemoryPersistence());
        watcher.connect();
        watcher.subscribe("topic-AUTD", (topic, message) ->
                published.add(new String(message.getPayload(), UTF_8).replaceAll(".*\"price\":([0-9.]+).*", "$1")));

        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MarketsActivity> markets = Robolectric.buildActivity(MarketsActivity.class).setup();
        TestHost.waitFor("the quotes", () -> price(main.get(), R.id.name_tv, R.id.val1_tv) != null
                && price(markets.get(), R.id.quotationName, R.id.currentPrices) != null);
        String first = price(main.get(), R.id.name_tv, R.id.val1_tv);
        TestHost.waitFor("a published price on the tile and the row", () -> {
            String tile = price(main.get(), R.id.name_tv, R.id.val1_tv);
            return !tile.equals(first) && published.contains(tile)
                    && tile.equals(price(markets.get(), R.id.quotationName, R.id.currentPrices));
        });
        watcher.disconnect();
        watcher.close();
        markets.pause().stop().destroy();
        main.pause().stop().destroy();
    }

    /** The price shown beside "黄金T+D" (AUTD) on a screen, or null. */
    static String price(android.app.Activity activity, int nameId, int priceId) {
        return price((ViewGroup) activity.getWindow().getDecorView(), nameId, priceId);
    }

    static String price(ViewGroup group, int nameId, int priceId) {
        TextView name = group.findViewById(nameId);
        if (name != null && name.getParent() == group && "黄金T+D".equals(name.getText().toString())) {
            return ((TextView) group.findViewById(priceId)).getText().toString();
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            String price = child instanceof ViewGroup ? price((ViewGroup) child, nameId, priceId) : null;
            if (price != null) {
                return price;
            }
        }
        return null;
    }
}
