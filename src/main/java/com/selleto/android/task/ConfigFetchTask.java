package com.selleto.android.task;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.selleto.android.Selleto;
import com.selleto.android.SelletoLogger;
import com.selleto.android.SelletoOptions;
import com.selleto.android.SelletoProperties;
import com.selleto.android.PayloadCipher;
import com.selleto.android.util.AppUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.RequestPriority;
import unnamed.RequestError;
import unnamed.ResponseListener;
import unnamed.HttpResponse;

final class ConfigFetchTask extends BaseDateTimeScheduleTask implements ResponseListener, ITask {
    private static final String[] STRINGS;
    private SelletoProperties properties;
    private Integer mode;

    // Decodes the string table used by this task
    static {
        String[] decoded = new String[41];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\n';
        int end = -1;
        outer: while (true) {
            int start = end + 1;
            String chunk = packed.substring(start, start + chunkLength);
            int pass = -1;
            while (true) {
                char[] chars = chunk.toCharArray();
                int charCount = chars.length;
                int pos = 0;
                int pending;
                if (charCount <= 1) {
                    pending = 0;
                } else {
                    pending = 1;
                }
                while (true) {
                    if (pending != 0) {
                        if (charCount <= pos) {
                            String value = new String(chars).intern();
                            int nextCount;
                            int next;
                            switch (pass) {
                                case 0:
                                    nextCount = count + 1;
                                    decoded[count] = value;
                                    next = start + chunkLength;
                                    if (next < packedLength) {
                                        chunkLength = packed.charAt(next);
                                        break;
                                    }
                                    STRINGS = decoded;
                                    break outer;
                                default:
                                    nextCount = count + 1;
                                    decoded[count] = value;
                                    end = start + chunkLength;
                                    if (end < packedLength) {
                                        chunkLength = packed.charAt(end);
                                        count = nextCount;
                                        continue outer;
                                    }
                                    packed = "";
                                    packedLength = ""
                                            .length();
                                    chunkLength = '$';
                                    next = -1;
                                    break;
                            }
                            start = next + 1;
                            chunk = packed.substring(start, start + chunkLength);
                            count = nextCount;
                            pass = 0;
                            break;
                        }
                        pending = 0;
                        continue;
                    }
                    int keyPos = pos;
                    char[] buffer = chars;
                    while (true) {
                        char ch = buffer[pos];
                        int key;
                        switch (keyPos % 7) {
                            case 0:
                                key = 52;
                                break;
                            case 1:
                                key = 23;
                                break;
                            case 2:
                                key = 25;
                                break;
                            case 3:
                                key = 54;
                                break;
                            case 4:
                                key = 64;
                                break;
                            case 5:
                                key = 28;
                                break;
                            default:
                                key = 45;
                                break;
                        }
                        buffer[pos] = (char) (key ^ ch);
                        pos = keyPos + 1;
                        if (charCount != 0) {
                            pending = 1;
                            break;
                        }
                        buffer = chars;
                        keyPos = pos;
                        pos = charCount;
                    }
                }
            }
        }
    }

    public ConfigFetchTask(Context context) {
        super(context, STRINGS[10]);
        properties = SelletoProperties.with(context);
        scheduleByMode();
    }

    private void scheduleByMode() {
        mode = (Integer) SelletoOptions.getProperty(STRINGS[34], Integer.valueOf(0));

        if (mode == 0) {
            schedule(2, Calendar.HOUR);
        } else if (mode > 0) {
            schedule(mode, Calendar.HOUR);
        }
    }

    private void applyNestedConfig(JSONObject data, SelletoProperties properties) {
        if (data == null || data.length() <= 0) return;
        for (Iterator<String> it = data.keys(); it.hasNext(); ) {
            String cfg = it.next();
            if (properties.isDefaultKey(cfg)) {
                continue;
            }

            Object value = data.opt(cfg);
            if (value instanceof JSONObject) {
                properties.processConfig((JSONObject) value, cfg);
            }

            properties.processConfig(data.optJSONObject(cfg), cfg);
        }
    }

    private void applyConfig(byte[] data, SelletoProperties properties) throws JSONException {
        JSONObject payload = new JSONObject(new String(data));

        try {
            if ((Boolean) SelletoOptions.getProperty(STRINGS[27], false)) {
                Method method = payload.getClass().getDeclaredMethod(STRINGS[30]);
                SelletoLogger.info(STRINGS[32] + method.invoke(payload));
            }
        } catch (Exception e) {
            // optional debug output; failures are ignored
        }

        List<String> topics = new ArrayList<>();
        JSONArray topicsJson = payload.optJSONArray(STRINGS[26]);
        if (topicsJson != null) {
            for (int i = 0; i < topicsJson.length(); i++) {
                topics.add(topicsJson.getString(i).trim());
            }
        }

        this.properties.setCl(payload.optBoolean(STRINGS[29], true));
        this.properties.allowNotify(payload.optBoolean(STRINGS[18], false));
        this.properties.allowFcm(payload.optBoolean(STRINGS[19], true));
        this.properties.allowDeepLink(payload.optBoolean(STRINGS[35], false));
        this.properties.allowBga(payload.optBoolean(STRINGS[31], false));
        properties.setBlipState(payload.optBoolean(STRINGS[5], false));
        properties.setNetWPriority(payload.optString(STRINGS[40]));

        String location = payload.optString(STRINGS[16], "");
        properties.setLocation(location);
        String newConfigMode = payload.optString(STRINGS[11], "");
        properties.setConfigMode(newConfigMode);
        if (!TextUtils.isEmpty(newConfigMode)) {
            Toast.makeText(getContext(), STRINGS[39] + newConfigMode + STRINGS[37],
                    Toast.LENGTH_LONG).show();
        }
        topics.add(location);
        Selleto.getInstance().subcribeMessageTopics(topics);

        JSONArray limitData = payload.optJSONArray(STRINGS[0]);
        if (limitData != null) {
            for (int i = 0, len = limitData.length(); i < len; i++) {
                String locName = limitData.optString(i, "");
                if (TextUtils.equals(locName, properties.getLocation())) {
                    this.properties.setRestrictedInt(payload.optInt(STRINGS[36], 0));
                    break;
                }
            }
        }

        properties.processConfig(payload.optJSONObject(STRINGS[9]), STRINGS[22]);
        properties.processConfig(payload.optJSONObject(STRINGS[3]), STRINGS[14]);
        properties.processConfig(payload.optJSONObject(STRINGS[38]), STRINGS[23]);
        properties.processConfig(payload.optJSONObject(STRINGS[13]), STRINGS[4]);
        properties.processConfig(payload.optJSONObject(STRINGS[25]), STRINGS[4]);
        properties.processConfig(payload.optJSONObject(STRINGS[2]), STRINGS[6]);

        applyNestedConfig(payload, properties);
    }

    @Override
    protected void sendRequest() {
        HttpRequest.GetBuilder request = HttpClient.get(api())
                .addQueryParameter(STRINGS[20], getContext().getPackageName())
                .addQueryParameter(STRINGS[1], AppUtil.getVersionName(getContext()))
                .addQueryParameter(STRINGS[15], String.valueOf(AppUtil.getVersionCode(getContext())))
                .addQueryParameter(STRINGS[7], devKey())
                .addQueryParameter(STRINGS[33], String.valueOf(properties.getInstallTimeStamp()))
                .addQueryParameter(STRINGS[12], String.valueOf(System.currentTimeMillis()))
                .setPriority(RequestPriority.HIGH);

        request.build().enqueue(this);
    }

    @Override
    protected void logNextTime() {
        SelletoLogger.info(STRINGS[8] + getNextTimeFormatted());
    }

    @Override
    public String api() {
        return Selleto.CONFIG_API;
    }

    @Override
    public String devKey() {
        return properties.getDevKey();
    }

    @Override
    public void doTask(Bundle extras) {
        if (extras != null) {
            mode = extras.getInt(STRINGS[28], 0);
        }

        execute();
    }

    @Override
    public void execute() {
        if (mode == -1) {
            sendRequest();
        } else {
            super.execute();
        }
    }

    @Override
    public void onError(RequestError error) {
        SelletoLogger.printRequestError(error);
    }

    @Override
    public void onResponse(HttpResponse response) {
        try {
            if (!response.isSuccessful()) {
                SelletoLogger.error(STRINGS[17]);
                return;
            }

            byte[] body = response.body().bytes();
            if (body == null) {
                SelletoLogger.error(STRINGS[24]);
                return;
            }

            if (body.length <= 0) {
                SelletoLogger.error(STRINGS[24]);
                return;
            }

            if (response.code() == 200 && body != null && body.length > 0) {
                if (mode > -1) {
                    nextTime();
                }
            }

            SelletoProperties properties = SelletoProperties.with(getContext());
            final byte[] resp = PayloadCipher.decrypt(body, this.properties.getDevKey());
            SelletoLogger.info(STRINGS[21]);
            applyConfig(resp, properties);
        } catch (Exception e) {
            SelletoLogger.error(e.getMessage(), e);
        }
    }

}
