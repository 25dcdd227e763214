/*
 * Holds a user's optional id and name, both defaulting to null.
 */
package com.valnebex.unily

data class UserInfo(val id: String? = null, val name: String? = null)
