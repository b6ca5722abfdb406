/*
 * An immutable event that holds only its GlobalEventType, so receivers can branch on getType
 * alone.
 */
package top.galmetra.shortplay.base;

import top.galmetra.shortplay.data.enums.GlobalEventType;

/**
 * EventBus 全局事件
 */
public class EventMessage {
    private final GlobalEventType type;

    public EventMessage(GlobalEventType type) {
        this.type = type;
    }

    public GlobalEventType getType() {
        return type;
    }
}
