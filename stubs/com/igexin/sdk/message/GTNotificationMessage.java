// Stand-in for Getui push's com.igexin.sdk.message.GTNotificationMessage: a notification event; the app reads
// nothing of it.
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
