/*
 * Holds anti-addiction state read from JSON by Gson under the SerializedName keys, and compares by
 * value over all twelve fields. A field keeps its zero or null default when its key is absent.
 * Only operation, timeNode and the three messages have public getters.
 */
package gsdk.impl.compliance.antiaddiction

import com.google.gson.annotations.SerializedName

class AntiAddictionData {
    /**
     * Checks every field that hashCode uses, so equal objects hash alike; the !is check also
     * returns false for null.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AntiAddictionData) return false

        if (uid != other.uid) return false
        if (maxTime != other.maxTime) return false
        if (onlineTime != other.onlineTime) return false
        if (tryTime != other.tryTime) return false
        if (operation != other.operation) return false
        if (timeNode != other.timeNode) return false
        if (banEndTime != other.banEndTime) return false
        if (curfewBeginTime != other.curfewBeginTime) return false
        if (curfewEndTime != other.curfewEndTime) return false
        if (message != other.message) return false
        if (loginMessage != other.loginMessage) return false
        if (ruleMessage != other.ruleMessage) return false

        return true
    }

    override fun hashCode(): Int {
        // Folds the fields in declaration order with multiplier 31. Null strings add 0 and Long
        // fields use Long.hashCode, so an object with every field at its default hashes to 0.
        var result = uid?.hashCode() ?: 0
        result = 31 * result + maxTime
        result = 31 * result + onlineTime
        result = 31 * result + tryTime
        result = 31 * result + operation
        result = 31 * result + timeNode
        result = 31 * result + banEndTime.hashCode()
        result = 31 * result + curfewBeginTime.hashCode()
        result = 31 * result + curfewEndTime.hashCode()
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (loginMessage?.hashCode() ?: 0)
        result = 31 * result + (ruleMessage?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints every field, including the private uid, times and counters, which have no getters.
     */
    override fun toString(): String {
        return "AntiAddictionData(uid=$uid, maxTime=$maxTime, onlineTime=$onlineTime, tryTime=$tryTime, operation=$operation, timeNode=$timeNode, banEndTime=$banEndTime, curfewBeginTime=$curfewBeginTime, curfewEndTime=$curfewEndTime, message=$message, loginMessage=$loginMessage, ruleMessage=$ruleMessage)"
    }

    /**
     * Private with no setter, so it is filled only by Gson through reflection.
     */
    @SerializedName("uid")
    private var uid: String? = null

    @SerializedName("max_time")
    private var maxTime: Int = 0

    @SerializedName("online_time")
    private var onlineTime: Int = 0

    @SerializedName("try_time")
    private var tryTime: Int = 0

    /**
     * The private setter means values come only from deserialization or the default.
     */
    @SerializedName("operation")
    var operation: Int = 0
        private set

    @SerializedName("time_node")
    var timeNode: Int = 0
        private set

    @SerializedName("ban_end_time")
    private var banEndTime: Long = 0

    @SerializedName("curfew_begin_time")
    private var curfewBeginTime: Long = 0

    @SerializedName("curfew_end_time")
    private var curfewEndTime: Long = 0

    @SerializedName("message")
    var message: String? = null
        private set

    @SerializedName("login_message")
    var loginMessage: String? = null
        private set

    @SerializedName("rule_message")
    var ruleMessage: String? = null
        private set
}
