/*
 * Tags a nullable value as loading, success or error; an error also holds its Throwable, whose
 * message toString includes.
 */
package app.repository

sealed class Resource<out T>(val value: T?) {

    override fun toString(): String {
        return StringBuilder().apply {
            append("Resource " + this@Resource::class.java.simpleName + "; ")
            if (this@Resource is ErrorResource) {
                append("Error: " + this@Resource.throwable.message + "; ")
            }
            append(value.toString())
        }.toString()
    }

    companion object {
        /**
         * The value argument is used only on failure, so of(emptyList()) { throw IOException() }
         * yields an error holding the empty list; Throwables that are not Exceptions still
         * propagate.
         */
        fun <T> of(value: T? = null, throwingExpression: () -> T): Resource<T> {
            return try {
                SuccessResource(throwingExpression.invoke())
            } catch (exception: Exception) {
                ErrorResource(exception, value)
            }
        }
    }

    class LoadingResource<out T>(value: T?) : Resource<T>(value)
    class SuccessResource<out T>(value: T?) : Resource<T>(value)
    class ErrorResource<out T>(val throwable: Throwable, value: T? = null) : Resource<T>(value)
}
