package retriever

/**
 * How frames are taken from a video: decoded with MediaCodec into an EGL surface.
 */
enum class ProviderType {
    MEDIA_CODEC
}
