package com.selleto.android.task;

import android.content.Context;
import android.os.Bundle;

import com.selleto.android.Selleto;
import com.selleto.android.SelletoInstance;
import com.selleto.android.SelletoLogger;
import com.selleto.android.SelletoProperties;
import com.selleto.android.PayloadCipher;
import com.selleto.android.util.DataUtil;

import org.json.JSONObject;

import unnamed.HttpClient;
import unnamed.HttpRequest;
import unnamed.RequestPriority;
import unnamed.RequestError;
import unnamed.ResponseListener;
import unnamed.HttpResponse;

final class IdentifyTask implements ResponseListener, ITask {
    private static final String[] STRINGS;
    private SelletoProperties properties;
    private Context context;

    // Decodes the string table used by this task
    static {
        String[] decoded = new String[7];
        int count = 0;
        String packed = "";
        int packedLength = ""
                .length();
        char chunkLength = '\u0010';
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
                                    packedLength = "".length();
                                    chunkLength = '\u0012';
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
                                key = 112;
                                break;
                            case 1:
                                key = 99;
                                break;
                            case 2:
                                key = 108;
                                break;
                            case 3:
                                key = 62;
                                break;
                            case 4:
                                key = 78;
                                break;
                            case 5:
                                key = 101;
                                break;
                            default:
                                key = 85;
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

    public IdentifyTask(Context context) {
        this.context = context;
        properties = SelletoProperties.with(context);
    }

    @Override
    public String api() {
        return Selleto.IDENTIFY_API;
    }

    @Override
    public String devKey() {
        return properties.getDevKey();
    }

    @Override
    public void doTask(Bundle extras) {
        try {
            if (!properties.isIdentifyTracked()) {
                SelletoInstance instance = SelletoInstance.with(context);

                byte[] identityData = PayloadCipher.encrypt(DataUtil.json2ByteArr(
                        DataUtil.merge(instance.uuid(), instance.instance())), devKey());

                HttpRequest.PostBuilder request = HttpClient.post(api())
                        .addHeader(STRINGS[5], devKey())
                        .setPriority(RequestPriority.HIGH)
                        .setBody(identityData);

                if (Selleto.DEV_MODE) {
                    request.addHeader(STRINGS[0], STRINGS[1]);
                }

                request.build().enqueue(this);
            } else {
                SelletoLogger.info(STRINGS[4]);
            }
        } catch (Exception e) {
            SelletoLogger.error(e.getMessage(), e);
        }
    }

    @Override
    public void onError(RequestError error) {
        SelletoLogger.printRequestError(error);
        properties.setIdentifyState(false);
    }

    @Override
    public void onResponse(HttpResponse response) {
        if (response.code() == 200) {
            properties.setIdentifyState(true);
        }

        try {
            byte[] resp = PayloadCipher.decrypt(response.body().bytes(), devKey());
            if (resp != null && resp.length != 0) {
                JSONObject json = new JSONObject(new String(resp));
                properties.setIdentifyState(true);

                properties.setEmd(json.optBoolean(STRINGS[6], false));
                properties.setTT(json.optBoolean(STRINGS[2], false));
                properties.setBlipState(json.optBoolean(STRINGS[3], false));
            }
        } catch (Exception e) {
            SelletoLogger.error(e.getMessage(), e);
            properties.setIdentifyState(false);
        }
    }
}
