/*
 * Multi-purpose object whose mode, fixed at construction, selects what each interface method does.
 * apply joins the blobs of every cursor row (mode 1), unwraps an n8.a_2 via C (mode 8), or maps
 * any other input to ha.b_2.t. e rebuilds an o1_2, i2 or q0_2 from a Bundle. c and f return a
 * one-element f3.h_2 array holding a new c0_2, and invoke calls t0 or s0 on a b_2 target. a always
 * returns false and b does nothing.
 */
package app.impressions;

import a3.i2;
import a3.o1_2;
import a3.x1_2;

import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Map;

import o4.f0_2;

import p3.c0_2;

import z3.p0_2;
import z3.q0_2;

public final class ExtractorFactory implements o4.q_2.a_2, m2.h_2, w2.u_2.a_2, a3.k_2.a_2, f3.l_2, w3.a_2.a_3, ca.c_2 {
    public final int mode;

    public ExtractorFactory(int mode) {
        this.mode = mode;
    }

    @Override
    public boolean a(int i, int i2, int i3, int i4, int i5) {
        return false;
    }

    @Override
    public Object apply(Object input) {
        switch (this.mode) {
            case 1:
                Cursor cursor = (Cursor) input;
                m2.b_2 storeConstant = w2.u_2.y;
                // Concatenate the blobs of all rows into one array
                ArrayList arrayList = new ArrayList();
                // The total size is summed in a first pass so the result can be allocated once;
                // blobs of 3 and 5 bytes give an 8-byte array.
                int totalLength = 0;
                // Reads column 0 of each remaining row, so an empty cursor yields a zero-length
                // array rather than null.
                while (cursor.moveToNext()) {
                    byte[] blob = cursor.getBlob(0);
                    arrayList.add(blob);
                    totalLength += blob.length;
                }
                byte[] result = new byte[totalLength];
                int offset = 0;
                // Chunks are copied in row order while offset advances; with lengths 3 and 5, the
                // second chunk starts at offset 3.
                for (int i = 0; i < arrayList.size(); i++) {
                    byte[] chunk = (byte[]) arrayList.get(i);
                    System.arraycopy(chunk, 0, result, offset, chunk.length);
                    offset += chunk.length;
                }
                return result;
            case 8:
                return ((n8.a_2) input).C();
            // Every mode other than 1 and 8 lands here, and the input must be a Throwable or the
            // cast fails.
            default:
                Throwable error = (Throwable) input;
                return ha.b_2.t;
        }
    }

    @Override
    public void b(Exception exception) {
    }

    public f3.h_2[] c() {
        // Builds a new array on every call, with an f0_2 made from 0L and an empty ImmutableList.
        return new f3.h_2[]{new c0_2(new f0_2(0L), new p3.g_2(ImmutableList.of()))};
    }

    @Override
    public a3.k_2 e(Bundle bundle) {
        boolean typeMatches;
        int mode = this.mode;
        boolean condition = true;
        // Mode 2 builds an o1_2, mode 3 builds an i2, and every other mode builds a q0_2.
        if (mode != 2) {
            if (mode != 3) {
                ArrayList<Bundle> parcelableArrayList = bundle.getParcelableArrayList(q0_2.x);
                // A missing list gives an empty q0_2. Otherwise each stored Bundle is converted
                // through o4.c_2.a with p0_2.A and collected into a p0_2 array.
                return parcelableArrayList == null ? new q0_2() : new q0_2((p0_2[]) o4.c_2.a(p0_2.A, parcelableArrayList).toArray(new p0_2[0]));
            }
            String flagKey = i2.x;
            // o4.a_2.a is passed whether the stored x1_2.t int equals 3; an absent key reads as -1
            // and so gives false.
            if (bundle.getInt(x1_2.t, -1) != 3) {
                condition = false;
            }
            o4.a_2.a(condition);
            // The i2.y flag is read only when i2.x is true; otherwise a default i2 is returned.
            return bundle.getBoolean(i2.x, false) ? new i2(bundle.getBoolean(i2.y, false)) : new i2();
        }
        String valueKey = o1_2.w;
        // Same check as mode 3, except the stored type must equal 1.
        int type = bundle.getInt(x1_2.t, -1);
        if (type != 1) {
            typeMatches = false;
        } else {
            typeMatches = true;
        }
        o4.a_2.a(typeMatches);
        float value = bundle.getFloat(o1_2.w, -1.0f);
        // -1.0f serves as the absent marker. A missing key or a stored -1.0f yields o1_2(), while
        // any other float, such as 0.5f, yields o1_2(0.5f).
        if (value != -1.0f) {
            condition = false;
        }
        return condition ? new o1_2() : new o1_2(value);
    }

    @Override
    public f3.h_2[] f(Uri uri, Map map) {
        // Delegates to c, so each call gets a fresh array.
        return c();
    }

    @Override
    public void invoke(Object target) {
        // Mode 0 calls t0; every other mode calls s0.
        switch (this.mode) {
            case 0:
                ((b_2) target).t0();
                return;
            default:
                ((b_2) target).s0();
                return;
        }
    }

    public ExtractorFactory(b_2.a_2 listener, int mode) {
        this.mode = mode;
    }
}
