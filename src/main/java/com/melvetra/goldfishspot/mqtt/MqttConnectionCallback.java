/*
 * A client-wide Paho callback, installed by MqttManager before it connects. It logs connects and
 * lost connections, and posts Flags(true) only on automatic reconnects, because
 * MqttConnectListener already announces the first connect. Messages for topics without their own
 * listener arrive here and are only logged.
 */
package com.melvetra.goldfishspot.mqtt;

import android.util.Log;

import com.melvetra.goldfishspot.bean.Flags;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;

class MqttConnectionCallback implements MqttCallbackExtended {
    final MqttManager owner;

    MqttConnectionCallback(MqttManager owner) {
        this.owner = owner;

    }


    @Override
    public void connectComplete(boolean reconnect, String serverUri) {
        // Reconnects come from the automatic reconnect option that MqttManager.connect sets.
        if (reconnect) {
            Log.d("MqttManager", "Reconnected to : " + serverUri);
            EventBus.getDefault().post(new Flags(true));
        }else
            Log.d("MqttManager", "Connected to: " + serverUri);
    }

    @Override
    public void connectionLost(Throwable cause) {
        Log.d("MqttManager", "The Connection was lost.");

    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        Log.d("MqttManager", "Incoming message: " + new String(message.getPayload()));
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {

    }
}
