/*
 * Lets Glide treat an in-memory byte array as a loaded resource: the reported size is the array
 * length, get returns the same array passed in, and recycling frees nothing.
 */
package app.resource;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.util.Preconditions;

/** Wraps a {@code byte[]} as a {@link Resource}. */
public final class ByteArrayResource implements Resource<byte[]> {
    public final byte[] data;

    /**
     * Rejects a null array at construction, so getSize and get never see null.
     */
    public ByteArrayResource(byte[] data) {
        Preconditions.checkNotNull(data);
        this.data = data;
    }

    @Override
    public int getSize() {
        return data.length;
    }

    @Override
    public void recycle() {
        // Nothing to recycle.
    }

    @Override
    @NonNull
    public Class<byte[]> getResourceClass() {
        return byte[].class;
    }

    @Override
    @NonNull
    public byte[] get() {
        return data;
    }
}
