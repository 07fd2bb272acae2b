/*
 * BaseTag for Int; ExtrasBuilder uses it, while Long values become text.
 */
package com.calberio.sdktagmanager.tags

public class IntegerTag(key: String, value: Int) : BaseTag(key, value)
