/*
 * Forwards each message of a subscribed topic unchanged as an MqttMessage event on the default
 * EventBus. The topic name is dropped, so subscribers cannot tell topics apart from the event
 * alone.
 */
package com.melvetra.goldfishspot.mqtt;

import org.eclipse.paho.client.mqttv3.IMqttMessageListener;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.greenrobot.eventbus.EventBus;

class MqttMessageListener implements IMqttMessageListener {
    final MqttManager owner;

    MqttMessageListener(MqttManager owner) {
        this.owner = owner;
    }


    @Override
    public void messageArrived(String topic, MqttMessage message) {
        EventBus.getDefault().post(message);
    }
}
