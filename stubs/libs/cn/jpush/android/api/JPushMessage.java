// Stand-in for the JPush SDK (not served by any registry; no push server is reached from here): a message that the push service hands to its receiver.
package cn.jpush.android.api;

public class JPushMessage {
}
