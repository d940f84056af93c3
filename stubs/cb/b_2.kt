// Stand-in for RxJava 2's OpenHashSet (obfuscated cb.b_2): the set CompositeDisposable keeps.
package cb

class b_2<T> : java.util.LinkedHashSet<T>()
