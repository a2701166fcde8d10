/*
 * Holds a ping delay and an error text with value equality: two instances are equal when both
 * fields match.
 */
package gsdk.impl.main.DEFAULT

internal class PingData(val delay: Int, val error: String) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PingData) return false
        if (delay != other.delay) return false
        if (error != other.error) return false
        return true
    }

    /**
     * Combines the fields as 31 * delay + error.hashCode(), so equal objects always hash alike.
     */
    override fun hashCode(): Int {
        var result = delay
        result = 31 * result + error.hashCode()
        return result
    }

    override fun toString(): String {
        return "PingData(delay=$delay, error=$error)"
    }
}
