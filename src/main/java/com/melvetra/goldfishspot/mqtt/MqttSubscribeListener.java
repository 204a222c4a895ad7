/*
 * Receives the asynchronous outcome of MqttManager.subscribe and only logs it; a failed subscribe
 * is neither retried nor reported anywhere else.
 */
package com.melvetra.goldfishspot.mqtt;

import android.util.Log;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;

class MqttSubscribeListener implements IMqttActionListener {
    final MqttManager owner;

    MqttSubscribeListener(MqttManager owner) {
        this.owner = owner;
    }


    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        Log.d("MqttManager", "Subscribed!");
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
        Log.d("MqttManager", "Failed to subscribe");
    }
}
