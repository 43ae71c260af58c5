package com.google.android.gms.common.server.response;

import android.os.Parcel;

import androidx.annotation.Nullable;
import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelable;

import f.e.a.a.c.a0.d0;
import f.e.a.a.c.u.m_2;
import f.e.a.a.c.u.o;
import f.e.a.a.c.u.s;

@f.e.a.a.c.p.a
@s
public abstract class FastSafeParcelableJsonResponse extends FastJsonResponse implements SafeParcelable {

    @f.e.a.a.c.p.a
    public FastSafeParcelableJsonResponse() {
        super();
    }

    @Override
    @f.e.a.a.c.p.a
    public boolean equals(@Nullable Object other) {
        if (other == null) {
            return false;
        }

        if (this == other) {
            return true;
        }

        // Also accepts an instance of a subclass of this class as other.
        if (!this.getClass().isInstance(other)) {
            return false;
        }

        FastJsonResponse response = (FastJsonResponse) other;
        for (FastJsonResponse.Field field : this.c().values()) {
            if (this.f(field)) {
                // A field set here must also be set on the other side, with values matching under
                // m_2.b.
                if (!response.f(field) || !m_2.b(this.d(field), response.d(field))) {
                    return false;
                }

                continue;
            }

            // A field set only on the other side also makes them differ
            if (response.f(field)) {
                return false;
            }
        }

        return true;
    }

    @Override
    @RecentlyNullable
    @d0
    public Object e(@RecentlyNonNull String fieldName) {
        return null;
    }

    @RecentlyNonNull
    @f.e.a.a.c.p.a
    public byte[] V() {
        Parcel parcel = Parcel.obtain();
        this.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        // The parcel goes back to the pool here and must not be used afterwards.
        parcel.recycle();
        return bytes;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    @d0
    public boolean g(@RecentlyNonNull String fieldName) {
        return false;
    }

    @Override
    @f.e.a.a.c.p.a
    public int hashCode() {
        int hash = 0;
        for (FastJsonResponse.Field field : this.c().values()) {
            if (this.f(field)) {
                // Fields are folded in c().values() order, so that order changes the result; two
                // set fields hashing to 2 and 3 give (0*31+2)*31+3 = 65.
                hash = hash * 31 + o.k(this.d(field)).hashCode();
            }
        }

        return hash;
    }
}
