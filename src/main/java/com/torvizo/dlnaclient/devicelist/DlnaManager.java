/*
 * Holds one shared DLNA client obtained from the provider and forwards playback, volume, seek and
 * renderer-selection calls to it, passing each caller's callback through unchanged. getInstance
 * records the application context, and the first construction uses it to get the client and call
 * browse with the key and secret fields. hasDeviceContaining and getTransportState add simple
 * reads on top of the client.
 */
package com.torvizo.dlnaclient.devicelist;

import android.content.Context;

import com.syvorix.service.BrowseCallback;
import com.syvorix.service.DeviceType;
import com.syvorix.service.DurationCallback;
import com.syvorix.service.EventListener;
import com.syvorix.service.MediaManager;
import com.syvorix.service.MediaManagerProvider;
import com.syvorix.service.PauseCallback;
import com.syvorix.service.RendererCallback;
import com.syvorix.service.RendererSelectCallback;
import com.syvorix.service.SeekCallback2;
import com.syvorix.service.StartCallback;
import com.syvorix.service.UpdateCallback;
import com.syvorix.service.VolumeCallback;

import java.util.Iterator;
import java.util.Map;

/**
 * Process-wide wrapper around the DLNA client. Every forwarding method silently does nothing while
 * the client is null. The SDK's own names for some of these actions differ: connect stops the
 * renderer, pauseRenderer plays, stopRenderer pauses, getDuration reads the volume and getName
 * gives the transport state.
 */
public class DlnaManager {
    /**
     * Static so that the constructor, which takes no context, can read it; getInstance sets it.
     */
    private static Context appContext;

    private static DlnaManager instance;


    private String clientKey = "YOUR_API_KEY";
    private String clientSecret = "YOUR_SECRET_KEY";

    MediaManager dlnaClient;

    public DlnaManager() {
        // An instance constructed directly before any getInstance call finds appContext null and
        // keeps no client.
        dlnaClient = null;
        initClient();
    }


    /**
     * The application context is stored on every call but used only by the first construction. If
     * that construction got no client, this instance keeps none.
     */
    public static DlnaManager getInstance(Context context) {
        appContext = context.getApplicationContext();
        if (instance == null) {
            synchronized (DlnaManager.class) {
                instance = new DlnaManager();
            }
        }
        return instance;
    }

    private void initClient() {
        if (appContext != null) {
            dlnaClient = MediaManagerProvider.getManager(appContext);
            if (dlnaClient != null) {
                // browse is called once, right after the client is obtained, with the key pair
                // fields.
                dlnaClient.browse(clientKey, clientSecret);
            }
        }
    }

    public Map getMediaRenderers() {
        if (dlnaClient != null) {
            // A map of renderer entries whose values hasDeviceContaining and RefreshHandler read
            // as Strings; null means there is no client.
            return dlnaClient.getDevices(DeviceType.MEDIA_RENDERER);
        }
        return null;
    }


    public void setVolume(int volume, VolumeCallback callback) {
        if (dlnaClient != null) {
            dlnaClient.setVolume(volume, callback);
        }
    }

    public void stop(UpdateCallback callback) {
        if (dlnaClient != null)
            dlnaClient.connect(callback);
    }

    public void addEventListener(EventListener listener) {
        if (dlnaClient != null) {
            dlnaClient.addEventListener(listener);
        }
    }

    public void startServer(StartCallback callback) {
        if (dlnaClient != null) {
            dlnaClient.startServer(callback);
        }
    }

    public void getVolume(DurationCallback callback) {
        if (dlnaClient != null) {
            dlnaClient.getDuration(callback);
        }
    }

    public void pause(RendererCallback callback) {
        if (dlnaClient != null) {
            dlnaClient.stopRenderer(callback);
        }
    }

    public void play(PauseCallback callback) {
        if (dlnaClient != null) {
            dlnaClient.pauseRenderer(callback);
        }
    }

    public void setMediaUri(String url, BrowseCallback callback) {
        if (dlnaClient != null) {
            dlnaClient.setMediaUri(url, callback);
        }
    }

    public void seek(String position, SeekCallback2 callback) {
        if (dlnaClient != null) {
            dlnaClient.seek(position, callback);
        }
    }

    public void selectRenderer(String id, RendererSelectCallback callback) {
        if (dlnaClient != null) {
            dlnaClient.selectRenderer(id, callback);
        }
    }

    public boolean hasDeviceContaining(String keyword) {
        // Case-sensitive substring test over the map values, not the keys: a value "Living Room
        // TV" matches "TV" but not "tv".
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
        // Returns false both when there is no client and when nothing matches.
        return false;
    }

    public String getTransportState() {
        if (dlnaClient != null) {
            return dlnaClient.getName();
        } else {
            // Returns an empty string, not null, when there is no client.
            return "";
        }
    }
}
