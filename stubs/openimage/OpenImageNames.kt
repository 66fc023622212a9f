/*
 * Stand-in: the obfuscated names under which the messenger's landscape chat refers to the
 * interfaces of the OpenImage viewer (stubs/com/flyjingfish/openimagelib).
 */
package openimage

typealias MediaActionCallback = com.flyjingfish.openimagelib.listener.MediaActionCallback
typealias PermissionsInterceptListener = com.flyjingfish.openimagelib.listener.OnPermissionsInterceptListener
typealias PermissionRequestListener = com.flyjingfish.openimagelib.listener.OnRequestPermissionListener
