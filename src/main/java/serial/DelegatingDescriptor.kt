/*
 * Describes a list-shaped serial structure whose every element uses delegate, while subclasses
 * supply serialName. Equality and hashing combine delegate with serialName, so two descriptors
 * with the same delegate but different names are unequal.
 */
package serial

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind

/**
 * Descriptor of a list-like collection whose single element descriptor is [delegate].
 */
abstract class DelegatingDescriptor(val delegate: SerialDescriptor) : SerialDescriptor {
    override val kind: SerialKind
        get() = StructureKind.LIST

    /**
     * One element slot serves every index; the getters below accept any non-negative index, not
     * just 0.
     */
    override val elementsCount: Int = 1

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DelegatingDescriptor) return false

        return delegate == other.delegate && serialName == other.serialName
    }

    override fun hashCode(): Int {
        return delegate.hashCode() * 31 + serialName.hashCode()
    }

    override fun toString(): String {
        return "$serialName($delegate)"
    }

    /**
     * No range check here: index -1 yields "-1", while the three getters below reject negatives
     * with IllegalArgumentException.
     */
    override fun getElementName(index: Int): String = index.toString()

    override fun getElementAnnotations(index: Int): List<Annotation> {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return emptyList()
    }
    override fun getElementDescriptor(index: Int): SerialDescriptor {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return delegate
    }
    override fun isElementOptional(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }
}
