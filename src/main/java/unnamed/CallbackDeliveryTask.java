/*
 * Unpacks a Message whose obj is a HashMap holding a listener under "callback" and calls it: code
 * 0 passes the "data" bytes to onGetDataSucceed, codes 1 and 2 pass the "error" string to
 * onGetDataFailed, and any other code gets a fixed failure text.
 */
package unnamed;

import android.os.Message;

import com.cloudtech.ads.utils.HttpRequester;

import java.util.HashMap;

public final class CallbackDeliveryTask implements Runnable {
    private Message message = null;

    public CallbackDeliveryTask(Message message) {
        this.message = message;
    }

    public final void run() {
        try {
            HashMap data = (HashMap) this.message.obj;
            HttpRequester.Listener callback = (HttpRequester.Listener) data.get("callback");

            if (this.message.what == 0)
                callback.onGetDataSucceed((byte[]) data.get("data"));
            else if (this.message.what == 1)
                callback.onGetDataFailed((String) data.get("error"));
            else if (this.message.what == 2)
                callback.onGetDataFailed((String) data.get("error"));
            else {
                callback.onGetDataFailed("unkown error");
            }
        } catch (Throwable e) {
            // An exception thrown while unpacking or inside a listener call becomes one failure
            // call carrying the exception's message, as long as a listener was found in the map.
            HashMap data = (HashMap) this.message.obj;
            HttpRequester.Listener callback = (HttpRequester.Listener) data.get("callback");
            if (callback != null)
                callback.onGetDataFailed("HttpRequester get data error:" + e.getMessage());
        }
    }
}
