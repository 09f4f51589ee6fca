/*
 * Holds one order's title, item id, unit price, count and total price, which can travel as kotlinx
 * JSON, Java serialization or an Android Parcel. The Parcel constructor reads the fields in the
 * same order that writeToParcel writes them, and validate checks the values.
 */
package com.quaratro.aienglish.application.data.entities

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class PayOrderInfo(
    val title: String,
    val itemId: String,
    val itemPrice: Int,
    val itemCount: Int,
    val totalPrice: Int
) : java.io.Serializable, Cloneable, Parcelable {
    /**
     * super.clone makes a field-by-field copy, and every field is a read-only val.
     */
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * A null string read from the parcel becomes an empty string, which validate then rejects.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    ) {
    }

    /**
     * This order must match the parcel constructor's reads, or title and itemId would swap.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(itemId)
        dest.writeInt(itemPrice)
        dest.writeInt(itemCount)
        dest.writeInt(totalPrice)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Checks stop at the first failure. Zero passes, so itemPrice 0 is accepted while -1 throws
     * "Item price illegal".
     */
    fun validate() {
        if (title.isEmpty()) {
            throw IllegalStateException("Order title missing")
        } else if (itemId.isEmpty()) {
            throw IllegalStateException("Item id missing")
        } else if (itemPrice < 0) {
            throw IllegalStateException("Item price illegal")
        } else if (itemCount < 0) {
            throw IllegalStateException("Item count illegal")
        } else if (totalPrice < 0) {
            throw IllegalStateException("Item total price illegal")
        }
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android uses to
     * rebuild parcels.
     */
    companion object CREATOR : Parcelable.Creator<PayOrderInfo> {
        override fun createFromParcel(parcel: Parcel): PayOrderInfo {
            return PayOrderInfo(parcel)
        }

        override fun newArray(size: Int): Array<PayOrderInfo?> {
            return arrayOfNulls(size)
        }
    }
}
