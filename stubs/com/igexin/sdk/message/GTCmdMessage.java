// Stand-in for Getui push's com.igexin.sdk.message.GTCmdMessage: a command result; the app reads nothing of it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
