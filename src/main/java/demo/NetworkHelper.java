/*
 * Holds process-wide network state. init stores the application context and registers a
 * default-network callback; on each gain or loss, that callback recomputes the static isConnected
 * flag and sends it to the page as AppConfig.netOffLine('true' or 'false'). isConnected(Context)
 * does the check: it gets the active network from ConnectivityManager and counts it only if it
 * uses Wi-Fi, cellular or Ethernet. init must run before anything reads context, including
 * ConnectivityCallback.
 */
package demo;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.util.Log;

public class NetworkHelper {
    static Context context;

    /**
     * Stays false until the first callback or an explicit check sets it.
     */
    static boolean isConnected;

    static String TAG = "NetworkHelper";


    //初始化上下文
    public static void init(Context context) {
        // The application context is stored, so this static field does not keep an activity alive.
        NetworkHelper.context = context.getApplicationContext();

        //监听网络状态变化
        ConnectivityManager manager = (ConnectivityManager) NetworkHelper.context.getSystemService(Context.CONNECTIVITY_SERVICE);

        if (manager != null) {
            manager.registerDefaultNetworkCallback(new ConnectivityManager.NetworkCallback() {

                @Override
                public void onAvailable(Network network) {
                    // Rechecks the active network rather than trusting the event, so losing one
                    // network while another is active still reports true.
                    isConnected = NetworkHelper.isConnected(NetworkHelper.context);
                    Log.d(TAG, "有网络连接");
                    JSBridge.callBackToJs("AppConfig.netOffLine('" + isConnected + "')");
                }

                @Override
                public void onLost(Network network) {
                    isConnected = NetworkHelper.isConnected(NetworkHelper.context);
                    Log.d(TAG, "断开网络连接");
                    JSBridge.callBackToJs("AppConfig.netOffLine('" + isConnected + "')");
                }
            });
        }
    }

    //判断是否有网络链接
    static boolean isConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }

        // With no active network, for example in airplane mode, the result is false.
        Network network = manager.getActiveNetwork();
        if (network == null) {
            return false;
        }

        NetworkCapabilities capabilities = manager.getNetworkCapabilities(network);
        // A network with any other transport, such as Bluetooth only, gives false.
        return capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }
}
