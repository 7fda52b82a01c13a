/*
 * Carries a license and eid plus optional uid, host and token; one secondary constructor sets only
 * host, the other uid and token, leaving the rest null.
 */
package com.ralvotix.core.db.entity.doi

data class WeleInitInfo(val license: String, val eid: String, val uid: String? = null, val host: String?, val token: String? = null) {
    constructor(license: String, eid: String, host: String?) : this(license, eid, null, host, null) {

    }

    /**
     * @param uid 用户标识
     */
    constructor(license: String, eid: String, uid: String?, token: String?) : this(license, eid, uid, null, token) {

    }
}
