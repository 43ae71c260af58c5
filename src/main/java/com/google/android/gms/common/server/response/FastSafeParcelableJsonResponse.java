/*
 * Gives parcelable JSON responses equality and a hash based on their field values, plus a way to
 * turn them into bytes. equals and hashCode both walk getFieldMappings().values() and look only at
 * fields that isFieldSet reports set, reading each value through getFieldValue. Two objects with
 * the same set fields and equal values therefore compare equal and hash alike. toByteArray runs
 * the subclass's writeToParcel into a pooled Parcel and returns the marshalled bytes.
 */
package com.google.android.gms.common.server.response;

import android.os.Parcel;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.annotation.KeepForSdk;
import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.ShowFirstParty;
import com.google.android.gms.common.internal.safeparcel.SafeParcelable;
import com.google.android.gms.common.util.VisibleForTesting;

@KeepForSdk
@ShowFirstParty
public abstract class FastSafeParcelableJsonResponse extends FastJsonResponse implements SafeParcelable {

    @KeepForSdk
    public FastSafeParcelableJsonResponse() {
        super();
    }

    @Override
    @KeepForSdk
    public boolean equals(@Nullable Object other) {
        if (other == null) {
            return false;
        }

        if (this == other) {
            return true;
        }

        // The other object must be an instance of this object's runtime class, so an instance of a
        // subclass of it also passes this check.
        if (!this.getClass().isInstance(other)) {
            return false;
        }

        FastJsonResponse response = (FastJsonResponse) other;
        for (FastJsonResponse.Field field : this.getFieldMappings().values()) {
            if (this.isFieldSet(field)) {
                // A field set here must also be set on the other side, with values matching under
                // Objects.equal.
                if (!response.isFieldSet(field) || !Objects.equal(this.getFieldValue(field), response.getFieldValue(field))) {
                    return false;
                }

                continue;
            }

            // A field set only on the other side also makes them differ
            if (response.isFieldSet(field)) {
                return false;
            }
        }

        return true;
    }

    @Override
    @RecentlyNullable
    @VisibleForTesting
    public Object getValueObject(@RecentlyNonNull String fieldName) {
        // Every field name gives null here, so no value is found by name through this method.
        return null;
    }

    @RecentlyNonNull
    @KeepForSdk
    public byte[] toByteArray() {
        // The subclass's writeToParcel fills a pooled Parcel with no flags, and marshall takes its
        // bytes before recycle returns it to the pool; the parcel must not be touched after that.
        Parcel parcel = Parcel.obtain();
        this.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return bytes;
    }

    @Override
    public final int describeContents() {
        // Zero reports that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    @VisibleForTesting
    public boolean isPrimitiveFieldSet(@RecentlyNonNull String fieldName) {
        return false;
    }

    @Override
    @KeepForSdk
    public int hashCode() {
        int hash = 0;
        for (FastJsonResponse.Field field : this.getFieldMappings().values()) {
            if (this.isFieldSet(field)) {
                // Fields are folded in getFieldMappings().values() order, so that order changes the
                // result; two set fields hashing to 2 and 3 give (0*31+2)*31+3 = 65.
                hash = hash * 31 + Preconditions.checkNotNull(this.getFieldValue(field)).hashCode();
            }
        }

        return hash;
    }
}
