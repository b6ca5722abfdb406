/*
 * Two constants naming global events; they carry no fields or data.
 */
package top.galmetra.shortplay.data.enums;

public enum GlobalEventType {
    COINS_CHANGED,
    USER_PROFILE_UPDATE
}
