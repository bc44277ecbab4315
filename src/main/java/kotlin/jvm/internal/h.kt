package kotlin.jvm.internal

/**
 * moduleName is never stored or used.
 */
class h(jClass: Class<*>, moduleName: String) : a_2 {
    private val a: Class<*> = jClass

    @Override
    override fun a(): Class<*> {
        return a
    }

    @Override
    override fun equals(other: Any?): Boolean {
        // Equality and hashCode depend only on the wrapped class.
        return other is h && a() == other.a()
    }

    @Override
    override fun hashCode(): Int {
        return a().hashCode()
    }

    @Override
    override fun toString(): String {
        return a().toString() + " (Kotlin reflection is not available)"
    }
}
