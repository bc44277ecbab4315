package kotlin.jvm.internal.j

/**
 * Adds no members of its own; any b_2 can stand wherever an a_2 is expected.
 */
interface b_2 : a_2
