/*
 * Wraps one EncryptInfo and delegates to it: parceling writes the inner fields straight into the
 * same Parcel, and toJson nests the inner JSON under the key info.
 */
package com.bytedance.labcv.bytedcertsdk.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

data class FaceLiveInfo(
    val info: EncryptInfo
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        info.writeToParcel(dest, flags)
    }


    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("info", info.toJson())
        return json
    }

    companion object CREATOR : Parcelable.Creator<FaceLiveInfo> {
        override fun createFromParcel(parcel: Parcel): FaceLiveInfo {
            // No wrapper header is written, so reading just hands the parcel to the EncryptInfo
            // creator.
            return FaceLiveInfo(EncryptInfo.createFromParcel(parcel))
        }

        override fun newArray(size: Int): Array<FaceLiveInfo?> {
            return arrayOfNulls(size)
        }
    }
}
