/*
 * Lets code name Moshi as JsonMapper; the two are one type.
 */
package json

import com.squareup.moshi.Moshi

typealias JsonMapper = Moshi
