/*
 * Handles the result of MqttManager's initial connect call. On success it turns on the client's
 * offline buffer and announces the connection with a Flags(true) event; a failure is silently
 * ignored.
 */
package com.melvetra.goldfishspot.mqtt;

import com.melvetra.goldfishspot.bean.Flags;

import org.eclipse.paho.client.mqttv3.DisconnectedBufferOptions;
import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.greenrobot.eventbus.EventBus;

class MqttConnectListener implements IMqttActionListener {
    final MqttManager owner;

    MqttConnectListener(MqttManager owner) {
        this.owner = owner;
    }


    @Override
    public void onSuccess(IMqttToken asyncActionToken) {
        // Messages published while disconnected are buffered in memory only, up to 100. With
        // oldest-message deletion off, a full buffer refuses new messages instead of dropping old
        // ones.
        DisconnectedBufferOptions disconnectedBufferOptions = new DisconnectedBufferOptions();
        disconnectedBufferOptions.setBufferEnabled(true);
        disconnectedBufferOptions.setBufferSize(100);
        disconnectedBufferOptions.setPersistBuffer(false);
        disconnectedBufferOptions.setDeleteOldestMessages(false);
        owner.client.setBufferOpts(disconnectedBufferOptions);
        EventBus.getDefault().post(new Flags(true));
    }

    @Override
    public void onFailure(IMqttToken asyncActionToken, Throwable exception) {

    }
}
