package com.selleto.android;

import android.content.Context;
import android.os.Bundle;

import com.selleto.android.task.ITask;

import java.lang.reflect.Constructor;
import java.util.List;

/**
 * Entry point of the analytics/remote-config SDK: initialize once with SelletoOptions, then use
 * getInstance(). Tasks are loaded by name and any failure of theirs is logged, never thrown.
 */
public final class Selleto {

    public static final String CONFIG_API = "https://api.selleto.example/v1/config";
    public static final String IDENTIFY_API = "https://api.selleto.example/v1/identify";
    public static final boolean DEV_MODE = false;

    private static final String TASK_PACKAGE = "com.selleto.android.task.";

    private static volatile Selleto instance;

    private final Context context;
    private final SelletoProperties properties;

    private Selleto(Context context) {
        this.context = context;
        this.properties = SelletoProperties.with(context);
    }

    /**
     * Applies the options, stores the dev key and starts the config fetch.
     */
    public static synchronized void initialize(Context context, SelletoOptions options) {
        options.apply();
        instance = new Selleto(context.getApplicationContext());
        instance.properties.setDevKey(options.getDevKey());
        instance.runTask("ConfigFetchTask", null);
        SelletoLogger.info("Selleto initialized");
    }

    public static Selleto getInstance() {
        return instance;
    }

    public void identifyUser() {
        runTask("IdentifyTask", null);
    }

    public void subcribeMessageTopics(List<String> topics) {
        properties.setTopics(topics);
        syncSubcribedMessageTopics(false);
    }

    /**
     * Subscribes the stored topics unless they are already synced (force subscribes them again).
     * No push service is part of this build, so subscribing logs the topics.
     */
    public void syncSubcribedMessageTopics(boolean force) {
        if (!force && properties.isTopicsSynced()) return;
        SelletoLogger.info("Subscribed message topics: " + properties.getTopics());
        properties.setTopicsSynced(true);
    }

    /**
     * Builds the task com.selleto.android.task.NAME(Context) and runs it; a task that fails to
     * load or run is logged and skipped.
     */
    private void runTask(String name, Bundle extras) {
        try {
            Constructor<?> constructor = Class.forName(TASK_PACKAGE + name).getDeclaredConstructor(Context.class);
            constructor.setAccessible(true);
            ((ITask) constructor.newInstance(context)).doTask(extras);
        } catch (Throwable t) {
            SelletoLogger.error("Task " + name + " failed: " + t, t);
        }
    }
}
