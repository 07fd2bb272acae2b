/*
 * BaseTag for Booleans; ExtrasBuilder uses it so booleans keep their type.
 */
package com.calberio.sdktagmanager.tags

public class BooleanTag(key: String, value: Boolean) : BaseTag(key, value)
