package com.calberio.messaging;

import android.content.Intent;
import android.net.Uri;

import java.util.Map;

/**
 * A push message. Declared in Java so Kotlin callers read its getters as properties, while the
 * implementations override them as functions.
 */
public interface RemoteMessage {

    String getFrom();

    String getTo();

    /**
     * The data payload; a listener may write entries back into it.
     */
    Map<String, String> getData();

    String getCollapseKey();

    String getMessageId();

    String getMessageType();

    long getSentTime();

    int getTtl();

    int getOriginalPriority();

    int getPriority();

    /**
     * Null when the message has no notification payload.
     */
    Notification getNotification();

    Intent toIntent();

    String getSenderId();

    /**
     * The notification payload of a message.
     */
    interface Notification {

        String getTitle();

        String getTitleLocalizationKey();

        String[] getTitleLocalizationArgs();

        String getBody();

        String getBodyLocalizationKey();

        String[] getBodyLocalizationArgs();

        String getIcon();

        Uri getImageUrl();

        String getSound();

        String getTag();

        String getColor();

        String getClickAction();

        String getChannelId();

        Uri getLink();

        String getTicker();

        boolean getSticky();

        Integer getNotificationPriority();

        Integer getVisibility();

        Integer getNotificationCount();

        Long getEventTime();

        boolean getLocalOnly();

        int[] getLightSettings();

        boolean getDefaultSound();

        boolean getDefaultVibrateSettings();

        boolean getDefaultLightSettings();

        long[] getVibrateTimings();
    }
}
