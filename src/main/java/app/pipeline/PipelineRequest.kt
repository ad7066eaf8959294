/*
 * A suspending consumer that decides, value by value, whether collection goes on.
 */
package app.pipeline

/** Takes the values of a collected flow one by one; returning false ends the collection. */
interface PipelineRequest {
    suspend fun accept(value: Any?): Boolean
}
