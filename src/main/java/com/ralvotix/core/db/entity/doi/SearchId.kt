/*
 * Holds up to eight optional string criteria as a value type; the secondary constructors fill only
 * some of them and pass null for the rest.
 */
package com.ralvotix.core.db.entity.doi

/**
 * DOI 检索条件
 */
data class SearchId(val A: String? = null,
                    val B: String? = null,
                    val C: String? = null,
                    val D: String? = null,
                    val E: String? = null,
                    val F: String? = null,
                    val G: String? = null,
                    val H: String? = null){
    /**
     * Sets A, B and G; the other five stay null.
     */
    constructor(A: String?, B: String?, G: String?) : this(A, B, null, null, null, null, G, null)
    constructor(A: String?, B: String?) : this(A, B, null, null, null, null, null, null)
    constructor(A: String?, B: String?, C: String?, D: String?, E: String?, F: String?, G: String?) : this(A, B, C, D, E, F, G, null)
}
