/*
 * Stand-in: the obfuscated names under which the messenger's portrait chat refers to the
 * interfaces of the OpenImage viewer (stubs/com/flyjingfish/openimagelib).
 */
package u

typealias f_2 = com.flyjingfish.openimagelib.listener.MediaActionCallback
typealias n_2 = com.flyjingfish.openimagelib.listener.OnPermissionsInterceptListener
typealias o_2 = com.flyjingfish.openimagelib.listener.OnRequestPermissionListener
