/*
 * Holds one chat entry both in memory and as a database row. The six-argument constructor builds a
 * new entry on the sending or receiving side, and xUtils maps each annotated field to the column
 * named in its annotation. When rows are loaded, xUtils fills an empty instance, so time keeps its
 * stored value and is not stamped again. content only makes sense together with type.
 */
package com.melvetra.goldfishspot.bean;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A chat message, persisted by xUtils into CHAT_MESSAGE. ID is generated.
 */
@Table(name = "CHAT_MESSAGE")
public class ChatMessage {
    /**
     * Because isId is set, the database assigns the number. A message built in code keeps 0 in
     * this field.
     */
    @Column(name = "ID", isId = true)
    private int id;
    /**
     * 文字内容，或图片、语音的文件路径
     */
    @Column(name = "CONTENT")
    private String content;
    @Column(name = "SENDER")
    private String sender;
    @Column(name = "RECEIVER")
    private String receiver;
    @Column(name = "STATUS")
    private int status;
    /**
     * 1 文字，2 图片，3 语音
     */
    @Column(name = "TYPE")
    private int type;
    /**
     * 2 发送，其他 接收
     */
    @Column(name = "ORIGIN")
    private int origin;
    /**
     * Epoch milliseconds. The building constructor sets it from System.currentTimeMillis().
     */
    @Column(name = "TIME")
    private long time;

    /**
     * Needed when stored rows are read back. Every field then comes from the columns.
     */
    public ChatMessage() {
    }

    /**
     * time is taken when this object is built.
     */
    public ChatMessage(String content, String sender, String receiver, int status, int type, int origin) {
        this.content = content;
        this.sender = sender;
        this.receiver = receiver;
        this.status = status;
        this.type = type;
        this.origin = origin;
        this.time = System.currentTimeMillis();
    }

    public String getContent() {
        return content;
    }

    public int getType() {
        return type;
    }

    public int getOrigin() {
        return origin;
    }

    public long getTime() {
        return time;
    }
}
