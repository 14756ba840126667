package ai.grazie.utils

/**
 * Collects the elements into a set that keeps their insertion order.
 */
fun <T> Iterable<T>.toLinkedSet(): LinkedHashSet<T> = toCollection(LinkedHashSet())

/**
 * A fresh mutable set each call, insertion-ordered like toLinkedSet.
 */
fun <T> emptyLinkedSet(): LinkedHashSet<T> = LinkedHashSet()
