/*
 * Checks that SerializerCache memoizes per key and that the random sources behave as expected. The
 * cache test counts factory calls. A repeated class and type-argument list returns the same
 * serializer, a new argument list calls the factory again, and a failing key is stored as a failed
 * Result. The random test checks that StorageRandomProvider keeps one Random per thread.
 */
package serial

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import randomsource.IntSource
import randomsource.StorageRandomProvider
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

class SerialHelpersTest {

    @Test
    fun serializerCacheComputesOncePerClassAndTypeArguments() {
        // Expected count: Int arguments make 1, String arguments make 2 and the failing empty list
        // makes 3, while repeats add nothing.
        var calls = 0
        @Suppress("UNCHECKED_CAST")
        val cache = SerializerCache<Any> { _, args ->
            calls++
            if (args.isEmpty()) error("needs a type argument")
            ListSerializer(Int.serializer()) as KSerializer<Any>
        }
        // The cast lets List be passed as KClass<Any>, the cache's key type.
        val list = List::class as KClass<Any>
        val first = cache.serializerFor(list, listOf(typeOf<Int>()))
        assertSame(first.getOrThrow(), cache.serializerFor(list, listOf(typeOf<Int>())).getOrThrow())
        cache.serializerFor(list, listOf(typeOf<String>()))
        assertEquals(2, calls)
        // A failure is kept too, so the factory is not asked again.
        assertTrue(cache.serializerFor(list, emptyList()).isFailure)
        assertTrue(cache.serializerFor(list, emptyList()).isFailure)
        assertEquals(3, calls)
    }

    @Test
    fun randomSources() {
        // This only checks that the default instance yields a value without throwing.
        IntSource.DEFAULT_INSTANCE.nextInt()
        val provider = StorageRandomProvider()
        val mine = provider.currentRandom
        assertSame(mine, provider.currentRandom)
        var other: java.util.Random? = null
        // The same thread gets the same instance back, but another thread gets a different one.
        Thread { other = provider.currentRandom }.apply { start(); join() }
        assertNotEquals(mine, other)
    }
}
