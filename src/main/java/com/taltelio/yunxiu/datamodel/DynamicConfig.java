/*
 * Exposes feature switches stored as strings. Each is-method parses its string, so only "true" in
 * any letter case enables a switch, and null or other text reads as off.
 */
package com.taltelio.yunxiu.datamodel;

public class DynamicConfig {
    String INVITE_SWITCH;
    String EXCHANGE_SWITCH;
    String inviteBrief;

    /**
     * 是否开启了邀请有礼
     */
    public boolean isInviteOpen() {
        return Boolean.parseBoolean(INVITE_SWITCH);
    }

    public String getInviteBrief() {
        return inviteBrief;
    }

    public boolean isChangeOpen() {
        return Boolean.parseBoolean(EXCHANGE_SWITCH);
    }
}
