package com.bytedance.labcv.bytedcertsdk

/**
 * Public interface exposing [addHttpHeader] to add customized http headers.
 */
interface a {

    /**
     * Method to add http request header.
     * @return  Http header in a Map
     */
    fun addHttpHeader(): Map<String, String>
}
