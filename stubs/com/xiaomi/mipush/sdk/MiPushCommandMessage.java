// Stand-in for Xiaomi MiPush's com.xiaomi.mipush.sdk.MiPushCommandMessage: a command result; the app reads
// nothing of it.
package com.xiaomi.mipush.sdk;

public class MiPushCommandMessage {
}
