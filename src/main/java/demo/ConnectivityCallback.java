/*
 * Network callback that, on each gain or loss of a network, recomputes NetworkHelper's shared
 * connection flag and sends it to the web page through JSBridge.
 */
package demo;

import android.net.ConnectivityManager;
import android.net.Network;
import android.util.Log;

// 监听网络变化的回调
class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public void onAvailable(Network network) {
        // Reads NetworkHelper.context, so NetworkHelper.init must have run first; it rechecks the
        // active network, so it stays true if another network remains active.
        NetworkHelper.isConnected = NetworkHelper.isConnected(NetworkHelper.context);
        Log.d(NetworkHelper.TAG, "有网络连接");
        // The boolean is sent in quotes, so JavaScript receives the string 'true' or 'false'.
        JSBridge.callBackToJs("AppConfig.netOffLine('" + NetworkHelper.isConnected + "')");
    }

    @Override
    public void onLost(Network network) {
        NetworkHelper.isConnected = NetworkHelper.isConnected(NetworkHelper.context);
        Log.d(NetworkHelper.TAG, "断开网络连接");
        JSBridge.callBackToJs("AppConfig.netOffLine('" + NetworkHelper.isConnected + "')");
    }
}
