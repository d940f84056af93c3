package serial

import kotlinx.serialization.descriptors.SerialDescriptor

/** The wrapped serializer's descriptor under another serial name. */
class WrappedDescriptor(override val serialName: String, val wrapped: WrappedSerializer<*>) :
    SerialDescriptor by wrapped.original.descriptor
