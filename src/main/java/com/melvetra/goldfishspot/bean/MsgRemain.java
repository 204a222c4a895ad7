package com.melvetra.goldfishspot.bean;

/**
 * 消息提醒. Only MsgRemainListType names it; the stored messages are NotifyInfo rows.
 */
public class MsgRemain {
}
