/*
 * Holds a video string and an image string, moves them through an Android Parcel and turns them
 * into a JSON object keyed video and image.
 */
package com.bytedance.labcv.bytedcertsdk.model

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONException
import org.json.JSONObject

data class EncryptInfo(
    val video: String,
    val image: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Video is written before image; createFromParcel reads them back in that same order.
        dest.writeString(video);
        dest.writeString(image)
    }


    @Throws(JSONException::class)
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("video", video)
        json.put("image", image)
        return json
    }

    companion object CREATOR : Parcelable.Creator<EncryptInfo> {
        override fun createFromParcel(parcel: Parcel): EncryptInfo {

            // A null string read from the parcel throws NullPointerException through the !!
            // operator.
            return EncryptInfo(parcel.readString()!!, parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<EncryptInfo?> {
            return arrayOfNulls(size)
        }
    }
}
