package serial

import kotlinx.serialization.KSerializer

/** Holds the serializer a WrappedDescriptor describes. */
class WrappedSerializer<T>(val original: KSerializer<T>)
