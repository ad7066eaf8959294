// Stand-in for the location SDK's service core (its SDK and service are not served here; the
// LocationClient stand-in reads the platform LocationManager and never binds this service). It
// answers the messages its handler passes on: init registers a client, locate replies with the
// last known fix (or error 12 without location permission), a permission check replies whether
// the named permission is held; replies carry "errorCode", "errorInfo" and, for a fix, "location".
package app.stats;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.ArrayList;

public class CoreService {
    public final Context context;
    public String scode;
    public Bundle options = new Bundle();
    public final ArrayList<Messenger> clients = new ArrayList<>();
    public ArrayList<Messenger> listeners = new ArrayList<>();
    public final Monitor monitor = new Monitor();

    /** Tells the listeners each new fix while started. */
    public class Monitor {
        public boolean running;

        public void stop() {
            running = false;
        }
    }

    public CoreService(Context context) {
        this.context = context.getApplicationContext();
    }

    public void applyOptions(Bundle bundle) {
        if (bundle != null) {
            options = bundle;
        }
    }

    public static ErrorResult buildError(int code, String message) {
        return new ErrorResult(code, message);
    }

    public static void handleInit(CoreService core, Messenger client, Bundle bundle) {
        if (client != null && !core.clients.contains(client)) {
            core.clients.add(client);
        }
    }

    @SuppressLint("MissingPermission")
    public static void handleLocate(CoreService core, Messenger client, Bundle bundle) {
        if (!core.granted(Manifest.permission.ACCESS_FINE_LOCATION) && !core.granted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            ErrorResult error = buildError(12, "缺少定位权限");
            core.sendResult(client, error, error.code, null);
            return;
        }
        LocationManager manager = (LocationManager) core.context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        for (String provider : manager.getProviders(true)) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (best == null || fix.getTime() > best.getTime())) {
                best = fix;
            }
        }
        // Code 4 here only means that no provider holds a last fix; in AMap's error codes, 4 is a
        // failed request to its server.
        ErrorResult result = best == null ? buildError(4, "no location yet") : buildError(0, "success");
        Message message = core.reply(result, result.code, null);
        if (best != null) {
            message.getData().putParcelable("location", best);
        }
        core.send(client, message);
    }

    public void checkPermission(Messenger client, Bundle bundle, String which) {
        boolean held = "FINE_LOC".equals(which) ? granted(Manifest.permission.ACCESS_FINE_LOCATION)
                : granted(Manifest.permission.ACCESS_COARSE_LOCATION);
        ErrorResult result = held ? buildError(0, "success") : buildError(12, "缺少定位权限");
        sendResult(client, result, result.code, null);
    }

    public void startMonitor() {
        monitor.running = true;
    }

    public void release() {
        monitor.stop();
        clients.clear();
        listeners.clear();
    }

    public void sendResult(Messenger messenger, ErrorResult error, int code, Parcelable record) {
        send(messenger, reply(error, code, record));
    }

    private Message reply(ErrorResult error, int code, Parcelable record) {
        Message message = Message.obtain();
        Bundle data = new Bundle();
        data.putInt("errorCode", code);
        data.putString("errorInfo", error.message);
        if (record != null) {
            data.putParcelable("record", record);
        }
        message.setData(data);
        return message;
    }

    private void send(Messenger messenger, Message message) {
        if (messenger == null) {
            return;
        }
        try {
            messenger.send(message);
        } catch (RemoteException e) {
            clients.remove(messenger);
        }
    }

    private boolean granted(String permission) {
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }
}
