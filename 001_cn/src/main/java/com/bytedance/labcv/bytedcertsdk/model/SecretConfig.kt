/*
 * Holds mutable settings for a token, a key identifier and an encrypted key; the token starts
 * empty and changes only when a caller assigns it.
 */
package com.bytedance.labcv.bytedcertsdk.model

class SecretConfig{
    companion object {

    }
    var token = ""
    var keyId = "473216"
    var encryptedKey = "8o8QXhpsoLJ7l5J+UJomq0g9MZww3Mgjaf9IGyJZ5vZz0" +
            "vDOcOt+a5KfuycL2T3ODAq+Cz9K/+YTEdx7KIXxm0NaAhwN" +
            "/We/cPiOxdiTWbdmcB27J76Q81oM0Y1xZUIc7C/v" +
            "Z1AP6HrYxscYgfUvLEsYNBHUfzVFrwijQC7aei3GGC" +
            "WI1LayZr8KBOFsohH8onJOW6sVLd" +
            "+z1S+ypv6XmSTh6vcerF95hkeVKNGaiJ+mxALftjD87TF1Sdgs" +
            "jY5FbFQVxKyB13POL43QfGJGnaXQLnnjxA8PqtQ5lqmPCp" +
            "8tLWpFcN+P8vDpMpG/SRhUBtF4oA=="
}
