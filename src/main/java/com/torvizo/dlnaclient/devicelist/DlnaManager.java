package com.torvizo.dlnaclient.devicelist;

import android.content.Context;

import com.syvorix.service.aa;
import com.syvorix.service.ad;
import com.syvorix.service.ae;
import com.syvorix.service.k;
import com.syvorix.service.m;
import com.syvorix.service.q;
import com.syvorix.service.t;
import com.syvorix.service.u;
import com.syvorix.service.v;
import com.syvorix.service.w;
import com.syvorix.service.x;

import java.util.Iterator;
import java.util.Map;

/**
 * Process-wide wrapper around the DLNA client. Every forwarding method silently does nothing while
 * the client is null.
 */
public class DlnaManager {
    private static Context appContext;

    private static DlnaManager instance;


    private String clientKey = "YOUR_API_KEY";
    private String clientSecret = "YOUR_SECRET_KEY";

    m dlnaClient;

    public DlnaManager() {
        dlnaClient = null;
        initClient();
    }


    /**
     * The context is stored on every call but used only by the first construction. If that
     * construction got no client, this instance keeps none.
     */
    public static DlnaManager getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            synchronized (DlnaManager.class) {
                instance = new DlnaManager();
            }
        }
        return instance;
    }

    private void initClient() {
        // No context means no client, and every later call is a no-op.
        if (appContext != null) {
            dlnaClient = k.a(appContext);
            if (dlnaClient != null) {
                // Credentials are set right after creation, before any listener, subscription or
                // request is forwarded.
                dlnaClient.a(clientKey, clientSecret);
            }
        }
    }

    /**
     * Null, not an empty map, when there is no client, so callers check both.
     */
    public Map getMediaRenderers() {
        if (dlnaClient != null) {
            return dlnaClient.a(com.a.a.a.g.MEDIA_RENDERER);
        }
        return null;
    }


    public void addHandler(int action, ad callback) {
        if (dlnaClient != null) {
            dlnaClient.a(action, callback);
        }
    }

    public void addDeviceListener(ae callback) {
        if (dlnaClient != null)
            dlnaClient.a(callback);
    }

    public void addSearchListener(com.a.a.a.f listener) {
        if (dlnaClient != null) {
            dlnaClient.a(listener);
        }
    }

    public void addEventListener(q listener) {
        if (dlnaClient != null) {
            dlnaClient.a(listener);
        }
    }

    public void addStateListener(t callback) {
        if (dlnaClient != null) {
            dlnaClient.a(callback);
        }
    }

    public void addErrorListener(u listener) {
        if (dlnaClient != null) {
            dlnaClient.a(listener);
        }
    }

    public void addSubscriptionListener(v listener) {
        if (dlnaClient != null) {
            dlnaClient.a(listener);
        }
    }

    public void subscribe(String url, aa listener) {
        if (dlnaClient != null) {
            dlnaClient.a(url, listener);
        }
    }

    public void sendAction(String duration, w callback) {
        if (dlnaClient != null) {
            dlnaClient.a(duration, callback);
        }
    }

    public void sendRequest(String id, x listener) {
        if (dlnaClient != null) {
            dlnaClient.a(id, listener);
        }
    }

    /**
     * Matches the keyword against the map values, cast to String, not against the keys. Returns
     * false when there is no client.
     */
    public boolean hasDeviceContaining(String keyword) {
        Map devices = getMediaRenderers();
        if (devices != null) {
            Iterator iterator = devices.keySet().iterator();
            while (iterator.hasNext()) {
                String uuid = (String) iterator.next();
                if (((String) devices.get(uuid)).contains(keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns an empty string instead of null when there is no client.
     */
    public String getUuid() {
        if (dlnaClient != null) {
            return dlnaClient.a();
        } else {
            return "";
        }
    }
}
