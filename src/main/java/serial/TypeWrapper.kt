package serial

import kotlin.reflect.KType

/** A type argument as a map key: equal when classifier, arguments and nullability are equal. */
class TypeWrapper(val origin: KType) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TypeWrapper) return false
        return origin.classifier == other.origin.classifier &&
            origin.arguments == other.origin.arguments &&
            origin.isMarkedNullable == other.origin.isMarkedNullable
    }

    override fun hashCode(): Int = (origin.classifier.hashCode() * 31 + origin.arguments.hashCode()) * 31 +
        origin.isMarkedNullable.hashCode()
}
