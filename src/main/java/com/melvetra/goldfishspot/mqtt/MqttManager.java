/*
 * A lazily created singleton that owns one MqttAndroidClient and starts connecting as soon as the
 * instance is built. connect installs MqttConnectionCallback and starts an asynchronous connect,
 * which reports to MqttConnectListener. subscribe registers a topic at QoS 0:
 * MqttSubscribeListener gets the outcome and MqttMessageListener gets the incoming messages.
 */
package com.melvetra.goldfishspot.mqtt;

import com.melvetra.goldfishspot.utils.DeviceUtil;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.paho.android.service.MqttAndroidClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.xutils.x;

public class MqttManager {
    private static MqttManager instance = null;
    /**
     * The goldfishspot.mqttUri system property overrides the broker address; without it the
     * built-in default is used.
     */
    final String serverUri = System.getProperty("goldfishspot.mqttUri", "tcp://203.0.113.10:37779");
    /**
     * The client id comes from the device serial, so the broker sees the same id across restarts,
     * which the persistent session set in connect relies on.
     */
    final String clientId = "AndroidClient:" + DeviceUtil.getSerial();
    private List<String> pendingTopics = null;
    MqttAndroidClient client;

    private MqttManager() {
        pendingTopics = new ArrayList<>();
        connect();
    }

    public static MqttManager getInstance() {
        if (instance == null) {
            // The first call builds the instance and with it starts the connection.
            instance = new MqttManager();
        }
        return instance;
    }

    public boolean isConnected() {
        if (client == null)
            return false;
        return client.isConnected();
    }

    private void connect() {

        client =
                new MqttAndroidClient(x.app(), serverUri, clientId);
        client.setCallback(new MqttConnectionCallback(this));
        MqttConnectOptions mqttConnectOptions = new MqttConnectOptions();
        mqttConnectOptions.setAutomaticReconnect(true);
        // A non-clean session asks the broker to keep subscriptions and queued messages for this
        // client id between connections.
        mqttConnectOptions.setCleanSession(false);

        try {
            // connect returns at once and the outcome arrives later on the listener, so
            // isConnected can still be false right after getInstance.
            client.connect(mqttConnectOptions, null, new MqttConnectListener(this));
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    public void subscribe(String topic) {
        try {
            // This call reports the subscribe outcome to MqttSubscribeListener. The next one
            // subscribes the same topic with a message listener, so arrivals go to
            // MqttMessageListener.
            client.subscribe(topic, 0, null, new MqttSubscribeListener(this));
            client.subscribe(topic, 0, new MqttMessageListener(this));
        } catch (MqttException e) {
            System.err.println("Exception whilst subscribing");
            e.printStackTrace();
        }

    }

}
