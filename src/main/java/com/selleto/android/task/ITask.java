package com.selleto.android.task;

import android.os.Bundle;

/**
 * A unit of SDK work run by Selleto: it talks to api() with devKey().
 */
public interface ITask {

    String api();

    String devKey();

    void doTask(Bundle extras);
}
