/*
 * Immutable message pairing an IboNotificationMessageType with an untyped payload; consumers such
 * as SetTextTask read the payload, which may be any object.
 */
package belbedex.ibo.fm.belbedex.entity;

import belbedex.ibo.fm.belbedex.enums.IboNotificationMessageType;

/**
 * 推送消息实体
 */
public class Notification{

    // 消息类型
    private IboNotificationMessageType type;
    // 负载信息
    private Object payload;

    public Notification(IboNotificationMessageType type, Object payload) {
        this.type = type;
        this.payload = payload;
    }

    public IboNotificationMessageType getType() {
        return type;
    }

    public Object getPayload() {
        return payload;
    }
}
